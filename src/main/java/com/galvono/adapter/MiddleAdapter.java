/*
 * Binds each MiddleGoodsBean to a list_item1 row showing its name and cart count, with plus and
 * minus controls that change that count locally. Each press posts a SmallEvent tagged "middle" on
 * the default EventBus and asks the hosting XuanZeLvZhiActivity through getSmall whether the
 * change is allowed. No network request is sent; only the bean's cart_num and the displayed number
 * change, and a refusal shows a toast.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galvono.R;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.bean.SmallEvent;
import com.galvono.bean.XuanZeLvZhiBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiddleAdapter extends BaseAdapter {

    private Context context;
    private List<XuanZeLvZhiBean.DataBean.MiddleGoodsBean> list;
    /**
     * Starts as an empty list and is replaced by setData; getCount and getView read only list.
     */
    private List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> mData = new ArrayList<>();
    WeakReference<XuanZeLvZhiActivity> weak;

    public MiddleAdapter(Context context, List<XuanZeLvZhiBean.DataBean.MiddleGoodsBean> list) {
        this.context = context;
        this.list = list;
        // The cast requires the context to be a XuanZeLvZhiActivity, otherwise construction throws
        // ClassCastException.
        weak = new WeakReference<XuanZeLvZhiActivity>((XuanZeLvZhiActivity) context);
    }

    public void setData(List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> data) {
        // Keeps the caller's list object itself, not a copy, and does not call
        // notifyDataSetChanged.
        mData = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public XuanZeLvZhiBean.DataBean.MiddleGoodsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored, which the lint suppression
     * permits; each row's listeners therefore belong to its own bean only.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        final XuanZeLvZhiBean.DataBean.MiddleGoodsBean bean = getItem(position);
        convertView = mInflater.inflate(R.layout.list_item1, null);
        TextView text_content = (TextView) convertView.findViewById(R.id.text_content);
        final TextView ym_jian = (TextView) convertView.findViewById(R.id.ym_jian);
        final TextView ym_jia = (TextView) convertView.findViewById(R.id.ym_jia);
        final TextView ym_byeNum = (TextView) convertView.findViewById(R.id.ym_byeNum);
        text_content.setText(bean.getGoods_name());
        ym_byeNum.setText(String.valueOf(bean.getCart_num()));
        ym_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ym_jia) {
                    // Posted before getSmall decides, so subscribers see the press even when it is
                    // refused.
                    SmallEvent smallEvent = new SmallEvent("middle","jia");
                    EventBus.getDefault().post(smallEvent);
                    XuanZeLvZhiActivity activity  = weak.get();
                    boolean jud = activity.getSmall();
                    // The count comes from the displayed text: with 2 shown and getSmall true,
                    // both the text and cart_num become 3.
                    int num = Integer.valueOf(ym_byeNum.getText().toString());
                    if (jud) {
                        num++;
                        bean.setCart_num(num);
                        ym_byeNum.setText(String.valueOf(num));
                    }else {
                        Toast.makeText(context, "数量已够了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        ym_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ym_jian) {
                    // At zero the press stops here, before any event is posted.
                    if (Integer.valueOf(ym_byeNum.getText().toString()) > 0) {
                        SmallEvent smallEvent = new SmallEvent("middle","jian");
                        EventBus.getDefault().post(smallEvent);
                        XuanZeLvZhiActivity activity = weak.get();
                        boolean jud = activity.getSmall();
                        int num = Integer.valueOf(ym_byeNum.getText().toString());
                        if (jud) {
                                num--;
                                bean.setCart_num(num);
                                ym_byeNum.setText(String.valueOf(num));
                        }else {
                            Toast.makeText(context, "已经没有了", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, "数量已经是0，不能再减了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return convertView;
    }
}

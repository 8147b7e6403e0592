/*
 * Backs a list of large-goods rows, each with a name, a cart count and plus and minus buttons. A
 * press posts a SmallEvent tagged "large" with "jia" or "jian" on the default EventBus. It then
 * asks the hosting XuanZeLvZhiActivity, through the weak reference, whether the change may go
 * ahead by calling getSmall. Only when getSmall returns true does the count move by one, written
 * both to the bean and to the row's TextView; otherwise a toast is shown. Nothing here sends a
 * network request.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galvono.R;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.bean.SmallEvent;
import com.galvono.bean.XuanZeLvZhiBean.DataBean.BigGoodsBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the large-goods list. Rows come from the list passed to the constructor, or to
 * setData when it is called.
 */
public class MyAdapter extends BaseAdapter {
    private List<BigGoodsBean> mData = new ArrayList<BigGoodsBean>();
    private Context context;
    /**
     * Rows are read only from this list. Both the constructor and setData keep the caller's list
     * reference rather than a copy.
     */
    private List<BigGoodsBean> list;
    /**
     * Holds the hosting activity weakly; both click handlers ask it through getSmall whether a
     * count change is allowed.
     */
    WeakReference<XuanZeLvZhiActivity> weak;

    public MyAdapter(Context context, List<BigGoodsBean> list) {
        this.context = context;
        this.list = list;
        // The context must be a XuanZeLvZhiActivity, because this cast throws ClassCastException
        // for any other Context.
        weak = new WeakReference<XuanZeLvZhiActivity>((XuanZeLvZhiActivity) context);
    }

    /**
     * Both fields take the new list. notifyDataSetChanged makes the ListView call getCount and
     * getView again against it.
     */
    public void setData(List<BigGoodsBean> data) {
        this.mData = data;
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BigGoodsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final BigGoodsBean bean = getItem(position);
        // A fresh row is inflated on every call and convertView is ignored. The count comes from
        // the bean, which each press keeps up to date, so a rebuilt row keeps it.
        View v = inflater.inflate(R.layout.list_item1, null);

        TextView text_content = (TextView) v.findViewById(R.id.text_content);
        TextView ym_jian = (TextView) v.findViewById(R.id.ym_jian);
        TextView ym_jia = (TextView) v.findViewById(R.id.ym_jia);
        final TextView ym_byeNum = (TextView) v.findViewById(R.id.ym_byeNum);

        text_content.setText(bean.getGoods_name());
        ym_byeNum.setText(String.valueOf(bean.getCart_num()));

        ym_jia.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.ym_jia:
                        EventBus.getDefault().post(new SmallEvent("large", "jia"));
                        // The event is posted before getSmall is read, on every plus press,
                        // whether or not the increase is then allowed.
                        boolean jud = weak.get().getSmall();
                        int num = Integer.valueOf(ym_byeNum.getText().toString());
                        // For example, with the row showing 2 and getSmall true, the bean and the
                        // TextView both become 3; with getSmall false both stay at 2.
                        if(jud){
                            num++;
                            bean.setCart_num(num);
                            ym_byeNum.setText(String.valueOf(num));
                        }else {
                            Toast.makeText(context, "数量已够了", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }

            }
        });

        ym_jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ym_jian:
                        int count = Integer.valueOf(ym_byeNum.getText().toString());
                        // At 0 the press only shows a toast: no event is posted and getSmall is
                        // not asked, so the count can never go below zero here.
                        if(count > 0){
                            EventBus.getDefault().post(new SmallEvent("large", "jian"));
                            XuanZeLvZhiActivity activity = weak.get();
                            boolean jud = activity.getSmall();
                            int num = Integer.valueOf(ym_byeNum.getText().toString());
                            if(jud){
                                num--;
                                bean.setCart_num(num);
                                ym_byeNum.setText(String.valueOf(num));
                            }else {
                                Toast.makeText(context, "已经没有了",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(context, "数量已经是0，不能再减了", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
            }
        });

        return v;
    }
}

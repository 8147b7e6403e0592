/*
 * Lists small goods rows, each with a name and a count between a minus and a plus button, and
 * needs XuanZeLvZhiActivity as its host. Every press posts a SecendEvent tagged "small" with "jia"
 * or "jian", then asks the activity through getSmall whether the change is allowed. Only then are
 * the bean's cart count and the shown number changed; otherwise a toast is shown. Rows are read
 * from list, which setData replaces.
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
import com.galvono.bean.SecendEvent;
import com.galvono.bean.XuanZeLvZhiBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmallAdapter extends BaseAdapter {

    /**
     * Held weakly so the adapter does not keep the activity alive; getSmall is called through it
     * on every click.
     */
    WeakReference<XuanZeLvZhiActivity> weak;
    private Context context;
    private List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> mData = new ArrayList<>();


    private List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> list;

    public SmallAdapter(Context context, List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> list) {
        this.context = context;
        this.list = list;
        // The cast requires the passed context to be XuanZeLvZhiActivity; any other context throws
        // ClassCastException here.
        weak = new WeakReference<XuanZeLvZhiActivity>((XuanZeLvZhiActivity) context);
    }

    /**
     * Points both lists at the new data and redraws, so getCount and getItem read the new rows at
     * once.
     */
    public void setData(List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> data) {
        this.mData = data;
        this.list = data;
        notifyDataSetChanged();
    }

    @Override

    public int getCount() {

        return list.size();

    }

    @Override
    public XuanZeLvZhiBean.DataBean.SmallGoodsBean getItem(int position) {
        return list.get(position);
    }

    @Override

    public long getItemId(int position) {

        return position;

    }

    @SuppressLint("ViewHolder")
    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint check is suppressed. Each call also attaches fresh listeners to that new
        // view.
        LayoutInflater inflater = LayoutInflater.from(context);
        //获取每条数据
        final XuanZeLvZhiBean.DataBean.SmallGoodsBean bean = getItem(position);
        //实例化布局item
        View view = inflater.inflate(R.layout.list_item1, null);
        //根据ID实例化没组件
        TextView text_content = view.findViewById(R.id.text_content);


        final TextView ym_jian = view.findViewById(R.id.ym_jian);
        final TextView ym_jia = view.findViewById(R.id.ym_jia);
        final TextView ym_byeNum = view.findViewById(R.id.ym_byeNum);
        //给组件赋值
        text_content.setText(bean.getGoods_name());
        // The bean's cart count is the starting value; each allowed click then sets the bean and
        // the text to the same number.
        ym_byeNum.setText(String.valueOf(bean.getCart_num()));
        ym_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.ym_jia:
                        // Posted before the activity is asked, so the event goes out whether or
                        // not the increment is allowed.
                        EventBus.getDefault().post(new SecendEvent("small", "jia"));

                        boolean jud = weak.get().getSmall();
                        // The current count is read back from the shown text rather than the bean.
                        // For example, text "2" becomes 3, and the bean is set to 3 as well.
                        Integer num = Integer.valueOf(ym_byeNum.getText().toString());
                        if (jud) {
                            num++;
                            bean.setCart_num(num);
                            ym_byeNum.setText(String.valueOf(num));
                        } else {
                            Toast.makeText(context, "数量已够了", Toast.LENGTH_SHORT).show();
                        }
                        break;


                }

            }
        });
        ym_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.ym_jian:
                        // At zero the press stops here with a toast and posts no event, unlike the
                        // plus button, which always posts.
                        if (Integer.valueOf(ym_byeNum.getText().toString()) > 0) {
                            EventBus.getDefault().post(new SecendEvent("small", "jian"));

                            XuanZeLvZhiActivity activity= weak.get();
                            boolean jud = activity.getSmall();
                            Integer num = Integer.valueOf(ym_byeNum.getText().toString());
                            // getSmall decides both directions; when it returns false the count
                            // stays as it is.
                            if (jud) {
                                num--;
                                bean.setCart_num(num);
                                ym_byeNum.setText(String.valueOf(num));
                            } else {
                                Toast.makeText(context, "已经没有了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "数量已经是0，不能再减了", Toast.LENGTH_SHORT).show();
                        }
                        break;


                }

            }
        });

        return view;

    }

}

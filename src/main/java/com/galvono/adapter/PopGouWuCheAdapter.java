/*
 * Drives the cart popup list, where each GoodsBean.DataBean row has a name, a count and plus and
 * minus buttons. A press reads the count back from the row's TextView, changes it by one, and
 * writes the result to both the bean and the TextView, so a rebuilt row shows the same value. The
 * new count then goes to setallprice on the OnAllPrice listener, if one is set. No event bus or
 * server call is involved, and the minus button does nothing once the count is zero.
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

import com.galvono.R;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.bean.GoodsBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter for the cart popup rows. Counts change locally, and each change is reported through
 * OnAllPrice.
 */
public class PopGouWuCheAdapter extends BaseAdapter {

    private List<GoodsBean.DataBean> list;
    private Context context;
    private SubClickListener subClickListener;
    WeakReference<XuanZeLvZhiActivity> weak;
    private XuanZeLvZhiActivity xuanZeLvZhiActivity;
    /**
     * Null until SetOnAllPrice is called or the public field is assigned directly; while it is
     * null, count changes are simply not reported.
     */
    public OnAllPrice shop;

    public PopGouWuCheAdapter(Context context, List<GoodsBean.DataBean> list) {
        this.context = context;
        this.list = list;

        // The cast requires the context to be a XuanZeLvZhiActivity, or the constructor throws
        // ClassCastException.
        weak = new WeakReference<>((XuanZeLvZhiActivity) context);
    }

    public void setsubClickListener(SubClickListener topicClickListener) {
        this.subClickListener = topicClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final GoodsBean.DataBean bean = getItem(position);
        View v = inflater.inflate(R.layout.item_popgouwuche_adapter, null);

        TextView tv_guoqi = (TextView) v.findViewById(R.id.tv_guoqi);
        TextView ym_jian = (TextView) v.findViewById(R.id.ym_jian);
        TextView ym_jia = (TextView) v.findViewById(R.id.ym_jia);
        final TextView ym_byeNum = (TextView) v.findViewById(R.id.ym_byeNum);

        tv_guoqi.setText(bean.getGoods_name());
        ym_byeNum.setText(String.valueOf(bean.getCart_num()));

        ym_jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.ym_jia:
                        weak.get();
                        // The count comes from the TextView, which always holds a number written
                        // by this adapter. For example, 2 becomes 3 in both the bean and the view.
                        int count = Integer.valueOf(ym_byeNum.getText().toString());
                        // Increases are not limited.
                        count++;
                        bean.setCart_num(count);
                        ym_byeNum.setText(String.valueOf(count));
                        if (shop != null) {
                            // The string passed is this row's new count, such as "3", not a total
                            // across rows.
                            shop.setallprice(String.valueOf(count));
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
                        weak.get();
                        int count = Integer.valueOf(ym_byeNum.getText().toString());
                        // Below 1 nothing changes and no listener is called, so a row stays at 0
                        // instead of going negative.
                        if (count > 0) {
                            count--;
                            bean.setCart_num(count);
                            ym_byeNum.setText(String.valueOf(count));
                            if (shop != null) {
                                shop.setallprice(String.valueOf(count));
                            }
                        }
                        break;
                }
            }
        });

        return v;
    }

    //自定义接口，用于回调按钮点击事件
    public interface SubClickListener {
        /**
         * Receives a topic string; an implementation is stored through setsubClickListener.
         */
        public void OntopicClickListener(String topic);
    }

    //创建接口
    public interface OnAllPrice {
        /**
         * Called after every count change in this adapter with that row's new count as a decimal
         * string.
         */
        void setallprice(String allPrice);
    }

    //设置接口的调用入口
    public void SetOnAllPrice(OnAllPrice shop) {
        this.shop = shop;
    }

}

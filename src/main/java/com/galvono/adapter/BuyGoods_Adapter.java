/*
 * Lists the small goods of a chosen bundle, one row per item showing the goods name and its
 * quantity. Each getView call inflates a fresh row from the layout. The list passed to the
 * constructor is kept and read directly by the count, item and view methods.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvono.R;
import com.galvono.activity.MyPopWindow;
import com.galvono.bean.XuanZeLvZhiBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class BuyGoods_Adapter extends BaseAdapter {
    private List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> list;
    private Context context;
    private String goods_id;
    boolean jud;
    WeakReference<MyPopWindow> weak;

    public BuyGoods_Adapter(Context context, List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> list) {
        this.context = context;
        this.list = list;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final XuanZeLvZhiBean.DataBean.SmallGoodsBean bean = getItem(position);

        // A new row is inflated on every call and convertView is ignored. This is why the
        // ViewHolder lint warning is suppressed.
        View view = inflater.inflate(R.layout.item_buygoods, null);
        TextView text_content = (TextView)view.findViewById(R.id.text_content);
        TextView ym_byeNum = (TextView)view.findViewById(R.id.ym_byeNum);


        text_content.setText(bean.getGoods_name());
        // The quantity gets a multiplication-sign prefix; for example, a goods_num of 3 shows as
        // "×3".
        ym_byeNum.setText("×"+String.valueOf(bean.getGoods_num()));


        return view;
    }
}

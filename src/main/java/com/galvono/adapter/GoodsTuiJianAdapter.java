/*
 * Fills a grid of recommended goods; each cell shows a name, a price prefixed with the yuan sign
 * and an image loaded by Picasso.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.GoodsDetailsGridBean;

import java.util.List;

public class GoodsTuiJianAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDetailsGridBean> list;
    private LayoutInflater inflater;
    private TextView goods_name;
    private TextView goods_money;
    private ImageView goods_image;

    public GoodsTuiJianAdapter(Context context, List<GoodsDetailsGridBean> titletable) {
        this.context = context;
        this.list = titletable;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsDetailsGridBean getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call without reusing convertView; the view fields are
        // overwritten each time, so they point only at the last cell built.
        View view = View.inflate(context, R.layout.item_goods_grid, null);
        goods_name = (TextView) view.findViewById(R.id.goods_name);
        goods_money = (TextView) view.findViewById(R.id.goods_money);
        goods_image = (ImageView) view.findViewById(R.id.goods_image);

        goods_name.setText(list.get(position).getGoods_name());
        // The price is appended as the getter returns it, with nothing rounded or formatted here.
        goods_money.setText("¥" + list.get(position).getGoods_price());
        // A placeholder shows while the image loads; no error image is set.
        Picasso.with(context).load(list.get(position).getGoods_image_url()).placeholder(R.mipmap.yunhegopic).into(goods_image);

        return view;

    }

}

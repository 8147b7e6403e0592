/*
 * Shows the goods lines of an order. Each row has a product image loaded by Picasso, the goods
 * name, a red unit price built from HTML, and the quantity. Rows are recycled: the four views are
 * found once per inflated row and kept in a holder in its tag, then filled again from the list
 * item at each bind. The list given to the constructor is used as is.
 */
package com.galvono.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.ExtendOrderGoods;

import java.util.List;

public class GoodOrderAdapter extends BaseAdapter {

    private List<ExtendOrderGoods> types;
    private Context context;

    public GoodOrderAdapter(Context context, List<ExtendOrderGoods> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        viewhouder houder;
        if (view == null){
            houder=new viewhouder();
            // Inflating with a null parent means the layout's root params are ignored, and the
            // list view supplies its own.
            view= LayoutInflater.from(context).inflate(R.layout.goodorder_item_layout,null);
            houder.image=(ImageView) view.findViewById(R.id.rel_order_detail_image);
            houder.name=(TextView)view.findViewById(R.id.rel_order_detail_name);
            houder.number=(TextView) view.findViewById(R.id.rel_order_detail_number);
            houder.price=(TextView) view.findViewById(R.id.rel_order_detail_price);
            view.setTag(houder);
        }else {
            houder=(viewhouder)view.getTag();
        }

        // When Picasso loads into a recycled ImageView it replaces any earlier request for that
        // view, so a late image cannot land on the wrong row. ic_error is shown if loading fails.
        Picasso.with(context)
                .load(types.get(position).getGoods_image_url())
                .error(R.mipmap.ic_error)
                .into(houder.image);

        houder.name.setText(types.get(position).getGoods_name());

        // The label keeps the default colour and the price shows in #f51600. For example, a price
        // of "59.00" shows as "单价：￥59.00".
        houder.price.setText(Html.fromHtml("单价："+"<font color='#f51600'  size='28px'>"+"￥"+types.get(position).getGoods_price()+"</font>"));

        // For example, a goods_num of 2 shows as "X 2".
        houder.number.setText("X "+types.get(position).getGoods_num());

        return view;
    }

    /**
     * Caches a row's image, name, price and quantity views so that rebinding skips findViewById.
     */
    class viewhouder {
        ImageView image;
        TextView name,price,number;
    }

}

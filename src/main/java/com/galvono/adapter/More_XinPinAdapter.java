/*
 * Fills each item_more_xinpin row with a XinPinBean.DataBean's image, name and remark, and opens
 * GoodsDetailsActivity for that item when the row is tapped. Images load through Picasso, which
 * shows R.mipmap.error when loading fails.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.bean.XinPinBean;

import java.util.List;

public class More_XinPinAdapter extends BaseAdapter {

    private Context context;
    private List<XinPinBean.DataBean> list;

    public More_XinPinAdapter(Context context, List<XinPinBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public XinPinBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ignores convertView and inflates a new row on each call, which the lint suppression permits;
     * each row's click listener therefore captures only its own bean.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        final XinPinBean.DataBean bean = getItem(position);
        convertView = mInflater.inflate(R.layout.item_more_xinpin, null);
        LinearLayout ym_ll_xinpin  = (LinearLayout) convertView.findViewById(R.id.ym_ll_xinpin);
        TextView tv_guoqi = (TextView) convertView.findViewById(R.id.tv_guoqi);
        TextView tv_dingwei = (TextView) convertView.findViewById(R.id.tv_dingwei);
        ImageView center_fragment_iv_touxiang = (ImageView) convertView.findViewById(R.id.center_fragment_iv_touxiang);
        // Picasso fetches asynchronously; the error drawable replaces the image only when the load
        // fails.
        Picasso.with(context).load(bean.getOriginal_img()).error(R.mipmap.error).into(center_fragment_iv_touxiang);
        tv_guoqi.setText(bean.getGoods_name());
        tv_dingwei.setText(bean.getGoods_remark());
        ym_ll_xinpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ym_ll_xinpin) {
                    // goods_id is sent as a String converted from the bean's value, so the
                    // receiving activity must read the extra as a string.
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    String goodsId = String.valueOf(bean.getGoods_id());
                    intent.putExtra("goods_id", goodsId);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}

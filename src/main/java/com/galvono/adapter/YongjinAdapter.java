/*
 * Lists plant packages, each with an image loaded by Picasso, the area, the deposit and counts of
 * large, mid-size and little plants. Tapping a row's package area stores its package id in
 * MyApplication and opens XuanZeLvZhiActivity. The shown counts, price and id go along as string
 * extras. Rows are recycled through a ViewHolder kept in the view tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.bean.ZuHeBean;

import java.util.List;

public class YongjinAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int isChoose = 0;
    BaseActivity baseActivity;

    private Context context;
    private List<ZuHeBean> list;
    private TextView BackItem;
    private int mPosion;

    public YongjinAdapter(Context context,
                          List<ZuHeBean> titletable) {
        this.context = context;
        list = titletable;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public ZuHeBean getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setChoose(int mPosion) {
        this.isChoose = mPosion;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only for a new row; a recycled row reuses its holder from the tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            // 实例化布局item
            convertView = LayoutInflater.from(context).inflate(R.layout.yongjin_detail_adapter, null);
            // 根据ID实例化没组件
            viewHolder.im_zuhe = (ImageView) convertView.findViewById(R.id.im_zuhe);
            viewHolder.xz_mj = (TextView) convertView.findViewById(R.id.xz_mj);
            viewHolder.xz_zj = (TextView) convertView.findViewById(R.id.xz_zj);
            viewHolder.ym_small_value = (TextView) convertView.findViewById(R.id.ym_small_value);
            viewHolder.ym_middle_value = (TextView) convertView.findViewById(R.id.ym_middle_value);
            viewHolder.ym_large_value = (TextView) convertView.findViewById(R.id.ym_large_value);
            viewHolder.ym_taocan = (RelativeLayout) convertView.findViewById(R.id.ym_taocan);
            viewHolder.rel_price = (RelativeLayout) convertView.findViewById(R.id.rel_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 获取每条数据
        final ZuHeBean bean = getItem(position);
        // 加载图片
        Picasso.with(context).load(bean.getImg()).error(R.mipmap.error).into(viewHolder.im_zuhe);

        viewHolder.xz_mj.setText(bean.getArea());
        viewHolder.xz_zj.setText(bean.getDeposit());
        bean.getLarge_plants_number();
        // The counts are numbers, wrapped in String.valueOf so that setText takes them as text and
        // not as a resource id.
        viewHolder.ym_large_value.setText(String.valueOf(bean.getLarge_plants_number()));
        viewHolder.ym_middle_value.setText(String.valueOf(bean.getMidsize_plants_number()));
        viewHolder.ym_small_value.setText(String.valueOf(bean.getLittle_plants_number()));
        // An alpha of 220 out of 255 makes the price background slightly see-through.
        viewHolder.rel_price.getBackground().setAlpha(220);

        // Final copy so the listener can read the views. The listener is replaced on each bind, so
        // it reads the values of the row last bound to these views.
        final ViewHolder holder=viewHolder;

        viewHolder.ym_taocan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ym_taocan) {
                    MyApplication application = (MyApplication) context.getApplicationContext();
                    // The package id is stored in the application before the activity starts;
                    // SmallLzAdapter later reads it as package_id for cart requests.
                    application.setTaocanID(bean.getPackage_id());

                    Intent intent = new Intent(context, XuanZeLvZhiActivity.class);
                    // The extras are taken from the shown text rather than the bean, so all of
                    // them are strings. For example, a little-plant count of 3 arrives as "3"
                    // under smallNUM.
                    intent.putExtra("smallNUM", holder.ym_small_value.getText().toString());
                    intent.putExtra("middleNUM", holder.ym_middle_value.getText().toString());
                    intent.putExtra("largeNUM", holder.ym_large_value.getText().toString());
                    intent.putExtra("price", holder.xz_zj.getText().toString());
                    intent.putExtra("id", String.valueOf(bean.getPackage_id()));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views so that a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        ImageView im_zuhe;
        TextView xz_mj, xz_zj, ym_small_value, ym_middle_value, ym_large_value;
        RelativeLayout rel_price;
        RelativeLayout ym_taocan;
    }

}

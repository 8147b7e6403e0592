/*
 * Lists package options from GuiGeBean as one card per DataBean, showing an image, area, yearly
 * price and the small, medium and large plant counts. Items live in ArrayAdapter's own list, which
 * starts empty, and views are recycled via a ViewHolder tag. Tapping a card's select area stores
 * the package id on MyApplication. It then opens XuanZeLvZhiActivity with the counts, the price
 * text and the item id.
 */
package com.galvono.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.bean.GuiGeBean;

public class GuiGeAdapter extends ArrayAdapter<GuiGeBean.DataBean> {
    private int Type = 0;
    private Context ctx;
    private String id1;

    public GuiGeAdapter(Context context) {
        // Resource 0 is passed because getView inflates R.layout.item_guige itself instead of
        // using ArrayAdapter's default view.
        super(context, 0);
        ctx = context;
    }

    public void setType(int t) {
        Type = t;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }
    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ViewHolder holder = null;
        if (itemView == null) {
            // View.inflate is static, so calling it through the null itemView does not dereference
            // it.
            itemView = itemView.inflate(ctx, R.layout.item_guige, null);
            holder = new ViewHolder();
            holder.initView(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final GuiGeBean.DataBean rankBean = getItem(position);
        Picasso.with(ctx).load(rankBean.getImg()).error(R.mipmap.error).into(holder.ym_mj);
        holder.tv_fanjuan_shijian.setText( rankBean.getArea());
        // Appends a per-year price suffix, and this exact text is later sent as the price extra.
        holder.tv_fanjuan_shijian1.setText(rankBean.getPrice() + "元/年");
        holder.ym_tv_small.setText(String.valueOf(rankBean.getLittle_plants_number()));
        holder.ym_tv_middle.setText(String.valueOf(rankBean.getMidsize_plants_number()));
        holder.ym_tv_big.setText(String.valueOf(rankBean.getLarge_plants_number()));
        // A final copy lets the anonymous listener read this row's text views.
        final ViewHolder holder1 = holder;
        holder.ym_sel_mj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set only on ym_sel_mj, so this check passes for every click it
                // receives.
                if (v.getId() == R.id.ym_sel_mj) {
                    MyApplication application = (MyApplication) getContext().getApplicationContext();
                    // The package id goes to the application object rather than into the intent.
                    application.setTaocanID(rankBean.getPackage_id());
                    Intent intent = new Intent(ctx, XuanZeLvZhiActivity.class);
                    // The plant counts and price travel as the displayed strings, read back from
                    // the row's text views rather than from the bean.
                    intent.putExtra("smallNUM", holder1.ym_tv_small.getText().toString());
                    intent.putExtra("middleNUM", holder1.ym_tv_middle.getText().toString());
                    intent.putExtra("largeNUM", holder1.ym_tv_big.getText().toString());
                    intent.putExtra("price", (holder1.tv_fanjuan_shijian1).getText().toString());
                    intent.putExtra("id", String.valueOf(rankBean.getId()));
                    ctx.startActivity(intent);

                }

            }
        });

        return itemView;
    }


    public class ViewHolder {
        TextView tv_fanjuan_shijian, tv_fanjuan_shijian1;
        ImageView im_gaizhang, ym_mj;
        TextView ym_tv_small, ym_tv_middle, ym_tv_big;
        LinearLayout ym_sel_mj;

        RelativeLayout rl_zhengming;

        public void initView(View itemView) {
            ym_sel_mj = (LinearLayout) itemView.findViewById(R.id.ym_sel_mj);
            ym_tv_small = (TextView) itemView.findViewById(R.id.ym_tv_small);
            tv_fanjuan_shijian = (TextView) itemView.findViewById(R.id.tv_fanjuan_shijian);		//面积
            tv_fanjuan_shijian1 = (TextView) itemView.findViewById(R.id.tv_fanjuan_shijian1);  //单价

            ym_tv_middle = (TextView) itemView.findViewById(R.id.ym_tv_middle);
            ym_tv_big = (TextView) itemView.findViewById(R.id.ym_tv_big);
            ym_mj = (ImageView) itemView.findViewById(R.id.ym_mj);
            im_gaizhang = (ImageView) itemView.findViewById(R.id.im_gaizhang);
        }

    }
}

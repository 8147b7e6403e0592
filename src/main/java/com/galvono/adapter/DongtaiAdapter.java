/*
 * Shows the user's vouchers as cards in a list, with items supplied through ArrayAdapter's own add
 * methods. A direct value of "0" selects gift-voucher wording and yellow artwork; any other value
 * selects coupon wording and red artwork. In both branches, a voucher flagged as overdue and
 * overdue-alive switches to the expired artwork. The details link on each card opens
 * ZuHeTaoZhuangActivity with that voucher's id. getYMDTime turns the server's second-based
 * timestamps into a date string.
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

import com.galvono.R;
import com.galvono.activity.ZuHeTaoZhuangActivity;
import com.galvono.bean.FanjuanBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DongtaiAdapter extends ArrayAdapter<FanjuanBean.DatasBean.FanquanListBean> {
    private int Type = 0;
    private Context ctx;
    private String id1;

    public DongtaiAdapter(Context context) {
        // The resource id 0 is never inflated, because getView below builds its own rows instead
        // of relying on ArrayAdapter's default.
        super(context, 0);
        this.ctx = context;
    }

    public void setType(int type) {
        this.Type = type;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first use of a row inflates it and stores a holder in its tag; reused rows read the
        // holder back instead of searching the view tree again.
        if (itemView == null) {
            itemView = View.inflate(ctx, R.layout.item_dongtai_layout, null);
            holder = new ViewHolder();
            holder.initView(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final FanjuanBean.DatasBean.FanquanListBean rankBean = getItem(position);
        // Only the exact string "0" chooses the gift-voucher branch; for example, "1" or "2" both
        // fall to the coupon branch.
        if (rankBean.getDirect().equals("0")) {
            // Both flags must equal "1" for the expired look. For example, is_overdue "1" with
            // overdue_alive "0" still shows the valid artwork and seal.
            if (rankBean.getIs_overdue().equals("1") && rankBean.getOverdue_alive().equals("1")) {
                holder.im_fanjuan.setImageResource(R.drawable.guoqi);
                holder.rl_zhengming.setBackgroundResource(R.color.white_E1E1E1);
                holder.im_gaizhang.setImageResource(R.drawable.guoqizhang);
            } else {
                holder.im_fanjuan.setImageResource(R.drawable.huangse);
                holder.rl_zhengming.setBackgroundResource(R.color.yellow1);
                holder.im_gaizhang.setImageResource(R.drawable.youxiao);
            }
            holder.tv_name.setText("可用赠券");
            holder.tv_yue1.setText("￥"+rankBean.getBalance());
            holder.tv_zonge.setText("总赠券￥"+rankBean.getTotle_cash());
            // For example, a rent_time_day of 5 shows as "-5天后过期".
            holder.tv_guoqi.setText("-"+rankBean.getRent_time_day()+"天后过期");
            String time = getYMDTime(rankBean.getFanquan_date());
            holder.tv_fanjuan_shijian1.setText(time);
            holder.tv_dingdan_bianhao1.setText(rankBean.getFanquan_order_num());

        } else {
            if (rankBean.getIs_overdue().equals("1") && rankBean.getOverdue_alive().equals("1")) {
                holder.im_fanjuan.setImageResource(R.drawable.guoqi);
                // An expired coupon uses the guoqi background colour, while an expired gift
                // voucher above uses white_E1E1E1. The icon and seal images are the same in both
                // cases.
                holder.rl_zhengming.setBackgroundResource(R.color.guoqi);
                holder.im_gaizhang.setImageResource(R.drawable.guoqizhang);
            } else {
                holder.im_fanjuan.setImageResource(R.drawable.hongse);
                holder.rl_zhengming.setBackgroundResource(R.color.yellow1);
                holder.im_gaizhang.setImageResource(R.drawable.youxiao);
            }
            holder.tv_name.setText("可用优惠券");
            holder.tv_yue1.setText("￥"+rankBean.getBalance());
            holder.tv_zonge.setText("总优惠券￥"+rankBean.getTotle_cash());
            holder.tv_guoqi.setText("-"+rankBean.getRent_time_day()+"天后过期");
            String time = getYMDTime(rankBean.getFanquan_date());
            holder.tv_fanjuan_shijian1.setText(time);
            holder.tv_dingdan_bianhao1.setText(rankBean.getFanquan_order_num());

        }

        // The listener is set again on every bind, so a recycled row opens the voucher it now
        // shows. It captures the final rankBean of this call.
        holder.mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.mingxi:
                        Intent b = new Intent(ctx,ZuHeTaoZhuangActivity.class);
                        rankBean.getId();
                        b.putExtra("fanquan_id",rankBean.getId());
                        ctx.startActivity(b);
                        break;
                }
            }
        });

        return itemView;
    }

    /**
     * Treats cc_time as a decimal count of seconds, multiplies it by 1000 to get milliseconds, and
     * formats the result in the device's default time zone. A null input returns null, and a
     * non-numeric string throws NumberFormatException from Long.valueOf.
     */
    public static String getYMDTime(String cc_time) {
        String re_StrTime;
        if (cc_time == null) {
            re_StrTime = null;
        } else {
            // The pattern ends with a space, so every formatted date carries a trailing space.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            // 例如：cc_time=1291778220
            long lcc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time * 1000));
        }
        return re_StrTime;

    }

    /**
     * An inner class that caches the card's views. initView must run once on a freshly inflated
     * row before the fields are read.
     */
    public class ViewHolder {

        public void initView(View itemView) {
            this.ll_adapter = (LinearLayout) itemView.findViewById(R.id.ll_adapter);
            this.rl_zhengming = (RelativeLayout) itemView.findViewById(R.id.rl_zhengming);
            this.tv_guoqi = (TextView) itemView.findViewById(R.id.tv_guoqi);
            this.tv_fanjuan_shijian1 = (TextView) itemView.findViewById(R.id.tv_fanjuan_shijian1);
            this.tv_dingdan_bianhao1 = (TextView) itemView.findViewById(R.id.tv_dingdan_bianhao1);
            this.mingxi = (TextView) itemView.findViewById(R.id.mingxi);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_yue1 = (TextView) itemView.findViewById(R.id.tv_yue1);
            this.tv_zonge = (TextView) itemView.findViewById(R.id.tv_zonge);
            this.im_fanjuan = (ImageView) itemView.findViewById(R.id.im_fanjuan);
            this.im_gaizhang = (ImageView) itemView.findViewById(R.id.im_gaizhang);
        }

        TextView tv_guoqi;
        TextView tv_fanjuan_shijian1;
        TextView tv_dingdan_bianhao1;
        TextView mingxi;
        TextView tv_name;
        TextView tv_yue1;
        TextView tv_zonge;
        ImageView im_fanjuan;
        ImageView im_gaizhang;
        LinearLayout ll_adapter;
        RelativeLayout rl_zhengming;

    }

}

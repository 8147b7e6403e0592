/*
 * Lists the changes to a single voucher, one row per change showing the date, the amount deducted
 * and a description. Rows are reused through a holder stored in each view's tag. Items come in
 * through ArrayAdapter's own add methods, since the constructor starts with no data. The date
 * conversion here is the same second-based conversion DongtaiAdapter uses.
 */
package com.galvono.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvono.R;
import com.galvono.bean.FanJuanMingxiBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FanJuanMingxiAdapter extends ArrayAdapter<FanJuanMingxiBean.DatasBean.FanquanDetailsBean> {
    private int Type = 0;
    private Context ctx;
    private String id1;

    public FanJuanMingxiAdapter(Context context) {
        // getView inflates its own layout, so the base class never uses the resource id 0 passed
        // here.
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
        // A new row is inflated and its holder filled only when no recycled view is offered.
        // Otherwise the holder is read back from the tag.
        if (itemView == null) {
            itemView = View.inflate(ctx, R.layout.fanjuan_mingxi_adapter, null);
            holder = new ViewHolder();
            holder.initView(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final FanJuanMingxiBean.DatasBean.FanquanDetailsBean rankBean = getItem(position);

        holder.text_lg_add_time.setText(getYMDTime(rankBean.getChange_date()));
        // A minus sign is always placed before change_cash as received; for example, "20" shows as
        // "-20".
        holder.text_lg_av_amount.setText("-"+rankBean.getChange_cash());
        holder.text_lg_desc.setText(rankBean.getDescription());


        return itemView;
    }


    //将时间戳转换为时间
    public static String getYMDTime(String cc_time) {
        String re_StrTime;
        if (cc_time == null) {
            re_StrTime = null;
        } else {
            // The format uses the device's default time zone and leaves a trailing space after the
            // day. A null cc_time skips this branch and returns null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            // 例如：cc_time=1291778220
            long lcc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time * 1000));
        }
        return re_StrTime;

    }

    /**
     * initView must run on a newly inflated row before its three fields are used.
     */
    public  class ViewHolder{
        public  void initView(View itemView) {
            this.text_lg_add_time = (TextView) itemView.findViewById(R.id.text_lg_add_time);
            this.text_lg_av_amount = (TextView) itemView.findViewById(R.id.text_lg_av_amount);
            this.text_lg_desc = (TextView) itemView.findViewById(R.id.text_lg_desc);

        }

        TextView text_lg_add_time;
        TextView text_lg_av_amount;
        TextView text_lg_desc;


    }
}

/*
 * Fills a list with coupon rows. Each row of item_youhuijuan_layout is inflated once, its child
 * views are cached in a ViewHolder stored as the view's tag, and later calls reuse both. For each
 * position, getView reads one DirectQuanBean and picks an expired or a valid look from two flags.
 * It then writes the balance, total, days left, date and order number into the cached views.
 * getYMDTime is a separate static helper that turns a string of seconds into a day string.
 */
package com.galvono.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvono.R;
import com.galvono.bean.YouHuiJuanBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YouHuiJuanAdapter extends ArrayAdapter<YouHuiJuanBean.DatasBean.DirectQuanBean> {
    private Context ctx;
    /**
     * Stored by setType but never read, so changing it has no effect on the rows.
     */
    private int Type=0;
    private String id1;

    public void setType(int Type){
        this.Type=Type;
    }

    /**
     * Passes resource 0 to ArrayAdapter because getView inflates its own layout. Items must be
     * supplied through the inherited add methods before any row appears.
     */
    public YouHuiJuanAdapter(Context context) {
        super(context, 0);
        ctx = context;
    }
    @Override
    public int getCount() {
        return super.getCount();
    }
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row exists, so a new one is inflated and its
        // ViewHolder is built. Otherwise the holder saved with setTag is reused, which avoids
        // repeated findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_youhuijuan_layout, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YouHuiJuanBean.DatasBean.DirectQuanBean rankBean = getItem(position);
        // The grey expired images and background are used only when is_overdue and overdue_alive
        // both equal "1". Any other pair, for example "1" and "0", gets the yellow valid style.
        // Both branches set all three views, so a recycled row never keeps the other row's style.
        if(rankBean.getIs_overdue().equals("1")&rankBean.getOverdue_alive().equals("1")){
            holder.im_fanjuan.setImageResource(R.drawable.guoqi);
            holder.rl_zhengming.setBackgroundResource(R.color.white_E1E1E1);
            holder.im_gaizhang.setImageResource(R.drawable.guoqizhang);
        }else{
            holder.im_fanjuan.setImageResource(R.drawable.huangse);
            holder.rl_zhengming.setBackgroundResource(R.color.yellow1);
            holder.im_gaizhang.setImageResource(R.drawable.youxiao);
        }
        holder.tv_name.setText("可用优惠券");
        holder.tv_yue1.setText("￥"+rankBean.getBalance());
        holder.tv_zonge.setText("总优惠券￥"+rankBean.getTotle_cash());
        // The days left are prefixed with a minus sign, so an overdue_day of "3" shows as
        // "-3天后过期".
        holder.tv_guoqi.setText("-"+rankBean.getOverdue_day()+"天后过期");
        holder.tv_fanjuan_shijian1.setText(rankBean.getFanquan_date());
        holder.tv_dingdan_bianhao1.setText(rankBean.getFanquan_order_num());
       return convertView;
    }


    /**
     * Treats cc_time as whole seconds since the epoch, multiplies by 1000 for Date's milliseconds
     * and formats the result in the default time zone. For example, "86400" gives "1970-01-02 " in
     * UTC, including the pattern's trailing space. Null input returns null, and a non-numeric
     * string throws NumberFormatException from Long.valueOf.
     */
    public static String getYMDTime(String cc_time) {
        String re_StrTime = null;
        if (cc_time== null) {
            return null;
        }
        //此用法注意SimpleDateFormat对象一般不声明为静态的，因为SimpleDateFormat类线程不安全.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");

        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }
    /**
     * Caches the row's child views, filled once by initView right after inflation, so getView only
     * has to set their content.
     */
    public class ViewHolder {
        public void initView(View convertView) {

            ll_adapter = convertView.findViewById(R.id.ll_adapter);
            rl_zhengming = convertView.findViewById(R.id.rl_zhengming);
            tv_guoqi = convertView.findViewById(R.id.tv_guoqi);
            tv_fanjuan_shijian1 = convertView.findViewById(R.id.tv_fanjuan_shijian1);
            tv_dingdan_bianhao1 = convertView.findViewById(R.id.tv_dingdan_bianhao1);
            mingxi = convertView.findViewById(R.id.mingxi);
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_yue1 = convertView.findViewById(R.id.tv_yue1);
            tv_zonge = convertView.findViewById(R.id.tv_zonge);
            im_fanjuan = convertView.findViewById(R.id.im_fanjuan);
            im_gaizhang = convertView.findViewById(R.id.im_gaizhang);
        }

        LinearLayout ll_adapter;
        ImageView im_fanjuan,im_gaizhang;
        TextView tv_guoqi,tv_fanjuan_shijian1,tv_dingdan_bianhao1,mingxi,tv_name,tv_yue1,tv_zonge;
        RelativeLayout rl_zhengming;
    }



}

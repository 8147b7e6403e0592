/*
 * Shows team members held in the ArrayAdapter's own list. Each row shows the member name, the real
 * name and the lower grade. Tapping a row opens TeamDetailActivity with that member's id as
 * "myLower_id". A static helper turns a timestamp in seconds into a year-month-day string.
 */
package com.galvono.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvono.R;
import com.galvono.activity.TeamDetailActivity;
import com.galvono.bean.TeamBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeamAdapter extends ArrayAdapter<TeamBean.DatasBean.MemberListBean> {
    private Context ctx;
    private String id1;

    private int Type = 0;
    public void setType(int type){
        Type = type;
    }
    public TeamAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout instead of using the
        // ArrayAdapter default.
        super(context, 0);
        ctx = context;
    }
    @Override
    public int getCount() {
        return super.getCount();

    }
    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        // The item comes from the ArrayAdapter's internal list, which starts empty here and is
        // filled through the adapter's add methods.
        final TeamBean.DatasBean.MemberListBean rankBean = getItem(position);
        ViewHolder holder = null;
        if (itemView == null) {
            itemView = View.inflate(ctx, R.layout.team_detail_adapter, null);
            holder = new ViewHolder();
            holder.initView(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        // All three texts are rebound on each call, since a recycled row still shows its previous
        // member.
        holder.text_lg_add_time1.setText(rankBean.getMember_name());
        holder.text_lg_desc1.setText(rankBean.getMember_truename());
        holder.lower.setText(rankBean.getLower_grade());
       // The listener is replaced on every bind, so a recycled row opens the member it now shows.
       holder.rl_item.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               switch (v.getId()) {
                   case R.id.rl_item:
                       Intent intent=new Intent(ctx, TeamDetailActivity.class);
                               intent.putExtra("myLower_id",rankBean.getMember_id());
                       ctx.startActivity(intent);

                       break;

               }
           }
       });
        return itemView;
    }

    /**
     * Returns null for null input; otherwise parses the string as seconds, so a non-numeric string
     * throws NumberFormatException. Example: "86400" becomes 86,400,000 ms, one day after the
     * epoch, formatted in the default time zone. The output ends with the trailing space from the
     * pattern.
     */
    public static String getYMDTime(String cc_time){

        String re_StrTime =null;
        if (cc_time==null){
            re_StrTime=null;

        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            //时间戳单位为秒，乘以1000转为毫秒
            long lcc_time = Long.valueOf(cc_time);

            re_StrTime = sdf.format(new Date(lcc_time*1000L));
        }

        return re_StrTime;

    }

    public class ViewHolder {
        TextView text_lg_add_time1,text_lg_desc1,lower;
        RelativeLayout rl_item;

        /**
         * Looks up the four views once, when the row is first inflated.
         */
        public void initView(View itemView) {

            text_lg_add_time1 = (TextView) itemView.findViewById(R.id.text_lg_add_time1);
            text_lg_desc1 = (TextView) itemView.findViewById(R.id.text_lg_desc1);
            lower = (TextView) itemView.findViewById(R.id.lower);
            rl_item= (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }
}

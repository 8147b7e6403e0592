/*
 * Lists people from HuHuaBean, with a row for each showing a head picture loaded by Picasso, a sex
 * icon, the username and city plus area. Tapping the zhuce view opens Detail_HuHuaActivity with
 * that person's id as a string extra.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.activity.Detail_HuHuaActivity;
import com.galvono.bean.HuHuaBean;

import java.util.List;

public class HuHuaShiZheAdapter extends BaseAdapter {
    private Context context;
    private List<HuHuaBean.HhevoyListBean> list;

    public HuHuaShiZheAdapter(Context context, List<HuHuaBean.HhevoyListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HuHuaBean.HhevoyListBean getItem(int arg0) {

        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final HuHuaBean.HhevoyListBean bean = getItem(arg0);
        // A new row is inflated on each call without reusing arg1, so each row gets its own views
        // and listener.
        View view = inflater.inflate(R.layout.item_huhuashizhe, null);

        TextView tv_guoqi = (TextView) view.findViewById(R.id.tv_guoqi);
        TextView tv_dingwei = (TextView) view.findViewById(R.id.tv_dingwei);
        TextView tvDingdanBianhao = (TextView) view.findViewById(R.id.tv_dingdan_bianhao1);
        ImageView center_fragment_iv_touxiang = (ImageView) view.findViewById(R.id.center_fragment_iv_touxiang);
        TextView zhuce = (TextView) view.findViewById(R.id.zhuce);

        ImageView ym_hh_name = (ImageView) view.findViewById(R.id.ym_hh_name);

        Picasso.with(context).load(bean.getHead_pic()).error(R.mipmap.error).into(center_fragment_iv_touxiang);
        // Sex 1 loads ym_nan and 0 loads ym_nv; any other value leaves that image as the layout
        // sets it.
        if (bean.getSex() == 1) {
            Picasso.with(context).load(R.drawable.ym_nan).error(R.mipmap.error).into(ym_hh_name);
        }
        if (bean.getSex() == 0) {
            Picasso.with(context).load(R.drawable.ym_nv).error(R.mipmap.error).into(ym_hh_name);
        }
        tv_guoqi.setText(bean.getUsername());
        // City and area are joined with one space; a null part shows as "null" through string
        // concatenation.
        tv_dingwei.setText(bean.getCity() + " " + bean.getArea());
        zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set only on zhuce, so this check passes for every click it
                // receives.
                if (v.getId() == R.id.zhuce) {
                    Intent b = new Intent(context, Detail_HuHuaActivity.class);
                    // The id is put as a String, so the detail screen has to read it with
                    // getStringExtra.
                    String hh = String.valueOf(bean.getId());
                    b.putExtra("id", hh);
                    context.startActivity(b);
                }
            }
        });

        return view;
    }

}

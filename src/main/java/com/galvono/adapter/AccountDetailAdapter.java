/*
 * Turns a list of account detail beans into list rows. Each call to getView inflates a fresh row
 * and fills in three things: the description, a date made by TimeUtil from the add time, and the
 * amount between a currency sign and a unit suffix. The adapter keeps the caller's list as given,
 * so later changes to that list appear once the list view redraws.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvono.R;
import com.galvono.bean.AccountDetailBean;
import com.galvono.util.TimeUtil;

import java.util.List;

public class AccountDetailAdapter extends BaseAdapter {

    private List<AccountDetailBean> list;
    private Context context;


    public AccountDetailAdapter(Context context, List<AccountDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AccountDetailBean getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final AccountDetailBean bean = getItem(position);


        // No convertView reuse takes place, so every row is built from scratch. That is why the
        // ViewHolder lint warning is suppressed on this method.
        View view = inflater.inflate(R.layout.activity_account_detail_adapter, null);
        TextView mlg_desc = (TextView) view.findViewById(R.id.text_lg_desc);
        TextView madd_time = (TextView) view.findViewById(R.id.text_lg_add_time);
        TextView mav_amount = (TextView)view.findViewById(R.id.text_lg_av_amount);


        mlg_desc.setText(bean.getLg_desc());

        String Time = TimeUtil.getYMDTime(bean.getLg_add_time());

        madd_time.setText("时间："+Time);

        // For example, an amount of 12.5 is shown as "￥12.5元".
        mav_amount.setText("￥"+bean.getLg_av_amount()+"元");





        return view;
    }
}

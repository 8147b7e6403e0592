/*
 * Shows the profile header and routes the entries to the user's own screens. onResume refreshes
 * the header from MyApplication's stored user each time the screen returns, so a login or logout
 * made elsewhere shows on coming back. onClick lets the password and address entries through for
 * everyone, then calls loginAlert from the base fragment and stops when it returns true; every
 * other entry opens its screen only past that check.
 */
package com.galvono.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.Application.MyApplication;
import com.galvono.NewBaseFragment;
import com.galvono.R;
import com.galvono.activity.AccountDetailsActivity;
import com.galvono.activity.AddressActivity;
import com.galvono.activity.ForgectPwdActivity;
import com.galvono.activity.ModifyInfoActivity;
import com.galvono.activity.OrderActivity;
import com.galvono.activity.TeamActivity;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.activity.YongJinActivity;
import com.galvono.activity.YouhuijuanActivity;
import com.galvono.activity.mine.AcMineDeposit;
import com.galvono.activity.mine.AcMineOrderList;
import com.galvono.activity.mine.AcSetting;
import com.galvono.activity.mine.AcUserInfo;
import com.galvono.bean.UserBean;

/**
 * 个人中心: the logged-in user, or the login prompt, and the entries to the user's own screens
 */
public class NewCentarFragment extends NewBaseFragment implements View.OnClickListener {

    /**
     * Header views, filled in onResume rather than onCreateView so they follow the current login
     * state.
     */
    private ImageView iv_head;
    private TextView tv_nickname;
    private TextView tv_mobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_centar, container, false);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        // The user row and all twelve menu entries share onClick, which picks the screen by id.
        for (int id : new int[]{R.id.ll_user, R.id.tv_orders, R.id.tv_deposit, R.id.tv_mall_orders, R.id.tv_change_pwd,
                R.id.tv_address, R.id.tv_modify_info, R.id.tv_team, R.id.tv_yongjin, R.id.tv_account_details, R.id.tv_coupon,
                R.id.tv_fanjuan, R.id.tv_setting}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null user means no one is logged in; the header then shows the default image and the
        // login prompt.
        UserBean.Result user = MyApplication.getUserInfo();
        if (user == null) {
            iv_head.setImageResource(R.mipmap.ym_weidenglu);
            tv_nickname.setText("未登录，点击登录");
            // Clearing the mobile text keeps a previous user's number from staying after logout.
            tv_mobile.setText("");
        } else {
            // The default image shows while the head picture loads.
            Picasso.with(mActivity).load(user.getHead_pic()).placeholder(R.mipmap.ym_weidenglu).into(iv_head);
            tv_nickname.setText(user.getNickname());
            tv_mobile.setText(user.getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        // These two entries return before the login check, so a guest can open them.
        switch (v.getId()) {
            case R.id.tv_change_pwd:
                startActivity(new Intent(mActivity, ForgectPwdActivity.class));
                return;
            case R.id.tv_address:   // a guest gets the address screen's own message
                startActivity(new Intent(mActivity, AddressActivity.class));
                return;
        }
        // A true result stops the click here, so every entry below, the user row included, needs
        // loginAlert to return false.
        if (loginAlert()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_user:
                startActivity(new Intent(mActivity, AcUserInfo.class));
                break;
            case R.id.tv_orders:
                startActivity(new Intent(mActivity, AcMineOrderList.class));
                break;
            case R.id.tv_deposit:
                startActivity(new Intent(mActivity, AcMineDeposit.class));
                break;
            case R.id.tv_mall_orders:
                startActivity(new Intent(mActivity, OrderActivity.class));
                break;
            case R.id.tv_modify_info:
                startActivity(new Intent(mActivity, ModifyInfoActivity.class));
                break;
            case R.id.tv_team:
                startActivity(new Intent(mActivity, TeamActivity.class));
                break;
            case R.id.tv_yongjin:
                startActivity(new Intent(mActivity, YongJinActivity.class));
                break;
            case R.id.tv_account_details:
                startActivity(new Intent(mActivity, AccountDetailsActivity.class));
                break;
            case R.id.tv_coupon:
                startActivity(new Intent(mActivity, YouhuijuanActivity.class));
                break;
            case R.id.tv_fanjuan:
                // The same screen as in other places, opened with the boolean extra fanjuan set to
                // true.
                startActivity(new Intent(mActivity, XuanZeLvZhiActivity.class).putExtra("fanjuan", true));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(mActivity, AcSetting.class));
                break;
        }
    }
}

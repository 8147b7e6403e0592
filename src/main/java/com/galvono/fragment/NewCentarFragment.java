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
import com.galvono.activity.ForgectPwdActivity;
import com.galvono.bean.UserBean;

/**
 * 个人中心: the logged-in user, or the login prompt, and the entries to the user's own screens
 */
public class NewCentarFragment extends NewBaseFragment implements View.OnClickListener {

    private ImageView iv_head;
    private TextView tv_nickname;
    private TextView tv_mobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_centar, container, false);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        view.findViewById(R.id.ll_user).setOnClickListener(this);
        view.findViewById(R.id.tv_change_pwd).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserBean.Result user = MyApplication.getUserInfo();
        if (user == null) {
            iv_head.setImageResource(R.mipmap.ym_weidenglu);
            tv_nickname.setText("未登录，点击登录");
            tv_mobile.setText("");
        } else {
            Picasso.with(mActivity).load(user.getHead_pic()).placeholder(R.mipmap.ym_weidenglu).into(iv_head);
            tv_nickname.setText(user.getNickname());
            tv_mobile.setText(user.getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user:
                loginAlert();
                break;
            case R.id.tv_change_pwd:
                startActivity(new Intent(mActivity, ForgectPwdActivity.class));
                break;
        }
    }
}

package com.galvono.activity;

import android.os.Bundle;

/**
 * 注册: like ForgectPwdActivity, a mobile, its code and a password, posted to users/register
 */
public class RegisterActivity extends ForgectPwdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTvTitle exists only after super.onCreate. Only the address and title differ from the
        // parent screen.
        submitUrl = "https://api.shop.example/api/users/register";
        mTvTitle.setText("注册");
    }
}

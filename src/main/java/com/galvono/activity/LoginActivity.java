/*
 * Login screen that reads an account and password, checks them locally and posts them to the login
 * endpoint. On a success code it records the user and moves to MainActivity. onCreate inflates the
 * layout, binds the views through ButterKnife and wires the three clickable texts to onClick,
 * which either runs Login or opens the register or forgotten-password screen. Login and its
 * callback share the dbHelper and context fields set in onCreate; the request and loading dialog
 * come from BaseActivity.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.User;
import com.galvono.bean.UserBean;
import com.galvono.constant.Constants;
import com.galvono.db.DBHelper;
import com.galvono.http.CallBack;
import com.galvono.util.SpUtil;
import com.galvono.util.ToastUtil;

import java.util.HashMap;

/**
 * +—————————————————————————————————
 * 实现功能：登录
 * +—————————————————————————————————
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener
{

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.tv_account)
    EditText mTvAccount;
    @Bind(R.id.tv_pwd)
    EditText mTvPwd;
    @Bind(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.tv_register)
    TextView mTvRegister;

    private DBHelper dbHelper;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Must follow setContentView, since binding searches the inflated layout; setview below
        // relies on the fields it fills.
        ButterKnife.bind(this);
        context = this;
        setview();
        dbHelper = new DBHelper(
                getApplicationContext(), "syh.db");

        // Only warns: the screen stays usable and a later login attempt is still sent.
        if (!isNetWorkConnected()) {
            Toast.makeText(getApplicationContext(), "无法连接到网络，请稍候再试", Toast.LENGTH_SHORT).show();
        }
    }

    private void setview()
    {
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.tv_login:
                Login();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                Intent intent1 = new Intent(LoginActivity.this, ForgectPwdActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private void Login()
    {
        // Both values are trimmed, so input of only spaces counts as empty, and the trimmed
        // password is what gets sent.
        String user_name = mTvAccount.getText().toString().trim();
        String user_pass = mTvPwd.getText().toString().trim();
        if (user_name.length() == 0){
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
        }
        else if (user_pass.length() == 0){
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        }
        else if (user_pass.length() < 6){
            Toast.makeText(context, "密码太过简单", Toast.LENGTH_SHORT).show();

        }else {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", user_name);
            params.put("password", user_pass);
            showLoadingDialog();
            mGsonRequest.function("https://api.example/api/users/app_login", params, UserBean.class, new CallBack<UserBean>() {
                @Override
                public void onResponse(UserBean response)
                {
                    disMissLoading();
                    // Only a response whose code equals Constants.SUCCESSCODE stores the user; any
                    // other code skips straight to the lines after this block.
                    if (response.getCode() == Constants.SUCCESSCODE) {
                        MyApplication.setUserInfo(response.getResult());
                        // The numeric user id is turned into a String by concatenation before
                        // building the User that is saved to the database.
                        MyApplication.user = new User(response.getResult().getUser_id() + "", response.getResult().getUsername(), response.getResult().getKey());
                        dbHelper.saveUser(MyApplication.user);
                        // A failure while writing preferences is printed and ignored, so the
                        // switch to MainActivity still happens.
                        try {
                            SpUtil.putEntityPreferences(response.getResult());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("userBean", response.getResult());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                    // Runs for every response, successful or not: the password box is cleared and
                    // the server's message is shown.
                    mTvPwd.setText("");
                    ToastUtil.showMessage(response.getMsg());
                }

                @Override
                public void onFailure(String msg)
                {
                    // On failure only the loading dialog is closed; no message is shown and the
                    // inputs are kept.
                    disMissLoading();
                }
            });
        }

    }
}

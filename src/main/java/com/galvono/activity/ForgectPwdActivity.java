/*
 * Resets a password by phone number. The verification_code button asks the server to send a code
 * to the entered number and, on success, starts a 120-second countdown that disables the button.
 * The submit button validates the number, code and new password, posts them to submitUrl and, on
 * success, opens LoginActivity and closes this screen. ButterKnife.bind fills the view fields, so
 * it has to run before setview.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.db.DBHelper;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;

import java.util.HashMap;

public class ForgectPwdActivity extends BaseActivity implements View.OnClickListener {


    private Context context;

    private DBHelper dbHelper;
    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.verification_code)
    TextView verification_code;
    @Bind(R.id.tv_account)
    EditText mTvAccount;
    @Bind(R.id.tv_pwd)
    EditText mTvPwd;
    @Bind(R.id.tv_yzm)
    EditText mTvYzm;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    /** where submit() posts mobile, code and password (RegisterActivity posts to users/register) */
    protected String submitUrl = "https://api.shop.example/api/users/forget_pwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forgect_pwd);
        // The view fields are null until this call, and setview and both request paths read them.
        ButterKnife.bind(this);
        context = this;
        setview();
        dbHelper = new DBHelper(getApplicationContext(), "syh.db");
        // Offline only shows a toast; the screen still opens and requests can still be tried.
        if (!this.isNetWorkConnected()) {
            Toast.makeText(getApplicationContext(),
                    "无法连接到网络，请稍候再试", Toast.LENGTH_SHORT).show();

        }


    }

    private void setview() {
        verification_code.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verification_code:
                sendVerificationCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // The number is not checked locally, so an empty one is still sent, and the server's
        // message is shown either way.
        String phone = mTvAccount.getText().toString().trim();

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile",phone);
        mGsonRequest.function("https://api.shop.example/api/users/get_Code", params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                ToastUtil.showMessage(result.getMsg());
                // Only a success code starts the countdown, so after a rejected number the button
                // stays usable.
                if (result.getCode() == Constants.SUCCESSCODE) {
                    countDown();
                }

            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showMessage(error);
            }
        });


    }

    /**
     * Guards countDown: it is set on each tick and cleared in onFinish.
     */
    private boolean timerRunning;

    /**
     * Runs 120 s with one tick per second. The label shows whole seconds left, e.g. 119500 ms
     * shows 119, and the button stays unclickable until onFinish.
     */
    private CountDownTimer downTimer = new CountDownTimer(120 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timerRunning = true;
            verification_code.setText("已发送 " + millisUntilFinished / 1000 + "S");
            verification_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            timerRunning = false;
            verification_code.setText("重新发送");
            verification_code.setClickable(true);
        }
    };

    public void countDown() {
        // Calls are ignored while the timer runs, so a second successful request does not restart
        // it.
        if (!timerRunning) {
            downTimer.start();
        }
    }

    /**
     * 修改
     */
    private void submit() {
        String user_name = mTvAccount.getText().toString().trim();
        String user_pass = mTvPwd.getText().toString().trim();
        String yanzhengma = mTvYzm.getText().toString().trim();
        // Checks run in this order, and the first failure shows its message and returns. With
        // number and code filled, a password of "abc12" fails the length check since 5 < 6.
        if (user_name.length() == 0) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (yanzhengma.length() == 0) {
            ToastUtil.showMessage("验证码不能为空");
            return;
        } else if (user_pass.length() == 0) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        } else if (user_pass.length() < 6) {
            Toast.makeText(context, "密码太过简单", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", user_name);
        params.put("code", yanzhengma);
        params.put("password", user_pass);
        // Both callbacks dismiss this loading dialog.
        showLoadingDialog();
        mGsonRequest.function(submitUrl, params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                disMissLoading();
                // The server message is shown whether or not the reset succeeded; on failure the
                // screen stays open for another try.
                if (result.getCode() == Constants.SUCCESSCODE){
                    startActivity(new Intent(ForgectPwdActivity.this, LoginActivity.class));
                    finish();
                }

                ToastUtil.showMessage(result.getMsg());
            }

            @Override
            public void onFailure(String error) {
                // A transport failure dismisses the dialog without showing a message.
                disMissLoading();

            }
        });

    }

}

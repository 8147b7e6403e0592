/*
 * Runs a full-screen splash screen. It starts a five-second countdown that loads the same remote
 * image into image views at given remaining seconds, then opens MainActivity. The skip text
 * cancels the countdown and moves on at once, and back cancels it and closes the screen. During
 * onCreate it also loads the saved user from the local "syh.db" database into MyApplication.user.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.db.DBHelper;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    public static Context context;
    private TextView tv_skip;
    private ImageView iv_img;
    private ImageView iv_img2;
    private ImageView iv_img3;
    String imgUrl="http://images.shop.example/data/upload/shop/appLOGO/adv.png";
    /**
     * 自动登陆
     */
    public static void autoLogin() {
        // The static context must already be set, so this only works after onCreate has assigned
        // it. If reading the user fails, the exception is printed and MyApplication.user keeps its
        // earlier value.
        DBHelper db = new DBHelper(context, "syh.db");
        try {
            MyApplication.user = db.getUser();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The countdown lasts 5000 ms and ticks every 1000 ms; onFinish then moves to the main screen.
     */
    CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // The remaining milliseconds are turned into whole seconds by integer division, so
            // 4200 ms becomes 4.
            int timer = (int) ((l) / 1000);
            if (timer==7){
                Picasso.with(WelcomeActivity.this).load(imgUrl).into(iv_img);
            }
            if (timer==4){
                Picasso.with(WelcomeActivity.this).load(imgUrl).into(iv_img3);
            }
            if (timer==1){
                Picasso.with(WelcomeActivity.this).load(imgUrl).into(iv_img2);
            }
        }

        @Override
        public void onFinish() {
            nextStep();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 取消窗口的状态栏
        setContentView(R.layout.act_welcome);

        context = this;

        iv_img = (ImageView)findViewById(R.id.iv_img);
        iv_img2 = (ImageView)findViewById(R.id.iv_img2);
        iv_img3 = (ImageView)findViewById(R.id.iv_img3);
        tv_skip = (TextView) findViewById(R.id.text_tiaoguo);
        tv_skip.setOnClickListener(this);
        // autoLogin runs synchronously inside onCreate, so the user is loaded before the timer's
        // callbacks can run on the main thread.
        countDownTimer.start();
        autoLogin();
    }

    private void nextStep() {
        {
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // Finishing the splash keeps it out of the back stack, so pressing back in
            // MainActivity does not return here.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text_tiaoguo:
                // The countdown is cancelled first so that onFinish cannot call nextStep a second
                // time.
                countDownTimer.cancel();
                nextStep();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The user leaves: the countdown must not open the main screen after all.
        countDownTimer.cancel();
        finish();
        super.onBackPressed();
    }
}

/*
 * Settings screen with three actions: back closes it, the about entry opens AboutActivity with a
 * slide transition, and logout signs the user out. initView wires the click handlers and opens a
 * writable database through DBHelper once. Logout uses that handle to empty the localuser table,
 * clears the in-memory user on MyApplication, and returns result 2 to the caller before finishing.
 */
package com.galvono.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.db.DBHelper;

/**
 * 设置
 */
public class SetUpActivity extends BaseActivity {
    private ImageView setupactivity_back_iv;
    private TextView setupactivity_guanyu_tv;
    private TextView setupactivity_tuichu_tv;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setup);
        initView();
    }

    private void initView() {
        setupactivity_back_iv = (ImageView) findViewById(R.id.setupactivity_back_iv);
        setupactivity_guanyu_tv = (TextView) findViewById(R.id.setupactivity_guanyu_tv);
        setupactivity_tuichu_tv = (TextView) findViewById(R.id.setupactivity_tuichu_tv);
        setupactivity_tuichu_tv.setOnClickListener(this);
        setupactivity_back_iv.setOnClickListener(this);
        setupactivity_guanyu_tv.setOnClickListener(this);

        //创建数据库
        DBHelper dbHelper = new DBHelper(this, "syh.db");
        // The handle is kept in db for the activity's life because logout needs it; it is opened
        // when the screen is built, not on demand.
        db = dbHelper.getWritableDatabase();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setupactivity_back_iv:
                finish();
                break;
            case R.id.setupactivity_tuichu_tv:
                try {
                    // Logout deletes every row from localuser and clears the in-memory user. It
                    // then returns result code 2 with getLoginUser() attached, so the caller can
                    // refresh its state.
                    db.delete("localuser",null,null);
                    MyApplication.setUser(null);
                    Intent intent1 = new Intent();
                    intent1.putExtra("user", MyApplication.getLoginUser());
                    setResult(2, intent1);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.setupactivity_guanyu_tv:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                // The transition call comes right after startActivity so that it applies to this
                // launch.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
        }
    }
}

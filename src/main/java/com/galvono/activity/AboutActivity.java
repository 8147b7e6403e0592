/*
 * Shows the about screen with the current version name, read through UpdataAppClass. The back icon
 * is the only view given the click listener, so onClick finishes without checking which view was
 * clicked.
 */
package com.galvono.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.downloadapp.update.UpdataAppClass;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        findViewById(R.id.aboutactivity_back_iv).setOnClickListener(this);
        TextView version = (TextView) findViewById(R.id.aboutactivity_version_tv);
        version.setText("版本 " + new UpdataAppClass(this).getCurrentVersionName());
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

/*
 * Shows a static screen whose only wired control, the back image, closes it.
 */
package com.galvono.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvono.BaseActivity;
import com.galvono.R;

public class YiMuLunTanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the newest instance in onCreate so other classes can reach it without holding a
     * reference; it keeps that instance after finish() until another instance replaces it.
     */
    public static Context context;
private ImageView goods_details_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_mu_lun_tan);
        context=this;
        initView();
    }

    private void initView() {
        goods_details_back=findViewById(R.id.goods_details_back);
        goods_details_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goods_details_back:
                finish();
                break;
        }
    }
}

/*
 * Confirmation screen shown after a payment. Its only clickable view opens AcMineOrderList and
 * then finishes this screen, so pressing back from the order list does not return here.
 */
package com.galvono.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.activity.mine.AcMineOrderList;

/**
 * Shown after WeChat reports a payment done: leads on to the user's orders.
 */
public class PayFiniActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_fini);
        findViewById(R.id.tv_look_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, AcMineOrderList.class));
        finish();
    }
}

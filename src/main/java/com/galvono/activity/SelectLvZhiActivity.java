/*
 * Shows the activity_select_lv_zhi layout and adds no listeners, data or state of its own.
 */
package com.galvono.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galvono.R;

public class SelectLvZhiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lv_zhi);

    }
}

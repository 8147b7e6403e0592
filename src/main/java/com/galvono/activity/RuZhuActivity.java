/*
 * Collects a name, mobile number, city, area and a sex choice, checks them in order and posts them
 * to the Hhenvoy apply endpoint through mGsonRequest. A loading dialog covers the request and is
 * dismissed in both callbacks. The screen closes only when the answer's code equals
 * Constants.SUCCESSCODE.
 */
package com.galvono.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;

import java.util.HashMap;

/**
 * 申请入驻: the application to become a 护花使者, kept by the server.
 */
public class RuZhuActivity extends BaseActivity {
    private EditText et_name, et_mobile, et_city, et_area;
    private RadioButton rb_nv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ru_zhu);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_city = (EditText) findViewById(R.id.et_city);
        et_area = (EditText) findViewById(R.id.et_area);
        rb_nv = (RadioButton) findViewById(R.id.rb_nv);
        findViewById(R.id.goods_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onCreate registers this one handler on both the back view and the submit view, so any
        // click that is not goods_back is handled as a submit.
        if (v.getId() == R.id.goods_back) {
            finish();
            return;
        }
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String city = et_city.getText().toString().trim();
        String area = et_area.getText().toString().trim();
        // Checks run in this order and stop at the first failure, which shows its toast and sends
        // nothing; for example, an empty name is reported even when the number is also wrong.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage("请填写真实姓名");
        } else if (!Tools.isMobile(mobile)) {
            ToastUtil.showMessage("请填写正确的手机号");
        } else if (TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
            ToastUtil.showMessage("请填写所在城市和区域");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("username", name);
            // Sex is sent as "0" when rb_nv is checked and "1" otherwise, including when neither
            // button is checked.
            params.put("sex", rb_nv.isChecked() ? "0" : "1");
            params.put("mobile", mobile);
            params.put("city", city);
            params.put("area", area);
            showLoadingDialog();
            mGsonRequest.function("https://api.mall.example/api/Hhenvoy/hhenvoyApply", params, BaseBean.class, new CallBack<BaseBean>() {
                @Override
                public void onFailure(String error) {
                    disMissLoading();
                    ToastUtil.showMessage(error);
                }

                @Override
                public void onResponse(BaseBean response) {
                    disMissLoading();
                    // The server's msg is shown on every answer, success or not; only a success
                    // code also closes the screen.
                    ToastUtil.showMessage(response.getMsg());
                    if (response.getCode() == Constants.SUCCESSCODE) {
                        finish();
                    }
                }
            });
        }
    }
}

/*
 * Shows one envoy's details. onCreate posts the id taken from the launching intent. On a reply
 * whose code is 200, the object under hhevoyDetail is bound into the head image and text views by
 * setValue. Any other code shows the server's msg, and a failed request shows a timeout toast.
 */
package com.galvono.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.HuHuaBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.util.ToastUtil;

/**
 * 护花使者详情: the envoy whose id the list hands on.
 */
public class Detail_HuHuaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hu_hua);
        findViewById(R.id.goods_back).setOnClickListener(this);
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("id"));
        AsyncHttpManager.post("https://api.mall.example/api/Hhenvoy/hhenvoyDetail", params, new StringHttpCallBack(this, true) {

            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject jsonRootObj = JSON.parseObject(response);
                // Success is decided by the JSON code field, and only 200 counts.
                if (jsonRootObj.getInteger("code") == 200) {
                    setValue(jsonRootObj.getObject("hhevoyDetail", HuHuaBean.HhevoyListBean.class));
                } else {
                    ToastUtil.showMessage(jsonRootObj.getString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                ToastUtil.showMessage("网络连接超时，请稍候再试");
            }
        });
    }

    private void setValue(HuHuaBean.HhevoyListBean bean) {
        // Picasso shows R.mipmap.error when the head picture fails to load. The area line joins
        // city and area with one space, so "Chengdu" and "Wuhou" read "Chengdu Wuhou".
        Picasso.with(this).load(bean.getHead_pic()).error(R.mipmap.error).into((ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getUsername());
        ((TextView) findViewById(R.id.tv_area)).setText(bean.getCity() + " " + bean.getArea());
        ((TextView) findViewById(R.id.tv_phone)).setText(bean.getMobile());
        ((TextView) findViewById(R.id.tv_intro)).setText(bean.getIntro());
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view given this listener, so any click closes the screen.
        finish();
    }
}

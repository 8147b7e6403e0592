/*
 * Confirms a plant-rental order. All three requests use the package id from MyApplication's shared
 * taocanID, which is set before this screen opens. getPackage finds that package's area and yearly
 * price in the full package list. getGoods loads the cart through MyPopWindow.queryCart and merges
 * its small, medium and large groups into one list. submit sends the consignee fields for a
 * logged-in user, and a code-200 reply posts ResumeBean so subscribers reload, then closes the
 * screen.
 */
package com.galvono.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.BuyGoods_Adapter;
import com.galvono.bean.GuiGeBean;
import com.galvono.bean.ResumeBean;
import com.galvono.bean.XuanZeLvZhiBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认订单：显示所选套餐和已选绿植，填写收货信息后提交租赁订单
 */
public class MOrderActivity extends BaseActivity {
    private TextView tv_area;
    private TextView tv_price;
    private ListView lv_goods;
    private EditText et_consignee;
    private EditText et_mobile;
    private EditText et_address;
    private EditText et_note;
    private String taocanID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morder);
        // Read only once, so later changes to the application's taocanID do not reach this screen.
        taocanID = ((MyApplication) getApplicationContext()).getTaocanID();
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_price = (TextView) findViewById(R.id.tv_price);
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        et_consignee = (EditText) findViewById(R.id.et_consignee);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_address = (EditText) findViewById(R.id.et_address);
        et_note = (EditText) findViewById(R.id.et_note);
        findViewById(R.id.goods_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        getPackage();
        getGoods();
    }

    /**
     * 套餐的面积和租金
     */
    private void getPackage() {
        // The whole package list is fetched with empty params and filtered here on the device.
        AsyncHttpManager.postString("https://api.shop.example/api/goods/get_package_list", new RequestParams(), new StringHttpCallBack(this, false) {
            @Override
            public void onSuccess(int statusCode, String content) {
                String data = JSON.parseObject(content).getString("data");
                for (GuiGeBean.DataBean bean : JSON.parseArray(data, GuiGeBean.DataBean.class)) {
                    // A null taocanID matches no package, so area and price stay blank. A price of
                    // 1200 shows as "1200元/年".
                    if (bean.getPackage_id().equals(taocanID)) {
                        tv_area.setText(bean.getArea());
                        tv_price.setText(bean.getPrice() + "元/年");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(MOrderActivity.this, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 购物车里已选的绿植（小、中、大）
     */
    private void getGoods() {
        MyPopWindow.queryCart(this, new StringHttpCallBack(this, true) {
            @Override
            public void onSuccess(int statusCode, String s) {
                JSONObject data = JSON.parseObject(s).getJSONObject("data");
                List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> list = new ArrayList<>();
                // The key order sets the list order: small plants first, then medium, then large.
                // Every group is parsed as SmallGoodsBean, so only the fields that bean declares
                // are kept.
                for (String key : new String[]{"small_goods", "zhongxing_goods", "big_goods"}) {
                    list.addAll(JSON.parseArray(data.getString(key), XuanZeLvZhiBean.DataBean.SmallGoodsBean.class));
                }
                lv_goods.setAdapter(new BuyGoods_Adapter(MOrderActivity.this, list));
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(MOrderActivity.this, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.tv_submit:
                // loginAlert returns false only for a logged-in user, so submit can read
                // getUserInfo without a null check.
                if (!loginAlert()) {
                    submit();
                }
                break;
        }
    }

    /**
     * 提交租赁订单，成功后购物车已清空，通知选择绿植界面刷新
     */
    private void submit() {
        RequestParams params = new RequestParams();
        // Sends the user id from the stored user info as text.
        params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        params.put("package_id", taocanID);
        // The inputs are trimmed but not checked here, so empty strings reach the server, and its
        // msg is shown below.
        params.put("consignee", et_consignee.getText().toString().trim());
        params.put("mobile", et_mobile.getText().toString().trim());
        params.put("address", et_address.getText().toString().trim());
        params.put("user_note", et_note.getText().toString().trim());
        AsyncHttpManager.post("https://api.example/api/order/add_order", params, new StringHttpCallBack(this, true) {
            @Override
            public void onSuccess(int statusCode, String s) {
                JSONObject object = JSON.parseObject(s);
                // The server's msg is toasted for every reply. Only code 200 also triggers the
                // refresh and closes the screen.
                Toast.makeText(MOrderActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                if (object.getInteger("code") == 200) {
                    // MyPopWindow posts the same ResumeBean(true) when it is dismissed, so
                    // listeners reload the cart the same way after either one.
                    EventBus.getDefault().post(new ResumeBean(true));
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(MOrderActivity.this, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Lists the member's mall orders. getData records the online or offline choice, marks that tab
 * selected, and posts order_list with the logged-in user's key. Gson reads the reply's datas into
 * an OrderListBean. The old rows are then removed and one OrderitemView row is added per order.
 * Tapping a row passes that order's goods to GoodOrderListActivity as a Serializable extra.
 */
package com.galvono.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.OrderBean;
import com.galvono.bean.OrderListBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.util.ToastUtil;
import com.galvono.view.OrderitemView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

/**
 * The mall's orders, online (delivered) or offline (picked up with a check code), one OrderitemView
 * row each; a row opens the goods of its order.
 */
public class OrderActivity extends BaseActivity {
    /** 1: online orders, 0: offline orders */
    public int on_off_line = 1;
    private LinearLayout ll_order_list;
    private TextView tv_online, tv_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order);
        ll_order_list = (LinearLayout) findViewById(R.id.ll_order_list);
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_online.setOnClickListener(this);
        tv_offline.setOnClickListener(this);
        // Opens on online orders, the field's initial value.
        getData(on_off_line);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_online:
                getData(1);
                break;
            case R.id.tv_offline:
                getData(0);
                break;
        }
    }

    public void getData(int on_off_line) {
        // Stored on the public field so the current mode can be read from outside. Tapping a tab
        // always sends a new request, even for the tab already selected.
        this.on_off_line = on_off_line;
        tv_online.setSelected(on_off_line == 1);
        tv_offline.setSelected(on_off_line == 0);
        RequestParams params = new RequestParams();
        params.put("act", "member_order");
        params.put("op", "order_list");
        // Needs a logged-in User, because getKey is called on whatever getLoginUser returns.
        params.put("key", MyApplication.getLoginUser().getKey());
        params.put("on_off_line", on_off_line);
        AsyncHttpManager.postString("https://mall.example/", params, new StringHttpCallBack(this, true) {
            @Override
            public void onSuccess(int statusCode, String str) {
                OrderListBean list = new Gson().fromJson(JSON.parseObject(str).getString("datas"), OrderListBean.class);
                // The old rows are cleared only when a reply arrives, so after a tab switch they
                // stay visible until the new list comes in.
                ll_order_list.removeAllViews();
                // Declared final so the anonymous listener captures this iteration's order.
                for (final OrderBean bean : list.getOrder_list()) {
                    OrderitemView item = new OrderitemView(OrderActivity.this);
                    item.setbean(bean);
                    View view = item.initView();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderActivity.this, GoodOrderListActivity.class);
                            // The cast expects the goods list to be Serializable. A List read by
                            // Gson is built as an ArrayList, which is.
                            intent.putExtra("list", (Serializable) bean.getExtend_order_goods());
                            startActivity(intent);
                        }
                    });
                    ll_order_list.addView(view);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                ToastUtil.showMessage("网络连接异常");
            }
        });
    }
}

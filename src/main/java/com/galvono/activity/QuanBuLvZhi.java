/*
 * Lists team members. initDate posts member_myLower_group_info with the grade passed in the intent
 * and the logged-in user's key. The reply's member_list is parsed into TeamAdapter rows, and an
 * empty list adds no rows and shows a toast instead.
 */
package com.galvono.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.TeamAdapter;
import com.galvono.bean.TeamBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

/**
 * 旅支成员：myLower_grade 为该旅支的级别，没有时为全部旅支
 */
public class QuanBuLvZhi extends BaseActivity {

    private TeamAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quan_bu_lv_zhi);
        findViewById(R.id.goods_back).setOnClickListener(this);
        // The adapter is attached before the request, so rows appear as soon as addAll runs.
        mAdapter = new TeamAdapter(this);
        ((ListView) findViewById(R.id.list_account_mingxi)).setAdapter(mAdapter);
        initDate();
    }

    private void initDate() {
        RequestParams params = new RequestParams();
        params.put("act", "member_mylower");
        params.put("op", "member_myLower_group_info");
        params.put("myLower_grade", getIntent().getStringExtra("myLower_grade"));
        params.put("key", MyApplication.getLoginUser().getKey());
        AsyncHttpManager.postString("https://shop-api.example/", params, new StringHttpCallBack(this, true) {
            @Override
            public void onSuccess(int statusCode, String str) {
                // member_list is turned back into a string so fastjson can map it to
                // MemberListBean objects.
                JSONArray member_list = JSON.parseObject(str).getJSONObject("datas").getJSONArray("member_list");
                mAdapter.addAll(JSON.parseArray(member_list.toJSONString(), TeamBean.DatasBean.MemberListBean.class));
                if (member_list.isEmpty()) {
                    Toast.makeText(QuanBuLvZhi.this, "暂无团队", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(QuanBuLvZhi.this, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checks the id, even though goods_back is the only view given this listener.
        if (v.getId() == R.id.goods_back) {
            finish();
        }
    }
}

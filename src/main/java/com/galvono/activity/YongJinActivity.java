/*
 * Loads the signed-in member's commission details from the shop server and lists them. onCreate
 * sets up the dialog, then initView finds the views and starts initDate, whose callback parses the
 * JSON, fills mList and sets a fresh AccountDetailAdapter on the list. The back image closes the
 * screen.
 */
package com.galvono.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.AccountDetailAdapter;
import com.galvono.bean.YongjinBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class YongJinActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ImageView mBack;
    private ListView mListView;
    private AccountDetailAdapter mAdapter;
    /**
     * Replaced wholesale by each successful response, not appended to.
     */
    private List<YongjinBean.DatasBean.CommissionsDetailsBean> mList=new ArrayList<>();
    private ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yong_jin);
        context = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("提示\u02be");
        progressDialog.setMessage("正在加载中");
        initView();
    }

    private void initView() {
        mBack = findViewById(R.id.goods_back);
        mBack.setOnClickListener(this);
        mListView = findViewById(R.id.list_account_mingxi);
        mListView.setAdapter(mAdapter);
        initDate();
    }

    private void initDate() {
       RequestParams params=new RequestParams();
        params.put("act","member_mycommissions");
        params.put("op","commissions_details");
        // getKey() is called directly on getLoginUser(), so a logged-in user must exist when this
        // screen opens.
        params.put("key",MyApplication.getLoginUser().getKey());
        AsyncHttpManager.postString("https://shop.example/", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // An error body (code other than 200, no list in datas) says 数据有误.
                JSONObject jsonObject=JSON.parseObject(content);
                // getIntValue yields 0 when "code" is absent, so a body without it also takes the
                // error branch.
                if(200==jsonObject.getIntValue("code")){
                    JSONObject obj=jsonObject.getJSONObject("datas");
                    JSONArray commissions_details=obj.getJSONArray("commissions_details");
                    // Re-serialises the array and parses it into beans; the adapter below receives
                    // a copy of this list, so later changes to mList do not reach it.
                    mList= JSON.parseArray(commissions_details.toJSONString(),YongjinBean.DatasBean.CommissionsDetailsBean.class);
                    mAdapter = new AccountDetailAdapter(context, new ArrayList<>(mList));
                    // Both branches set the adapter, so an empty result still replaces any earlier
                    // rows; the empty case only adds a notice.
                    if(mList.size()!=0){
                        mListView.setAdapter(mAdapter);
                    }else {
                        mListView.setAdapter(mAdapter);
                        Toast.makeText(context,"没有佣金明细",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context,"数据有误",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Network or HTTP failures get the same message as a bad body, so the user cannot
                // tell them apart.
                Toast.makeText(context,"数据有误",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
        }
    }
}

/*
 * Shows the logged-in member's team as a paged list, with three rows that open QuanBuLvZhi.
 * initView wires the back button, the rows and the list, registers the pull listeners in
 * setLinter, and calls initDate(1). initDate posts act, op, myLower_grade "1", the login key and
 * the page number. Each successful page is appended to mAdapter and refreshes totalpage; pull-up
 * then asks for curpage + 1 until curpage reaches totalpage, while pull-down only reports that
 * this is the first page.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.TeamAdapter;
import com.galvono.bean.TeamBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.refresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队
 */
public class TeamActivity extends BaseActivity{

    private ImageView MyTeamActivity_tuandui_back_iv;
    private RelativeLayout MyTeamActivity_tuandui_rl1;
    private RelativeLayout MyTeamActivity_tuandui_rl2;
    private RelativeLayout MyTeamActivity_tuandui_rl3;

    private ListView mListView;
    private TeamAdapter mAdapter;
    private Context context;
    /**
     * Replaced by every parsed page, while the adapter keeps the accumulated rows through addAll.
     */
    private List<TeamBean.DatasBean.MemberListBean> mList = new ArrayList<>();
    private SwipyRefreshLayout swipeLayout;
    /**
     * Only pull-up advances it, and nothing resets it because pull-down never reloads.
     */
    private int curpage = 1; // 初始页码
    /**
     * Kept as the server's string and parsed with Integer.valueOf each time it is used; it changes
     * only when a page returns at least one member.
     */
    private String totalpage = "1";//总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team);
        context = this;
        initView();
    }

    private void initView() {

        MyTeamActivity_tuandui_back_iv = (ImageView) findViewById(R.id.MyTeamActivity_tuandui_back_iv);
        MyTeamActivity_tuandui_rl1 = (RelativeLayout) findViewById(R.id.MyTeamActivity_tuandui_rl1);
        MyTeamActivity_tuandui_rl2 = (RelativeLayout) findViewById(R.id.MyTeamActivity_tuandui_rl2);
        MyTeamActivity_tuandui_rl3 = (RelativeLayout) findViewById(R.id.MyTeamActivity_tuandui_rl3);
        swipeLayout = (SwipyRefreshLayout) findViewById(R.id.swipeLayout);

        MyTeamActivity_tuandui_back_iv.setOnClickListener(this);
        MyTeamActivity_tuandui_rl1.setOnClickListener(this);
        MyTeamActivity_tuandui_rl2.setOnClickListener(this);
        MyTeamActivity_tuandui_rl3.setOnClickListener(this);

        mAdapter = new TeamAdapter(context);
        mListView = (ListView) findViewById(R.id.list_account_mingxi);
        mListView.setAdapter(mAdapter);
        setLinter();
        // Loads page 1 directly; curpage already starts at 1, so the first pull-up asks for page
        // 2.
        initDate(1);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.MyTeamActivity_tuandui_back_iv://返回键
                finish();
                break;
            // The three rows open the same screen: rl1 with no myLower_grade extra, rl2 with "1"
            // and rl3 with "2".
            case R.id.MyTeamActivity_tuandui_rl1://全部旅支
                Intent intent= new Intent(this,QuanBuLvZhi.class);
                startActivity(intent);
                // Called right after startActivity so that the platform slide animations apply to
                // this transition.
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                break;
            case R.id.MyTeamActivity_tuandui_rl2:
                Intent intent2= new Intent(this,QuanBuLvZhi.class);
                intent2.putExtra("myLower_grade", "1");
                startActivity(intent2);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                break;
            case R.id.MyTeamActivity_tuandui_rl3:
                Intent intent3= new Intent(this,QuanBuLvZhi.class);
                intent3.putExtra("myLower_grade", "2");
                startActivity(intent3);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    /**
     * page is final so the callback can compare it with totalpage; myLower_grade is always sent as
     * "1" here, whichever row the user came from.
     */
    private void initDate(final int page) {
        RequestParams params = new RequestParams();
        params.put("act", "member_mylower");
        params.put("op", "member_myLower_group_info");
        params.put("myLower_grade", "1");
        params.put("key", MyApplication.getLoginUser().getKey());
        params.put("page", page);
        AsyncHttpManager.postString("https://shop-api.example/", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String str){
                // An error body (code other than 200, no list in datas) says 数据有误.
                JSONObject parseObject = JSON.parseObject(str);
                if (200 == parseObject.getIntValue("code")) {
                    JSONObject datas = parseObject.getJSONObject("datas");
                    JSONArray member_list = datas.getJSONArray("member_list");
                    mList = JSON.parseArray(member_list.toJSONString(), TeamBean.DatasBean.MemberListBean.class);
                    // 加载条目
                    if (mList.size() != 0) {
                        // totalpage is read only when members came back, so an empty response
                        // keeps the previous value.
                        totalpage = datas.getString("totalpage");
                        // Example: with totalpage "2", page 3 adds nothing and shows 没有数据了.
                        if(page > Integer.valueOf(totalpage)){
                            swipeLayout.setRefreshing(false);
                            Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                        }else {
                            mAdapter.addAll(mList);
                            // Set once only: setting it again scrolls the list back to its top.
                            if (mListView.getAdapter() != mAdapter) mListView.setAdapter(mAdapter);
                        }

                    } else {

                        // A fresh empty adapter replaces the old one, so any rows already shown
                        // disappear before the 暂无团队 toast.
                        mAdapter = new TeamAdapter(context);
                        mListView.setAdapter(mAdapter);

                        Toast.makeText(context, "暂无团队", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                // Transport failures show the same toast as an error body, and nothing is retried.
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置监听
     */
    private void setLinter() {
        //上拉加载下拉刷新
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                // 第一页
                Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onLoad(int direction) {
                // Example: with totalpage "3", curpage 2 moves on to page 3; at curpage 3 the else
                // branch shows the toast instead.
                if (curpage <Integer.valueOf(totalpage) ) {
                    curpage += 1;
                    initDate(curpage);
                    // The spinner is stopped as soon as the request is sent, not when its response
                    // arrives.
                    swipeLayout.setRefreshing(false);
                } else {
                    Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }
}

/*
 * Shows a paged list of "direct_quan" entries for the logged-in user and appends further pages
 * when the user pulls at the bottom of the list. onCreateView creates the adapter, and initView
 * binds it to the list, wires the pull listener and requests page 1. getData posts the page number
 * and the user key, and its success callback parses "datas.direct_quan" into beans, stores
 * "totalpage" and appends the rows to the adapter. The fields curpage and totalpage are shared by
 * the pull listener and the asynchronous callbacks, so the listener only asks for another page
 * while curpage is below the last reported total.
 */
package com.galvono.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.adapter.YouHuiJuanAdapter;
import com.galvono.bean.YouHuiJuanBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.refresh.SwipyRefreshLayout;

import java.util.List;

public class QicheFuWuFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private ListView listview;
    private Context context;
    private SwipyRefreshLayout swipeLayout;
    /**
     * Starts at 1 because initView requests page 1 before any pull gesture can run.
     */
    private int curpage = 1;
    /**
     * Kept as the server's string and parsed at each comparison; while it is still "1", a bottom
     * pull compares 1 < 1, finds no next page and shows the end-of-data toast.
     */
    private String totalpage = "1";
    private List<YouHuiJuanBean.DatasBean.DirectQuanBean> list_fanjuan;
    private YouHuiJuanAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_qiche_fu_wu, container, false);
        // Created before initView so that setAdapter in initView has an instance to bind.
        listAdapter = new YouHuiJuanAdapter(getActivity());
        initView();
        return mView;
    }

    private void initView() {
        context = getActivity();
        swipeLayout = (SwipyRefreshLayout) mView.findViewById(R.id.swipeLayout);
        listview = (ListView) mView.findViewById(R.id.listview1);
        listview.setAdapter(listAdapter);
        setLinter();
        getData(1);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    //获取优惠卷数据
    private void getData(final int curpage) {
        RequestParams params = new RequestParams();
        params.put("act", "member_mycommissions");
        params.put("op", "direct");
        params.put("flag", "3");
        // This is the parameter, not the field: the page actually being requested.
        params.put("curpage", curpage);
        params.put("page_flag", "true");
        params.put("key", MyApplication.getLoginUser().getKey());
        String url = "https://shop.example/";
        AsyncHttpManager.postString(url, params, new StringHttpCallBack(getActivity(), true) {
            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                // Rolls the field back to one below the failed page, so the next bottom pull asks
                // for the same page again; a failed page 3 leaves curpage at 2, and onLoad
                // increments it back to 3.
                QicheFuWuFragment.this.curpage = curpage - 1;
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                if (statusCode == 200) {
                    JSON.parseObject(response);
                    // The rows are parsed only when both the HTTP status and the body's "code"
                    // equal 200; any other code shows the error toast and leaves the list
                    // unchanged.
                    if (200 == JSON.parseObject(response).getIntValue("code")) {
                        JSONObject datas = JSON.parseObject(response).getJSONObject("datas");
                        JSONArray fanquan_list = datas.getJSONArray("direct_quan");
                        list_fanjuan = JSON.parseArray(fanquan_list.toJSONString(), YouHuiJuanBean.DatasBean.DirectQuanBean.class);
                        // An empty array replaces the adapter with a fresh, empty one, so rows
                        // shown from earlier pages disappear.
                        if (list_fanjuan.size() != 0) {
                            totalpage = datas.getString("totalpage");
                            // A page beyond the reported total adds no rows; it only stops the
                            // spinner and shows the end-of-data toast.
                            if (curpage > Integer.valueOf(totalpage)) {
                                swipeLayout.setRefreshing(false);
                                Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                // Appends to the existing adapter, so rows from earlier pages stay
                                // above the new ones.
                                listAdapter.addAll(list_fanjuan);
                                listview.setAdapter(listAdapter);
                            }
                        } else {
                            listAdapter = new YouHuiJuanAdapter(context);
                            listview.setAdapter(listAdapter);
                            Toast.makeText(getActivity(), "没有优惠卷", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * The top pull never refetches; it only dismisses the spinner. Paging happens only through
     * onLoad.
     */
    private void setLinter() {
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int direction) {
                Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }
            @Override
            public void onLoad(int index) {
                // The field is incremented before the request so that onFailure can roll it back.
                // The spinner is stopped at once rather than when the asynchronous response
                // arrives. With totalpage "3" and curpage 2, page 3 is requested; the next pull
                // finds 3 < 3 false and shows the toast.
                if (curpage < Integer.valueOf(totalpage)) {
                    ++curpage;
                    getData(curpage);
                    swipeLayout.setRefreshing(false);
                } else {
                    Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }


}

/*
 * Lists the logged-in user's fanquan entries page by page, asking the server with freeze_alive set
 * to "1". onCreateView creates an empty DongtaiAdapter, wires the list and swipe listener, then
 * requests page 1. A pull-up requests the next page while curpage is below totalpage and appends
 * the rows; a pull-down only shows a toast. The swipe listener and the response callbacks share
 * curpage, totalpage and listAdapter.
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
import com.galvono.adapter.DongtaiAdapter;
import com.galvono.bean.FanjuanBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.refresh.SwipyRefreshLayout;

import java.util.List;

public class DongTaiFragment extends Fragment {
    private View mView;
    private Context context;
    private SwipyRefreshLayout swipeLayout;
    private ListView listview;
    private DongtaiAdapter listAdapter;
    /**
     * Only onLoad and onFailure change this field; the first fetch passes 1 straight to getData.
     */
    private int curpage = 1;
    /**
     * Stored as the string the server sends and parsed on each pull-up. It stays "1" until a
     * non-empty page arrives, so pull-up does nothing before then.
     */
    private String totalpage = "1";
    private List<FanjuanBean.DatasBean.FanquanListBean> list_fanjuan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dong_tai, container, false);
        // Built before initView so the list starts with an empty adapter.
        listAdapter = new DongtaiAdapter(getActivity());
        initView();
        return mView;
    }

    private void initView() {
        context = getActivity();
        swipeLayout = (SwipyRefreshLayout) mView.findViewById(R.id.swipeLayout);
        listview = (ListView) mView.findViewById(R.id.listview2);
        listview.setAdapter(listAdapter);
        setLinter();
        getData(1);
    }


    /**
     * The final parameter hides the field, letting the callbacks use the page this call requested.
     */
    private void getData(final int curpage) {
        RequestParams params = new RequestParams();
        params.put("act", "member_mycommissions");
        params.put("op", "fanquan_list");
        params.put("is_return", "1");
        params.put("freeze_alive", "1");
        params.put("page_flag", "true");
        params.put("curpage", curpage);
        // Needs getLoginUser() to be non-null, meaning a logged-in user.
        params.put("key", MyApplication.getLoginUser().getKey());

        AsyncHttpManager.postString("https://mall.example/", params, new StringHttpCallBack(getActivity(), true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (statusCode == 200) {
                    JSON.parseObject(response);
                    // A missing code reads as 0 through getIntValue and falls to the "数据有误" toast.
                    if (200 == JSON.parseObject(response).getIntValue("code")) {
                        JSONObject datas = JSON.parseObject(response).getJSONObject("datas");
                        JSONArray fanquan_list = datas.getJSONArray("fanquan_list");
                        list_fanjuan = JSON.parseArray(fanquan_list.toJSONString(), FanjuanBean.DatasBean.FanquanListBean.class);
                        if (list_fanjuan.size() != 0) {
                            // totalpage is refreshed only from non-empty pages.
                            totalpage = datas.getString("totalpage");

                            // Requests beyond the last page append nothing; with totalpage "2",
                            // page 3 just shows "没有数据了".
                            if (curpage > Integer.valueOf(totalpage)) {
                                swipeLayout.setRefreshing(false);
                                Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                listAdapter.addAll(list_fanjuan);
                                listview.setAdapter(listAdapter);
                            }
                        } else {
                            // An empty result replaces the adapter with a new empty one, clearing
                            // every loaded page, and shows "没有返卷".
                            listAdapter = new DongtaiAdapter(context);
                            listview.setAdapter(listAdapter);
                            Toast.makeText(getActivity(), "没有返卷", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                // After a failed first load the field becomes 0, and with totalpage still "1" the
                // next pull-up requests page 1.
                DongTaiFragment.this.curpage = curpage - 1;
            }
        });


    }

    private void setLinter() {
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(int i) {
                // Pull-down does no fetch; the list only grows through onLoad.
                Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onLoad(int i) {
                // curpage is bumped before the request; a failed load puts it back, so the next
                // pull asks for that page again.
                if (curpage < Integer.valueOf(totalpage)) {
                    curpage = curpage + 1;
                    getData(curpage);
                    // Refreshing stops right after the request is queued, before the response is
                    // handled.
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

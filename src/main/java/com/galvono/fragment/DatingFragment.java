/*
 * Shows a paged list of fanquan entries for the logged-in user, requested with freeze_alive set to
 * "0". onCreateView builds an empty DongtaiAdapter, binds the list, attaches the swipe listener
 * and fetches page 1. Pulling up fetches the next page while curpage is below totalpage and
 * appends it to the same adapter. Pulling down only reports that this is the first page. The swipe
 * listener and the response callbacks share curpage and totalpage.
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

public class DatingFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private Context context;
    private SwipyRefreshLayout swipeLayout;
    private ListView listview;
    private DongtaiAdapter listAdapter;
    private List<FanjuanBean.DatasBean.FanquanListBean> list_fanjuan;
    /**
     * Only onLoad and onFailure change this field; the first fetch passes 1 directly.
     */
    private int curpage = 1;
    /**
     * Kept as the server's string and parsed with Integer.valueOf on each check. Because it starts
     * at "1", pull-up loads nothing until a response reports more pages.
     */
    private String totalpage = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_fuli, container, false);
        // Created before initView so the ListView has an empty adapter before the first response.
        listAdapter = new DongtaiAdapter(getActivity());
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
    public void onClick(View view) {
        view.getId();
    }


    /**
     * The parameter shadows the field, so the callbacks compare and restore using the page this
     * call asked for.
     */
    private void getData(final int curpage) {
        RequestParams params = new RequestParams();
        params.put("act", "member_mycommissions");
        params.put("op", "fanquan_list");
        params.put("is_return", "1");
        params.put("freeze_alive", "0");
        params.put("page_flag", "true");
        params.put("curpage", curpage);
        // Throws if getLoginUser() returns null, so this needs a logged-in user.
        params.put("key", MyApplication.getLoginUser().getKey());

        AsyncHttpManager.postString("https://mall.example/", params, new StringHttpCallBack(getActivity(), true) {

            @Override
            public void onSuccess(int statusCode, String response) {
                if (statusCode == 200) {
                    JSON.parseObject(response);
                    // getIntValue yields 0 when code is missing, so such a response takes the
                    // "数据有误" branch.
                    if (200 == JSON.parseObject(response).getIntValue("code")) {
                        JSONObject datas = JSON.parseObject(response).getJSONObject("datas");
                        JSONArray fanquan_list = datas.getJSONArray("fanquan_list");
                        list_fanjuan = JSON.parseArray(fanquan_list.toJSONString(), FanjuanBean.DatasBean.FanquanListBean.class);
                        if (list_fanjuan.size() != 0) {
                            totalpage = datas.getString("totalpage");
                            // A page past totalpage is not appended; for example, page 4 with
                            // totalpage "3" only shows the toast.
                            if (curpage > Integer.valueOf(totalpage)) {
                                swipeLayout.setRefreshing(false);
                                Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                // Rows are appended to the existing adapter, so earlier pages stay
                                // visible.
                                listAdapter.addAll(list_fanjuan);
                                listview.setAdapter(listAdapter);
                            }
                        } else {
                            // An empty page swaps in a new empty adapter, so rows from earlier
                            // pages disappear.
                            listAdapter = new DongtaiAdapter(context);
                            listview.setAdapter(listAdapter);
                            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                // After a failed first load this sets the field to 0, so a later pull-up with
                // totalpage "1" asks for page 1 again.
                DatingFragment.this.curpage = curpage - 1;
            }


        });


    }


    private void setLinter() {
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(int i) {
                // Pull-down never refetches; it only shows a toast and stops the spinner.
                Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onLoad(int i) {
                // For example, with curpage 1 and totalpage "3", two loads fetch pages 2 and 3,
                // and a third shows "没有数据了". The page number rises before the request returns; a
                // failed request puts it back, so the next load asks for that page again.
                if (curpage < Integer.valueOf(totalpage)) {
                    curpage = curpage + 1;
                    getData(curpage);
                    // The spinner stops as soon as the request is sent, not when it returns.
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

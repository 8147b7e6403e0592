/*
 * Loads a package list from the goods API once, when the view is created, and shows every entry in
 * a single list with no paging. onCreateView creates an adapter and binds it in initView, then
 * getData posts the request. On a good reply, getData builds a new adapter filled with the parsed
 * entries and sets it on the list view.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.galvono.R;
import com.galvono.adapter.GuiGeAdapter;
import com.galvono.bean.GuiGeBean;
import com.galvono.dialog.LoadingDialog;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.util.List;

public class NearbyFragment extends Fragment{
    private View mView;
    private GuiGeAdapter listAdapter;
    private ListView listview;
    private TextView tv_nearby;
    public LoadingDialog loadingDialog;
    private Context context;
    private List<GuiGeBean.DataBean> guigelist;
    public NearbyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_nearby, container, false);
        // This empty adapter keeps the list view bound until the reply arrives.
        listAdapter = new GuiGeAdapter(getActivity());
        initView();
        // Runs after initView because the reply handler needs the list view to be set.
        getData();
        return mView;
    }

    private void initView(){
        context=getActivity();
        listview= (ListView) mView.findViewById(R.id.nearby_list);
        listview.setAdapter(listAdapter);
    }



    private void getData(){
        // The request carries no parameters.
        final RequestParams params = new RequestParams();

        AsyncHttpManager.postString("https://api.shop.example/api/goods/get_package_list", params, new StringHttpCallBack(getActivity(),true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Replies with a status other than 200 are dropped without any toast.
                if (statusCode==200) {
                    JSON.parseObject(content);
                    if (200 == JSON.parseObject(content).getIntValue("code")) {
                        // Items sit in a top-level data array, which is read when the body's code
                        // field is 200.
                        JSONArray array=JSON.parseObject(content).getJSONArray("data");
                        guigelist= JSON.parseArray(array.toJSONString(), GuiGeBean.DataBean.class);
                        // A fresh adapter is built for every reply, so the list shows exactly the
                        // entries of the latest response instead of appending them.
                        listAdapter = new GuiGeAdapter(getActivity());
                        listAdapter.addAll(guigelist);
                        listview.setAdapter(listAdapter);
                    } else {
                        Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // A failure only shows a toast; the list keeps whatever it showed before.
                Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
            }
        });


    }

}

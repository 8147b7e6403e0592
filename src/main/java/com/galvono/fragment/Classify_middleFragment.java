/*
 * Shows a fixed set of goods categories in a left list and the goods of the chosen category in a
 * middle list, both fetched by POST and parsed with fastjson. left_brand_type loads the
 * categories, builds the left adapter and then calls brand_recommend_grid for the first one. A
 * left tap or a tap on the brand header calls brand_recommend_grid again with another id. Each
 * successful response replaces LeftBean or mList and builds a new adapter over it, and each new
 * request first clears the old list. The reload bar, initData and any ResumeBean event posted on
 * EventBus all lead back to left_brand_type.
 */
package com.galvono.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseFragment;
import com.galvono.R;
import com.galvono.activity.SearchActivity;
import com.galvono.adapter.GoodsDetailClassifyAdapter;
import com.galvono.adapter.GoodsGridviewAdapter;
import com.galvono.adapter.GoodsLeftAdapter;
import com.galvono.adapter.MiddleLzAdapter;
import com.galvono.bean.GoodsBean;
import com.galvono.bean.GoodsBrandName;
import com.galvono.bean.GoodsClassifyGridBean;
import com.galvono.bean.GoodsTypeBean;
import com.galvono.bean.ResumeBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.view.CaseGridView;
import com.galvono.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Classify_middleFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private ListView list_left_name;
    private RelativeLayout mRellBrand1;//推荐
    private RelativeLayout mRellBrand2;//品牌推荐
    private RelativeLayout mRellBrand3;//展开
    private RelativeLayout mLingetHttpUrl;//重新加载
    private GoodsLeftAdapter gleftAdapter;//第一个
    /**
     * Each category response replaces this list rather than filling it, so gleftAdapter is rebuilt
     * over the new list and left taps index into whichever list is current.
     */
    private List<GoodsTypeBean> LeftBean = new ArrayList<>();//第一个的品牌和推荐列表
    private View BrandView2, BrandView3; //品牌推荐和展开数据列表
    private RelativeLayout mRelPinPai;//品牌的子控件
    private GoodsDetailClassifyAdapter adapter;//展开的第二个适配器
    private GoodsGridviewAdapter gridviewAdapter;//第二个
    private List<GoodsBean.DataBean> goodsBean = new ArrayList<>();//页面展示的数据
    private GoodsBrandName goodbrand;
    List<GoodsClassifyGridBean> choiceList = new ArrayList<>();//品牌的第三个适配器
    List<String> selectFilter = new ArrayList<>();
    private GridView mGridview;//品牌的第二个适配器
    private TextView tv_brank, tv_brank_lin;//品牌的textview
    private TextView mGoodsSearch;
    /**
     * Stays -1 until the first left tap; the brand header tap clears the adapter highlight to -1
     * but leaves this value at the last tapped position.
     */
    public int mPosionOne = -1;//第一个的点击标志
    private ListView mListView;
    /**
     * Holds the goods shown in mListView; each goods response assigns a new list, and the old one
     * is cleared before each new request.
     */
    private List<GoodsBean.DataBean> mList = new ArrayList<>();
    private MiddleLzAdapter middleLzAdapter;
    private MyExpandableListView expandableList; //展开列表

    @Override
    protected void init(final View view) {
        context = getActivity();
        list_left_name = (ListView) view.findViewById(R.id.list_left_name);
        mRelPinPai = (RelativeLayout) view.findViewById(R.id.rl_brand);
        mRellBrand1 = (RelativeLayout) view.findViewById(R.id.tuijian);
        mRellBrand2 = (RelativeLayout) view.findViewById(R.id.pinpaituijian);
        mRellBrand3 = (RelativeLayout) view.findViewById(R.id.expand_goods_list);
        tv_brank = (TextView) view.findViewById(R.id.tv_brank_one_child);
        tv_brank_lin = (TextView) view.findViewById(R.id.text_item_pinipaituijian);
        mGoodsSearch = (TextView) view.findViewById(R.id.main_one_text_search);
        mGoodsSearch.setOnClickListener(this);
        // Inflated without a parent so it can be added to mRellBrand2 with addView later;
        // BrandView3 is handled the same way for mRellBrand3.
        BrandView2 = getActivity().getLayoutInflater().inflate(R.layout.classify_brand_recommend, null);
        mGridview = (CaseGridView) BrandView2.findViewById(R.id.gridview_pinpaituijian);
        BrandView3 = getActivity().getLayoutInflater().inflate(R.layout.classify_expandlist, null);
        expandableList = (MyExpandableListView) BrandView3.findViewById(R.id.category_items);
        mRelPinPai.setOnClickListener(this);
        mLingetHttpUrl = (RelativeLayout) view.findViewById(R.id.gethttp_url_double);
        mLingetHttpUrl.setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.ym_lv_detail);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is asynchronous, so the panels are added and hidden below before any
        // category data arrives.
        left_brand_type();
        mRellBrand2.addView(BrandView2);
        mRellBrand3.addView(BrandView3);
        mRellBrand1.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // The reload bar and ResumeBean events both come through here to reload the categories
        // from scratch.
        left_brand_type();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_classify;
    }

    private void initDate() {
    }

    AdapterView.OnItemClickListener LeftListItemClickListener = new AdapterView.OnItemClickListener() {
        // Switches from brand mode to category mode: the brand header turns grey, the recommend
        // panel shows, and the tapped row is highlighted. Cached goods are then cleared before
        // goods for the tapped category are requested.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mRellBrand2.setVisibility(View.GONE);
            gleftAdapter.setChoose(position);
            gleftAdapter.notifyDataSetChanged();
            tv_brank.setTextColor(getActivity().getResources().getColor(R.color.black_4c5861));
            tv_brank_lin.setBackgroundResource(R.color.white_F7F7F7);
            mRelPinPai.setBackgroundResource(R.color.white_F7F7F7);
            mRellBrand1.setVisibility(View.VISIBLE);
            mPosionOne = position;
            // Lists are cleared in place, and adapters are notified only if they exist, because
            // each adapter is created only after its first response.
            if (goodsBean != null) {
                goodsBean.clear();
            }
            if (middleLzAdapter != null) {
                middleLzAdapter.notifyDataSetChanged();
            }
            if (choiceList != null) {
                choiceList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // position is the row index in the adapter built over LeftBean, so it maps straight to
            // that category's gc_id.
            brand_recommend_grid(LeftBean.get(position).getGc_id());
        }
    };


    //  /api/goods/get_category_list
    //分类左边逻辑的实现一级菜单，没有二级
    private void left_brand_type() {
        //先加载左边的数据 如果逻辑和第一个有交集
        if (LeftBean.size() > 0) {
            // LeftBean is non-empty only after a success, which also created gleftAdapter, so this
            // notify never runs before the adapter exists.
            LeftBean.clear();
            gleftAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams();
        // The parent id is fixed, so every call asks for the same set of child categories.
        params.put("parent_id", "845");
        AsyncHttpManager.postString("https://mall.example/api/goods/get_category_list", params, new StringHttpCallBack(context, true) {

            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject object = JSON.parseObject(response);
                // Only a code of 200 touches the list; any other code leaves it empty, as cleared
                // above.
                if (object.getInteger("code") == 200) {
                    JSONArray gt_list = object.getJSONArray("data");
                    // A new list object replaces LeftBean, which is why a new adapter is built
                    // instead of notifying the old one.
                    LeftBean = JSON.parseArray(gt_list.toString(), GoodsTypeBean.class);
                    gleftAdapter = new GoodsLeftAdapter(context, LeftBean);
                    list_left_name.setAdapter(gleftAdapter);
                    list_left_name.setOnItemClickListener(LeftListItemClickListener);
                    //给接口传递值
                    brand_recommend_grid(LeftBean.get(0).getGc_id());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                // Shows the reload bar; tapping it hides the bar and calls initData, which repeats
                // this request.
                mLingetHttpUrl.setVisibility(View.VISIBLE);
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //中间大部分数据的逻辑
    private void brand_recommend_grid(int go_id) {//品牌推荐
        // mList is non-empty only after a goods success, which also set middleLzAdapter, so this
        // empties the middle list while the new request runs.
        if (mList.size() > 0) {
            mList.clear();
            middleLzAdapter.notifyDataSetChanged();
        }
        MyApplication applications = (MyApplication) context.getApplicationContext();
        String taocanId = applications.getTaocanID();
        RequestParams params = new RequestParams();
        // user_id is sent only when a user is logged in; category_id and package_id are always
        // sent.
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
        params.put("category_id", String.valueOf(go_id));
        params.put("package_id", taocanId);
        AsyncHttpManager.postString("https://mall.example/api/goods/goods_by_category", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject reback = JSON.parseObject(response);
                if (reback.getInteger("code") == 200) {
                    JSONArray zuhe = reback.getJSONArray("data");
                    // Both branches below build a fresh adapter over the new list, so an empty
                    // result shows an empty middle list instead of the previous goods.
                    mList = JSON.parseArray(zuhe.toJSONString(), GoodsBean.DataBean.class);
                    if (mList.size() != 0) {
                        middleLzAdapter = new MiddleLzAdapter(context, mList);
                        mListView.setAdapter(middleLzAdapter);
                    } else {
                        middleLzAdapter = new MiddleLzAdapter(context, mList);
                        mListView.setAdapter(middleLzAdapter);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.main_one_text_search:
                Intent intentsou = new Intent();
                intentsou.setClass(context, SearchActivity.class);
                startActivity(intentsou);
                break;
            // Switches to brand mode: the recommend panel hides, the brand grid shows, the brand
            // header turns orange on white, and setChoose(-1) clears the left highlight.
            case R.id.rl_brand:
                mRellBrand1.setVisibility(View.GONE);
                mRellBrand2.setVisibility(View.VISIBLE);
                tv_brank.setTextColor(getActivity().getResources().getColor(R.color.orange_ef710a));
                tv_brank_lin.setBackgroundResource(R.color.orange_ef710a);
                mRelPinPai.setBackgroundResource(R.color.white);
                if (gleftAdapter != null) {
                    gleftAdapter.setChoose(-1);
                    gleftAdapter.notifyDataSetChanged();
                }
                if (goodsBean != null) {
                    goodsBean.clear();
                }
                if (gridviewAdapter != null) {
                    gridviewAdapter.notifyDataSetChanged();
                }
                if (choiceList != null) {
                    choiceList.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Goods are requested with a category id of 1 instead of a left-list entry's
                // gc_id.
                brand_recommend_grid(1);
                break;
            case R.id.gethttp_url_double:
                // The bar is hidden before retrying; another failure in left_brand_type shows it
                // again.
                mLingetHttpUrl.setVisibility(View.GONE);
                initData();
                break;
        }
    }


    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the ResumeBean.
     */
    @Subscribe
    public void onEventMainThread(ResumeBean eventMessage) {
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a two-pane category screen: categories fetched from the server fill a left list, and a
 * right list, bound to SmallLzAdapter, shows the goods of the selected category. After
 * onActivityCreated, left_brand_type posts for the categories under a fixed parent id, binds them
 * to a fresh left adapter and loads goods for the first entry through brand_recommend_grid.
 * Tapping a left item or the brand-recommend header runs brand_recommend_grid again, and responses
 * are acted on only when their code is 200. A failed category request shows a retry panel that
 * calls initData, and a ResumeBean event on EventBus calls left_brand_type directly between
 * registration in init and removal in onDestroy.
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
import com.galvono.adapter.SmallLzAdapter;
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

/**
 * 分类
 */

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The host activity, set in init; requests, adapters and toasts all rely on it, so it is null
     * before init.
     */
    private Context context;
    //搜索
    private TextView mGoodsSearch;
    //品牌推荐
    private RelativeLayout mRelPinPai;
    //展开列表
    private RelativeLayout mRellBrand3;
    private RelativeLayout mRellBrand2;
    //分类的界面默认推荐界面
    private RelativeLayout mRellBrand1;
    private TextView tv_brank;
    private TextView tv_brank_lin;
    private View BrandView2;
    private GridView mGridview;
    private View BrandView3;
    //左侧的分类列表
    private ListView list_left_name;

    /**
     * Replaced with a new list object on each successful category response, so gleftAdapter must
     * be rebuilt with it each time.
     */
    private List<GoodsTypeBean> LeftBean = new ArrayList<>();
    private List<GoodsBean.DataBean> goodsBean = new ArrayList<>();
    private GoodsBrandName goodbrand;
    private MyExpandableListView expandableList;
    private GoodsLeftAdapter gleftAdapter;
    private GoodsGridviewAdapter gridviewAdapter;
    List<GoodsClassifyGridBean> choiceList = new ArrayList<>();
    List<String> selectFilter = new ArrayList<String>();
    private GoodsDetailClassifyAdapter adapter;

    /**
     * Adapter for the goods list; it stays null until a goods response with at least one item
     * arrives.
     */
    private SmallLzAdapter smallLzAdapter;

    /**
     * Last tapped left index; it is -1 until the first tap and is written only by the left-item
     * listener.
     */
    public int mPosionOne = -1;
    private RelativeLayout mLingetHttpUrl;
    private ListView mListView;
    //灵芝
    private List<GoodsBean.DataBean> mList = new ArrayList<>();

    /**
     * 点击左侧一级菜单的Item
     */
    AdapterView.OnItemClickListener LeftListItemClickListener= new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Hides the brand panel, shows the default panel and resets the header colours,
            // undoing what the rl_brand branch of onClick sets.
            mRellBrand2.setVisibility(View.GONE);
            // Tells the adapter which row to mark as chosen, then redraws the left list.
            gleftAdapter.setChoose(position);
            gleftAdapter.notifyDataSetChanged();
            tv_brank.setTextColor(getActivity().getResources().getColor(R.color.black_4c5861));
            tv_brank_lin.setBackgroundResource(R.color.white_F7F7F7);
            mRelPinPai.setBackgroundResource(R.color.white_F7F7F7);
            mRellBrand1.setVisibility(View.VISIBLE);
            mPosionOne = position;

            if(goodsBean != null){
                goodsBean.clear();
            }
            // Guarded because smallLzAdapter is only created once a non-empty goods response
            // arrives.
            if(smallLzAdapter != null){
                smallLzAdapter.notifyDataSetChanged();
            }
            if(choiceList !=null){
                choiceList.clear();
            }
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            //按所选分类加载商品
            brand_recommend_grid(LeftBean.get(position).getGc_id());
        }
    };

    /**
     * Finds the screen's views and inflates the brand and expandable panels with no parent;
     * onActivityCreated expects these fields to be set so that it can attach them.
     */
    @Override
    protected void init(View view) {
        context = getActivity();
        list_left_name = (ListView) view.findViewById(R.id.list_left_name);
        //品牌推荐
        mRelPinPai = (RelativeLayout) view.findViewById(R.id.rl_brand);
        //默认
        mRellBrand1 = (RelativeLayout) view.findViewById(R.id.tuijian);
        //品牌推荐
        mRellBrand2 = (RelativeLayout) view.findViewById(R.id.pinpaituijian);
        //展开视图
        mRellBrand3 = (RelativeLayout) view.findViewById(R.id.expand_goods_list);
        tv_brank = (TextView) view.findViewById(R.id.tv_brank_one_child);
        tv_brank_lin = (TextView) view.findViewById(R.id.text_item_pinipaituijian);
        //搜索
        mGoodsSearch = (TextView) view.findViewById(R.id.main_one_text_search);
        mGoodsSearch.setOnClickListener(this);
        //品牌推荐
        BrandView2 = getActivity().getLayoutInflater().inflate(R.layout.classify_brand_recommend, null);
        mGridview = (CaseGridView) BrandView2.findViewById(R.id.gridview_pinpaituijian);
        //展开列表
        BrandView3 = getActivity().getLayoutInflater().inflate(R.layout.classify_expandlist, null);
        expandableList = (MyExpandableListView) BrandView3.findViewById(R.id.category_items);
        mRelPinPai.setOnClickListener(this);
        mLingetHttpUrl = (RelativeLayout) view.findViewById(R.id.gethttp_url_double);
        mLingetHttpUrl.setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.ym_lv_detail);

        // Registering the same subscriber twice makes EventBus throw, so this must pair with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Holds whatever string was last passed to the private setter; it stays null until then, and
     * getSmallChoose returns it unchanged.
     */
    private String SmallChoose;

    private void setSmallChoose(String string) {
        this.SmallChoose = string;
    }

    public String getSmallChoose() {
        return SmallChoose;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The category request is asynchronous, so the panels are attached and the default panel
        // hidden before any response comes back.
        left_brand_type();
        mRellBrand2.addView(BrandView2);
        mRellBrand3.addView(BrandView3);
        mRellBrand1.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
            left_brand_type();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_classify;
    }
    private void initDate(){



    }

    /**
     * 获取左侧的分类列表
     */
    private void left_brand_type() {
        // Clears stale categories while the new ones load; gleftAdapter is non-null here because
        // LeftBean only gains items in onSuccess, where the adapter is created.
        if (LeftBean.size() > 0) {
            LeftBean.clear();
            gleftAdapter.notifyDataSetChanged();
        }
       String leftUrl = "https://api.shop.example/api/goods/get_category_list";
        RequestParams params=new RequestParams();
        // This fixed parent_id is all that separates this request from the one in
        // Classfy_largeFragment.
        params.put("parent_id","844");
        AsyncHttpManager.postString(leftUrl, params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject object = JSON.parseObject(response);
                // Responses whose code is not 200 are ignored silently, leaving both lists as they
                // were.
                if (object.getInteger("code") == 200) {
                    JSONArray gt_list = object.getJSONArray("data");
                    //加入实例类
                    LeftBean = JSON.parseArray(gt_list.toString(), GoodsTypeBean.class);
                    // Rebuilt rather than notified, because the old adapter still refers to the
                    // earlier list object.
                    gleftAdapter = new GoodsLeftAdapter(context, LeftBean);
                    list_left_name.setAdapter(gleftAdapter);
                    list_left_name.setOnItemClickListener(LeftListItemClickListener);
                    // 灵芝的具体详细信息   -ListView
                    brand_recommend_grid(LeftBean.get(0).getGc_id());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                // Shows the retry panel; its click hides the panel again and calls initData.
                mLingetHttpUrl.setVisibility(View.VISIBLE);
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * 按分类获取商品列表
     * @param go_id 分类id
     */
    private void brand_recommend_grid(int go_id) {
        // Empties the shown goods while the request runs; smallLzAdapter is non-null here because
        // mList only gains items in onSuccess, which creates it.
        if (mList.size()>0) {
            mList.clear();
            smallLzAdapter.notifyDataSetChanged();
        }
        String url = "https://api.shop.example/api/goods/goods_by_category";
        MyApplication application = (MyApplication) context.getApplicationContext();
        String packageId = application.getTaocanID();
        RequestParams params = new RequestParams();
        // user_id is added only when user info exists; category_id and package_id are sent on
        // every request.
        if(MyApplication.getUserInfo()!=null){
            params.put("user_id",String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
        params.put("category_id",String.valueOf(go_id));
            params.put("package_id",packageId);
        AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject reback = JSON.parseObject(response);
                if (reback.getInteger("code") == 200) {
                    JSONArray zuhe = reback.getJSONArray("data");
                    mList = JSON.parseArray(zuhe.toJSONString(), GoodsBean.DataBean.class);
                    // Only a non-empty result creates and binds an adapter. An empty result keeps
                    // the previous adapter, whose list was emptied at the start of this method, so
                    // the pane shows no goods.
                    if(mList.size()!=0){
                        smallLzAdapter = new SmallLzAdapter(context,mList);
                        mListView.setAdapter(smallLzAdapter);
                        smallLzAdapter.notifyDataSetChanged();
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
        // Handles the search box, the brand-recommend header and the retry panel; any other view
        // id is ignored.
        switch (v.getId()){
            case R.id.main_one_text_search:
                Intent intentsou = new Intent();
                intentsou.setClass(context, SearchActivity.class);
                startActivity(intentsou);
                break;
            //品牌推荐
            case R.id.rl_brand:
                    // Shows the brand panel in place of the default one and colours the header
                    // orange to mark it as selected.
                    mRellBrand1.setVisibility(View.GONE);
                    mRellBrand2.setVisibility(View.VISIBLE);
                    tv_brank.setTextColor(getActivity().getResources().getColor(R.color.orange_ef710a));
                    tv_brank_lin.setBackgroundResource(R.color.orange_ef710a);
                    mRelPinPai.setBackgroundResource(R.color.white);
                if(gleftAdapter != null){
                    // A choice of -1 makes the left adapter mark no row as chosen.
                    gleftAdapter.setChoose(-1);
                    gleftAdapter.notifyDataSetChanged();
                }
                if(goodsBean != null){
                    goodsBean.clear();
                }
                if(gridviewAdapter != null){
                    gridviewAdapter.notifyDataSetChanged();
                }
                if(choiceList !=null){
                    choiceList.clear();
                }
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                    }
                // Requests goods for the fixed category id 1 rather than for a left-list entry.
                brand_recommend_grid(1);

                    break;
            case R.id.gethttp_url_double:
                    // Hides the retry panel and repeats the category request through initData.
                    mLingetHttpUrl.setVisibility(View.GONE);
                    initData();
                break;
        }

    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread; the handler calls
     * left_brand_type directly rather than through initData.
     */
    @Subscribe
    public void onEventMainThread(ResumeBean event) {
            left_brand_type();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so that no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a two-pane category screen: categories fetched from the server fill a left list, and a
 * right list shows the goods of the selected category. Once the activity is created,
 * left_brand_type posts for the categories, binds them to a fresh left adapter and loads goods for
 * the first entry through brand_recommend_grid. Tapping a left item or the brand-recommend header
 * runs brand_recommend_grid again with a new category id. Both requests use AsyncHttpManager and
 * fastjson and act only when the body's code is 200. A failed category request shows a retry
 * panel, and ResumeBean events on EventBus reload the categories between registration in init and
 * removal in onDestroy.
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
import com.galvono.adapter.LargeLzAtapter;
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

public class Classfy_largeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set to the host activity in init and used for requests, adapters and toasts, so it is null
     * until init runs.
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
     * Replaced by a new list on each successful category response rather than filled in place,
     * which is why gleftAdapter is rebuilt at the same time.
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

    private LargeLzAtapter largeLzAtapter;

    /**
     * Index of the left item last tapped; it stays -1 until the first tap and only the left-item
     * listener writes it.
     */
    public int mPosionOne = -1;
    private RelativeLayout mLingetHttpUrl;
    /**
     * Right-hand goods list; it gets a new LargeLzAtapter after each successful goods response.
     */
    private ListView mListView;
    //灵芝
    private List<GoodsBean.DataBean> mList = new ArrayList<>();

    /**
     * 点击左侧一级菜单的Item
     */
    AdapterView.OnItemClickListener LeftListItemClickListener= new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Hides the brand panel and shows the default panel, the reverse of the rl_brand
            // branch in onClick, and sets the header back to its neutral colours.
            mRellBrand2.setVisibility(View.GONE);
            // Passes the tapped position to the adapter so it can mark that row, then redraws the
            // list.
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
            // largeLzAtapter stays null until the first goods response arrives, so a tap made
            // before then must not call it.
            if(largeLzAtapter != null){
                largeLzAtapter.notifyDataSetChanged();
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
     * Finds the screen's views and inflates the two extra panels with no parent; onActivityCreated
     * later attaches them, so these fields must be set before it runs.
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

        // Pairs with unregister in onDestroy; EventBus throws if the same subscriber is registered
        // twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the category request asynchronously; the panel attachment below runs before any
        // response arrives.
        left_brand_type();
        mRellBrand2.addView(BrandView2);
        mRellBrand3.addView(BrandView3);
        // Keeps the default panel hidden until the user taps a left item.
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
        // Empties the old categories while the new request runs; gleftAdapter is non-null here
        // because LeftBean only gains items in onSuccess, which also creates the adapter.
        if (LeftBean.size() > 0) {
            LeftBean.clear();
            gleftAdapter.notifyDataSetChanged();
        }
       String leftUrl = "https://api.shop.example/api/goods/get_category_list";
        RequestParams params=new RequestParams();
        // This fixed parent_id is the only way this request differs from the one in
        // ClassifyFragment.
        params.put("parent_id","846");
        AsyncHttpManager.postString(leftUrl, params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject object = JSON.parseObject(response);
                // Only code 200 changes the screen; any other code leaves both lists as they are
                // and shows no message.
                if (object.getInteger("code") == 200) {
                    JSONArray gt_list = object.getJSONArray("data");
                    //加入实例类
                    LeftBean = JSON.parseArray(gt_list.toString(), GoodsTypeBean.class);
                    // A new adapter is needed because LeftBean now refers to a new list, and
                    // notifying the old adapter would still show the old list.
                    gleftAdapter = new GoodsLeftAdapter(context, LeftBean);
                    list_left_name.setAdapter(gleftAdapter);
                    list_left_name.setOnItemClickListener(LeftListItemClickListener);
                    // 灵芝的具体详细信息   -ListView
                    brand_recommend_grid(LeftBean.get(0).getGc_id());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                // Only a failed category request shows the retry panel; a failed goods request
                // just shows a toast.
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
        // Empties the goods list while the request runs; largeLzAtapter is non-null here because
        // mList only gains items in onSuccess, which creates it.
        if (mList.size()>0) {
            mList.clear();
            largeLzAtapter.notifyDataSetChanged();
        }
        String url = "https://api.shop.example/api/goods/goods_by_category";
        MyApplication application = (MyApplication) context.getApplicationContext();
        String packageId = application.getTaocanID();
        RequestParams params = new RequestParams();
        // user_id is sent only when user info exists, while category_id and package_id are always
        // sent.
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
                    // Both branches build and bind a new adapter the same way, so an empty result
                    // still replaces the list with an empty one.
                    if(mList.size()!=0){
                        largeLzAtapter = new LargeLzAtapter(context,mList);
                        mListView.setAdapter(largeLzAtapter);
                    }else {
                        largeLzAtapter = new LargeLzAtapter(context,mList);
                        mListView.setAdapter(largeLzAtapter);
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
        // Dispatches on the view id: the search box, the brand-recommend header and the retry
        // panel each have a case, and other ids do nothing.
        switch (v.getId()){
            case R.id.main_one_text_search:
                Intent intentsou = new Intent();
                intentsou.setClass(context, SearchActivity.class);
                startActivity(intentsou);
                break;
            //品牌推荐
            case R.id.rl_brand:
                // Switches to the brand panel and highlights the header in orange, the reverse of
                // the left-item listener.
                mRellBrand1.setVisibility(View.GONE);
                mRellBrand2.setVisibility(View.VISIBLE);
                tv_brank.setTextColor(getActivity().getResources().getColor(R.color.orange_ef710a));
                tv_brank_lin.setBackgroundResource(R.color.orange_ef710a);
                mRelPinPai.setBackgroundResource(R.color.white);
                if(gleftAdapter != null){
                    // A choice of -1 tells the adapter that no left row is selected, so the left
                    // highlight is cleared.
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
                // Loads goods for the fixed category id 1 instead of a left-list entry.
                brand_recommend_grid(1);
                break;
            case R.id.gethttp_url_double:
                // Hides the retry panel and runs the category request again through initData.
                mLingetHttpUrl.setVisibility(View.GONE);
                initData();
                break;
        }
    }
    /**
     * With no threadMode given, EventBus delivers this on the thread that posts the event; each
     * ResumeBean reloads the categories through initData.
     */
    @Subscribe
    public void onEventMainThread(ResumeBean event) {
        initData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the bus so that no events reach it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

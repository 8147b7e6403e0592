/*
 * Shows one store's header and a paged grid of its goods, with four sort tabs. onCreate reads
 * store_id and store_name from the Intent. initView wires the views, SetRe builds the adapter and
 * the pull listeners, and then initStoreDate fetches the store details; only when those succeed
 * does the first goods request go out through initStoreBrandDate. Sort taps, pull gestures and the
 * detail response share key, order, curpage and hasmore. The isflag field blocks new tab- and
 * detail-triggered goods requests while it is true, and each request's onFinish clears it and
 * reloads page 1 if the sort changed in the meantime.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.StoreAdapter;
import com.galvono.bean.StoreBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.refresh.SwipyRefreshLayout;
import com.galvono.view.ImageViewRect;

import java.util.List;

import org.apache.http.Header;

/**
 * 店铺界面
 */
public class StoreActivity extends BaseActivity {
    /**
     * Set to this activity in initView, and used as the Context for the adapter, Toasts, Picasso
     * and Intents, including inside the async callbacks.
     */
    private Context context;
    /**
     * Store whose details and goods are requested; it defaults to 4 when the launching Intent
     * carries no store_id extra.
     */
    private int store_id;
    /**
     * Title shown at once from the Intent; the detail callback writes the server's name straight
     * to the view through a local of the same name, so this field keeps the Intent value.
     */
    private String store_name;
    private GridView mListView;
    private StoreAdapter adapter;
    private TextView mStoreNames;
    private ImageViewRect iv_picture;
    private TextView mStoreAddress;
    private TextView mTextStore1,mTextStore2,mTextStore4,mTextStore5;
    private View mViewStore1,mViewStore2,mViewStore4,mViewStore5;
    /**
     * Sort key sent as the key query parameter: 3 for lin_store1 (also the start value), 4 for
     * lin_store2, 1 for lin_store4 and 2 for lin_store5.
     */
    private Integer key=3;
    private TextView mback;
    /**
     * Toggle state, 1 or 2, of the lin_store4 tab; it decides whether the next tap on that tab
     * sends order 2 or order 1.
     */
    private int volume=1;
    /**
     * The same toggle state for the lin_store5 tab.
     */
    private int moods=1;
    private ImageView iv_store4;
    private ImageView iv_store5;
    /**
     * Sort order sent as the order query parameter, 1 or 2; the lin_store1 and lin_store2 tabs
     * always use 2.
     */
    private int order=2;
    /**
     * True while a goods request started by a sort tap or by the detail response is pending; those
     * paths start no new request while it is set, and onFinish clears it.
     */
    private boolean isflag;
    //上拉加载，下拉刷新
    private SwipyRefreshLayout swipeLayout;
    /**
     * 1-based page sent as curpage; it is reset to 1 whenever the list is cleared and raised by
     * pull-up.
     */
    private int curpage=1;
    /**
     * Copied from the last goods response; while it is false, which includes the time before the
     * first response, both pull gestures only show a toast.
     */
    private boolean hasmore=false;
    private ImageView iv_phone;
    private String member_name;//电话号码
    private LinearLayout ll_search;
    private LinearLayout mLin1,mLin2,mLin4,mLin5;
    /**
     * Holds the last page parsed from goods_list, which is handed to the adapter through SetList
     * or AddList.
     */
    private List<StoreBean> storeBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_store);

        Intent intent = getIntent();
        store_id = intent.getIntExtra("store_id", 4);
        store_name = intent.getStringExtra("store_name");

        initView();
    }
    /**
     * Finds and wires the views, then calls SetRe before initStoreDate, because the detail
     * callback starts the goods request and that request needs the adapter and swipeLayout that
     * SetRe creates.
     */
    private void initView() {

        context=this;
        iv_picture = (ImageViewRect) findViewById(R.id.iv_picture);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        // The icon is made visible only after the store details return a non-empty member_name.
        iv_phone.setOnClickListener(this);

        //排序
        iv_store5 = (ImageView) findViewById(R.id.iv_store5);
        iv_store4 = (ImageView) findViewById(R.id.iv_store4);
        //返回
        mback = (TextView) findViewById(R.id.titele_back);
        //标题
        mStoreNames = (TextView) findViewById(R.id.text_name_gs);
        mStoreNames.setText(store_name);
        //地址
        mStoreAddress = (TextView) findViewById(R.id.text_adress);

        mback.setOnClickListener(this);

        mLin1 = (LinearLayout) findViewById(R.id.lin_store1);
        mLin2 = (LinearLayout) findViewById(R.id.lin_store2);
        mLin4 = (LinearLayout) findViewById(R.id.lin_store4);
        mLin5 = (LinearLayout) findViewById(R.id.lin_store5);
        mTextStore1 = (TextView) findViewById(R.id.text_store1);
        mTextStore2 = (TextView) findViewById(R.id.text_store2);
        mTextStore4 = (TextView) findViewById(R.id.text_store4);
        mTextStore5 = (TextView) findViewById(R.id.text_store5);
        //标志
        mViewStore1 = findViewById(R.id.view_store1);
        mViewStore2 = findViewById(R.id.view_store2);
        mViewStore4 = findViewById(R.id.view_store4);
        mViewStore5 = findViewById(R.id.view_store5);

        // All four tab rows go to onClick, which tells them apart by view id.
        mLin1.setOnClickListener(this);
        mLin2.setOnClickListener(this);
        mLin4.setOnClickListener(this);
        mLin5.setOnClickListener(this);
        //上拉加载 下拉刷新
        SetRe();
        //商铺信息
        initStoreDate();

    }

    /**
     * Each sort tab resets both icons to scdpxq7, updates key and order, greys every label and
     * hides every marker, and then paints its own label and marker orange_ef710a. The
     * grey-and-hide calls must come first or they would undo the highlight. A page-1 request is
     * sent only when isflag is false; otherwise the pending request's onFinish sees the changed
     * key or order and reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titele_back: //返回键
                finish();
                break;
            case R.id.lin_store1:  //商品排序

                iv_store4.setImageResource(R.mipmap.scdpxq7);
                iv_store5.setImageResource(R.mipmap.scdpxq7);
                key=3;
                ChangeTextColor();
                resetSortMarks(v);
                mTextStore1.setTextColor(getResources().getColor(R.color.orange_ef710a));
                mViewStore1.setBackgroundColor(getResources().getColor(R.color.orange_ef710a));
                mViewStore1.setVisibility(View.VISIBLE);
                order=2;
                if (isflag==false){
                    isflag=true;
                    // Restarting at page 1 on a cleared adapter makes results in the new order
                    // replace the old ones instead of being appended after them.
                    curpage=1;
                    adapter.clear();
                    initStoreBrandDate();
                }
                break;

            case R.id.lin_store2:

                iv_store4.setImageResource(R.mipmap.scdpxq7);
                iv_store5.setImageResource(R.mipmap.scdpxq7);
                key=4;
                ChangeTextColor();
                resetSortMarks(v);
                mViewStore2.setVisibility(View.VISIBLE);
                mTextStore2.setTextColor(getResources().getColor(R.color.orange_ef710a));
                mViewStore2.setBackgroundColor(getResources().getColor(R.color.orange_ef710a));
                order = 2;
                if (isflag==false) {
                    isflag=true;
                    curpage=1;
                    adapter.clear();
                    initStoreBrandDate();
                }
                break;
            case R.id.lin_store5:
                iv_store4.setImageResource(R.mipmap.scdpxq7);
                iv_store5.setImageResource(R.mipmap.scdpxq7);
                // Toggle trace: coming from another tab, key is not 2, so the else branch sets
                // moods=1, order=1 and icon scdpxq5. A second tap finds key==2 and moods==1 and
                // switches to order 2 with scdpxq6. A third tap falls into the else branch again,
                // so the order alternates 1, 2, 1 while this tab stays selected.
                if (key==2&&moods==1){
                    moods=2;
                    order=2;
                    iv_store5.setImageResource(R.mipmap.scdpxq6);

                }else{
                    moods=1;
                    order=1;
                    iv_store5.setImageResource(R.mipmap.scdpxq5);

                }
                key=2;
                ChangeTextColor();
                resetSortMarks(v);
                mViewStore5.setVisibility(View.VISIBLE);
                mTextStore5.setTextColor(getResources().getColor(R.color.orange_ef710a));
                mViewStore5.setBackgroundColor(getResources().getColor(R.color.orange_ef710a));
                if (isflag==false) {
                    curpage=1;
                    adapter.clear();
                    isflag=true;
                    initStoreBrandDate();
                }

                break;
            case R.id.lin_store4:
                iv_store4.setImageResource(R.mipmap.scdpxq7);
                iv_store5.setImageResource(R.mipmap.scdpxq7);
                // The same toggle as the lin_store5 tab, keyed on key==1 and volume, so the first
                // tap on this tab after another tab always sends order 1.
                if (key==1&&volume==1){
                    volume=2;
                    order=2;
                    iv_store4.setImageResource(R.mipmap.scdpxq6);

                }else{
                    volume=1;
                    order=1;
                    iv_store4.setImageResource(R.mipmap.scdpxq5);

                }
                key=1;
                ChangeTextColor();
                resetSortMarks(v);
                mViewStore4.setVisibility(View.VISIBLE);
                mTextStore4.setTextColor(getResources().getColor(R.color.orange_ef710a));
                mViewStore4.setBackgroundColor(getResources().getColor(R.color.orange_ef710a));
                if (isflag==false) {
                    curpage=1;
                    adapter.clear();
                    isflag=true;
                    initStoreBrandDate();
                }

                break;

            case R.id.iv_phone:  //商铺电话
                // member_name is null until the details load and stays empty when the store gave
                // no number; in both cases the tap only shows a toast.
                if(TextUtils.isEmpty(member_name)) {
                    Toast.makeText(getApplicationContext(), "商户没有填写电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + member_name));
                // resolveActivity returns null when no app handles the dial Intent, and
                // startActivity would then throw ActivityNotFoundException, so a toast is shown
                // instead.
                if(phoneIntent.resolveActivity(getPackageManager()) != null){
                    startActivity(phoneIntent);
                }else{
                    Toast.makeText(getApplicationContext(), "不支持打电话", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    //商铺信息接口
    private void initStoreDate() {
        // Requests the store details with store_id in the URL and an empty params object. A code
        // other than 200, a datas object holding an error key, or a transport failure each show
        // the same 该店铺已经注销 toast and close the activity.
        RequestParams params = new RequestParams();
        String   Url="https://shop-api.example/act=store&op=store_detail&store_id="+store_id;
        AsyncHttpManager.postString(Url,params, new StringHttpCallBack(context,true){
            @Override
            public void onSuccess(int statusCode, String str) {
                JSONObject parseObject = JSON.parseObject(str);
                int code= parseObject.getIntValue("code");
                if (200==code){
                    JSONObject datas = parseObject.getJSONObject("datas");
                    if (datas.containsKey("error")){         //店铺已注销
                        Toast.makeText(context,"该店铺已经注销",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        JSONObject store_info = datas.getJSONObject("store_info");
                        // Keeps the number for the dial action; the phone icon stays hidden when
                        // it is empty.
                        member_name = store_info.getString("member_name");
                        if (!TextUtils.isEmpty(member_name)) {
                            iv_phone.setVisibility(View.VISIBLE);
                        }

                        //店铺名称
                        String store_name = store_info.getString("store_name");
                        // Overwrites the title that came from the Intent with the server's store
                        // name.
                        mStoreNames.setText(store_name);
                        String area_info = store_info.getString("area_info");
                        //地址
                        String store_address = store_info.getString("store_address");
                        //图标
                        String store_label = store_info.getString("store_label");
                        // Picasso loads the store_label URL into the header image and shows
                        // dianpuxiangqing both while loading and on error.
                        Picasso.with(context).load(store_label)
                                .placeholder(R.mipmap.dianpuxiangqing)
                                .error(R.mipmap.dianpuxiangqing)
                                .into(iv_picture);

                        // Joins area_info and store_address with one space, so an area "A" and an
                        // address "B" show as "A B".
                        mStoreAddress.setText(area_info+" "+store_address);
                        // The first goods page is requested only after the details succeed, so a
                        // store that reports an error never loads goods.
                        if (isflag==false) {
                            isflag=true;
                            //商品列表
                            initStoreBrandDate();
                        }
                    }
                }else{
                    Toast.makeText(context,"该店铺已经注销",Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(context,"该店铺已经注销",Toast.LENGTH_SHORT).show();
                finish();

            }
        });

    }
    //下拉刷新，上拉加载
    private void SetRe() {
        // The adapter is created here, before any request, because the sort taps and every goods
        // callback call methods on it.
        adapter = new StoreAdapter(context);
        mListView = (GridView) findViewById(R.id.list_mlit_store);
        mListView.setAdapter(adapter);
        swipeLayout = (SwipyRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int index) {
                // Pull-down reloads from page 1 only when the last response reported hasmore; it
                // neither checks nor sets isflag.
                if (hasmore) {
                    curpage=1;
                    adapter.clear();
                    initStoreBrandDate();
                } else {
                    Toast.makeText(context, "数据没有更新", Toast.LENGTH_SHORT).show();
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onLoad(int index) {
                if (hasmore) {
                    // Pull-up asks for the next page, so curpage 2 becomes 3, and the response
                    // appends that page through AddList.
                    curpage++;
                    initStoreBrandDate();
                } else {
                    Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
                    swipeLayout.setRefreshing(false);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped item from the adapter's list by grid position and passes its
                // goods_id on to GoodsDetailsActivity.
                List<StoreBean> list = adapter.getList();
                StoreBean storeBean = list.get(position);
                String goods_id = storeBean.getGoods_id();
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id",goods_id);
                startActivity(intent);
            }
        });

    }
    //加载数据
    private void initStoreBrandDate() {
        RequestParams params = new RequestParams();
        // Builds a GET URL from key, order, curpage and store_id, with the page parameter fixed at
        // 10.
        String url = "https://shop-api.example/act=store&op=goods_list&key="+key+"&order="+order+"&page=10&curpage="+curpage+"&store_id="+store_id;
        // Snapshot of the sort in use for this request, compared in onFinish to tell whether a tab
        // was tapped while it ran.
        final int sortKey = key, sortOrder = order;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // Each call makes a fresh AsyncHttpClient with a 5000 ms timeout.
        asyncHttpClient.setTimeout(5*1000);
        asyncHttpClient.get(url, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String string = response.toString();

                JSONObject parseObject = JSON.parseObject(string);
                int code = parseObject.getIntValue("code");
                // hasmore is read from the body before the code check, so a non-200 response also
                // changes what the pull gestures allow.
                hasmore=parseObject.getBoolean("hasmore");
                int page_total=parseObject.getIntValue("page_total");
                if (200==code) {
                        // Example: with hasmore true, page_total 3 and curpage 4, nothing is added
                        // and only the toast shows; the early return is harmless because the
                        // spinner is stopped just before it.
                        if (hasmore&&curpage>page_total) {
                            Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                            swipeLayout.setRefreshing(false);
                            return;
                        } else {

                            JSONObject datas = parseObject.getJSONObject("datas");
                            JSONArray goods_list = datas.getJSONArray("goods_list");
                            // fastjson maps each goods_list entry to a StoreBean by field name.
                            storeBeen = JSON.parseArray(goods_list.toJSONString(), StoreBean.class);

                            // Page 1 replaces the adapter's contents, later pages are appended,
                            // and an empty page changes nothing: curpage 3 with 10 items calls
                            // AddList, while curpage 1 with 0 items only shows the toast.
                            if (curpage==1 & storeBeen.size()!=0 ){
                                adapter.SetList(storeBeen);
                            }else if (curpage!=1 & storeBeen.size()!=0){
                                adapter.AddList(storeBeen);
                            }else {
                                Toast.makeText(context,"没有数据了",Toast.LENGTH_SHORT).show();
                            }
                        }

                }else {
                        Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();

                }
                // Stops the spinner on every success path that gets this far.
                swipeLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                // loopj calls onFinish after onSuccess or onFailure, so isflag is cleared however
                // the request ends.
                super.onFinish();
                isflag=false;
                // A sort tapped while this page loaded: page 1 in that order.
                if (sortKey!=key||sortOrder!=order){
                    // isflag is set again before the new request, so taps made while it runs are
                    // deferred in the same way.
                    isflag=true;
                    curpage=1;
                    adapter.clear();
                    initStoreBrandDate();
                }
            }
        });
    }

    //选择排序时改变标志view显示
    private void resetSortMarks(View v) {
        //隐藏
        mViewStore1.setVisibility(View.GONE);
        mViewStore2.setVisibility(View.GONE);
        mViewStore4.setVisibility(View.GONE);
        mViewStore5.setVisibility(View.GONE);
        //改变颜色
        mViewStore1.setBackgroundColor(getResources().getColor(R.color.white));
        mViewStore2.setBackgroundColor(getResources().getColor(R.color.white));
        mViewStore4.setBackgroundColor(getResources().getColor(R.color.white));
        mViewStore5.setBackgroundColor(getResources().getColor(R.color.white));
    }
    //改变排序的字体
    private void ChangeTextColor() {
        // Greys all four tab labels with gray_979797; onClick then recolours the selected label.
        mTextStore1.setTextColor(getResources().getColor(R.color.gray_979797));
        mTextStore2.setTextColor(getResources().getColor(R.color.gray_979797));
        mTextStore4.setTextColor(getResources().getColor(R.color.gray_979797));
        mTextStore5.setTextColor(getResources().getColor(R.color.gray_979797));
    }
}

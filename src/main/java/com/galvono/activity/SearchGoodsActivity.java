/*
 * Lists goods from the shop API, filtered by a first-level category id, a keyword or a
 * second-level category id taken from the launching Intent, with four sort tabs and
 * pull-to-refresh paging. onCreate and the tab taps set key and order, then call getData(1) only
 * when isflag is false, and every outcome of getData and its callbacks sets isflag back to false.
 * getData puts all filters into the URL, posts it, and either replaces the adapter's rows (page 1
 * with data) or appends them. curpage, hasmore and the adapter are shared between the refresh and
 * load listeners and the response callbacks, so load-more depends on the last successful response
 * having set hasmore.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.SearchAdapter;
import com.galvono.bean.SearchGoodsBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.refresh.SwipyRefreshLayout;

import java.util.List;

//商品搜索
public class SearchGoodsActivity extends BaseActivity {
    private Context context;
    private String gc_id;
    private String keyword;
    private String gc_id_2;
    private ListView lv_list;
    private LinearLayout ll_store;
    private SwipyRefreshLayout swipeLayout;
    private TextView tv_new, tv_number, tv_price, tv_person;
    private ImageView iv_price, iv_number, iv_person;
    private View view_new, view_number, view_price, view_person;
    private int key = 4;    //4 最新 2人气 1销量 3价格
    private int order = 2;    // 2降序  1升序
    private SearchAdapter adapter;
    /**
     * Stops onCreate and the tab taps from starting a second request while one is pending. It is
     * set just before getData and cleared in every outcome of that call. The refresh and load
     * listeners call getData without checking it.
     */
    private boolean isflag;
    /**
     * The last page loaded; load-more asks for the next one. Every load of page 1 resets it.
     */
    private int curpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_searchgoods);
        context = this;
        Intent intent = getIntent();
        gc_id = intent.getStringExtra("gc_id");    //一级标签id
        keyword = intent.getStringExtra("keyword");
        gc_id_2 = intent.getStringExtra("gc_id_2");    //二级标签id

        initview();

        // isflag is false on a new instance, so the first page is always requested here, using the
        // Intent's filter and the default newest, descending sort.
        if (isflag == false) {
            isflag = true;
            getData(1);
        }
    }

    private void initview() {
        ImageView goods_back = (ImageView) findViewById(R.id.goods_back);    //回退按钮
        LinearLayout ll_search = (LinearLayout) findViewById(R.id.ll_search);    //搜索框位置
        goods_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        LinearLayout ll_new = (LinearLayout) findViewById(R.id.ll_new);    //最新
        LinearLayout ll_price = (LinearLayout) findViewById(R.id.ll_price);    //价格
        LinearLayout ll_number = (LinearLayout) findViewById(R.id.ll_number);    //销量
        LinearLayout ll_person = (LinearLayout) findViewById(R.id.ll_person);    //人气
        ll_new.setOnClickListener(this);
        ll_number.setOnClickListener(this);
        ll_person.setOnClickListener(this);
        ll_price.setOnClickListener(this);

        // 箭头
        view_new = findViewById(R.id.view_new);
        view_price = findViewById(R.id.view_price);
        view_number = findViewById(R.id.view_number);
        view_person = findViewById(R.id.view_person);

        // 是否点击最新、价格、销量、人气
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_person = (TextView) findViewById(R.id.tv_person);
        // 价格高低、销量高低、人气高低
        iv_price = (ImageView) findViewById(R.id.iv_price);
        iv_number = (ImageView) findViewById(R.id.iv_number);
        iv_person = (ImageView) findViewById(R.id.iv_person);

        lv_list = (ListView) findViewById(R.id.lv_list);
        // Made visible by getData once page 1 returns at least one item; nothing in this class
        // hides it again.
        ll_store = (LinearLayout) findViewById(R.id.ll_store);
        swipeLayout = (SwipyRefreshLayout) findViewById(R.id.swipeLayout);
        // setLinter creates the adapter, so it must run before any tap on price or sales, because
        // those taps call adapter.clearData.
        setLinter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:    //回退
                finish();
                break;
            case R.id.ll_new:    //点击最新
                // ChangeText first greys every tab and resets the indicators, so only the tapped
                // tab ends up highlighted.
                ChangeText();
                view_new.setVisibility(View.VISIBLE);
                tv_new.setTextColor(getResources().getColor(R.color.orange_ef710a));

                // 设置最新 为 降序
                order = 2;
                key = 4;
                // The newest tab never toggles: each tap sets key 4 and order 2. Its rows are not
                // cleared here, and a non-empty page 1 replaces them through setData.
                if (isflag == false) {
                    isflag = true;
                    getData(1);
                }
                break;
            case R.id.ll_price:    //点击价格
                ChangeText();
                view_price.setVisibility(View.VISIBLE);
                tv_price.setTextColor(getResources().getColor(R.color.orange_ef710a));
                // 判断价格的箭头
                boolean priceFlag = key == 3 & order == 2;
                if (priceFlag) {
                    order = 1;
                    iv_price.setImageResource(R.mipmap.scdpxq6);
                } else {
                    order = 2;
                    iv_price.setImageResource(R.mipmap.scdpxq5);
                }
                // key is assigned only after the test above, because that test needs the previous
                // key.
                key = 3;
                // Old rows are dropped before the request, so the list stays empty until page 1
                // arrives.
                adapter.clearData();
                if (isflag == false) {
                    isflag = true;
                    getData(1);
                }
                break;
            case R.id.ll_number:    //点击销量
                ChangeText();
                view_number.setVisibility(View.VISIBLE);
                tv_number.setTextColor(getResources().getColor(R.color.orange_ef710a));
                // 判断销量箭头
                boolean numFlag = key == 1 & order == 2;
                if (numFlag) {
                    order = 1;
                    iv_number.setImageResource(R.mipmap.scdpxq6);
                } else {
                    order = 2;
                    iv_number.setImageResource(R.mipmap.scdpxq5);
                }
                key = 1;
                adapter.clearData();
                if (isflag == false) {
                    isflag = true;
                    getData(1);
                }
                break;
            case R.id.ll_person:    //点击人气
                ChangeText();
                tv_person.setTextColor(getResources().getColor(R.color.orange_ef710a));
                view_person.setVisibility(View.VISIBLE);
                // 判断人气箭头
                boolean personFlag = key == 2 & order == 2;
                if (personFlag) {
                    order = 1;
                    iv_person.setImageResource(R.mipmap.scdpxq6);
                } else {
                    order = 2;
                    iv_person.setImageResource(R.mipmap.scdpxq5);
                }
                key = 2;
                if (isflag == false) {
                    isflag = true;
                    getData(1);
                }
                break;
            case R.id.ll_search:    //跳往搜索页面
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;

        }
    }

    private void setLinter() {
        adapter = new SearchAdapter(context);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<SearchGoodsBean> list = adapter.getList();
                // No header views are added to lv_list here, so the click position indexes the
                // adapter's list directly.
                SearchGoodsBean searchGoodsBean = list.get(i);
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // GoodsDetailsActivity receives the goods id under the extra key goods_id.
                intent.putExtra("goods_id", searchGoodsBean.getGoods_id());
                startActivity(intent);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int index) {
                // hasmore stays false until a successful response says there is more.
                if (hasmore) {
                    // Reloading page 1 also resets curpage to 1 inside getData.
                    adapter.clearData();
                    getData(1);
                } else {
                    Toast.makeText(context, "数据没有更新", Toast.LENGTH_SHORT).show();
                    // No request is made on this path, so the spinner has to be stopped here.
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onLoad(int index) {
                if (hasmore) {
                    // The page number is incremented before the request; a failed request rolls it
                    // back.
                    curpage++;
                    getData(curpage);
                } else {
                    Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    swipeLayout.setRefreshing(false);
                }

            }
        });
    }


    /**
     * Puts all four tabs back to the unselected look: grey labels, hidden indicator views, and the
     * neutral image on the three tabs that have a sort direction. Callers then highlight exactly
     * one tab.
     */
    private void ChangeText() {
        tv_new.setTextColor(getResources().getColor(R.color.gray_979797));
        tv_price.setTextColor(getResources().getColor(R.color.gray_979797));
        tv_number.setTextColor(getResources().getColor(R.color.gray_979797));
        tv_person.setTextColor(getResources().getColor(R.color.gray_979797));
        // 让箭头隐藏
        view_new.setVisibility(View.GONE);
        view_price.setVisibility(View.GONE);
        view_number.setVisibility(View.GONE);
        view_person.setVisibility(View.GONE);
        iv_price.setImageResource(R.mipmap.scdpxq7);
        iv_number.setImageResource(R.mipmap.scdpxq7);
        iv_person.setImageResource(R.mipmap.scdpxq7);
    }

    /**
     * Copied from the server's hasmore field on every response with code 200; false until then.
     */
    private boolean hasmore;

    /**
     * The filter is chosen in order of priority: first gc_id, then keyword, then gc_id_2. Only the
     * first non-empty one goes into the URL. The page value is fixed at 10, and the keyword is
     * URL-encoded.
     */
    private void getData(final int curpage) {
        // The parameter shadows the field. A page-1 request resets the field so that the next
        // load-more asks for page 2. Other page numbers were already stored by onLoad.
        if (curpage == 1) this.curpage = 1;
        String url;
        // params stays empty; every filter travels in the URL query string.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(gc_id)) {
            // Example: gc_id 12, key 3, order 1 and curpage 1 give a query ending in
            // key=3&order=1&page=10&gc_id_2=NaN&store_state=1&gc_id=12&curpage=1. gc_id is
            // appended without encoding.
            url = "https://api.shop.example/" + "act=goods&op=goods_list&key=" + key + "&order=" + order + "&page=" + 10 + "&gc_id_2=NaN&store_state=1&gc_id=" + gc_id + "&curpage=" + curpage;
        } else {
            if (!TextUtils.isEmpty(keyword)) {
                // Example: keyword "red tea" on curpage 2 gives a tail of
                // curpage=2&keyword=red%20tea, because Uri.encode escapes the space.
                url = "https://api.shop.example/" + "act=goods&op=goods_list&key=" + key + "&order=" + order + "&page=" + 10 + "&store_state=1&curpage=" + curpage + "&keyword=" + Uri.encode(keyword);
            } else {
                if (!TextUtils.isEmpty(gc_id_2)) {
                    url = "https://api.shop.example/" + "act=goods&op=goods_list&key=" + key + "&order=" + order + "&page=" + 10 + "&store_state=1&curpage=" + curpage + "&gc_id_2=" + gc_id_2;
                } else {
                    // With no filter no request is sent, and isflag is released so later taps can
                    // try again.
                    Toast.makeText(context, "接口为空", Toast.LENGTH_SHORT).show();
                    isflag = false;
                    return;
                }
            }
        }
        AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Inside the callbacks, curpage is the final parameter (the page this request
                // asked for), not the field.
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                if (200 == code) {
                    // fastjson's getIntValue and getBooleanValue yield 0 and false when a field is
                    // absent.
                    hasmore = jsonObject.getBooleanValue("hasmore");
                    int page_total = jsonObject.getIntValue("page_total");
                    // When the server reports more data but the requested page is beyond
                    // page_total, only the spinner is stopped and isflag released.
                    if (hasmore && curpage > page_total) {
                        isflag = false;
                        swipeLayout.setRefreshing(false);
                        Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject datas = jsonObject.getJSONObject("datas");
                        JSONArray goods_list = datas.getJSONArray("goods_list");
                        // goods_list is serialised back to text and parsed again to get typed
                        // SearchGoodsBean objects.
                        List<SearchGoodsBean> list = JSON.parseArray(goods_list.toJSONString(), SearchGoodsBean.class);
                        // 第一页有数据时重新设置列表
                        boolean flag = curpage == 1 & list.size() != 0;
                        if (flag) {
                            ll_store.setVisibility(View.VISIBLE);
                            adapter.setData(list);
                        } else {
                            if (list.size() != 0) {
                                adapter.AddData(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        isflag = false;
                        swipeLayout.setRefreshing(false);
                    }
                } else {
                    // On a code other than 200 only isflag is released; hasmore, curpage and the
                    // rows keep their previous values.
                    isflag = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                isflag = false;
                // Example: after page 2 has loaded, onLoad stores 3. If that request fails, the
                // field returns to 2, so the next load asks for 3 again. A page-1 request needs no
                // rollback.
                if (curpage > 1) SearchGoodsActivity.this.curpage = curpage - 1;
            }
        });

    }
}

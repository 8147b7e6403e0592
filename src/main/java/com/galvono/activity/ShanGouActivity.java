/*
 * Flash-sale screen that fills itself from one API response. onCreate builds the banner pager in
 * initView. initDatas then posts with empty parameters and, when the response has code 200 and no
 * error, passes the first element's adv_list items to addViewPager and every goods entry of every
 * element to equalsForKey. addViewPager turns image strings into a HomeBeanAdv and adds the
 * pager's view to ll_viewpger. equalsForKey renders each goods entry with HomeViewGoods into
 * ll_goods, where item clicks go through itemClickListener to GoodsDetailsActivity. Views are only
 * ever added, never removed.
 */
package com.galvono.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.R;
import com.galvono.bean.HomeBeanAdv;
import com.galvono.bean.HomeGoodsBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.view.HomeViewGoods;
import com.galvono.view.HomeViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 限时抢购页面
 */
public class ShanGouActivity extends Activity implements View.OnClickListener {
    private boolean isShow = true;
    private Context context;
    private LinearLayout ll_viewpger;
    private LinearLayout ll_goods;
    private HomeViewPager homeViewPager;
    private GridView gv_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shangou);
        context = this;
        initView();
        initDatas();
    }


    private void initView() {
        ll_viewpger = (LinearLayout) findViewById(R.id.ll_viewpger);
        ll_viewpger.setOnClickListener(this);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        homeViewPager = new HomeViewPager(this);
        // addViewPager reuses this same pager instance, so this setting applies to the banner it
        // builds.
        homeViewPager.setImgIsCrop(true);

    }

    private void initDatas() {
        String path = "https://api.shop.example/";// 接口地址
        RequestParams params = new RequestParams();
        AsyncHttpManager.postString(path, params, new StringHttpCallBack(context, isShow) {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int code = jsonObject.getInteger("code");
                String error = jsonObject.getString("error");
                JSONArray datas = jsonObject.getJSONArray("datas");
                Log.e("datas-------", String.valueOf(datas));
                // Both a 200 code and an absent error field are required; otherwise the error text
                // is shown as a toast.
                if (code == 200 && error == null) {
                    // A missing or empty datas ends processing quietly, before any banner or goods
                    // view is added.
                    if (datas == null || datas.size() == 0)
                        return;
                    // The banner is read from the first element of datas, when it has one.
                    JSONObject jsonObject1 = datas.getJSONObject(0).getJSONObject("adv_list");
                    if (jsonObject1 != null) {
                        JSONArray item = jsonObject1.getJSONArray("item");
                        addViewPager(item);
                    }
                    // Each element is scanned key by key and only a goods key produces a view, so
                    // the goods sections appear in the order of the datas array.
                    for (int i = 0; i < datas.size(); i++) {
                        JSONObject obj = datas.getJSONObject(i);
                        Set<String> set = obj.keySet();
                        Iterator iterator = set.iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            equalsForKey(obj, key);
                        }
                    }
                } else
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
            }

        });
    }

    /**
     * Called for every key; any key other than goods is ignored. The goods value is read as a
     * string, parsed into a HomeGoodsBean, rendered by HomeViewGoods with itemClickListener
     * attached, and appended to ll_goods at full width and height.
     */
    private void equalsForKey(JSONObject obj, String key) {
        if (key.equals("goods")) {
            String goods = obj.getString("goods");
            HomeGoodsBean goodsBean = JSON.parseObject(goods, HomeGoodsBean.class);
            HomeViewGoods viewGoods = new HomeViewGoods(context);
            View view = viewGoods.setValue(goodsBean, itemClickListener);
            ll_goods.addView(view, getLParams());
        }
    }

    private ViewGroup.LayoutParams getLParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * One Item is made per array entry, with only its image filled and type and data left unset,
     * so three image strings give three Items. The inner Item class needs an enclosing
     * HomeBeanAdv, hence homeBeanAdv.new Item().
     */
    private void addViewPager(JSONArray image) {
        final HomeBeanAdv homeBeanAdv = new HomeBeanAdv();
        List<HomeBeanAdv.Item> list = new ArrayList<HomeBeanAdv.Item>(image.size());
        for (int i = 0; i < image.size(); i++) {
            HomeBeanAdv.Item item = homeBeanAdv.new Item();
            item.setImage(image.getString(i).toString());
            list.add(item);
        }
        homeBeanAdv.setItem(list);
        View v = homeViewPager.setValue(homeBeanAdv, new HomeViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(HomeBeanAdv.Item adv, int position) {
            }
        });
        // Each call appends another view to ll_viewpger; initDatas calls it at most once per
        // successful response.
        ll_viewpger.addView(v);
    }

    private HomeViewPager.OnItemClickListener listener = new HomeViewPager.OnItemClickListener() {

        @Override
        public void onItemClick(HomeBeanAdv.Item item, int position) {
            String type = item.getType();
            String data = item.getData();
            if (!"".equals(type) && type == null) {

            }

        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked grid's adapter supplies the item, which must be a
            // HomeGoodsBean.ItemBean; a null item is ignored.
            HomeGoodsBean.ItemBean bean = (HomeGoodsBean.ItemBean) parent.getAdapter().getItem(position);
            if (bean != null) {
                Intent goods_intent = new Intent();
                goods_intent.setClass(context, GoodsDetailsActivity.class);
                // Uses the same goods_id extra key that the search list passes to
                // GoodsDetailsActivity.
                goods_intent.putExtra("goods_id", bean.getGoods_id());
                startActivity(goods_intent);
            }
        }
    };

    @Override
    public void onClick(View v) {

    }
}

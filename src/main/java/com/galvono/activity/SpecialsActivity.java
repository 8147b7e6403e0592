/*
 * Shows one special-topic page. onCreate reads the special_id extra and getDatas posts to the
 * special endpoint with it. Each object in the returned "datas" array is turned, key by key, into
 * a section view added to one vertical LinearLayout. The three listeners attached to those
 * sections send taps through getType, which maps a type string to goods details, another special
 * page, a keyword search, or a URL decoded by jumpByData. The retry layout gethttp_url_double
 * appears when the device is offline on resume or a request fails; tapping it hides it and fetches
 * the same page again.
 */
package com.galvono.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.Home1Bean;
import com.galvono.bean.Home2Bean;
import com.galvono.bean.Home3Bean;
import com.galvono.bean.Home5Bean;
import com.galvono.bean.Home6Bean;
import com.galvono.bean.Home7Bean;
import com.galvono.bean.Home8Bean;
import com.galvono.bean.Home9Bean;
import com.galvono.bean.HomeBeanAdv;
import com.galvono.bean.HomeGoodsBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.view.HomeView1;
import com.galvono.view.HomeView2;
import com.galvono.view.HomeView3;
import com.galvono.view.HomeView5;
import com.galvono.view.HomeView6;
import com.galvono.view.HomeView7;
import com.galvono.view.HomeView8;
import com.galvono.view.HomeView9;
import com.galvono.view.HomeViewGoods;
import com.galvono.view.HomeViewPager;

import java.util.Iterator;
import java.util.Set;

public class SpecialsActivity extends BaseActivity {

    /**
     * Only the "#" link in jumpByData uses this, to scroll the page back to the top.
     */
    private ScrollView goods_activity_scrollview;
    /**
     * Set in onCreate before the first fetch, and read by the listeners, the HTTP callback and
     * every view built in equalsForKey.
     */
    private Context context;
    /**
     * Every section from the response is added here in arrival order, and the container is cleared
     * on each successful load.
     */
    private LinearLayout layout;
    /**
     * Retry layout, shown on failure or when offline and hidden again by its own click before
     * refetching.
     */
    private RelativeLayout gethttp_url_double;
    /**
     * Kept in a field so the retry click can request the same page that onCreate requested.
     */
    private String special_id;
    /**
     * Used only by the goods section. The adapter item at the tapped position is cast to
     * HomeGoodsBean.ItemBean, and a null item is ignored. Otherwise its goods_id goes to
     * GoodsDetailsActivity as the "goods_id" extra.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeGoodsBean.ItemBean itemBean = (HomeGoodsBean.ItemBean) parent.getAdapter().getItem(position);
            if (itemBean != null) {
                Intent goods_intent = new Intent();
                goods_intent.setClass(context, GoodsDetailsActivity.class);
                goods_intent.putExtra("goods_id", itemBean.getGoods_id());
                startActivity(goods_intent);
            }
        }
    };
    /**
     * Passed to the banner pager built for "adv_list". A banner with an empty type shows a toast
     * instead of navigating; any other type goes to getType with the banner's data.
     */
    private HomeViewPager.OnItemClickListener listener = new HomeViewPager.OnItemClickListener() {

        @Override
        public void onItemClick(HomeBeanAdv.Item bean, int position) {
            String type = bean.getType();
            String data = bean.getData();
            if (type == null | "".equals(type)) {
                Toast.makeText(context, "此功能暂未开发！", Toast.LENGTH_SHORT).show();
            } else {
                getType(type, data);
            }

        }
    };
    /**
     * Shared by the home1 to home9 section views, which are expected to tag a tapped child with a
     * "type,data" string. The text before the first comma is the type and the text after the last
     * comma is the data, so "url,a,b" gives type "url" and data "b". A tag without a comma is only
     * logged.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj != null) {
                String data = (String) obj;
                if (data.contains(",")) {
                    String[] datas = data.split(",");
                    // String.split drops trailing empty strings, so a tag of "," yields no
                    // elements and is skipped here. A tag of "goods," yields one element, making
                    // both the type and the data "goods".
                    if (datas.length >= 1) {
                        String type = datas[0];
                        String dataData = datas[datas.length - 1];
                        getType(type, dataData);
                    }
                } else {
                    Log.e("TAG", "数据解析错误，getTag 不包含 “ , ” ,所以无法解析 type 和 data");
                }
            } else {
                Log.e("TAG", "数据解析错误，getTag = null");
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getDatas only starts the request. Its callback reads layout and gethttp_url_double,
        // which initView assigns right after.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specials);
        context = this;
        Intent intent = getIntent();
        special_id = intent.getExtras().getString("special_id");
        // A missing or empty id skips the first fetch, so the page stays empty until something
        // else triggers a load.
        if (special_id != null && !"".equals(special_id)) {
            getDatas(special_id);
        }
        initView();

    }

    private void initView() {
        goods_activity_scrollview = (ScrollView) findViewById(R.id.goods_activity_scrollview);
        layout = (LinearLayout) findViewById(R.id.linearLayout);
        layout.setOrientation(LinearLayout.VERTICAL);
        gethttp_url_double = (RelativeLayout) findViewById(R.id.gethttp_url_double);
        findViewById(R.id.image_fanhui).setOnClickListener(this);
        findViewById(R.id.serch_layout).setOnClickListener(this);
        gethttp_url_double.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Going offline only shows the retry layout; being online again does not hide it. Only a
        // tap on the retry layout does.
        super.onResume();
        if (!isNetWorkConnected()) {
            gethttp_url_double.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click. The cases below cover the three views
        // registered in initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_fanhui:
                finish();
                break;
            case R.id.gethttp_url_double:
                gethttp_url_double.setVisibility(View.GONE);
                // Reuses the stored special_id, so a retry reloads the same page and replaces its
                // sections on success.
                getDatas(special_id);
                break;
            case R.id.serch_layout:
                Intent intent = new Intent(SpecialsActivity.this, SearchActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * A new instance for each call, so every section added in equalsForKey gets its own layout
     * params object.
     */
    private RelativeLayout.LayoutParams getLParams() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void getDatas(String id) {
        String url = "https://api.shop.example/act=index&op=special&special_id=" + id;
        RequestParams params = new RequestParams();
        // The id is carried in the URL itself and the POST body params are empty.
        // StringHttpCallBack is given the context and the flag true.
        AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonAll = JSONObject.parseObject(content);
                int code = jsonAll.getInteger("code");
                String error = jsonAll.getString("error");
                JSONArray datas = jsonAll.getJSONArray("datas");
                // Only code 200 with no "error" field counts as success. Any other response shows
                // the error text in a toast and leaves the current sections in place.
                if (code == 200 && error == null) {
                    // A reload (the retry layout) replaces the sections shown before.
                    layout.removeAllViews();
                    // A null or empty "datas" array leaves the layout empty, because the views
                    // were already removed above.
                    if (datas != null && datas.size() != 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            JSONObject object1 = datas.getJSONObject(i);
                            Set<String> set = object1.keySet();
                            Iterator<String> iterator = set.iterator();
                            // Sections are added in the order this key iterator yields them.
                            // Several keys in one object therefore produce several sections.
                            while (iterator.hasNext()) {
                                String keyStr = iterator.next();
                                equalsForKey(object1, keyStr);
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Only shows the retry layout; whatever sections were shown before stay visible.
                gethttp_url_double.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each branch reads the key's value as a JSON string, parses it into the matching bean, builds
     * the matching view and appends it with full-size params. "adv_list" builds a banner pager
     * with cropping off and the banner listener. The home sections get clickListener, and "goods"
     * gets itemClickListener. Any other key, "home4" included, adds nothing.
     */
    private void equalsForKey(JSONObject object1, String keyStr) {
        if (keyStr.equals("adv_list")) {
            String adv_list = object1.getString("adv_list");
            HomeBeanAdv home1Bean = JSON.parseObject(adv_list, HomeBeanAdv.class);
            HomeViewPager homeViewPager = new HomeViewPager(context);
            homeViewPager.setImgIsCrop(false);
            View home1View = homeViewPager.setValue(home1Bean, listener);
            layout.addView(home1View, getLParams());
        } else if (keyStr.equals("home1")) {
            String home1 = object1.getString("home1");
            Home1Bean home1Bean = JSON.parseObject(home1, Home1Bean.class);
            HomeView1 homeView1 = new HomeView1(context);
            homeView1.setOnClickListener(clickListener);
            View home1View = homeView1.setValue(home1Bean);
            layout.addView(home1View, getLParams());
        } else if (keyStr.equals("home2")) {
            String home2 = object1.getString("home2");
            Home2Bean home2Bean = JSON.parseObject(home2, Home2Bean.class);
            HomeView2 homeView2 = new HomeView2(context);
            homeView2.setOnClickListener(clickListener);
            View v2 = homeView2.setValue(home2Bean);
            layout.addView(v2, getLParams());
        } else if (keyStr.equals("home3")) {
            String home3 = object1.getString("home3");
            Home3Bean home3Bean = JSON.parseObject(home3, Home3Bean.class);
            HomeView3 homeView3 = new HomeView3(context);
            homeView3.setOnClickListener(clickListener);
            View view = homeView3.setValue(home3Bean);
            layout.addView(view, getLParams());
        } else if (keyStr.equals("home5")) {
            String home5 = object1.getString("home5");
            Home5Bean home5Bean = JSON.parseObject(home5, Home5Bean.class);
            HomeView5 homeView5 = new HomeView5(context);
            homeView5.setOnClickListener(clickListener);
            View view = homeView5.setValue(home5Bean);
            layout.addView(view, getLParams());
        } else if (keyStr.equals("home6")) {
            String home6 = object1.getString("home6");
            Home6Bean home6Bean = JSON.parseObject(home6, Home6Bean.class);
            HomeView6 homeView6 = new HomeView6(context);
            homeView6.setOnClickListener(clickListener);
            View view = homeView6.setValue(home6Bean);
            layout.addView(view, getLParams());
        } else if (keyStr.equals("home7")) {
            String home7 = object1.getString("home7");
            Home7Bean home7Bean = JSON.parseObject(home7, Home7Bean.class);
            HomeView7 homeView7 = new HomeView7(context);
            homeView7.setOnClickListener(clickListener);
            View view = homeView7.setValue(home7Bean);
            layout.addView(view, getLParams());
        } else if (keyStr.equals("home8")) {
            String home8 = object1.getString("home8");
            Home8Bean home8Bean = JSON.parseObject(home8, Home8Bean.class);
            HomeView8 homeView8 = new HomeView8(context);
            homeView8.setOnClickListener(clickListener);
            View view = homeView8.setValue(home8Bean);
            layout.addView(view, getLParams());
        } else if (keyStr.equals("home9")) {
            String home9 = object1.getString("home9");
            Home9Bean home9Bean = JSON.parseObject(home9, Home9Bean.class);
            HomeView9 homeView9 = new HomeView9(context);
            homeView9.setOnClickListener(clickListener);
            View view = homeView9.setValue(home9Bean);
            layout.addView(view, getLParams());
        } else if (keyStr.equals("goods")) {
            String goods = object1.getString("goods");
            HomeGoodsBean homeGoodsBean = JSON.parseObject(goods, HomeGoodsBean.class);
            HomeViewGoods homeViewGoods = new HomeViewGoods(context);
            View view = homeViewGoods.setValue(homeGoodsBean, itemClickListener);
            layout.addView(view, getLParams());
        }
    }

    /**
     * Dispatches on the type string. "goods" opens goods details with data as goods_id. "special"
     * opens a new instance of this activity with data as special_id in a Bundle. "keyword" opens
     * the goods search with data under the "gc_id" key. "url" is decoded by jumpByData. Any other
     * type does nothing.
     */
    public void getType(String type, String data) {
        Intent goods_intent = new Intent();
        Log.e("TAG", "type = " + type + "    data = " + data);
        if (type.equals("goods")) {
            goods_intent.setClass(context, GoodsDetailsActivity.class);
            goods_intent.putExtra("goods_id", data);
            startActivity(goods_intent);
        } else if (type.equals("special")) {
            goods_intent.setClass(context, SpecialsActivity.class);
            Bundle goods_bundle = new Bundle();
            goods_bundle.putString("special_id", data);
            goods_intent.putExtras(goods_bundle);
            startActivity(goods_intent);
        } else if (type.equals("keyword")) {
            goods_intent.setClass(context, SearchGoodsActivity.class);
            goods_intent.putExtra("gc_id", data);
            startActivity(goods_intent);
        } else if (type.equals("url")) {
            jumpByData(data);
        } else if (type == null | type.equals("")) {
        }
    }

    /**
     * The patterns are tested in order and only the first match acts, so a link matching several
     * of them follows the earliest branch. A link that matches none does nothing.
     */
    private void jumpByData(String data) {
        Intent intent = new Intent();
        if (data.contains("product_list.html?") && data.contains("=")) {
            intent.setClass(context, SearchGoodsActivity.class);
            // Everything after the last '?' is taken as one key=value pair. For
            // "product_list.html?keyword=shoe" the extra is keyword -> "shoe"; an empty value gives "".
            String data_end = data.substring(data.lastIndexOf("?") + 1, data.length());
            String[] s = data_end.split("=", -1);
            // Only the first two pieces are used, so "a=b=c" yields key "a" and value "b".
            intent.putExtra(s[0], s[1]);
            startActivity(intent);
        } else if (data.contains("go_store.html?") && data.contains("store_id=")) {
            intent.setClass(context, StoreActivity.class);
            // The value of store_id, up to the next field: "go_store.html?store_id=5&a=1" gives 5.
            String data_end = data.substring(data.lastIndexOf("store_id="), data.length());
            String[] s = data_end.split("[=&]");
            // The piece after "store_id" is parsed to an int and passed as an int extra, not a
            // String.
            intent.putExtra("store_id", Integer.parseInt(s[1]));
            startActivity(intent);
        } else if (data.contains("http://www.mall.example/shop/") && data
                .contains("store_id=")) {
            intent.setClass(context, StoreActivity.class);
            // A link like "...shop/?a=1&amp;store_id=12" or "...shop/?a=1&store_id=12&b=2" is cut
            // at "store_id=" and split at '=' and '&', so "12" becomes the int 12.
            String data_end = data.substring(data.lastIndexOf("store_id="), data.length());
            String[] s = data_end.split("[=&]");
            intent.putExtra("store_id", Integer.parseInt(s[1]));
            startActivity(intent);
        } else if (data.contains("nearby.html")) {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("tag", "2");
            startActivity(intent);
        } else if (data.equals("http://www.mall.example/wap/")) {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("tag", "0");
            startActivity(intent);
        } else if (data.contains("product_first_categroy.html")) {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("tag", "1");
            startActivity(intent);
        } else if (data.contains("zx.mall.example")) {
            // Launches an activity of another app by explicit package and class name. If that app
            // is not installed, startActivity throws ActivityNotFoundException, which is caught
            // and printed, so the tap has no visible effect.
            ComponentName componentName = null;
            try {
                componentName = new ComponentName("com.syh.decorate", "com.syh.decorate.activity.WelcomeActivity");
                intent.setComponent(componentName);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (data.contains("fc.mall.example")) {
            // Same pattern as the branch above, with a different target package and activity.
            ComponentName componentName = null;
            try {
                componentName = new ComponentName("com.syh.estate", "com.syh.estate.ui.activity.MainActivity");
                intent.setComponent(componentName);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (("#").equals(data)) {
            goods_activity_scrollview.scrollTo(0, 0);
        }
    }

}

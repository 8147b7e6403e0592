/*
 * Builds a topic page from a server response. onCreate reads special_id, and getDatas fetches the
 * topic. Each key of each object in the returned datas array goes to equalsForKey, which parses
 * that block into a bean, renders it with the matching view class and appends it to the vertical
 * layout. Taps on those blocks reach one of three listeners, which turn the block's type and data
 * into navigation through getType and, for links, jumpByData. A failed request, or being offline
 * on resume, shows the reload overlay; tapping it hides the overlay and fetches again.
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
import android.widget.TextView;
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
import com.galvono.cityselecter.CitySelecterActivity;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.util.PrefUtils;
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

import java.util.Set;

public class FengChaoActivity extends BaseActivity implements View.OnClickListener {
    private String special_id;
    private String TAG;
    private Context context;
    private RelativeLayout gethttp_url_double;
    private TextView setlocation_tv;
    private LinearLayout title_layout;
    private ScrollView goods_activity_scrollview;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fengchao);

        context = this;
        TAG = this.getClass().getSimpleName();
        goods_activity_scrollview = (ScrollView) findViewById(R.id.goods_activity_scrollview);
        // getExtras() must be non-null, so the launcher has to put special_id in the extras, as
        // getType does for "special" links.
        special_id = getIntent().getExtras().getString("special_id");
        // With no id nothing is fetched, and the page stays empty apart from the title bar.
        if (special_id != null && !"".equals(special_id)) {
            // The fetch starts before initView. Its success handler appends to layout and its
            // failure handler shows gethttp_url_double, and initView assigns both just below.
            getDatas(special_id);
        }
        initView();


    }

    private String url = "https://api.shop.example/act=index&op=special&special_id=";

    private void initView() {
        layout = (LinearLayout) findViewById(R.id.linearLayout);
        // Blocks stack top to bottom in the order equalsForKey appends them.
        layout.setOrientation(LinearLayout.VERTICAL);

        // 重新加载
        gethttp_url_double = (RelativeLayout) findViewById(R.id.gethttp_url_double);
        // 跳转查找商品详情页
        title_layout = (LinearLayout) findViewById(R.id.title_layout);
        title_layout.setOnClickListener(this);
        gethttp_url_double.setOnClickListener(this);
        findViewById(R.id.image_fanhui).setOnClickListener(this);// 返回键
        setlocation_tv = (TextView) findViewById(R.id.setlocation_tv);// 切换城市
        setlocation_tv.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_fanhui:
                finish();
                break;
            case R.id.title_layout:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.setlocation_tv:
                Intent cityIntent = new Intent(context, CitySelecterActivity.class);
                // The city label is not set from this result here; onResume rereads it from
                // preferences instead.
                startActivityForResult(cityIntent, 10);
                break;
            case R.id.gethttp_url_double://重新加载
                // The overlay is hidden before refetching, and onFailure shows it again if the
                // retry also fails.
                gethttp_url_double.setVisibility(View.GONE);
                getDatas(special_id);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The city is reread on every resume so a value saved while away shows on return; the
        // fixed name is the fallback when nothing is stored.
        setlocation_tv.setText(PrefUtils.getString(context, "cityName", "西安"));
        // Offline only shows the reload overlay; nothing is fetched until it is tapped.
        if (!isNetWorkConnected()) {
            gethttp_url_double.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each block gets its own params object that fills the parent in both dimensions.
     */
    private LinearLayout.LayoutParams getLParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void getDatas(String special_id) {
        String url = "https://api.shop.example/act=index&op=special&special_id=" + special_id;
        // The params are empty; the topic id travels in the URL instead.
        AsyncHttpManager.postString(url, new RequestParams(),
                new StringHttpCallBack(context, true) {

                    @Override
                    public void onSuccess(int statusCode, String response) {

                        // The expected shape is {"code":200,"datas":[{...},...]}, read as a code,
                        // an optional error and the datas array.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int code = jsonObject.getInteger("code");
                        String error = jsonObject.getString("error");
                        JSONArray datas = jsonObject.getJSONArray("datas");
                        // Success needs both code 200 and no error field; any other combination
                        // shows the error text instead of rendering.
                        if (code == 200 && error == null) {
                            // An empty or missing datas array renders nothing and shows no
                            // message.
                            if (datas != null && datas.size() != 0) {
                                for (int i = 0; i < datas.size(); i++) {
                                    JSONObject obj = datas.getJSONObject(i);
                                    // Every key of the object is dispatched, so one object may add
                                    // several blocks; keys equalsForKey does not know are ignored.
                                    Set<String> set = obj.keySet();
                                    for (String key : set
                                            ) {
                                        equalsForKey(obj, key);
                                    }
                                }
                            }

                        } else {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String error) {
                        // A network failure only shows the overlay; blocks already added stay in
                        // place.
                        gethttp_url_double.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * Maps a known key to its bean class and view. Each branch reads the key's value as a JSON
     * string, parses it, builds the view and appends it, so {"home2":{...}} becomes one HomeView2.
     * The branches differ in the click hook: the ad pager gets listener, the home views get
     * clickListener, and goods gets itemClickListener.
     */
    private void equalsForKey(JSONObject obj, String key) {
        if (key.equals("adv_list")) {
            String ads = obj.getString("adv_list");
            // Logs the raw ad JSON at error level every time the block is rendered.
            Log.e("adv_list", ads);
            HomeBeanAdv home1Bean = JSON.parseObject(ads, HomeBeanAdv.class);
            HomeViewPager homeViewPager = new HomeViewPager(context);
            homeViewPager.setImgIsCrop(false);
            View view = homeViewPager.setValue(home1Bean, listener);
            layout.addView(view, getLParams());
        } else if (key.equals("home1")) {
            String home1 = obj.getString("home1");
            Home1Bean home1Bean = JSON.parseObject(home1, Home1Bean.class);
            HomeView1 homeView1 = new HomeView1(context);
            homeView1.setOnClickListener(clickListener);
            View view = homeView1.setValue(home1Bean);
            layout.addView(view, getLParams());
        } else if (key.equals("home2")) {
            String home2 = obj.getString("home2");
            Home2Bean home2Bean = JSON.parseObject(home2, Home2Bean.class);
            HomeView2 homeView2 = new HomeView2(context);
            homeView2.setOnClickListener(clickListener);
            View view = homeView2.setValue(home2Bean);
            layout.addView(view, getLParams());
        } else if (key.equals("home3")) {
            String home3 = obj.getString("home3");
            Home3Bean home3Bean = JSON.parseObject(home3, Home3Bean.class);
            HomeView3 homeView3 = new HomeView3(context);
            homeView3.setOnClickListener(clickListener);
            View view = homeView3.setValue(home3Bean);
            layout.addView(view, getLParams());
        } else if (key.equals("home5")) {
            String home5 = obj.getString("home5");
            Home5Bean home5Bean = JSON.parseObject(home5, Home5Bean.class);
            HomeView5 homeView5 = new HomeView5(context);
            homeView5.setOnClickListener(clickListener);
            View view = homeView5.setValue(home5Bean);
            layout.addView(view, getLParams());
        } else if (key.equals("home6")) {
            String home6 = obj.getString("home6");
            Home6Bean home6Bean = JSON.parseObject(home6, Home6Bean.class);
            HomeView6 homeView6 = new HomeView6(context);
            homeView6.setOnClickListener(clickListener);
            View view = homeView6.setValue(home6Bean);
            layout.addView(view, getLParams());
        } else if (key.equals("home7")) {
            String home7 = obj.getString("home7");
            Home7Bean home7Bean = JSON.parseObject(home7, Home7Bean.class);
            HomeView7 homeView7 = new HomeView7(context);
            homeView7.setOnClickListener(clickListener);
            View view = homeView7.setValue(home7Bean);
            layout.addView(view, getLParams());
        } else if (key.equals("home8")) {
            String home8 = obj.getString("home8");
            Home8Bean home8Bean = JSON.parseObject(home8, Home8Bean.class);
            HomeView8 homeView8 = new HomeView8(context);
            homeView8.setOnClickListener(clickListener);
            View view = homeView8.setValue(home8Bean);
            layout.addView(view, getLParams());
        } else if (key.equals("home9")) {
            String home9 = obj.getString("home9");
            Home9Bean home9Bean = JSON.parseObject(home9, Home9Bean.class);
            HomeView9 homeView9 = new HomeView9(context);
            homeView9.setOnClickListener(clickListener);
            View view = homeView9.setValue(home9Bean);
            layout.addView(view, getLParams());
        } else if (key.equals("goods")) {
            String goods = obj.getString("goods");
            HomeGoodsBean goodsBean = JSON.parseObject(goods, HomeGoodsBean.class);
            HomeViewGoods viewGoods = new HomeViewGoods(context);
            // Goods rows are handled by an item listener on their adapter rather than by view
            // tags.
            View goodView = viewGoods.setValue(goodsBean, itemClickListener);
            layout.addView(goodView, getLParams());
        }
    }

    /**
     * Reads the tapped row from the adapter and opens goods details with its goods_id; a null item
     * does nothing. The cast assumes the goods view's adapter holds HomeGoodsBean.ItemBean
     * objects.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            HomeGoodsBean.ItemBean bean = (HomeGoodsBean.ItemBean) adapterView.getAdapter().getItem(position);
            if (bean != null) {
                Intent goods_intent = new Intent();
                goods_intent.setClass(context, GoodsDetailsActivity.class);
                goods_intent.putExtra("goods_id", bean.getGoods_id());
                startActivity(goods_intent);
            }
        }
    };


    // 单点任意位置跳转
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // 获取的数据格式 ："goods,95421"
            Object object = view.getTag();
            // A view with no tag is only logged, and a tag must be a String or the cast throws.
            if (object != null) {
                String tag = (String) object;
                if (tag.contains(",")) {
                    // "goods,95421" splits to ["goods","95421"], so type is "goods" and data is
                    // "95421". With "special,x,12", type is "special" and data is the last part,
                    // "12", while the middle parts are dropped.
                    String[] tags = tag.split(",");
                    String type = null;
                    String data = null;
                    // split drops trailing empty strings, so a tag of just "," yields an empty
                    // array and lands in the else branch.
                    if (tags.length >= 1) {
                        type = tags[0];
                        data = tags[tags.length - 1];
                        getType(type, data);
                    } else {
                        Log.e(TAG, "此功能暂未开发！");
                    }
                } else {
                    Log.e(TAG, "数据解析错误，getTag 不包含 “ , ” ,所以无法解析 type 和 data");
                }
            } else {
                Log.e(TAG, "数据解析错误，getTag = null");
            }

        }
    };

    /**
     * Ad pager taps carry type and data on the item itself instead of on a view tag.
     */
    private HomeViewPager.OnItemClickListener listener = new HomeViewPager.OnItemClickListener() {

        @Override
        public void onItemClick(HomeBeanAdv.Item item, int position) {
            String type = item.getType();
            String data = item.getData();
            // Only a non-empty type is forwarded. The single | evaluates both sides, and
            // "".equals(null) is false, so a null type still skips the call.
            if (!(type == null | "".equals(type))) {
                getType(type, data);
            }

        }
    };

    /**
     * Dispatches on type: goods opens details, special opens another instance of this activity for
     * that id, keyword opens the search list with data as gc_id, and url goes to jumpByData. For
     * any other type, data "#" scrolls the page to the top. type must be non-null, since
     * type.equals is called first.
     */
    public void getType(String type, String data) {

        Intent goods_intent = new Intent();
        Log.e(TAG, "type = " + type + "    data = " + data);
        if (type.equals("goods")) {// 商品详情
            goods_intent.setClass(context, GoodsDetailsActivity.class);
            goods_intent.putExtra("goods_id", data);
            startActivity(goods_intent);
        } else if (type.equals("special")) {// 其他专题
            goods_intent.setClass(context, FengChaoActivity.class);
            Bundle goods_bundle = new Bundle();//往intent中添加值
            // The id goes into a Bundle because onCreate reads it back through getExtras().
            goods_bundle.putString("special_id", data);
            goods_intent.putExtras(goods_bundle);
            startActivity(goods_intent);
        } else if (type.equals("keyword")) {// 商品列表
            goods_intent.setClass(context, SearchGoodsActivity.class);
            goods_intent.putExtra("gc_id", data);
            startActivity(goods_intent);
        } else if (type.equals("url")) {
            jumpByData(data);
        } else if ("#".equals(data)) {
            goods_activity_scrollview.scrollTo(0, 0);
        } else if ((type == null ? true : false) | type.equals("")) {

        }

    }

    /**
     * Picks a target screen by substring tests on a link, e.g. ".../go_store.html?store_id=34"
     * opens StoreActivity. The product_list test is a separate if, so after it runs, the chain
     * below still tests the trimmed data. Within that chain the first matching test wins and at
     * most one screen starts.
     */
    private void jumpByData(String data) {
        Intent intent = new Intent();
        if (data.contains("product_list.html?") && data.contains("=")) {
            intent.setClass(context, SearchGoodsActivity.class);
            // For "product_list.html?gc_id=12&order=1", data becomes "gc_id=12&order=1" and the
            // extra sent is gc_id -> "12"; an empty value ("gc_id=") is sent as "".
            data = data.substring(data.lastIndexOf("?") + 1, data.length());
            String[] datas = data.split("[=&]", -1);
            // Only the first pair is forwarded, under its own key name, so for
            // "product_list.html?gc_id=12&order=1" the order pair is dropped.
            intent.putExtra(datas[0], datas[1]);
            startActivity(intent);
        }
        if (data.contains("go_store.html?") && data.contains("store_id=")) {
            intent.setClass(context, StoreActivity.class);
            // Taking the text from the last "store_id=", ".../go_store.html?store_id=34&from=a"
            // gives "store_id=34&from=a", which splits into ["store_id","34","from","a"], so
            // datas[1] is "34".
            String substring = data.substring(data.lastIndexOf("store_id="), data.length());
            String[] datas = substring.split("[=&]");
            String data1 = datas[1];
            // parseInt throws NumberFormatException unless the value is a plain decimal integer;
            // the id is passed on as an int extra.
            int val = Integer.parseInt(data1);
            intent.putExtra("store_id", val);
            startActivity(intent);
        } else if (data.contains("http://www.store.example/shop/") && data.contains("store_id=")) {
            intent.setClass(context, StoreActivity.class);
            // Takes the text from "store_id=" up to the next "&" or ";", with or without an
            // escaped "&amp;" before it.
            String substring = data.substring(data.lastIndexOf("store_id="), data.length());
            String[] datas = substring.split("[=&;]");
            String data1 = datas[1];
            // As in the go_store branch, the store id is passed as an int.
            int store_id_int = Integer.parseInt(data1);
            intent.putExtra("store_id", store_id_int);
            startActivity(intent);

        } else if (data.contains("nearby.html")) {
            intent.setClass(context, MainActivity.class);
            // The tag extra, "2" here and "0" or "1" in the next two branches, is passed to
            // MainActivity as a String.
            intent.putExtra("tag", "2");
            startActivity(intent);
        } else if (data.equals("http://www.store.example/wap/")) {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("tag", "0");
            startActivity(intent);
        } else if (data.contains("product_first_categroy.html")) {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("tag", "1");
            startActivity(intent);
        } else if (data.contains("decorate.store.example")) {
            /**自定义一个ComponentName实例，该实例用于指定将要启动的Acitvity*/
            ComponentName componentName;
            try {
                // Launches an activity in another installed package by explicit component. If it
                // is missing, ActivityNotFoundException is caught and only printed, so the user
                // stays on this page.
                componentName = new ComponentName(
                        "com.syh.decorate", "com.syh.decorate.activity.WelcomeActivity");
                /**使componentName类对象被包含在特定意图中*/
                intent.setComponent(componentName);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.contains("estate.store.example")) {
            /**自定义一个ComponentName实例，该实例用于指定将要启动的Acitvity*/
            ComponentName componentName;
            try {
                // Same pattern for the second external package.
                componentName = new ComponentName(
                        "com.syh.estate", "com.syh.estate.ui.activity.MainActivity");
                /**使componentName类对象被包含在特定意图中*/
                intent.setComponent(componentName);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("#".equals(data)) {
            // A bare "#" link scrolls back to the top instead of navigating.
            goods_activity_scrollview.scrollTo(0, 0);
        }


    }

}

/*
 * Builds the home screen from one post to the index action. Each object in the response's datas
 * array is read key by key, and addBlock turns each known key into a block view appended to
 * ll_home in response order; unknown keys are skipped. The header buttons open fixed screens. Taps
 * inside blocks (tagged images, banner items, goods grid items) all go to getType, which maps a
 * link type and data to a screen, a tab switch or a scroll to the top. A failed load shows
 * tv_retry, whose click hides it and posts again.
 */
package com.galvono.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.galvono.NewBaseFragment;
import com.galvono.R;
import com.galvono.activity.FengChaoActivity;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.activity.HuHuaShiZheActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.SearchActivity;
import com.galvono.activity.SearchGoodsActivity;
import com.galvono.activity.ShanGouActivity;
import com.galvono.activity.SortFeatureActivity;
import com.galvono.activity.SpecialsActivity;
import com.galvono.activity.StoreActivity;
import com.galvono.activity.forum.AcForumHome;
import com.galvono.activity.forum.Acbotanicalgarden;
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

/**
 * 首页: the blocks of the server's home page (act=index), built and routed as a special page's
 */
public class HomeFragment extends NewBaseFragment implements View.OnClickListener {

    /**
     * Scroll container of the blocks; getType scrolls it back to the top for a "#" link.
     */
    private ScrollView sv_home;
    /**
     * Holds the block views; addBlock only appends to it, so blocks appear in the order the server
     * lists them.
     */
    private LinearLayout ll_home;
    /**
     * Shown when the load fails; its click falls to the default branch of onClick, which hides it
     * and loads again.
     */
    private TextView tv_retry;

    /** a block's image, tagged "type,data" */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be a non-null String. The first field is the type and the last is the
            // data, so "goods,123" gives type "goods" and data "123", and any middle fields are
            // ignored. A tag without a comma gives the same string as both type and data.
            String[] datas = ((String) v.getTag()).split(",");
            getType(datas[0], datas[datas.length - 1]);
        }
    };
    /**
     * Banner items carry their own type and data, so no tag parsing is needed here.
     */
    private HomeViewPager.OnItemClickListener listener = new HomeViewPager.OnItemClickListener() {
        @Override
        public void onItemClick(HomeBeanAdv.Item item, int index) {
            getType(item.getType(), item.getData());
        }
    };
    /**
     * Goods grid taps always open goods details, using the goods_id of the adapter item at the
     * tapped position.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            getType("goods", ((HomeGoodsBean.ItemBean) parent.getAdapter().getItem(position)).getGoods_id());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        sv_home = (ScrollView) view.findViewById(R.id.sv_home);
        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        tv_retry = (TextView) view.findViewById(R.id.tv_retry);
        tv_retry.setOnClickListener(this);
        // The header buttons share this fragment's onClick, which picks the screen by view id.
        for (int id : new int[]{R.id.tv_search, R.id.tv_shangou, R.id.tv_tongcheng, R.id.tv_huhua, R.id.tv_fengchao,
                R.id.tv_forum, R.id.tv_garden}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Loading starts each time the view is created, so a recreated view asks the server again.
        getDatas();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.tv_shangou:
                startActivity(new Intent(mActivity, ShanGouActivity.class));
                break;
            case R.id.tv_tongcheng:
                startActivity(new Intent(mActivity, SortFeatureActivity.class));
                break;
            case R.id.tv_huhua:
                startActivity(new Intent(mActivity, HuHuaShiZheActivity.class));
                break;
            case R.id.tv_fengchao:
                // FengChaoActivity is opened with a fixed special_id of "1".
                startActivity(new Intent(mActivity, FengChaoActivity.class).putExtra("special_id", "1"));
                break;
            case R.id.tv_forum:
                startActivity(new Intent(mActivity, AcForumHome.class));
                break;
            case R.id.tv_garden:
                startActivity(new Intent(mActivity, Acbotanicalgarden.class));
                break;
            default:
                // Of the views given this listener, only tv_retry reaches here. Hiding it before
                // the post keeps it out of sight unless the new load fails too.
                tv_retry.setVisibility(View.GONE);
                getDatas();
                break;
        }
    }

    private void getDatas() {
        // The true flag asks the callback to show its loading dialog while the post runs; no
        // parameters are sent.
        AsyncHttpManager.postString("https://api.shop.example/act=index&op=index", new RequestParams(), new StringHttpCallBack(mActivity, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Each element of datas is an object, and every key in it becomes a block, so one
                // element can yield several blocks, in the order its keySet gives them.
                JSONArray datas = JSON.parseObject(content).getJSONArray("datas");
                for (int i = 0; i < datas.size(); i++) {
                    for (String key : datas.getJSONObject(i).keySet()) {
                        addBlock(key, datas.getJSONObject(i).getString(key));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Blocks already added stay in place; only the retry text is shown.
                tv_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    /** adds the view of one block (its key and its JSON) */
    private void addBlock(String key, String json) {
        // Stays null for an unknown key, so that block is skipped without error.
        View view = null;
        if (key.equals("adv_list")) {
            // The banner takes the item listener rather than the tag listener, since its items
            // carry type and data directly.
            view = new HomeViewPager(mActivity).setValue(JSON.parseObject(json, HomeBeanAdv.class), listener);
        } else if (key.equals("home1")) {
            // Each numbered block view gets clickListener before setValue, so its images route
            // "type,data" tags through getType.
            HomeView1 homeView1 = new HomeView1(mActivity);
            homeView1.setOnClickListener(clickListener);
            view = homeView1.setValue(JSON.parseObject(json, Home1Bean.class));
        } else if (key.equals("home2")) {
            HomeView2 homeView2 = new HomeView2(mActivity);
            homeView2.setOnClickListener(clickListener);
            view = homeView2.setValue(JSON.parseObject(json, Home2Bean.class));
        } else if (key.equals("home3")) {
            HomeView3 homeView3 = new HomeView3(mActivity);
            homeView3.setOnClickListener(clickListener);
            view = homeView3.setValue(JSON.parseObject(json, Home3Bean.class));
        } else if (key.equals("home5")) {
            HomeView5 homeView5 = new HomeView5(mActivity);
            homeView5.setOnClickListener(clickListener);
            view = homeView5.setValue(JSON.parseObject(json, Home5Bean.class));
        } else if (key.equals("home6")) {
            HomeView6 homeView6 = new HomeView6(mActivity);
            homeView6.setOnClickListener(clickListener);
            view = homeView6.setValue(JSON.parseObject(json, Home6Bean.class));
        } else if (key.equals("home7")) {
            HomeView7 homeView7 = new HomeView7(mActivity);
            homeView7.setOnClickListener(clickListener);
            view = homeView7.setValue(JSON.parseObject(json, Home7Bean.class));
        } else if (key.equals("home8")) {
            HomeView8 homeView8 = new HomeView8(mActivity);
            homeView8.setOnClickListener(clickListener);
            view = homeView8.setValue(JSON.parseObject(json, Home8Bean.class));
        } else if (key.equals("home9")) {
            HomeView9 homeView9 = new HomeView9(mActivity);
            homeView9.setOnClickListener(clickListener);
            view = homeView9.setValue(JSON.parseObject(json, Home9Bean.class));
        } else if (key.equals("goods")) {
            // Goods blocks route item taps through itemClickListener to goods details.
            view = new HomeViewGoods(mActivity).setValue(JSON.parseObject(json, HomeGoodsBean.class), itemClickListener);
        }
        if (view != null) {
            ll_home.addView(view);
        }
    }

    /** opens what a link (type, data) points to */
    private void getType(String type, String data) {
        // Stays null for links that act in place (tab switch, scroll to top) or match no branch,
        // so nothing is started for them.
        Intent intent = null;
        if ("goods".equals(type)) {
            intent = new Intent(mActivity, GoodsDetailsActivity.class).putExtra("goods_id", data);
        } else if ("special".equals(type)) {
            intent = new Intent(mActivity, SpecialsActivity.class).putExtra("special_id", data);
        } else if ("keyword".equals(type)) {
            intent = new Intent(mActivity, SearchGoodsActivity.class).putExtra("gc_id", data);
        } else if (!"url".equals(type)) {
            // Any type other than goods, special, keyword or url is ignored.
            return;
        } else if (data.contains("product_list.html?") && data.contains("=")) {
            // product_list.html?keyword=绿萝: the search with that one filter (an empty value gives "")
            String[] s = data.substring(data.lastIndexOf("?") + 1).split("=", -1);
            // The part after the last "?" is split on "=" with empty values kept, so
            // "product_list.html?gc_id=5" puts extra gc_id "5". With a second parameter the value
            // keeps its tail: "a=1&b=2" gives key "a" and value "1&b".
            intent = new Intent(mActivity, SearchGoodsActivity.class).putExtra(s[0], s[1]);
        } else if (data.contains("store_id=")) {
            // Takes the text from the last "store_id=" and splits it on =, & or ;, so
            // "store.html?store_id=12&x=1" gives ["store_id","12","x","1"] and store_id 12; the
            // value must parse as an int.
            intent = new Intent(mActivity, StoreActivity.class).putExtra("store_id", Integer.parseInt(data.substring(data.lastIndexOf("store_id=")).split("[=&;]")[1]));
        } else if (data.contains("nearby.html")) {
            ((MainActivity) mActivity).selectedTab(2);
        } else if ("#".equals(data)) {
            // A "#" link only scrolls the home page back to its top.
            sv_home.scrollTo(0, 0);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}

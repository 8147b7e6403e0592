/*
 * Shows a three-tab screen for choosing plants of three sizes, or the three rebate coupon lists
 * when the "fanjuan" extra is true, with one fragment per tab placed in R.id.contents. Per-size
 * limits and a price arrive as intent extras and appear next to the current cart counts, which
 * live only as text in the ym_smallsize, ym_middlesize and ym_largesize views. initDate loads
 * those counts and the goods lists from the cart service, and EventBus events change them: a
 * SmallEvent steps one size up or down within its limit, and a ResumeBean runs the query again.
 * After each accepted change, shopCarNum adds the three counts into the cart badge. The badge's
 * visibility then decides whether the pay button may open the order screen.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.MiddleAdapter;
import com.galvono.adapter.MyAdapter;
import com.galvono.adapter.SmallAdapter;
import com.galvono.adapter.SmallLzAdapter;
import com.galvono.bean.ResumeBean;
import com.galvono.bean.SmallEvent;
import com.galvono.bean.XuanZeLvZhiBean;
import com.galvono.fragment.Classfy_largeFragment;
import com.galvono.fragment.ClassifyFragment;
import com.galvono.fragment.Classify_middleFragment;
import com.galvono.fragment.DatingFragment;
import com.galvono.fragment.DongTaiFragment;
import com.galvono.fragment.FuliFragment;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the click listener for the three tabs, the back icon, the cart logo, the
 * cart row and the pay button, and subscribes to EventBus events between onCreate and onDestroy.
 */
public class XuanZeLvZhiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_home;
    private LinearLayout anniu;
    private RelativeLayout ym_btn_pay;
    private Classify_middleFragment classify_middleFragment;
    private Classfy_largeFragment classify_largeFragment;
    private ClassifyFragment classifyFragment;
    private int pendingIndex;
    private ImageView goods_details_back;
    private FragmentManager fragmentManager;
    /**
     * Set to this activity in onCreate. The network callbacks and the pay-button toast use it as
     * their Context, so it is only meaningful after onCreate has run.
     */
    public static Context context;
    PopupWindow popWindow;
    private FuliFragment fuliFragment;
    private DongTaiFragment dongTaiFragment;
    private DatingFragment datingFragment;
    // 我的返卷: the three tabs show the rebate coupon lists instead of the plants
    private boolean fanjuan;
    private RelativeLayout ym_fenlei;
    private ImageView shopcart_logo;
    private CustomPopWindow mListPopWindow;
    private RelativeLayout rl_ym_shopcar;
    private String taocanID;
    /**
     * True when the most recent SmallEvent or add/remove call changed a count, false when the
     * change was refused at a bound; exposed through getSmall.
     */
    private boolean small;
    /**
     * Per-size upper limits, read from the smallNUM, middleNUM and largeNUM extras and written
     * into the *Num views. The jia branch of the event handler parses those views with
     * Integer.valueOf, so the extras must be numeric text.
     */
    private String MiddleNum;
    private String SmallNum;
    private String LargeNum;
    private String SmallChoose = "1";
    private String MiddleChoose = "1";
    private String LargeChoose = "1";
    private TextView ym_line;
    private boolean middle;
    private boolean large;
    private SmallLzAdapter smallLzAdapter;
    /**
     * Goods per size from the latest successful cart query; each success replaces these list
     * objects with new ones rather than filling the old ones.
     */
    private List<XuanZeLvZhiBean.DataBean.BigGoodsBean> bigList = new ArrayList<>();
    private List<XuanZeLvZhiBean.DataBean.MiddleGoodsBean> middleList = new ArrayList<>();
    private List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> smallList = new ArrayList<>();

    /**
     * Current cart counts per size, kept only as view text. shopCarNum and the event handler parse
     * them with Integer.valueOf, so they must always hold integers.
     */
    private TextView ym_smallsize;
    private TextView ym_middlesize;
    private TextView ym_largesize;
    private TextView ym_smallsizeNum;
    private TextView ym_middlesizeNum;
    private TextView ym_largesizeNum;
    /**
     * Badge showing the total cart count; shopCarNum also uses its visibility to mark whether the
     * cart is empty.
     */
    private TextView ym_shopcarNum;
    private String price;
    private int cartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fan_juan);
        context = this;
        // Registration lasts until onDestroy unregisters, and in that time both @Subscribe methods
        // receive SmallEvent and ResumeBean posts.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        // Extras are read before initView because it writes the limits and price into views and
        // needs fanjuan to choose the tab labels and fragments.
        Intent intent = getIntent();
        SmallNum = intent.getStringExtra("smallNUM");
        MiddleNum = intent.getStringExtra("middleNUM");
        LargeNum = intent.getStringExtra("largeNUM");
        price = intent.getStringExtra("price");
        fanjuan = intent.getBooleanExtra("fanjuan", false);


        initView();

    }
    /**
     * Boxed view of the small flag; it tells only whether the most recent count change went
     * through.
     */
    public Boolean getSmall(){
        return small;
    }
    public Boolean getMiddle(){
        return middle;
    }
    public Boolean getLarge(){
        return large;
    }

    /**
     * Writes a count straight into the small counter without recomputing the badge, so a caller
     * that needs the total must call shopCarNum afterwards.
     */
    public void setSmallSize(String num) {
        ym_smallsize.setText(num);
    }

    public String getTaocanID() {
        return taocanID;
    }

    /**
     * Looks up the views, applies the coupon-mode relabeling first, fills in the limits and price,
     * wires the click listener, then opens tab 0 and starts the cart query. The query returns at
     * once in coupon mode.
     */
    private void initView() {
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        if (fanjuan) {
            ((TextView) findViewById(R.id.tv_title)).setText("我的返券");
            // Coupon mode hides the chosen-size row and the cart row, so the counters and badge
            // stay out of sight there.
            findViewById(R.id.ll_chosen).setVisibility(View.GONE);
            findViewById(R.id.rl_ym_shopcar).setVisibility(View.GONE);
            tv_1.setText("可用返券");
            tv_2.setText("冻结返券");
            tv_3.setText("待返返券");
        }
        //设置数量
        ym_smallsizeNum = (TextView) findViewById(R.id.ym_smallsizeNum);
        ym_smallsizeNum.setText(SmallNum);
        tv_home = (TextView) findViewById(R.id.tv_home);
       tv_home.setText(price);
        ym_middlesizeNum = (TextView) findViewById(R.id.ym_middlesizeNum);
        ym_middlesizeNum.setText(MiddleNum);
        ym_largesizeNum = (TextView) findViewById(R.id.ym_largesizeNum);
        ym_largesizeNum.setText(LargeNum);
        //顶部title 左边布局
        goods_details_back = (ImageView) findViewById(R.id.goods_details_back);
        //显示 购物车的logo
        shopcart_logo = (ImageView) findViewById(R.id.shopcart_logo);

        //标题size
        ym_smallsize = (TextView) findViewById(R.id.ym_smallsize);
        ym_middlesize = (TextView) findViewById(R.id.ym_middlesize);
        ym_largesize = (TextView) findViewById(R.id.ym_largesize);
        ym_shopcarNum = (TextView) findViewById(R.id.ym_shopcarNum);
        anniu = (LinearLayout) findViewById(R.id.anniu);
        //点击分类时的背景
        ym_fenlei = (RelativeLayout) findViewById(R.id.ym_fenlei);
        ym_line = (TextView) findViewById(R.id.ym_line);
        rl_ym_shopcar = (RelativeLayout) findViewById(R.id.rl_ym_shopcar);
        ym_btn_pay = (RelativeLayout) findViewById(R.id.ym_btn_pay);

        rl = (RelativeLayout) findViewById(R.id.rl);

        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        goods_details_back.setOnClickListener(this);
        shopcart_logo.setOnClickListener(this);
        rl_ym_shopcar.setOnClickListener(this);
        ym_btn_pay.setOnClickListener(this);

        // Tab 0 is selected before the query starts so a fragment is already on screen while the
        // counts load.
        selectedTab(0);
        initDate();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Lets a new launch that reaches this existing instance switch tabs through the "tag"
        // extra. Only "0", "1" and "2" act; any other value leaves the current tab shown.
        String tag = intent.getStringExtra("tag");
        if(tag.equals("0")){
            selectedTab(0);
        }else if(tag.equals("1")){
            selectedTab(1);
        }else if(tag.equals("2")){
            selectedTab(2);
        }
    }

    /**
     * 选中的Tab
     */
    public void selectedTab(int tabIndex) {
        //先把三个Tab的背景都设为透明
        Reset();
        // The manager is normally set in onCreate; this lookup covers a call that comes before it
        // is set.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Each call clears all tab highlights, hides every attached fragment, then either shows or
        // lazily adds one. Fragments are created at most once and kept in fields, so a hidden tab
        // keeps its state when shown again.
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        //隐藏Fragment
        hideFragments(mTransaction);

        // In coupon mode tabs 0, 1 and 2 map to DatingFragment, DongTaiFragment and FuliFragment;
        // otherwise they map to ClassifyFragment, Classify_middleFragment and
        // Classfy_largeFragment. An index outside 0 to 2 only clears the highlights, because no
        // branch commits.
        switch (tabIndex) {
            case 0:
                tv_1.setBackground(getResources().getDrawable(R.drawable.shape_linde_white_down));
                if (fanjuan) {
                    if (datingFragment == null) {
                        datingFragment = new DatingFragment();
                        mTransaction.add(R.id.contents, datingFragment);
                    } else {
                        mTransaction.show(datingFragment);
                    }
                } else if (classifyFragment == null) {
                    classifyFragment = new ClassifyFragment();
                    mTransaction.add(R.id.contents, classifyFragment);
                } else {
                    mTransaction.show(classifyFragment);
                }
                // commitAllowingStateLoss lets the switch happen even after the activity state was
                // saved, for example from onNewIntent. The cost is that this change may be lost if
                // the activity is recreated.
                mTransaction.commitAllowingStateLoss();// 提交
                break;
            case 1:
                tv_2.setBackground(getResources().getDrawable(R.drawable.shape_linde_white_down));
                if (fanjuan) {
                    if (dongTaiFragment == null) {
                        dongTaiFragment = new DongTaiFragment();
                        mTransaction.add(R.id.contents, dongTaiFragment);
                    } else {
                        mTransaction.show(dongTaiFragment);
                    }
                } else if (classify_middleFragment == null) {
                    classify_middleFragment = new Classify_middleFragment();
                    mTransaction.add(R.id.contents, classify_middleFragment);
                } else {
                    mTransaction.show(classify_middleFragment);
                }
                mTransaction.commitAllowingStateLoss();// 提交
                break;
            case 2:
                tv_3.setBackground(getResources().getDrawable(R.drawable.shape_linde_white_down));
                if (fanjuan) {
                    if (fuliFragment == null) {
                        fuliFragment = new FuliFragment();
                        mTransaction.add(R.id.contents, fuliFragment);
                    } else {
                        mTransaction.show(fuliFragment);
                    }
                } else if (classify_largeFragment == null) {
                    classify_largeFragment = new Classfy_largeFragment();
                    mTransaction.add(R.id.contents, classify_largeFragment);
                } else {
                    mTransaction.show(classify_largeFragment);
                }
                mTransaction.commitAllowingStateLoss();// 提交
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets every click first; the switch then handles only the ids wired in
        // initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_1:
                selectedTab(0);
                break;
            case R.id.tv_2:
                selectedTab(1);
                break;
            case R.id.goods_details_back:
                finish();
                break;
            case R.id.tv_3:
                selectedTab(2);
                break;
            case R.id.ym_btn_pay:
                //去支付

                if (ym_shopcarNum.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, MOrderActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "购物车不能为空!", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.shopcart_logo:
                // This starts an async refresh of the cart counters. The popup opens right away and
                // asks for its own lists, so they show once its answer comes.
                initDate();
                // A new popup is built on each tap and anchored at the bottom center of the root
                // layout rl.
                popWindow = new MyPopWindow(this, this, this, rl, "cancel", "title");
                popWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            default:
                break;
        }
    }

    private void Reset() {
        tv_1.setBackgroundResource(R.color.transparent);
        tv_2.setBackgroundResource(R.color.transparent);
        tv_3.setBackgroundResource(R.color.transparent);
    }


    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        // Hides every fragment the manager holds, not only the six kept in fields. A null list or
        // null entries are skipped, so the first call, made before any fragment exists, does
        // nothing.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                mTransaction.hide(f);
            }
        }
    }

    /**
     * 加载套餐数据  购物车里的
     */
    private void initDate() {
        if (fanjuan) return;    // 我的返券 has no cart

        // The package id comes from the application object. user_id is sent only when user info
        // exists, so a query without a logged-in user carries only package_id.
        MyApplication myApplication = (MyApplication) getApplicationContext();
        String taocanId = myApplication.getTaocanID();
        RequestParams params = new RequestParams();
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
        params.put("package_id", taocanId);
        String API = "https://cart.example/api/cart/cart_query";
        // The post is asynchronous: counts, badge and lists change only when the callback runs, so
        // callers must not expect fresh values when initDate returns.
        AsyncHttpManager.post(API, params, new StringHttpCallBack(context, true) {

            @Override
            public void onSuccess(int i, String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                try {
                    // A missing code makes the Integer unboxing throw, and the catch below absorbs
                    // that like any other parse error.
                    if (jsonObject.getInteger("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String small_num = data.getString("small_num");
                        // Server counts overwrite the local counters directly, replacing any steps
                        // made through SmallEvent since the last query.
                        ym_smallsize.setText(small_num);
                        String zhongxing_num = data.getString("zhongxing_num");
                        ym_middlesize.setText(zhongxing_num);
                        String big_num = data.getString("big_num");
                        ym_largesize.setText(big_num);
                        //设置购物车数量
                        shopCarNum();
                        JSONArray big_goods = data.getJSONArray("big_goods");
                        JSONArray zhongxing_goods = data.getJSONArray("zhongxing_goods");
                        JSONArray small_goods = data.getJSONArray("small_goods");
                        // JSON.parseArray maps each array element onto the bean class by field
                        // name, giving a new list per size.
                        bigList = JSON.parseArray(big_goods.toString(), XuanZeLvZhiBean.DataBean.BigGoodsBean.class);
                        middleList = JSON.parseArray(zhongxing_goods.toString(), XuanZeLvZhiBean.DataBean.MiddleGoodsBean.class);
                        smallList = JSON.parseArray(small_goods.toString(), XuanZeLvZhiBean.DataBean.SmallGoodsBean.class);

                    }else {
                        // Any code other than 200 leaves counts, badge and lists as they were and
                        // only shows a toast.
                        Toast.makeText(XuanZeLvZhiActivity.context, "暂无数据", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, and the user sees no message for them.
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                // A network failure changes nothing on screen apart from the toast.
                Toast.makeText(XuanZeLvZhiActivity.context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Subscribe
    public void onEventMainThread(SmallEvent event) {
        // img carries the size ("small", "middle" or "large") and name carries the action ("jia"
        // adds one, "jian" removes one). Other values fall through both checks and change nothing.
        String size = event.getImg();
        String name = event.getName();
        Integer integer1;
        int numq;
        switch (size) {
            case "small":

                //小类别

                if (name.equals("jia")) {
                    // The limit comes from the *Num view filled from the intent. With limit 3, a
                    // count of 2 becomes 3 and the badge is recomputed; a count of 3 stays 3 and
                    // the flag goes false.
                    numq = Integer.valueOf(ym_smallsizeNum.getText().toString());
                    int numv = Integer.valueOf(ym_smallsize.getText().toString());
                    if (numv < numq) {
                        numv = Integer.valueOf(ym_smallsize.getText().toString()) + 1;

                        ym_smallsize.setText(String.valueOf(numv));
                        small = true;
                        shopCarNum();
                    } else {
                        small = false;
                    }
                }
                if (name.equals("jian")) {
                    int integer = Integer.valueOf(ym_smallsize.getText().toString());
                    // The floor is zero: 1 becomes 0 and the badge is recomputed, while a count of
                    // 0 is refused.
                    if (integer >= 1) {
                        integer1 = Integer.valueOf(ym_smallsize.getText().toString()) - 1;
                        ym_smallsize.setText(String.valueOf(integer1));
                        small = true;
                        shopCarNum();
                    } else {
                        small = false;
                    }
                }
                break;
            case "middle":

                //中类别
                if (name.equals("jia")) {
                    // Same limit and floor rules as the small case, applied to the middle counter
                    // and its limit view.
                    numq = Integer.valueOf(ym_middlesizeNum.getText().toString());
                    int numv = Integer.valueOf(ym_middlesize.getText().toString());
                    if (numv < numq) {
                        numv = Integer.valueOf(ym_middlesize.getText().toString()) + 1;

                        ym_middlesize.setText(String.valueOf(numv));
                        small = true;
                        shopCarNum();
                    } else {
                        small = false;
                    }
                }
                if (name.equals("jian")) {
                    int integer = Integer.valueOf(ym_middlesize.getText().toString());
                    if (integer >= 1) {
                        integer1 = Integer.valueOf(ym_middlesize.getText().toString()) - 1;
                        ym_middlesize.setText(String.valueOf(integer1));
                        small = true;
                        shopCarNum();
                    } else {
                        small = false;
                    }
                }
                break;
            case "large":
                //大类别

                if (name.equals("jia")) {
                    // Same limit and floor rules again, applied to the large counter and its limit
                    // view.
                    numq = Integer.valueOf(ym_largesizeNum.getText().toString());
                    int numv = Integer.valueOf(ym_largesize.getText().toString());
                    if (numv < numq) {
                        numv = Integer.valueOf(ym_largesize.getText().toString()) + 1;

                        ym_largesize.setText(String.valueOf(numv));
                        small = true;
                        shopCarNum();
                    } else {
                        small = false;
                    }
                }
                if (name.equals("jian")) {
                    int integer = Integer.valueOf(ym_largesize.getText().toString());
                    if (integer >= 1) {
                        integer1 = Integer.valueOf(ym_largesize.getText().toString()) - 1;
                        ym_largesize.setText(String.valueOf(integer1));
                        small = true;
                        shopCarNum();
                    } else {
                        small = false;
                    }
                }
                break;
        }


    }
    @Subscribe
    public void onEventMainThread(ResumeBean event) {
        // A ResumeBean only re-runs the cart query, which rewrites all three counts and lists from
        // the server's answer.
        initDate();
    }

    /**
     * Activity销毁时取消订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 购物车 数量
     */
    public void shopCarNum() {
        // Sums the three counts as shown: 2 + 0 + 3 = 5 makes the badge visible with "5". A total
        // of 0 hides it with INVISIBLE, which keeps its layout space. Non-integer text in any
        // counter throws NumberFormatException.
        int smallNum = Integer.valueOf(ym_smallsize.getText().toString());

        int middleNum = Integer.valueOf(ym_middlesize.getText().toString());

        int largeNum = Integer.valueOf(ym_largesize.getText().toString());

        int i = smallNum + middleNum + largeNum;
        if (i > 0) {
            ym_shopcarNum.setVisibility(View.VISIBLE);
            ym_shopcarNum.setText(String.valueOf(i));
        } else {
            ym_shopcarNum.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * 加数量
     */
    public void add_smallNum(View index) {

        // Works on the counter found inside the passed view, not on the activity's field of the
        // same name. It checks no limit and does not call shopCarNum, so a caller that needs
        // either must handle it.
        TextView ym_smallsize = index.findViewById(R.id.ym_smallsize);
        TextView ym_smallsizeNum = index.findViewById(R.id.ym_smallsizeNum);
        String text = ym_smallsize.getText().toString();
        int anInt1 = Integer.valueOf(text) + 1;
        ym_smallsize.setText(String.valueOf(anInt1));
        small = true;
    }

    /**
     * 减数量
     */
    private void jian_smallNum(View index) {
        TextView ym_smallsize = index.findViewById(R.id.ym_smallsize);
        TextView ym_smallsizeNum = index.findViewById(R.id.ym_smallsizeNum);

        int integer = Integer.valueOf(ym_smallsize.getText().toString());
        if (integer >= 1) {
            String anInt = ym_smallsize.getText().toString();
            int anInt1 = Integer.valueOf(anInt) - 1;
            ym_smallsize.setText(String.valueOf(anInt1));
            small = true;
            shopCarNum();
        } else {
            small = false;
        }

    }

    private void change_middleNum(View index, int position) {
        TextView ym_smallsize = index.findViewById(R.id.ym_smallsize);
        TextView ym_middlesize = index.findViewById(R.id.ym_middlesize);
        TextView ym_largesize = index.findViewById(R.id.ym_largesize);


    }

    private void change_largeNum(View index, int position) {
        TextView ym_smallsize = index.findViewById(R.id.ym_smallsize);
        TextView ym_middlesize = index.findViewById(R.id.ym_middlesize);
        TextView ym_largesize = index.findViewById(R.id.ym_largesize);


    }

    private List<String> mockData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add("四季金银花四季金银花四季金银花四季金银花" + i);
        }
        return list;
    }

    /**
     * 小大中类别
     */
    private void handleListView(final View contentViews, String size) {

        switch (size) {
            case "small":
                ListView recyclerView2 = (ListView) contentViews.findViewById(R.id.recyclerView);
                LinearLayoutManager smllayoutManager = new LinearLayoutManager(this);
                final BaseAdapter smlAdapter = new SmallAdapter(context, smallList);
                recyclerView2.setAdapter(smlAdapter);
                smlAdapter.notifyDataSetChanged();
                break;
            case "middle":
                ListView recyclerView1 = (ListView) contentViews.findViewById(R.id.recyclerView);
                LinearLayoutManager middlelayoutManager = new LinearLayoutManager(this);
                middlelayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                final BaseAdapter middleadapter = new MiddleAdapter(context, middleList);
                recyclerView1.setAdapter(middleadapter);
                middleadapter.notifyDataSetChanged();
                break;
            case "large":
                ListView recyclerView = (ListView) contentViews.findViewById(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                final BaseAdapter adapter = new MyAdapter(context, bigList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }

    }


    /**
     * 处理弹出显示内容、点击事件等逻辑
     */
    private void handleLogic(final View contentViews) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_ym_small:
                        TextView tv_ym_small = (TextView) contentViews.findViewById(R.id.tv_ym_small);
                        tv_ym_small.setTextColor(getResources().getColor(R.color.white));

                        TextView tv_ym_middle = (TextView) contentViews.findViewById(R.id.tv_ym_middle);
                        tv_ym_middle.setTextColor(getResources().getColor(R.color.green_yimu));

                        TextView tv_ym_large = (TextView) contentViews.findViewById(R.id.tv_ym_large);
                        tv_ym_large.setTextColor(getResources().getColor(R.color.green_yimu));

                        contentViews.findViewById(R.id.tv_ym_small).setBackgroundResource(R.drawable.shape_silid_white);
                        contentViews.findViewById(R.id.tv_ym_middle).setBackgroundResource(R.drawable.shape_slide_green);
                        contentViews.findViewById(R.id.tv_ym_large).setBackgroundResource(R.drawable.shape_slide_green);
                        handleListView(contentViews, "small");
                        break;
                    case R.id.tv_ym_middle:
                        TextView tv_ym_small1 = (TextView) contentViews.findViewById(R.id.tv_ym_small);
                        tv_ym_small1.setTextColor(getResources().getColor(R.color.green_yimu));

                        TextView tv_ym_middle1 = (TextView) contentViews.findViewById(R.id.tv_ym_middle);
                        tv_ym_middle1.setTextColor(getResources().getColor(R.color.white));

                        TextView tv_ym_large1 = (TextView) contentViews.findViewById(R.id.tv_ym_large);
                        tv_ym_large1.setTextColor(getResources().getColor(R.color.green_yimu));

                        contentViews.findViewById(R.id.tv_ym_small).setBackgroundResource(R.drawable.shape_slide_green);
                        contentViews.findViewById(R.id.tv_ym_middle).setBackgroundResource(R.drawable.shape_silid_white);
                        contentViews.findViewById(R.id.tv_ym_large).setBackgroundResource(R.drawable.shape_slide_green);
                        handleListView(contentViews, "middle");
                        break;
                    case R.id.tv_ym_large:
                        TextView tv_ym_small11 = (TextView) contentViews.findViewById(R.id.tv_ym_small);
                        tv_ym_small11.setTextColor(getResources().getColor(R.color.green_yimu));

                        TextView tv_ym_middle11 = (TextView) contentViews.findViewById(R.id.tv_ym_middle);
                        tv_ym_middle11.setTextColor(getResources().getColor(R.color.green_yimu));

                        TextView tv_ym_large12 = (TextView) contentViews.findViewById(R.id.tv_ym_large);
                        tv_ym_large12.setTextColor(getResources().getColor(R.color.white));

                        contentViews.findViewById(R.id.tv_ym_small).setBackgroundResource(R.drawable.shape_slide_green);
                        contentViews.findViewById(R.id.tv_ym_middle).setBackgroundResource(R.drawable.shape_slide_green);
                        contentViews.findViewById(R.id.tv_ym_large).setBackgroundResource(R.drawable.shape_silid_white);
                        handleListView(contentViews, "large");
                        break;

                    case R.id.rl_ym_shopcar:
                        mListPopWindow.dissmiss();
                        break;

                    default:
                        break;
                }
            }
        };


        TextView tv_ym_small = (TextView) contentViews.findViewById(R.id.tv_ym_small);
        contentViews.findViewById(R.id.rl_ym_shopcar).setOnClickListener(listener);
        contentViews.findViewById(R.id.tv_ym_middle).setOnClickListener(listener);
        contentViews.findViewById(R.id.tv_ym_large).setOnClickListener(listener);
        contentViews.findViewById(R.id.tv_ym_small).setOnClickListener(listener);


        TextView ym_smallsizeNum = (TextView) contentViews.findViewById(R.id.ym_smallsizeNum);
        ym_smallsizeNum.setText(SmallNum);
        TextView ym_middlesizeNum = (TextView) contentViews.findViewById(R.id.ym_middlesizeNum);
        ym_middlesizeNum.setText(MiddleNum);
        TextView ym_largesizeNum = (TextView) contentViews.findViewById(R.id.ym_largesizeNum);
        ym_largesizeNum.setText(LargeNum);

        //标题size
        TextView ym_smallsize = (TextView) contentViews.findViewById(R.id.ym_smallsize);
        TextView ym_middlesize = (TextView) contentViews.findViewById(R.id.ym_middlesize);
        TextView ym_largesize = (TextView) contentViews.findViewById(R.id.ym_largesize);

    }


}

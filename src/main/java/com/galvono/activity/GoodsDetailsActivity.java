/*
 * Shows one product's details and lets the user pick a quantity and add it to the cart. onCreate
 * reads the goods_id extra, binds the views, then checks connectivity: with no network it shows a
 * retry layout whose tap runs the check again, otherwise initDate posts goods_id and fills the
 * image pager, texts and picture from the response. The parsed product bean is stored as the tag
 * of the add-to-cart view, and that tag is the shared state that addShopar and checkGoodsMessage
 * later read. The quantity field number is changed by the plus and minus controls and sent with
 * the cart and order requests.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.GoodsTuiJianAdapter;
import com.galvono.bean.GoodsDetailsBean;
import com.galvono.bean.GoodsDetailsConcreteBean;
import com.galvono.bean.GoodsDetailsGridBean;
import com.galvono.bean.HomeBeanAdv;
import com.galvono.bean.StoreInfoBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.view.CaseGridView;
import com.galvono.view.HomeViewPager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag shared by the request methods below.
     */
    private static final String TAG = "GoodsActivity";
    private String goods_id = "";

    /**
     * Selected quantity; starts at 1, never drops below 1 through the minus control, and is reset
     * to 1 after a successful cart add or order start.
     */
    private int number =1;
    /**
     * Static and reassigned in each onCreate, so it refers to the most recently created details
     * screen; the callbacks below use it for toasts and intents.
     */
    public static Context context;

    private CaseGridView caseGridView;
    private GoodsDetailsBean goodsDetailsBean;
    private GoodsDetailsConcreteBean goodsDetailsConcreteBean;
    private GoodsTuiJianAdapter goodsTuiJianAdapter;

    private ImageView goods_details_back;

    private TextView text_goods_name_title;
    private ImageView image_goods_shoucang;
    private TextView text_goods_price;
    private TextView text_goods_market_price;
    private TextView textyunbeofei;
    private TextView text_goods_sail_num;
    private TextView text_goods_kucun;
    private LinearLayout ll_layout;
    private TextView tv_activity;
    private LinearLayout ll_actnum;
    private TextView tv_act_money;
    private TextView tv_act_details;
    private  LinearLayout ll_actnum1;
    private TextView tv_act_number1;
    private TextView tv_act_money1;
    private LinearLayout ll_actnum2;
    private TextView tv_act_number2;
    private TextView tv_act_money2;
    private RelativeLayout goods_tuwen;
    private LinearLayout getHttp_notfull;
    private HomeViewPager homeViewPager;
    private RelativeLayout mLingetHttpUrl;

    private TextView tv_phone;

    private TextView tv_store_name;

    /**
     * Image URL array from the last successful load, passed to addViewPager.
     */
    private JSONArray image; private LinearLayout ll_subtract;
    private LinearLayout ll_plush;
    private TextView tv_number;
    private TextView tv_act_number;
    private ImageView pic_sx;
    private TextView tv_sp_js;
    private TextView ym_type;
    private TextView ym_yh;
    private TextView zhuce;
    private TextView ziying_dianou;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_details);
        context = this;
        // The product id comes only from the launching intent; the grid click below supplies it
        // when one details screen opens another.
        goods_id = getIntent().getStringExtra("goods_id");
        initView();
        initHttp();
    }
    private void initHttp() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both the null check and
        // isConnected are needed before requesting.
        if (networkInfo != null && networkInfo.isConnected()) {
            initDate();
        } else {
            // Hides the content area and shows the retry layout; tapping it reaches onClick's
            // gethttp_url_double case, which calls initHttp again.
            getHttp_notfull.setVisibility(View.GONE);
            mLingetHttpUrl.setVisibility(View.VISIBLE);
            Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            // Nothing runs after this branch, so the early return does not change the flow.
            return;
        }
    }
    private void initView() {
        tv_sp_js = (TextView) findViewById(R.id.tv_sp_js);
        ym_type = (TextView) findViewById(R.id.ym_type);
        ym_yh = (TextView) findViewById(R.id.ym_yh);
        pic_sx = (ImageView) findViewById(R.id.pic_sx);
        mLingetHttpUrl = (RelativeLayout) findViewById(R.id.gethttp_url_double);
        // This activity is the listener, so each registered view is dispatched by id in onClick.
        mLingetHttpUrl.setOnClickListener(this);
        getHttp_notfull = (LinearLayout) findViewById(R.id.getHttp_notfull);
        goods_details_back = (ImageView) findViewById(R.id.goods_details_back);
        ll_subtract = (LinearLayout) findViewById(R.id.ll_subtract);
        tv_number = (TextView) findViewById(R.id.tv_number);
        ll_plush = (LinearLayout) findViewById(R.id.ll_plush);
        zhuce=(TextView) findViewById(R.id.zhuce);
        caseGridView = (CaseGridView) findViewById(R.id.gridview_pinpaituijian);
        ll_layout = (LinearLayout) findViewById(R.id.ll_viewpger);
        findViewById(R.id.text_jiarugouwucar).setOnClickListener(this);
        // One pager instance is created per screen; addViewPager adds the view it returns to
        // ll_layout on each successful load.
        homeViewPager = new HomeViewPager(this);
        homeViewPager.setImgIsCrop(false);
        ll_subtract.setOnClickListener(this);
        ll_plush.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        goods_details_back.setOnClickListener(this);
    }
    private void initDate() {
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        // Posts goods_id and handles the reply as a string parsed with fastjson; the server marks
        // success with a body field code of 200.
        AsyncHttpManager.post("https://api.mall.example/api/goods/good_by_id", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int arg0, String arg1) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(arg1);
                try {
                    // getInteger returns a boxed value, so a missing code field throws here; the
                    // catch below swallows it and only the final visibility change runs.
                    if (jsonObject.getInteger("code") == 200) {
                        com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                        // The tag is set before the stock check, so the bean is stored even for a
                        // sold-out product; addShopar reads it from this view.
                        findViewById(R.id.text_jiarugouwucar).setTag(data.toJavaObject(GoodsDetailsConcreteBean.class));
                        //判断库存
                        if (data.containsKey("error")) {
                            ToastString("商品已售完");
                            // finish does not stop this callback, so the fields below are still
                            // filled before the screen closes.
                            finish();
                        }
                        // Each entry of img is treated as one image URL for the pager.
                        image = data.getJSONArray("img");
                        addViewPager(image);
                        tv_sp_js.setText(data.getString("goods_name"));

                        ym_type.setText(data.getString("name"));

                        ym_yh.setText(data.getString("lease_num"));
                        // goods_content is loaded as an image URL; if Picasso cannot load it, the
                        // ic_head drawable is shown instead.
                        Picasso.with(context)
                                .load(data.getString("goods_content"))
                                .error(R.mipmap.ic_head)
                                .into(pic_sx);

                    } else {
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success, a non-200 code and a caught exception alike, so the content
                // area becomes visible in every case that reaches this point.
                getHttp_notfull.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                getHttp_notfull.setVisibility(View.GONE);
                mLingetHttpUrl.setVisibility(View.VISIBLE);
            }
        });
        // Registered on each initDate call, so a retry replaces the previous listener; the tapped
        // item's goods_id opens another details screen on top of this one.
        caseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsDetailsGridBean goodsDetailsGridBean = goodsTuiJianAdapter.getItem(position);
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", goodsDetailsGridBean.getGoods_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps each URL in a HomeBeanAdv.Item, which is an inner class and so is created through the
     * outer instance; for example an img of two URLs gives a pager of two items.
     */
    private void addViewPager(JSONArray image) {
        HomeBeanAdv homeBeanAdv = new HomeBeanAdv();
        List<HomeBeanAdv.Item> homeBeanAdvItems = new ArrayList<>(image.size());
        for (int i = 0; i < image.size(); i++) {
            HomeBeanAdv.Item item = homeBeanAdv.new Item();
            // getString already returns a String, so the toString call leaves the value unchanged.
            item.setImage(image.getString(i).toString());
            homeBeanAdvItems.add(item);
        }
        homeBeanAdv.setItem(homeBeanAdvItems);
        ll_layout.addView(homeViewPager.setValue(homeBeanAdv, null));
    }
    /**
     * Copies store name and phone into their views and keeps the store id as the name view's tag.
     */
    private void storedata(StoreInfoBean item) {
        tv_store_name.setText(item.getStore_name());
        tv_store_name.setTag(item.getStore_id());
        tv_phone.setText(item.getStore_phone());
    }

    /**
     * Prefixes money values with the yuan sign and the stock count with a unit suffix; for example
     * a price of 12.5 shows as ¥12.5 and a storage of 3 shows as 3件.
     */
    private void goodsdetailsdata(GoodsDetailsConcreteBean item) {
        text_goods_price.setText("¥" + item.getGoods_price());
        text_goods_market_price.setText("¥" + item.getGoods_marketprice());
        // setFlags replaces the paint's flags with the strike-through flag, so the market price is
        // shown crossed out.
        text_goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textyunbeofei.setText("¥" + item.getGoods_freight());
        text_goods_sail_num.setText(item.getGoods_salenum() + "");
        text_goods_kucun.setText(item.getGoods_storage() + "件");
        tv_act_details.setText(item.getGoods_name());
        text_goods_name_title.setText(item.getGoods_jingle());
        // Re-tags the add-to-cart view so addShopar sends this bean's goods_id.
        findViewById(R.id.text_jiarugouwucar).setTag(item);
    }

    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the retry layout before re-checking the network; initHttp shows it again if
            // the network is still down.
            case R.id.gethttp_url_double:
                mLingetHttpUrl.setVisibility(View.GONE);
                initHttp();
                break;
            case R.id.goods_details_back:
                finish();
                break;

            // Opens the picture-and-text detail screen for the same goods_id, with the platform's
            // slide-in-left and slide-out-right animations.
            case R.id.button1:

                Intent intent2 = new Intent(context, HttpStoreImagActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("goods_id", String.valueOf(goods_id));
                intent2.putExtras(bundle2);
                startActivity(intent2);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                break;


            case R.id.ll_subtract:
                // Keeps the quantity at 1 or more: from 2 a tap gives 1, and at 1 the tap does
                // nothing.
                if (number > 1) {
                    number--;
                    tv_number.setText(number + "");
                }
                break;
            case R.id.ll_plush:
                // No upper bound is applied here; the server decides whether the quantity is
                // allowed.
                number++;
                tv_number.setText(number + "");
                break;
            case R.id.text_jiarugouwucar:

                //判断是否已经登陆
                if (isLogin()) {
                    addShopar(v);
                } else {
                    ToastString("您尚未登录，请登录");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the login key, goods_id and fav_type goods to the favorites endpoint; on a body code
     * of 200 it switches the favorite icon to its highlighted drawable.
     */
    private void ShouCang() {
        RequestParams params = new RequestParams();
        params.put("key", MyApplication.getLoginUser().getKey());
        params.put("goods_id", goods_id);
        params.put("fav_type", "goods");
        AsyncHttpManager.postString("https://api.mall.example/act=member_favorites&op=favorites_add", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int arg0, String arg1) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(arg1);
                if (jsonObject.getInteger("code") == 200) {
                    image_goods_shoucang.setBackgroundResource(R.mipmap.goods_shoucangyello);
                } else {
                    ToastString("网络错误，请稍后再试");
                }
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                ToastString("网络错误，请稍后再试");
            }
        });
    }

    /**
     * Short toast on the shared context, used by every callback in this class.
     */
    private void ToastString(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加入进货单
     */
    public void addShopar(View view) {

        final GoodsDetailsConcreteBean item = (GoodsDetailsConcreteBean) findViewById(R.id.text_jiarugouwucar).getTag();
        // The tag is null until a load has stored a bean, so no request is sent before product
        // data exists.
        if (item == null) {
            ToastString("暂无数据");
            return;
        }
        RequestParams params = new RequestParams();
        // act and op select the cart-add action on the base URL, and quantity carries the current
        // number.
        params.put("act", "member_cart");
        params.put("op", "cart_add");
        params.put("key", MyApplication.getLoginUser().getKey());
        params.put("goods_id", item.getGoods_id());
        params.put("quantity", number);
        // A new client is made per call with a 10-second timeout, given in milliseconds.
        AsyncHttpClient asyncHttpPost = new AsyncHttpClient();
        asyncHttpPost.setTimeout(10000);
        Log.i(TAG, "addToCart =https://api.mall.example/");
        asyncHttpPost.post("https://api.mall.example/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                org.json.JSONObject obj = response;
                Log.i(TAG, "obj = " + obj.toString());
                try {

                    if (obj.getInt("code") == 200) {
                        // A datas value of the string 1 means the item was added; any other value
                        // is read as an object holding an error text, and if that read throws, the
                        // empty catch drops it without a message.
                        if (obj.getString("datas").equals("1")) {
                            number = 1;
                            ToastString("成功加入购物车");
                        } else {
                            ToastString(obj.getJSONObject("datas").getString("error"));
                        }
                    } else {
                        ToastString("网络连接超时，请稍候再试");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  org.json.JSONObject errorResponse) {
                // This overload runs when the failed response body parsed as JSON; the next one
                // runs when it did not, and both show the same timeout toast.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastString("网络连接超时，请稍候再试");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                ToastString("网络连接超时，请稍候再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });

    }

    /**
     * 检测用户信息
     */
    private void checkGoodsMessage() {

        // Reads the same tagged bean as addShopar; its goods_id builds the cart_id sent to the
        // order screen.
        final GoodsDetailsConcreteBean item = (GoodsDetailsConcreteBean) findViewById(R.id.text_jiarugouwucar).getTag();

        RequestParams params = new RequestParams();
        // act and op select a check of the member's profile, identified by the login key.
        params.put("act", "member_index");
        params.put("op", "checkMemberInfoAll");
        params.put("key", MyApplication.getLoginUser().getKey());
        AsyncHttpClient asyncHttpPost = new AsyncHttpClient();
        asyncHttpPost.setTimeout(10000);
        Log.i(TAG, "检测用户信息URL =https://api.mall.example/");
        asyncHttpPost.post("https://api.mall.example/", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                org.json.JSONObject obj = response;
                Log.i(TAG, "obj = " + obj.toString());
                try {

                    if (obj.getInt("code") == 200) {
                        String result = obj.getJSONObject("datas").getString("result");
                        if (result.equals("success")) {
                            // Joins id and quantity with a vertical bar; for example goods id 15
                            // with number 3 gives 15|3.
                            String cart_id = item.getGoods_id() + "|" + number;
                            Log.e(TAG, "Goods_id =" + cart_id);
                            Intent intent = new Intent(context, EdOrderActivty.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("cart_id", cart_id);
                            // type goods tells the order screen that cart_id refers to one product
                            // rather than cart rows.
                            bundle.putString("type", "goods");
                            intent.putExtras(bundle);
                            number = 1;
                            context.startActivity(intent);
                        } else if (result.equals("fail")) {
                            startActivity(new Intent(context, ModifyInfoActivity.class));
                            finish();
                        }

                    } else {
                        ToastString("网络连接超时，请稍候再试");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  org.json.JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastString("网络连接超时，请稍候再试");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                ToastString("网络连接超时，请稍候再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }
}

/*
 * Confirms a shop order. onCreate reads cart_id and type from the intent extras and calls
 * buy_step1, which fills in the goods rows, the freight, the total and the default address.
 * Tapping submit sends buy_step2. Both calls build their parameters through params, which reads
 * address_id at the moment of the call. The order therefore carries whichever address was shown
 * last: the default from buy_step1 or one returned from AddressActivity through onActivityResult.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.ShopBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

//确认订单：选中的商品、收货地址，提交订单
public class EdOrderActivty extends BaseActivity {
    private Context context;
    private String cart_id;    //购物车id|数量,... 或 商品id|数量
    private String type;    //goodsCart 购物车结算，goods 立即购买
    /**
     * Stays empty until buy_step1 returns an address or the user picks one, so a submit before
     * then sends an empty address_id.
     */
    private String address_id = "";    //收货地址id
    private TextView tv_address;
    private TextView tv_freight;
    private TextView tv_total;
    private LinearLayout ll_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edorder);
        context = this;
        // getExtras is null when the intent has no extras, so the caller has to pass cart_id and
        // type.
        Bundle bundle = getIntent().getExtras();
        cart_id = bundle.getString("cart_id");
        type = bundle.getString("type");
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_total = (TextView) findViewById(R.id.tv_total);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        findViewById(R.id.edorder_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tv_address.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edorder_back:
                finish();
                break;
            case R.id.tv_address:    //选择收货地址
                // Starts with request code 3, but onActivityResult checks for result code 3, so
                // AddressActivity has to finish with that result code.
                startActivityForResult(new Intent(context, AddressActivity.class).putExtra("type", "order"), 3);
                break;
            case R.id.tv_submit:    //提交订单
                // Success only toasts and closes. The failure path reads datas.error from the
                // response body, so that body is expected to be JSON in that shape.
                AsyncHttpManager.postString("https://api.shop.example/", params("buy_step2"), new StringHttpCallBack(context, true) {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        Toast.makeText(context, "下单成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String error) {
                        // Shows the server's datas.error text from the failed response.
                        Toast.makeText(context, JSON.parseObject(error).getJSONObject("datas").getString("error"), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    private RequestParams params(String op) {
        RequestParams params = new RequestParams();
        params.put("act", "member_buy");
        params.put("op", op);
        // Needs a logged-in User in MyApplication, because getKey is called on whatever
        // getLoginUser returns.
        params.put("key", MyApplication.getLoginUser().getKey());
        params.put("cart_id", cart_id);
        // ifcart is 1 only for a cart checkout ("goodsCart"). "goods" or any other type, null
        // included, sends 0.
        params.put("ifcart", "goodsCart".equals(type) ? 1 : 0);
        params.put("address_id", address_id);
        return params;
    }

    //要结算的商品和默认收货地址
    private void getData() {
        AsyncHttpManager.postString("https://api.shop.example/", params("buy_step1"), new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject datas = JSON.parseObject(response).getJSONObject("datas");
                JSONObject address = datas.getJSONObject("address_info");
                if (address != null) {
                    showAddress(address);
                }
                // Each ShopBean becomes one row. The row is inflated against ll_goods without
                // attaching, so it takes that parent's layout params, and is then added. For
                // example, goods_name "Tea", goods_num 2 and goods_sum 30 show as "Tea x2" and
                // "¥30".
                for (ShopBean bean : JSON.parseArray(datas.getString("goods_list"), ShopBean.class)) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_mall_goods, ll_goods, false);
                    ((TextView) view.findViewById(R.id.tv_goods_name)).setText(bean.getGoods_name() + " x" + bean.getGoods_num());
                    ((TextView) view.findViewById(R.id.tv_goods_price)).setText("¥" + bean.getGoods_sum());
                    Picasso.with(context).load(bean.getGoods_image()).placeholder(R.mipmap.yunhegopic)
                            .error(R.mipmap.yunhegopic).into((ImageView) view.findViewById(R.id.iv_goods));
                    ll_goods.addView(view);
                }
                tv_freight.setText("运保费 : " + datas.getString("freight"));
                tv_total.setText(datas.getString("order_amount"));
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                // Without the buy_step1 data there is nothing to submit, so the page closes.
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void showAddress(JSONObject address) {
        // Stored for the next params call, so buy_step2 sends the address that is currently shown.
        address_id = address.getString("address_id");
        tv_address.setText(address.getString("true_name") + "  " + address.getString("mob_phone") + "\n"
                + address.getString("area_info") + " " + address.getString("address"));
    }

    //AddressActivity 选中的地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3 && data != null) {
            // The extra is read as a Serializable. JSON.toJSON turns it into a JSONObject, so
            // showAddress reads the same keys as the address_info from buy_step1.
            showAddress((JSONObject) JSON.toJSON(data.getSerializableExtra("address")));
        }
    }
}

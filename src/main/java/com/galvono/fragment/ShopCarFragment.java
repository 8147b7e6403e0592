/*
 * Lists the logged-in user's cart and keeps a running total of the selected items' price and
 * transport-insurance fee, held in two TextViews. initData, onResume and onHiddenChanged (when the
 * fragment becomes visible) all call getData. getData posts the user key, parses "datas.cart_list"
 * into ShopBean objects, builds a new ShopCarAdapter over them and shows or hides the bottom bar
 * ll_show. GetPriceAll zeroes the totals and registers the callback through which the adapter
 * reports each selection change. That callback reads the totals back from the TextViews, adjusts
 * them and writes them back, so the displayed text is the state that carries from one change to
 * the next.
 */
package com.galvono.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseFragment;
import com.galvono.R;
import com.galvono.adapter.ShopCarAdapter;
import com.galvono.bean.ShopBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCarFragment extends BaseFragment {

    private ListView lv_list;
    private Context context;
    private LinearLayout ll_show;
    private List<ShopBean> list_shop;
    private ShopCarAdapter adapter;
    /**
     * Set to true after select-all and mirrored by the iv_iamge picture. Cleared on reload, on
     * cancel and on any single-item change reported by the adapter.
     */
    private boolean isflag;
    LinearLayout ll_image;
    LinearLayout ll_balance;
    TextView tv_all;
    TextView tv_transport;
    ImageView iv_iamge;
    /**
     * Both totals are overwritten from the TextViews at the start of each price callback, so they
     * only hold working values during that callback.
     */
    private double allpric = 0;
    private double alltransport = 0;

    @Override
    protected void init(View view) {
        context = getActivity();
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
        ll_show.setVisibility(View.GONE);
        ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
        ll_image.setOnClickListener(this);
        iv_iamge = (ImageView) view.findViewById(R.id.iv_iamge);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_transport = (TextView) view.findViewById(R.id.tv_transport);
        ll_balance = (LinearLayout) view.findViewById(R.id.ll_balance);
        ll_balance.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_balance:
                // Checkout requires a login; without one, the click ends at the toast and the
                // adapter is not called.
                if (!isLogin()) {
                    Toast.makeText(getActivity(), "您尚未登录，请登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                adapter.Balance();
                break;
            case R.id.ll_image:
                // Toggles select-all. The adapter computes the totals into the two views when
                // selecting; when cancelling, this code writes zeros directly because later
                // callbacks parse the current view text.
                if (!isflag) {
                    isflag = true;
                    iv_iamge.setImageResource(R.mipmap.table_gouwuche_onclick_ok);
                    //是否选中所有的商品
                    adapter.setAllChoose(tv_all, tv_transport);
                } else {
                    isflag = false;
                    iv_iamge.setImageResource(R.mipmap.table_gouwuche_onclick_no);
                    tv_all.setText("0.00");
                    tv_transport.setText("运保费 : 0.00");
                    adapter.CancalAllChoose();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, zeroes the totals and the select-all state before refetching, so
        // the new adapter starts from an unselected cart.
        if (!hidden) {
            allpric = 0;
            alltransport = 0;
            ll_show.setVisibility(View.GONE);
            if (list_shop != null) {
                list_shop.clear();
                isflag = false;
                iv_iamge.setImageResource(R.mipmap.table_gouwuche_onclick_no);
                tv_all.setText("0.00");
                tv_transport.setText("运保费 : 0.00");
            }
            getData();
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shopcar;
    }

    private void getData() {
        // Without a login no request is sent, and the list keeps whatever adapter it had.
        if (!isLogin()) {
            Toast.makeText(getActivity(), "您尚未登录，请登录", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("key", MyApplication.getLoginUser().getKey());
        String url = "https://shop.example/act=member_cart&op=cart_list";
        AsyncHttpManager.postString(url, params, new StringHttpCallBack(getActivity(), true) {
            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                if (200 == statusCode) {
                    JSONObject datas = JSON.parseObject(response).getJSONObject("datas");
                    JSONArray carts = datas.getJSONArray("cart_list");
                    list_shop = JSON.parseArray(carts.toJSONString(), ShopBean.class);
                    // An empty cart still gets a fresh adapter, so the list is cleared and the
                    // bottom bar with the totals stays hidden.
                    if (list_shop.size() == 0) {
                        adapter = new ShopCarAdapter(getActivity(), list_shop, ll_show);
                        lv_list.setAdapter(adapter);
                        ll_show.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "购物车没有商品", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter = new ShopCarAdapter(getActivity(), list_shop, ll_show);
                        lv_list.setAdapter(adapter);
                        ll_show.setVisibility(View.VISIBLE);
                        //监听选中商品的总价变化
                        GetPriceAll(list_shop);
                    }
                } else {
                    Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void GetPriceAll(final List<ShopBean> list_shop) {
        tv_all.setText("0.00");
        tv_transport.setText("运保费 : 0.00");
        iv_iamge.setImageResource(R.mipmap.table_gouwuche_onclick_no);
        isflag = false;
        adapter.SetOnAllPrice(new ShopCarAdapter.OnAllPrice() {
            @Override
            public void setallprice(int position, boolean flag, boolean isTag, ArrayList<String> list_car) {
                iv_iamge.setImageResource(R.mipmap.table_gouwuche_onclick_no);
                isflag = false;
                // Always prints two decimals, with at least one integer digit: 0.5 becomes "0.50".
                DecimalFormat df = new DecimalFormat("######0.00");
                ShopBean shopBean = list_shop.get(position);
                String car_id = shopBean.getCart_id();
                int goods_num = Integer.parseInt(shopBean.getGoods_num());
                double goods_price = Double.parseDouble(shopBean.getGoods_price());
                // Full line price, for example 2 × 15.50 = 31.00.
                Double num_price = goods_num * goods_price;
                double freight_insure = Double.parseDouble(shopBean.getFreight_insure());//运保费
                Boolean tag = true;
                allpric = Double.parseDouble(tv_all.getText().toString());
                // Strips the fee label prefix so that only the number is parsed, e.g. "运保费 : 5.00"
                // gives 5.0.
                alltransport = Double.parseDouble(tv_transport.getText().toString().substring("运保费 : ".length()));
                if (flag) {
                    // On every selection callback the fee is added once, whether or not the id is
                    // already in list_car.
                    alltransport = alltransport + freight_insure;
                    if (list_car.size() == 0) {
                        allpric = allpric + num_price;
                        tv_all.setText(df.format(allpric));
                        list_car.add(car_id);
                    } else {
                        // An id that is already counted only shows the total plus one unit price,
                        // and is not added again; a total of 31.00 with a unit price of 15.50
                        // shows 46.50, which the next callback reads back from the view.
                        for (int i = 0; i < list_car.size(); i++) {
                            String cartId = list_car.get(i);
                            if (cartId.equals(car_id)) {
                                tag = false;
                                double total = (allpric + goods_price);
                                tv_all.setText(df.format(total));
                            }
                        }
                        // A new id adds the full line price and is recorded so that later
                        // callbacks recognise it.
                        if (tag) {
                            allpric = allpric + num_price;
                            tv_all.setText(df.format(allpric));
                            list_car.add(car_id);
                        }
                    }
                    tv_transport.setText("运保费 : " + df.format(alltransport));
                } else {
                    // isTag removes a single unit price, e.g. 46.50 − 15.50 = 31.00. Otherwise the
                    // id is dropped from list_car and the full line price is subtracted. The fee
                    // is subtracted in both cases.
                    if (isTag) {
                        allpric = allpric - goods_price;
                        alltransport = alltransport - freight_insure;
                        tv_all.setText(df.format(allpric));
                    } else {
                        for (int i = 0; i < list_car.size(); i++) {
                            String cartId = list_car.get(i);
                            if (cartId.equals(car_id)) {
                                list_car.remove(i);
                            }
                        }
                        allpric = allpric - num_price;
                        alltransport = alltransport - freight_insure;
                        tv_all.setText(df.format(allpric));
                    }
                    tv_transport.setText("运保费 : " + df.format(alltransport));
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Fetches the cart on every resume, so changes made on other screens show up when the user
        // returns.
        initData();
        super.onResume();
    }

}

/*
 * Builds and wires the view for one order row in the order list hosted by OrderActivity. The
 * caller creates an OrderitemView, passes the order with setbean, then calls initView, which
 * inflates the row, fills it from that bean and attaches click handlers. Those handlers start
 * three network flows: fetching payment data and launching an external payment activity,
 * confirming receipt, or cancelling the order. After confirming receipt or cancelling succeeds,
 * the host activity reloads its list. The context must be an OrderActivity, because several paths
 * cast it to read on_off_line, call getData or start an activity for a result.
 */
package com.galvono.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.galvono.R;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.activity.OrderActivity;
import com.galvono.activity.StoreActivity;
import com.galvono.bean.OrderBean;
import com.galvono.dialog.CustomDialog;
import com.galvono.dialog.PopImgDialog;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.util.EncodingHandler;
import com.galvono.util.StringUtils;

public class OrderitemView {

    /**
     * Order shown by this row; initView and the network calls read it, so setbean must run before
     * initView.
     */
    private OrderBean bean;
    private Context context;
    /**
     * Filled by initView; null until that call.
     */
    TextView tv_state, tv_name, tv_price, tv_number, tv_numbers, tv_time, tv_yanzhengma, tv_introducer, tv_pay,
            tv_all;
    TextView tv_ok, tv_cancel, tv_check;
    ImageView iv_iamge, iv_all;
    LinearLayout ll_store, ll_yanzhengma;
    private int on_off_line;

    public OrderitemView(Context context) {
        this.context = context;
        this.bean = new OrderBean();
    }

    public void setbean(OrderBean bean) {
        this.bean = bean;
    }

    public void setOnline(int on_off_line) {
        this.on_off_line = on_off_line;
    }

    /**
     * Inflates a new row on each call and binds it to the current bean. Only the first entry of
     * the order's goods list is read for the image, name, price and count, so an order with an
     * empty goods list cannot be shown here. The shipping fee text is fixed at zero.
     */
    public View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.act_myorder_item, null);
        ll_store = (LinearLayout) view.findViewById(R.id.ll_store);
        ll_yanzhengma = (LinearLayout) view.findViewById(R.id.ll_yanzhengma);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        iv_iamge = (ImageView) view.findViewById(R.id.iv_iamge);
        iv_all = (ImageView) view.findViewById(R.id.iv_all);
        tv_introducer = (TextView) view.findViewById(R.id.tv_introducer);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_numbers = (TextView) view.findViewById(R.id.tv_numbers);
        LinearLayout ll_spread = (LinearLayout) view.findViewById(R.id.ll_spread);
        final TextView tv_spread = (TextView) view.findViewById(R.id.tv_spread);
        final ImageView iv_spread = (ImageView) view.findViewById(R.id.iv_spread);
        final LinearLayout ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_yanzhengma = (TextView) view.findViewById(R.id.tv_yanzhengma);
        // One shared listener serves both the store header and the goods image; it tells them
        // apart by view id.
        ItemOnclick item = new ItemOnclick(bean);
        tv_name.setText(bean.getStore_name());
        tv_state.setText(bean.getState_desc());
        Picasso.with(context)
                .load(bean.getExtend_order_goods().get(0).getGoods_image_url())
                .placeholder(R.mipmap.yunhegopic)
                .error(R.mipmap.yunhegopic)
                .into(iv_iamge);
        tv_number.setText("x" + bean.getExtend_order_goods().get(0).getGoods_num());
        tv_introducer.setText(bean.getExtend_order_goods().get(0).getGoods_name());
        tv_time.setText("下单时间：" + StringUtils.formatTime(bean.getAdd_time()));
        tv_price.setText("￥" + bean.getExtend_order_goods().get(0).getGoods_price());
        tv_all.setText(
                "共" + bean.getExtend_order_goods().get(0).getGoods_num() + "件商品，合计：￥" + bean.getOrder_amount() +
                        "，运保费：￥0.00");
        // Each payment code has its own label and amount field, and codes 6 and 7 list several
        // amounts together. A code outside 2 to 7 leaves tv_pay with its layout text.
        if (bean.getPayment_code().equals("2")) {
            tv_pay.setText("支付方式：余额 " + bean.getPd_amount());

        } else if (bean.getPayment_code().equals("3")) {
            tv_pay.setText("支付方式：返券 " + bean.getFanquan_amount());
        } else if (bean.getPayment_code().equals("4")) {
            tv_pay.setText("支付方式：佣金 " + bean.getCommissions_amount());
        } else if (bean.getPayment_code().equals("5")) {
            tv_pay.setText("支付方式：积分 " + bean.getPoints_amount());
        } else if (bean.getPayment_code().equals("6")) {
            tv_pay.setText("支付方式：返券 " + bean.getFanquan_amount() + " + 余额" + bean.getPd_amount());
        } else if (bean.getPayment_code().equals("7")) {
            tv_pay.setText("支付方式：定向券 " + bean.getDirect_amount() + " + 返券 " + bean.getFanquan_amount() + " + 余额" +
                    bean.getPd_amount());
        }
        tv_numbers.setText("订单编号：" + bean.getOrder_sn());
        ll_store.setOnClickListener(item);
        iv_iamge.setOnClickListener(item);
        // Expand/collapse toggle: the current label of tv_spread holds the state. If it reads the
        // expand label, the hidden section is shown and the label and arrow flip; otherwise it is
        // hidden again. The tag mirrors this state as 1 or 0.
        ll_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("展开".equals(tv_spread.getText())) {
                    ll_spread.setTag(1);
                    ll_show.setVisibility(View.VISIBLE);
                    tv_spread.setText("收起");
                    iv_spread.setImageResource(R.mipmap.ic_back_top);
                } else {
                    ll_spread.setTag(0);
                    ll_show.setVisibility(View.GONE);
                    tv_spread.setText("展开");
                    iv_spread.setImageResource(R.mipmap.ic_back_bottom);
                }
            }
        });
        // The verification-code row appears only when the host activity's on_off_line is 0.
        // Otherwise it keeps the visibility set in the layout.
        if (((OrderActivity)context).on_off_line == 0) {
            ll_yanzhengma.setVisibility(View.VISIBLE);
            tv_yanzhengma.setText("验证码： " + bean.getCheck_code());
        }
        // The completed-description check runs before any order_state check, so a completed order
        // hides tv_cancel whatever its state code. Only state 30 shows tv_ok, and only states 10,
        // and 20 with lock_state 0, leave tv_cancel visible. A state code not listed here keeps
        // the layout's default visibility.
        if (bean.getState_desc().equals("交易完成")) {
            tv_state.setText("交易完成");
            tv_cancel.setVisibility(View.GONE);
        } else if (bean.getOrder_state().equals("0")) {
            tv_state.setText("订单" + bean.getState_desc());
            tv_cancel.setVisibility(View.GONE);
        } else if (bean.getOrder_state().equals("10")) {
            tv_state.setText("未付款");
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText("去支付");
        } else if (bean.getOrder_state().equals("20")) {
            // With state 20, lock_state picks the seller-confirmed or unconfirmed prefix.
            // Cancelling is offered only while lock_state is 0.
            if (bean.getLock_state() == 0) {
                tv_state.setText("(卖家未确认)  " + bean.getState_desc());
                tv_cancel.setVisibility(View.VISIBLE);
            } else {
                tv_state.setText("(卖家已确认)  " + bean.getState_desc());
                tv_cancel.setVisibility(View.GONE);
            }
        } else if (bean.getOrder_state().equals("30")) {
            tv_state.setText("(卖家已发货)" + bean.getState_desc());
            tv_ok.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        } else if (bean.getOrder_state().equals("50")) {
            tv_state.setText("已消单");
            tv_cancel.setVisibility(View.GONE);
        } else if (bean.getOrder_state().equals("60")) {
            // With state 60 and lock_state 1, an empty description is replaced by a fixed label.
            // Every state-60 path hides tv_cancel.
            if (bean.getLock_state() == 1)
                if (bean.getState_desc().equals("")) {
                    tv_state.setText("退单申请中");
                    tv_cancel.setVisibility(View.GONE);
                } else {
                    tv_state.setText(bean.getState_desc());
                    tv_cancel.setVisibility(View.GONE);
                }

            else
                tv_cancel.setVisibility(View.GONE);
        }
        // The bean is stored as the tag so the listener reads the order from the clicked view.
        // State 10 routes the button to payment. Any other state routes it to the cancel
        // confirmation.
        tv_cancel.setTag(bean);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((OrderBean) v.getTag()).getOrder_state().equals("10")) {
                    getBillinfo();
                } else {
                    OrderBean orderBeans = (OrderBean) v.getTag();
                    setCancel(orderBeans);
                }

            }
        });

        tv_ok.setTag(bean);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderBean orderBeans = (OrderBean) v.getTag();
                Sqiltedialog(orderBeans);

            }

            // Asks the user to confirm receipt first; only the positive button sends the receipt
            // request.
            private void Sqiltedialog(final OrderBean orderBeans) {
                CustomDialog.Builder dialog = new CustomDialog.Builder(context);
                dialog.setTitle("提示信息");
                dialog.setMessage("请确认您购买的商品已经收到\n再点击确认收货？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SqitalOrderQurit(orderBeans);
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();

            }
        });

        // A long press on the verification code opens it as a QR image.
        Itemon itemon = new Itemon(bean);
        tv_yanzhengma.setOnLongClickListener(itemon);
        return view;
    }

    /**
     * Asks the API for the order's payment data and, when the response code is 200, passes it to
     * an external payment activity. The goods, rule, shop, sum and count strings go into a nested
     * "rules" object, and the order id goes in as pay_sn. Any other code shows a toast and logs
     * the code. A transport failure is only logged.
     */
    private void getBillinfo() {

        RequestParams params = new RequestParams();
        params.put("module", "member_buy");
        params.put("method", "getGoods");
        params.put("token", MyApplication.getLoginUser().getKey());
        params.put("order_id", bean.getOrder_id());
        AsyncHttpManager.postString("https://api.payshop.example/api/", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String str) {
                JSONObject object = JSON.parseObject(str);
                if (object.getInteger("code") == 200) {
                    JSONObject data = object.getJSONObject("data");
                    JSONObject info = new JSONObject();
                    JSONObject rules = new JSONObject();
                    rules.put("goodsJson", data.getString("goodsJSON"));
                    rules.put("ruleIds", data.getString("ruleIds"));
                    rules.put("store", data.getString("shop"));
                    rules.put("sum_amount", data.getString("sum_amount"));
                    rules.put("orderNum", data.getString("orderNum"));
                    info.put("rules", rules);
                    info.put("pay_sn", data.getString("orderId"));

                    // The target is named by package and class, so the launch depends on that
                    // other app being installed.
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName("com.syh.spayment", "com.syh.spayment.app" +
                            ".SpayMentActivity");
                    Bundle bundle = new Bundle();
                    bundle.putInt("TYPE", 3);
                    // DATAS carries four strings in fixed order: user id, user name, login key and
                    // an empty fourth slot.
                    bundle.putStringArray("DATAS", new String[]{"" + MyApplication.user.getUserid(),
                            MyApplication.user.getUsername(),
                            MyApplication.user.getKey(), ""});
                    bundle.putString("bundle", info.toString());

                    intent.putExtras(bundle);
                    intent.setComponent(componentName);
                    // The activity is started for a result with request code 1, so the outcome
                    // comes back to OrderActivity's result handling.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((OrderActivity)context).startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(context, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    Log.e(getClass().getName(),
                            object.getInteger("code") + "++++++" + object.getInteger("data"));
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Log.e(getClass().getName(), statusCode + "++++++" + error);
            }
        });
    }


    /**
     * Shows a confirmation dialog; only its positive button calls OrderQurit with the given order,
     * and the negative button just dismisses.
     */
    private void setCancel(final OrderBean orderBeans) {
        new CustomDialog.Builder(context).setTitle("提示信息")
                .setMessage("您确定要退单吗？\n退单后金额将于7天后到账！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OrderQurit(orderBeans);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends the receipt confirmation. The order id comes from this view's bean field, not from the
     * orderBeans argument.
     */
    private void SqitalOrderQurit(OrderBean orderBeans) { // 收货

        RequestParams params = new RequestParams();
        params.put("act", "member_order");
        params.put("op", "order_receive");
        params.put("order_id", bean.getOrder_id());
        params.put("key", MyApplication.getLoginUser().getKey());
        AsyncHttpManager.postString("https://mall.example/", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String str) {
                JSONObject object = JSON.parseObject(str);
                // Success needs both HTTP 200 and a "datas" value of 1. Then the user sees a toast
                // and the host reloads the list for its current on_off_line. With 200 but any
                // other "datas" value, nothing visible happens.
                if (statusCode == 200) {
                    if (object.getInteger("datas") == 1) {
                        Toast.makeText(context, "请求已发送，请等待", Toast.LENGTH_LONG).show();

                        ((OrderActivity)context).getData(((OrderActivity)context).on_off_line);
                    }

                } else {
                    Toast.makeText(context, "网络连接异常", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the cancel request for the given order. Responses are handled the same way as in
     * SqitalOrderQurit.
     */
    private void OrderQurit(OrderBean orderBeans) { // 退单

        RequestParams params = new RequestParams();
        params.put("act", "member_order");
        params.put("op", "order_quit");
        params.put("order_id", orderBeans.getOrder_id());
        params.put("key", MyApplication.getLoginUser().getKey());
        AsyncHttpManager.postString("https://mall.example/", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String str) {
                JSONObject object = JSON.parseObject(str);
                if (statusCode == 200) {
                    if (object.getInteger("datas") == 1) {
                        Toast.makeText(context, "请求已发送，请等待", Toast.LENGTH_LONG).show();
                        ((OrderActivity)context).getData(((OrderActivity)context).on_off_line);
                    }

                } else {
                    Toast.makeText(context, "网络连接异常", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String error) {
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the store page or the goods detail page for the order it was built with, chosen by the
     * clicked view's id. Ids not listed in the switch are ignored.
     */
    private class ItemOnclick implements View.OnClickListener {
        private OrderBean orderBean;

        public ItemOnclick(OrderBean orderBean) {
            this.orderBean = orderBean;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_store:
                    Intent intent = new Intent(context, StoreActivity.class);
                    // Integer.parseInt throws NumberFormatException if store_id is not a decimal
                    // integer, so the store page would not open.
                    intent.putExtra("store_id", Integer.parseInt(orderBean.getStore_id()));
                    Log.i("111111111111111111 ", orderBean.getStore_id());
                    intent.putExtra("store_name", orderBean.getStore_name());
                    context.startActivity(intent);
                    break;
                case R.id.iv_iamge:
                    Intent intent2 = new Intent(context, GoodsDetailsActivity.class);
                    // Like the row itself, this uses only the first goods entry, so a multi-item
                    // order always opens its first item.
                    intent2.putExtra("goods_id", String.valueOf(orderBean.getExtend_order_goods().get(0).getGoods_id()));
                    context.startActivity(intent2);
                    break;

            }
        }
    }

    /**
     * Long-press handler for the verification code.
     */
    private class Itemon implements View.OnLongClickListener {
        private OrderBean orderBean;

        public Itemon(OrderBean orderBean) {
            this.orderBean = orderBean;
        }

        @Override
        public boolean onLongClick(View v) {
            String check_code = orderBean.getCheck_code();
            // An empty or null code shows nothing, but the press is still consumed.
            if (!TextUtils.isEmpty(check_code)) {
                showCode(check_code);
            }
            // Returning true marks the long press as handled, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Turns the check code into a QR bitmap with EncodingHandler and shows it in a PopImgDialog.
     * When no bitmap is produced, nothing is shown.
     */
    private void showCode(String check_code) {
        Bitmap bitmap = EncodingHandler.createQRCode(check_code, 450);
        if (null != bitmap) {
            // The cast requires the context to be an Activity, which OrderActivity is.
            PopImgDialog dialog = new PopImgDialog((Activity)context);
            dialog.setBitmap(bitmap);
            // Anchored to a new TextView that is never attached to a layout.
            dialog.showAsDropDown(new TextView(context), 0, 0);
        }
    }
}

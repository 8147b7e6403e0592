/*
 * Shows the detail of one order. It reads the order id from the launching intent, fetches the
 * detail from the server and fills a goods list that shows the first two items until "show all" is
 * tapped. It then builds a header, action buttons and, for unpaid orders, a countdown that depend
 * on the order's status. Every button goes through orderClicked, which opens the agreement page,
 * confirms and cancels the order, sends a shipping reminder, or opens a payment popup. From that
 * popup the app asks the server for a prepay order and hands a locally signed request to the
 * WeChat SDK. The payment result comes back as a local broadcast; success sets RESULT_OK and
 * reloads the detail. changeUrl must be set before changeOrderStatus runs, and mTimer is cancelled
 * before each rebuild and again in onDestroy.
 */
package com.galvono.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.activity.PayPopWindow;
import com.galvono.adapter.CommonAdapter;
import com.galvono.bean.BaseBean;
import com.galvono.bean.UserBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;
import com.obvazo.recyclerview.DragRecyclerView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.xutils.common.util.MD5;

public class AcOrderInfo extends BaseActivity {

    @Bind(R.id.root_view)
    LinearLayout mRootView;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Not bound by ButterKnife; showPOP assigns it, and the popup's click handler dismisses it.
     */
    PopupWindow popWindow;

    @Bind(R.id.iv_status)
    ImageView mIvStatus;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_status_des)
    TextView mTvStatusDes;
    @Bind(R.id.iv_address)
    ImageView mIvAddress;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_address_info)
    TextView mTvAddressInfo;
    @Bind(R.id.shopRecyclerView)
    DragRecyclerView mShopRecyclerView;
    @Bind(R.id.tv_all_shop)
    TextView mTvAllShop;
    @Bind(R.id.ll_shop_detail)
    LinearLayout mLlShopDetail;
    @Bind(R.id.ll_flowerpot_detail)
    LinearLayout mLlFlowerpotDetail;
    @Bind(R.id.tv_shop_price)
    TextView mTvShopPrice;
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.tv_order_id)
    TextView mTvOrderId;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.rl_customer_service)
    RelativeLayout mRlCustomerService;
    @Bind(R.id.rl_button)
    RelativeLayout mRlButton;
    @Bind(R.id.tv_button1)
    TextView mTvButton1;
    @Bind(R.id.tv_button2)
    TextView mTvButton2;
    @Bind(R.id.tv_button3)
    TextView mTvButton3;


    /**
     * Holds -1 when the intent carries no "DATA" extra; the detail request then omits the order_id
     * parameter.
     */
    private int mOrderId;
    /**
     * Endpoint read by changeOrderStatus; orderClicked assigns it just before each call.
     */
    private String changeUrl;
    private IWXAPI mIwxapi;
    private InnerAdapter mInnerAdapter;
    /**
     * Full goods list from the last successful response; the adapter may hold only its first two
     * items.
     */
    private ArrayList<UserBean.Goods> mGoods;
    /**
     * Stays null until a request succeeds, and setData does nothing while it is null.
     */
    private UserBean.OrderInfo mOrderDetail;
    /**
     * Countdown for unpaid orders; setData cancels the previous one before it rebuilds the screen.
     */
    private downTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set and bound before intiData, because intiData uses the bound
        // views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_order_info);
        ButterKnife.bind(this);
        intiData();

        //微信支付
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Registers the WeChat API object under the same id string that was passed to createWXAPI.
        mIwxapi.registerApp("YOUR_WX_APP_ID");
        //广播
        IntentFilter filter = new IntentFilter();
        // This action string must match the sender's broadcast and the case handled in mBroadcast.
        filter.addAction("ACTION_WX_PAY");
        // Registered here and unregistered in onDestroy, so payment results reach the activity
        // only while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcast, filter);
    }

    private void intiData() {
        mToolbarTitle.setText("订单详情");
        // The toolbar's back arrow closes the screen.
        mToolbar.setNavigationOnClickListener(view -> finish());

        mOrderId = getIntent().getIntExtra("DATA", -1);

        mInnerAdapter = new InnerAdapter();
        mShopRecyclerView.setAdapter(mInnerAdapter);

        // The response handler makes this view visible only after it has stored more than two
        // goods in mGoods, so the full list exists when the view is tapped.
        mTvAllShop.setOnClickListener(view -> {
            //显示全部
            mInnerAdapter.refresh(mGoods);
            mTvAllShop.setVisibility(View.GONE);
        });

        requestNetWork();
    }

    /**
     * Fetches the order detail and stores it together with the goods list. It is called from
     * intiData and again after a successful payment.
     */
    private void requestNetWork() {
        HashMap<String, String> hashMap = new HashMap<>();
        if (mOrderId != -1) {
            hashMap.put("order_id", String.valueOf(mOrderId));
        }

        showLoadingDialog();
        mGsonRequest.function("https://shop.example/api/order/order_detail", hashMap, UserBean.class, new CallBack<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {
                // The loading dialog is dismissed on success, on a server error code and on
                // failure alike.
                disMissLoading();
                if (userBean.getCode() == Constants.SUCCESSCODE) {
                    mOrderDetail = userBean.getOrder_detail();
                    mGoods = userBean.getGoods();

                    // When Tools.isEmpty reports no goods, the adapter keeps the rows it already
                    // had, but setData still runs below.
                    if (!Tools.isEmpty(mGoods)) {
                        // With 5 goods, items 0 and 1 are shown and "show all" appears; with 2
                        // goods, both are shown and the button stays hidden.
                        if (mGoods.size() > 2) {//显示查看全部按钮
                            ArrayList<UserBean.Goods> datas = new ArrayList<>();
                            for (int i = 0; i < 2; i++) {
                                datas.add(mGoods.get(i));
                            }
                            mInnerAdapter.refresh(datas);
                            mTvAllShop.setVisibility(View.VISIBLE);
                        } else {
                            mInnerAdapter.refresh(mGoods);
                            mTvAllShop.setVisibility(View.GONE);
                        }
                    }
                    setData();
                } else {
                    ToastUtil.showMessage(userBean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
            }
        });
    }

    /**
     * Rebuilds the status area and its buttons, and because it can run again after a payment, it
     * first resets the shared widgets: it stops the old timer, hides the button row, shows button1
     * and clears the time text.
     */
    private void setData() {

        if (mOrderDetail != null) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mRlButton.setVisibility(View.GONE);
            mTvButton1.setVisibility(View.VISIBLE);
            mTvTime.setText("");
            int status = mOrderDetail.getOrder_status();//订单状态
            final int orderId = mOrderDetail.getOrder_id();
            String statusStr = mOrderDetail.getStatus_str();//状态描述
            // Wrapped in a SpannableString so the leasing and expired cases can colour part of the
            // description.
            SpannableString spannableString = new SpannableString(statusStr);
            switch (status) {
                // For unpaid orders, the three-button row is shown and button1 hidden: button3
                // asks to cancel (type 2) and button2 opens payment (type 4).
                case 0://待支付
                    mTvStatus.setText("待支付");
                    Picasso.with(AcOrderInfo.this).load(R.drawable.status_unpaid).into(mIvStatus);
                    mRlButton.setVisibility(View.VISIBLE);
                    mTvButton1.setVisibility(View.GONE);
                    mTvButton3.setOnClickListener(view -> orderClicked(2, orderId));
                    mTvButton2.setOnClickListener(view -> orderClicked(4, orderId));

                    Date date = new Date();
                    long time = date.getTime();
                    // Down_time is a deadline in seconds, so it is scaled to milliseconds before
                    // the current time is subtracted; for example, a down_time of 1000 and a
                    // current time of 400000 ms leave 600000 ms, or ten minutes.
                    long mExpireDate = mOrderDetail.getDown_time() * 1000L - time;

                    // Fills the time text once before the timer starts ticking.
                    setDateFormat(mExpireDate);
                    //倒计时
                    mTimer = new downTimer(mExpireDate, 1000);
                    mTimer.start();
                    break;
                case 1://付款成功
                    mTvStatus.setText("付款成功");
                    // The listener is attached before setClickable(false), because
                    // setOnClickListener makes the view clickable again; swapping the two lines
                    // would re-enable a reminder that was already sent.
                    mTvButton1.setOnClickListener(view -> orderClicked(3, orderId));
                    if (mOrderDetail.getIs_remind() == 1) {
                        mTvButton1.setClickable(false);
                        mTvButton1.setText("已提醒发货");
                    } else {
                        mTvButton1.setText("提醒发货");
                    }
                    mTvButton1.setBackground(getResources().getDrawable(R.drawable.register_shape));
                    Picasso.with(AcOrderInfo.this).load(R.drawable.status_pay_sucess).into(mIvStatus);
                    break;
                case 2://租赁中
                    mTvStatus.setText("租赁中");
                    mTvButton1.setText("租赁协议");
                    // Type 1 opens the lease agreement page for this order.
                    mTvButton1.setOnClickListener(view -> orderClicked(1, orderId));
                    mTvButton1.setBackground(getResources().getDrawable(R.drawable.register_shape));
                    Picasso.with(AcOrderInfo.this).load(R.drawable.status_lease).into(mIvStatus);

                    // Colours the first ten characters when the description is longer than ten;
                    // for a 15-character text, characters 0 to 9 turn orange, and shorter texts
                    // stay plain.
                    if (spannableString.length() > 10) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f17527")), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                case 4://租约已到期
                    mTvStatus.setText("租约已到期");
                    mTvButton1.setText("续租");
                    // Renewal reuses type 4, the same payment popup that unpaid orders use.
                    mTvButton1.setOnClickListener(view -> orderClicked(4, orderId));
                    mTvButton1.setBackground(getResources().getDrawable(R.drawable.register_shape));
                    Picasso.with(AcOrderInfo.this).load(R.drawable.status_expire).into(mIvStatus);

                    if (spannableString.length() > 10) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f17527")), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                // Any other status code, such as 3, shows the timeout dialog and returns before
                // the shared fields are filled; pressing the positive button closes the screen.
                default:
                    showAlertDialog(false, (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }, "温馨提示", "订单支付超时,已自动取消！", "确定");
                    return;
            }

            // Reached only for statuses 0, 1, 2 and 4.
            Picasso.with(AcOrderInfo.this).load(R.drawable.order_address).into(mIvAddress);
            mTvStatusDes.setText(spannableString);
            mTvName.setText(mOrderDetail.getConsignee());
            mTvPhone.setText(mOrderDetail.getMobile());
            mTvAddressInfo.setText(mOrderDetail.getAddress());
            mTvOrderTime.setText(mOrderDetail.getAddtime());
            mTvRemark.setText(mOrderDetail.getUser_note());
            mTvOrderId.setText(mOrderDetail.getOrder_sn());

            mTvShopPrice.setText(mOrderDetail.getTotal_amount());
            mTvPay.setText(mOrderDetail.getOrder_amount());
        }
    }

    /**
     * Inflates order_shop_item rows and fills them from CommonAdapter's mTList, which holds
     * whatever list was last passed to refresh.
     */
    class InnerAdapter extends CommonAdapter<UserBean.Goods> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shop_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            bindPosition(viewHolder, position);
        }

        private void bindPosition(ViewHolder viewHolder, int position) {

            // The divider is hidden on the first row, so lines appear only between items.
            viewHolder.mline.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            UserBean.Goods goods = mTList.get(position);

            Picasso.with(AcOrderInfo.this).load(R.drawable.status_lease).into(viewHolder.mIvShop);
            viewHolder.mTvName.setText(goods.getGoods_name());
            viewHolder.mTvType.setText(goods.getCategory_name());
            // A goods_num of 3 is shown as "X 3".
            viewHolder.mTvCount.setText("X " + goods.getGoods_num());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_shop)
        ImageView mIvShop;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_type)
        TextView mTvType;
        @Bind(R.id.tv_count)
        TextView mTvCount;
        @Bind(R.id.line)
        View mline;

        /**
         * Binding in the constructor makes the fields ready before onBindViewHolder uses them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Opens the payment popup at the bottom centre of the root view. A click on the zhonghe view
     * starts WeChat payment for the given order, and any click on a view routed to this listener
     * dismisses the popup.
     */
    public void showPOP(final String order_id) {
        popWindow = new PayPopWindow(AcOrderInfo.this, null, null, mRootView, "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.zhonghe:
                        JumpToWXPay(order_id);
                        break;
                }
                popWindow.dismiss();
            }
        });
        popWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Asks the server to create a prepay order, then copies the server's fields into a PayReq,
     * signs it locally and passes it to the WeChat SDK. The outcome arrives later through
     * mBroadcast.
     */
    private void JumpToWXPay(String order_id) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        mGsonRequest.function("https://shop.example/api/Wxpay/dopay", params, BaseBean.class,
                new CallBack<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean result) {
                        disMissLoading();
                        if (result.getCode() == Constants.SUCCESSCODE) {
                            BaseBean.Dada dada = result.getResult();
                            PayReq request = new PayReq();
                            request.appId = dada.getAppid();
                            request.partnerId = dada.getMch_id();
                            request.prepayId = dada.getPrepay_id();
                            request.packageValue = dada.getPackage1();
                            request.nonceStr = dada.getNonce_str();
                            request.timeStamp = dada.getTimestamp();
                            request.sign = genAppSign(dada);
                            ((MyApplication) getApplication()).setFlag("1");
                            mIwxapi.sendReq(request);
                        } else {
                            ToastUtil.showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        disMissLoading();
                        // Network failures are shown to the user, unlike the detail request.
                        ToastUtil.showMessage(error);
                    }
                });
    }

    /**
     * Builds the signature text from six fields whose keys are in alphabetical order, each written
     * as name=value&, then appends key= and a key string, takes the MD5 hex digest and uppercases
     * it. For example, the text looks like
     * appid=A&noncestr=N&package=P&partnerid=M&prepayid=Y&timestamp=T&key=K. The values must match
     * the ones set on the PayReq, and changing their order changes the digest.
     */
    private String genAppSign(BaseBean.Dada dada) {
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", dada.getAppid()));
        signParams.add(new BasicNameValuePair("noncestr", dada.getNonce_str()));
        signParams.add(new BasicNameValuePair("package", dada.getPackage1()));
        signParams.add(new BasicNameValuePair("partnerid", dada.getMch_id()));
        signParams.add(new BasicNameValuePair("prepayid", dada.getPrepay_id()));
        signParams.add(new BasicNameValuePair("timestamp", dada.getTimestamp()));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < signParams.size(); i++) {
            sb.append(signParams.get(i).getName());
            sb.append('=');
            sb.append(signParams.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_APP_ID");//设置key
        String appSign = MD5.toHexString(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    /**
     * Handles only ACTION_WX_PAY broadcasts and passes them on to onIntent.
     */
    public BroadcastReceiver mBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_WX_PAY":
                    onIntent(intent);
                    break;
            }
        }
    };

    /**
     * errCode defaults to 0, so a broadcast without that extra is treated as success; any non-zero
     * code is ignored.
     */
    private void onIntent(Intent intent) {
        int errCode = intent.getIntExtra("errCode", 0);
        intent.getStringExtra("errStr");
        switch (errCode) {
            case 0://支付成功
                // Reports success to the caller, then reloads the detail so the screen shows the
                // new status.
                setResult(RESULT_OK);
                requestNetWork();
                break;
        }
    }


    /**
     * Formats a remaining time in milliseconds as HH:mm:ss in GMT, so the value reads as a
     * duration, not a time of day. Only minutes and seconds are shown, and a zero part is left
     * out: 605000 ms gives "10分钟5秒", 600000 gives "10分钟", and 0 gives an empty text. Any exception
     * is printed and the text is left unchanged.
     */
    public void setDateFormat(long tim) {

        try {
            Date date = new Date(tim);

            date.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            String format = sdf.format(date);
            String[] my = format.split(":");

            if (my.length >= 3) {
                Integer.parseInt(my[0]);
                int min = Integer.parseInt(my[1]);
                int sec = Integer.parseInt(my[2]);

                mTvTime.setText((min > 0 ? min + "分钟" : "")
                        + (sec > 0 ? sec + "秒" : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles type codes 1 to 4: 1 opens the agreement page with the order id as "DATA", 2 asks
     * for confirmation and then cancels, 3 sends a shipping reminder, and 4 opens payment. Any
     * other code does nothing.
     */
    public void orderClicked(int type, int orderid) {
        switch (type) {
            case 1://查看协议
                Intent intent = new Intent(this, AcWebView.class);
                intent.putExtra("DATA", orderid);
                startActivity(intent);
                break;
            case 2://取消订单
                showAlertDialog(true, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // changeUrl is set only after the user confirms, right before
                        // changeOrderStatus reads it.
                        changeUrl = "https://shop.example/api/order/cancel_order";
                        changeOrderStatus(type, orderid);
                    }
                }, "温馨提示", "您确定要取消订单吗", "确定", "取消");
                break;
            case 3://提醒发货
                changeUrl = "https://shop.example/api/order/user_remind";
                changeOrderStatus(type, orderid);
                break;
            case 4://立即支付
                showPOP(String.valueOf(orderid));
                break;
        }
    }

    /**
     * Posts the order id to changeUrl without a loading dialog. On success, a reminder (type 3)
     * disables button1 and a cancellation (type 2) closes the screen. The server's message is
     * shown whatever the code, and a failure is silently ignored.
     */
    public void changeOrderStatus(final int type, int orderid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", String.valueOf(orderid));
        mGsonRequest.function(changeUrl, hashMap, UserBean.class, new CallBack<UserBean>() {
            @Override
            public void onResponse(UserBean result) {
                if (result.getCode() == Constants.SUCCESSCODE) {
                    if (type == 3) {
                        mTvButton1.setText("已提醒发货");
                        mTvButton1.setClickable(false);
                    } else if (type == 2) {
                        finish();
                    }
                }
                ToastUtil.showMessage(result.getMsg());
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * 倒计时
     */
    class downTimer extends CountDownTimer {

        /**
         * Both values are in milliseconds; setData passes the remaining pay time and a one-second
         * interval.
         */
        public downTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Refreshes the remaining-time text on every tick.
            setDateFormat(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // When time runs out, it shows the same timeout dialog as unknown statuses, and
            // confirming closes the screen.
            showAlertDialog(false, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                }
            }, "温馨提示", "订单支付超时,已自动取消！", "确定");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver and cancelling the timer stops either one from calling into a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcast);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}

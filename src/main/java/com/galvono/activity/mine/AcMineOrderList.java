/*
 * Shows a list of orders under five status tabs, with pull-to-refresh and per-row actions. Each
 * resume reloads the full list into mOrderInfos. upData then copies the entries that match the
 * selected tab into mShowdata for the adapter. Row clicks go through orderClicked, which opens
 * details, posts a change through changeOrderStatus using the shared changeUrl, or opens the
 * payment popup. Payment fetches prepay data from the server, signs it and hands a PayReq to the
 * WeChat SDK. The result comes back as a local broadcast that triggers a reload.
 */
package com.galvono.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xutils.common.util.MD5;

public class AcMineOrderList extends BaseActivity {
    @Bind(R.id.root_view)
    CoordinatorLayout mRootView;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.iv_empty)
    TextView mIvEmpty;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.dragRecyclerView)
    DragRecyclerView mDragRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private InnerAdapter mInnerAdapter;
    private ArrayList<UserBean.OrderInfo> mOrderInfos;
    private ArrayList<UserBean.OrderInfo> mShowdata;
    private IWXAPI mIwxapi;
    PopupWindow popWindow;
    private static final String PAY_OK = "9000";// 订单支付成功
    private static final String PAY_WAIT_CONFIRM = "8000";// 正在处理中
    private static final String PAY_FAILED = "4000";// 订单支付失败
    private static final String PAY_CANCLE = "6001";// 用户中途取消
    private static final String PAY_NET_ERR = "6002";// 网络连接出错
    private static final int PAY_RESULT = 2222;

    /**
     * Registered through LocalBroadcastManager in onCreate. Only the "ACTION_WX_PAY" action is
     * acted on, and other actions fall through the switch untouched.
     */
    public BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                //微信支付结果回调
                case "ACTION_WX_PAY":
                    onIntent(intent);
                    break;
            }
        }
    };
    /**
     * errCode 0 counts as success: it sets RESULT_OK for the caller and reloads the list, so the
     * paid order shows its new status. A missing extra also defaults to 0. Any other code is
     * ignored.
     */
    private void onIntent(Intent intent) {
        int errorCode = intent.getIntExtra("errCode", 0);
        intent.getStringExtra("errStr");
        switch (errorCode) {
            case 0:
                setResult(RESULT_OK);
                requestNetWork();
                break;
        }
    }
    /**
     * Creates a new PayPopWindow on every call and keeps it in popWindow so the listener can
     * dismiss it. Only a click on the zhonghe view starts payment, but any click routed to this
     * listener dismisses the popup.
     */
    public void showPOP(String order_id) {
            popWindow = new PayPopWindow(AcMineOrderList.this, null, null, mRootView, "", "", new View.OnClickListener() {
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
     * Asks the server for prepay data for order_id, copies the returned fields into a PayReq and
     * sends it to the SDK. Both callbacks dismiss the loading dialog first. A non-success code or
     * a network failure only shows a toast.
     */
    private void JumpToWXPay(String order_id) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        mGsonRequest.function("https://api.example/api/Wxpay/dopay", params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                disMissLoading();
                if (result.getCode() == Constants.SUCCESSCODE) {
                    BaseBean.Dada dada = result.getResult();
                    PayReq req = new PayReq();
                    req.appId = dada.getAppid();
                    req.partnerId = dada.getMch_id();
                    req.prepayId = dada.getPrepay_id();
                    req.packageValue = dada.getPackage1();
                    req.nonceStr = dada.getNonce_str();
                    req.timeStamp = dada.getTimestamp();
                    req.sign = genAppSign(dada);
                    ((MyApplication) getApplication()).setFlag("1");
                    mIwxapi.sendReq(req);
                } else {
                    ToastUtil.showMessage(result.msg);
                }
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }

    /**
     * Joins six name=value pairs with '&' in the fixed order appid, noncestr, package, partnerid,
     * prepayid, timestamp, which is ascending by name. It then appends the key and returns the
     * uppercase hex MD5. Example: appid a and noncestr n give a string starting
     * "appid=a&noncestr=n&". Reordering the list or renaming a key produces a different hash.
     */
    private String genAppSign(BaseBean.Dada dada) {
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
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
        sb.append("YOUR_WX_APP_ID");
        String appSign = MD5.toHexString(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    /**
     * ButterKnife.bind must run before initData, because initData uses the bound views. The
     * receiver registered here stays active until onDestroy, so a result broadcast is handled even
     * while the activity is paused.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order_list);
        ButterKnife.bind(this);
        initData();
        // The SDK instance must exist before JumpToWXPay calls sendReq. That call is only
        // reachable from the popup after onCreate has finished.
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mIwxapi.registerApp("YOUR_WX_APP_ID");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_WX_PAY");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcast, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcast);
    }

    /**
     * Reloads on every resume, including the first one right after onCreate. Coming back from the
     * details screen therefore shows fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestNetWork();
    }

    /**
     * Requests all orders with no parameters, replaces mOrderInfos, and re-filters for the
     * selected tab. Both callbacks stop the spinner and re-enable the swipe layout, which
     * onRefresh disables while a request runs. On failure the previous list stays as it was.
     */
    private void requestNetWork() {
        showLoadingDialog();
        mGsonRequest.function("https://api.example/api/order/user_order", null, UserBean.class, new CallBack<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {
                disMissLoading();
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
                if (userBean.getCode() == Constants.SUCCESSCODE) {
                    mOrderInfos = userBean.getOrderList();
                    upData(mTabLayout.getSelectedTabPosition());
                } else {
                    ToastUtil.showMessage(userBean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Adds five tabs in a fixed order. Positions 0 to 4 are exactly the cases upData switches on,
     * so adding or reordering tabs needs a matching change there. mShowdata is created here,
     * before the first upData call, which comes from the resume request.
     */
    private void initData() {
        mToolbarTitle.setText("我的订单");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待付款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已付款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("租赁中"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已结束"));
        mInnerAdapter = new InnerAdapter();
        mDragRecyclerView.setAdapter(mInnerAdapter);
        mShowdata = new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNetWork();
                mSwipeRefreshLayout.setEnabled(false);
            }
        });
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                upData(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Rebuilds mShowdata from the cached list. Position 0 keeps statuses 0, 1, 2 and 4, and
     * positions 1 to 4 keep only status 0, 1, 2 and 4 respectively. Status 3, which a successful
     * cancel sets, matches no tab, so a cancelled order disappears from every tab. Example:
     * statuses [0, 3, 4] give two rows on tab 0, one on tab 1, none on tab 2 or 3, and one on tab
     * 4.
     */
    public void upData(int position) {
        // With no cached orders at all, the adapter is cleared directly and mShowdata is left
        // untouched.
        if (Tools.isEmpty(mOrderInfos)) {
            mInnerAdapter.clearData();
            mIvEmpty.setVisibility(View.VISIBLE);
        } else {
            mShowdata.clear();
            switch (position) {
                case 0:
                    for (UserBean.OrderInfo orderInfo : mOrderInfos) {
                        if (orderInfo.getOrder_status() == 0 || orderInfo.getOrder_status() == 1 ||
                                orderInfo.getOrder_status() == 2 || orderInfo.getOrder_status() == 4) {
                            mShowdata.add(orderInfo);
                        }
                    }
                    break;
                case 1:
                    for (UserBean.OrderInfo orderInfo : mOrderInfos) {
                        if (orderInfo.getOrder_status() == 0) {
                            mShowdata.add(orderInfo);
                        }
                    }
                    break;
                case 2:
                    for (UserBean.OrderInfo orderInfo : mOrderInfos) {
                        if (orderInfo.getOrder_status() == 1) {
                            mShowdata.add(orderInfo);
                        }
                    }
                    break;
                case 3:
                    for (UserBean.OrderInfo orderInfo : mOrderInfos) {
                        if (orderInfo.getOrder_status() == 2) {
                            mShowdata.add(orderInfo);
                        }
                    }
                    break;
                case 4:
                    for (UserBean.OrderInfo orderInfo : mOrderInfos) {
                        if (orderInfo.getOrder_status() == 4) {
                            mShowdata.add(orderInfo);
                        }
                    }
                    break;
            }
            // The empty view follows the filtered result, so a tab with no matches shows it even
            // when other tabs have orders.
            mIvEmpty.setVisibility(Tools.isEmpty(mShowdata) ? View.VISIBLE : View.GONE);
            mInnerAdapter.refresh(mShowdata);
        }
    }

    /**
     * URL for the next changeOrderStatus call. orderClicked sets it right before each call, so the
     * two must stay paired.
     */
    private String changeUrl;

    /**
     * Dispatches a row action by type. 1 opens details, passing the id as extra "DATA". 2 asks for
     * confirmation, then posts a cancel. 3 posts a reminder. 4 opens the payment popup with the id
     * as a string. Other types do nothing.
     */
    public void orderClicked(int type, int orderId) {
        switch (type) {
            case 1: {
                Intent intent = new Intent(this, AcOrderInfo.class);
                intent.putExtra("DATA", orderId);
                startActivity(intent);
                break;
            }
            case 2: {
                // The cancel request runs only for the positive button. The other button, or
                // dismissing the dialog, leaves the order unchanged.
                showAlertDialog(true, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        changeUrl = "https://api.example/api/order/cancel_order";
                        changeOrderStatus(type, orderId);
                    }
                }, "温馨提示", "您确定要取消订单吗", "确定", "取消");
                break;
            }
            case 3: {
                changeUrl = "https://api.example/api/order/user_remind";
                changeOrderStatus(type, orderId);
                break;
            }
            case 4:
                showPOP(String.valueOf(orderId));
                break;
        }
    }

    /**
     * Posts order_id to changeUrl. On success it edits the cached order in place: status 3 for
     * type 2, is_remind 1 for type 3. It then redraws the selected tab, with no new download. The
     * server message is shown for any code. A failure only closes the loading dialog.
     */
    public void changeOrderStatus(final int type, final int orderid) {
        showLoadingDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", String.valueOf(orderid));
        mGsonRequest.function(changeUrl, hashMap, UserBean.class, new CallBack<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {
                disMissLoading();
                if (userBean.getCode() == Constants.SUCCESSCODE) {
                    for (UserBean.OrderInfo orderInfo : mOrderInfos) {
                        if (orderInfo.getOrder_id() == orderid) {
                            if (type == 2) {
                                orderInfo.setOrder_status(3);
                            } else if (type == 3) {
                                orderInfo.setIs_remind(1);
                            }
                        }
                        int position = mTabLayout.getSelectedTabPosition();
                        upData(position);
                    }
                }
                ToastUtil.showMessage(userBean.getMsg());
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
            }
        });
    }

    /**
     * Adapter over the filtered rows. Binding reads CommonAdapter's mTList, and upData supplies
     * the rows through refresh.
     */
    class InnerAdapter extends CommonAdapter<UserBean.OrderInfo> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.acorder_list_item,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            bindPosition(viewHolder, position);
        }

        /**
         * Resets the right button to clickable and hides the left button first, because a recycled
         * holder keeps what an earlier row set. Each status then sets its texts, colors and
         * listeners. For a status with no case, the status text and right button keep the previous
         * binding's values.
         */
        private void bindPosition(ViewHolder holder, int position) {
            UserBean.OrderInfo orderInfo = mTList.get(position);
            int orderId = orderInfo.getOrder_id();
            holder.mTvButtonRight.setClickable(true);
            holder.mButtonLeft.setVisibility(View.GONE);
            holder.mTvOrderId.setText(orderInfo.getOrder_sn());
            holder.mTvArea.setText(orderInfo.getArea());
            holder.mTvBotany.setText(orderInfo.getStr());
            holder.mTvMoney.setText(orderInfo.getPrice() + "/年");
            // Tapping anywhere on the row opens details, whatever the status.
            holder.itemView.setOnClickListener(view -> orderClicked(1, orderId));
            switch (orderInfo.getOrder_status()) {
                case 0:
                    holder.mButtonLeft.setVisibility(View.VISIBLE);
                    holder.mButtonLeft.setText("取消订单");
                    holder.mTvButtonRight.setText("去支付");
                    holder.mTvButtonRight.setTextColor(ContextCompat.getColor(MyApplication.app, R.color.white));
                    holder.mTvButtonRight.setBackgroundResource(R.drawable.shape_main_solid);
                    holder.mTvOrderStatus.setText("待付款");
                    // Status 0 shows both buttons. Right starts payment (type 4) and left asks to
                    // cancel (type 2).
                    holder.mTvButtonRight.setOnClickListener(view -> orderClicked(4, orderId));
                    holder.mButtonLeft.setOnClickListener(view -> orderClicked(2, orderId));
                    break;
                case 1:
                    int is_remind = orderInfo.getIs_remind();
                    holder.mTvButtonRight.setOnClickListener(view -> orderClicked(3, orderId));
                    // setClickable must come after setOnClickListener, because setting a listener
                    // makes the view clickable again. Once is_remind is 1, the reminder button
                    // stops responding.
                    holder.mTvButtonRight.setClickable(is_remind != 1);
                    holder.mTvButtonRight.setText(is_remind == 1 ? "已提醒发货" : "提醒发货");
                    holder.mTvButtonRight.setTextColor(ContextCompat.getColor(MyApplication.app, R.color.colorPrimary));
                    holder.mTvButtonRight.setBackgroundResource(R.drawable.shape_main);
                    holder.mTvOrderStatus.setText("已付款");
                    break;
                case 2:
                    holder.mTvButtonRight.setText("查看详情");
                    holder.mTvButtonRight.setTextColor(ContextCompat.getColor(MyApplication.app, R.color.colorPrimary));
                    holder.mTvButtonRight.setBackgroundResource(R.drawable.shape_main);
                    holder.mTvOrderStatus.setText("租赁中");
                    holder.mTvButtonRight.setOnClickListener(view -> orderClicked(1, orderId));
                    break;
                case 4:
                    holder.mTvButtonRight.setText("续租");
                    holder.mTvButtonRight.setTextColor(ContextCompat.getColor(MyApplication.app, R.color.colorPrimary));
                    holder.mTvButtonRight.setBackgroundResource(R.drawable.shape_main);
                    holder.mTvOrderStatus.setText("已结束");
                    // An ended order reuses the payment popup (type 4) from the right button.
                    holder.mTvButtonRight.setOnClickListener(view -> orderClicked(4, orderId));
                    break;
            }
        }
    }

    /**
     * Holder for one order row. Its constructor binds all seven fields through ButterKnife, so
     * they are set before any bindPosition call reads them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_order_id)
        TextView mTvOrderId;
        @Bind(R.id.tv_order_status)
        TextView mTvOrderStatus;
        @Bind(R.id.tv_area)
        TextView mTvArea;
        @Bind(R.id.tv_botany)
        TextView mTvBotany;
        @Bind(R.id.tv_money)
        TextView mTvMoney;
        @Bind(R.id.button_left)
        TextView mButtonLeft;
        @Bind(R.id.button_right)
        TextView mTvButtonRight;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

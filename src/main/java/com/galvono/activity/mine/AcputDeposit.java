/*
 * Lists the deposits passed in the launching intent and lets the user tick unpaid ones and choose
 * Alipay or WeChat Pay. It then asks the server for a payment order and hands that order to the
 * chosen SDK. The pay button joins the selected deposit ids with commas and routes them through
 * payFuncation to JumpToWXPay or JumpToAlPay. A WeChat result returns as a local ACTION_WX_PAY
 * broadcast handled by onIntent. An Alipay result travels from a background thread through
 * AliPayHandler to alPayResult. Selection state lives on the Deposit objects held by InnerAdapter,
 * and the two payment-method image views act as a mutually exclusive toggle.
 */
package com.galvono.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.CommonAdapter;
import com.galvono.alipay.PayResult;
import com.galvono.bean.BaseBean;
import com.galvono.bean.UserBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;
import com.obvazo.recyclerview.DragRecyclerView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;

public class AcputDeposit extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.dragRecyclerView)
    DragRecyclerView mDragRecyclerView;
    @Bind(R.id.rl_pay_al)
    RelativeLayout mRlPayAl;
    @Bind(R.id.rl_pay_wx)
    RelativeLayout mRlPayWx;
    @Bind(R.id.tv_selected_wx)
    ImageView mTvSelectedWx;
    @Bind(R.id.tv_selected_al)
    ImageView mTvSelectedAl;
    @Bind(R.id.tv_current_deposit)
    TextView mTvCurrentDeposit;
    @Bind(R.id.tv_deposit_rule)
    TextView mTvDepositRule;
    /**
     * Registered with LocalBroadcastManager in initData and unregistered in onDestroy. Only the
     * ACTION_WX_PAY action is acted on, and it is forwarded to onIntent.
     */
    public BroadcastReceiver mBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String na = intent.getAction();
            switch (na) {
                case "ACTION_WX_PAY":
                    onIntent(intent);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * These status strings are compared with PayResult.getResultStatus() in alPayResult.
     * PAY_RESULT is the Message.what tag that links payForAl to AliPayHandler.
     */
    private static final String PAY_WAIT_CONFIRM = "8000";
    private static final int PAY_RESULT = 2222;
    private static final String PAY_OK = "9000";
    private static final String PAY_FAILED = "4000";
    private static final String PAY_CANCLE = "6001";
    private static final String PAY_NET_ERR = "6002";
    private IWXAPI mIwxapi;
    /**
     * The field is initialised while the activity is being constructed on the main thread, so the
     * handler is bound to the main looper and handleMessage runs there.
     */
    AliPayHandler mAliPayHandler = new AliPayHandler(this);

    /**
     * A static nested class that holds the activity only through a SoftReference. If the activity
     * has already been collected when the result arrives, the message is dropped.
     */
    static class AliPayHandler extends Handler {
        private SoftReference<AcputDeposit> activitySoftReference;

        public AliPayHandler(AcputDeposit activity) {
            this.activitySoftReference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_RESULT) {
                AcputDeposit activity = activitySoftReference.get();
                if (activity == null) {
                    return;
                }
                // msg.obj is the raw string returned by PayTask.pay, and PayResult extracts the
                // status code from it.
                PayResult result = new PayResult((String) msg.obj);
                String resultInfo = result.getResultStatus();
                activity.alPayResult(resultInfo);
            }
        }
    }

    /**
     * 关闭页面并按支付宝返回码提示支付结果
     */
    public void alPayResult(String resutStatus) {
        // finish() runs before the switch, so the page closes whatever the status.
        // PAY_WAIT_CONFIRM and any unlisted code close it without showing a message.
        finish();
        switch (resutStatus) {

            case PAY_OK:
                ToastUtil.showMessage("支付成功");
                break;
            case PAY_NET_ERR:
                ToastUtil.showMessage("网络出错");
                break;
            case PAY_CANCLE:
                ToastUtil.showMessage("交易取消");
                break;
            case PAY_FAILED:
                ToastUtil.showMessage("交易失败");
                break;
            case PAY_WAIT_CONFIRM:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acput_deposit);
        // Binding must follow setContentView so the ids resolve, and it must precede initData,
        // which reads the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The app is registered with the WeChat SDK here so that JumpToWXPay can later send a
        // PayReq through mIwxapi.
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mIwxapi.registerApp("YOUR_WX_APP_ID");
        // A non-empty TITLE extra replaces the default title 交押金 ("pay deposit").
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            mToolbarTitle.setText(title);
        } else {
            mToolbarTitle.setText("交押金");
        }
        // The DATA extra is passed unchanged to the adapter's refresh. A Deposit marked selected
        // in that list starts out selected.
        ArrayList<BaseBean.Deposit> mDeposits = getIntent().getParcelableArrayListExtra("DATA");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final because the pay button's listener reads the adapter's data list each time
        // it is clicked.
        final InnerAdapter innerAdapter = new InnerAdapter();
        mDragRecyclerView.setAdapter(innerAdapter);
        innerAdapter.refresh(mDeposits);
        mRlPayAl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking toggles Alipay, and switching it on clears WeChat. Together with the
                // mirrored listener below, this keeps at most one method selected, though both may
                // be off.
                mTvSelectedAl.setSelected(!mTvSelectedAl.isSelected());
                if (mTvSelectedAl.isSelected()) {
                    mTvSelectedWx.setSelected(false);
                }
            }
        });

        mRlPayWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvSelectedWx.setSelected(!mTvSelectedWx.isSelected());
                if (mTvSelectedWx.isSelected()) {
                    mTvSelectedAl.setSelected(false);
                }
            }
        });

        mTvDepositRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AcputDeposit.this, AcWebView.class).putExtra("TITLE", "租赁协议"));
            }
        });

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ids of selected deposits. For example, selecting ids 3 and 7
                // produces "3,7," with a trailing comma.
                List<BaseBean.Deposit> dataList = innerAdapter.getDataList();
                StringBuffer sb = new StringBuffer();
                for (BaseBean.Deposit d : dataList) {
                    if (d.isSelect()) {
                        sb.append(d.getId() + ",");
                    }
                }
                // An empty buffer means nothing was selected. This check comes before the
                // payment-method check, so the deposit prompt is shown first.
                if (sb.length() <= 0) {
                    ToastUtil.showMessage("请选择要支付的押金");
                    return;
                }
                if (!mTvSelectedAl.isSelected() && !mTvSelectedWx.isSelected()) {
                    ToastUtil.showMessage("请选择支付方式");
                    return;
                }
                // WeChat maps to payWay 0 and Alipay to 1. The substring call drops the final
                // comma, so "3,7," becomes "3,7".
                payFuncation(mTvSelectedWx.isSelected() ? 0 : 1, sb.substring(0, sb.length() - 1));
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WX_PAY");
        LocalBroadcastManager.getInstance(AcputDeposit.this).registerReceiver(mBroadcast, filter);

    }

    /**
     * payWay 0 goes to WeChat, and any other value goes to Alipay.
     */
    private void payFuncation(int payWay, String deposit_id) {
        if (payWay == 0) {
            JumpToWXPay(deposit_id);
        } else {
            JumpToAlPay(deposit_id);
        }


    }

    private void JumpToWXPay(String deposit_id) {
        // Both the success and failure callbacks dismiss this dialog.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("deposit_id", deposit_id);
        LogUtil.d("deposit_id:" + deposit_id);
        mGsonRequest.function("https://pay-api.example/api/users/pay_deposit", params, BaseBean.class, new CallBack<BaseBean>() {

            @Override
            public void onResponse(BaseBean result) {
                disMissLoading();
                // On success, the response's result object supplies the PayReq fields, and
                // genAppSign computes the signature locally from those same values.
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

                    // sendReq hands the request to the WeChat SDK. The outcome does not come back
                    // here; it arrives later as the ACTION_WX_PAY broadcast.
                    mIwxapi.sendReq(request);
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

    private void onIntent(Intent intent) {

        // A missing errCode extra defaults to 0, which is treated like a success. Only code 0 sets
        // RESULT_OK and closes the page; any other code leaves the screen open without a message.
        int errCode = intent.getIntExtra("errCode", 0);
        intent.getStringExtra("errStr");
        switch (errCode) {
            case 0:
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }


    private void JumpToAlPay(String deposit_id) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("deposit_id", deposit_id);
        // The server returns the signed order string in UserBean's sign field, and that string is
        // passed directly to payForAl.
        mGsonRequest.function("https://pay-api.example/api/Alipay/alipayment", params, UserBean.class, new CallBack<UserBean>() {

            @Override
            public void onResponse(UserBean result) {
                disMissLoading();
                if (result.getCode() == Constants.SUCCESSCODE) {
                    String orderInfo = result.getSign();
                    payForAl(orderInfo);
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

    public void payForAl(final String orderInfo) {
        // 支付宝请求开启异步线程
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // 新建支付宝支付任务
                PayTask payTask = new PayTask(AcputDeposit.this);
                String result = payTask.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = PAY_RESULT;
                msg.obj = result;
                mAliPayHandler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Builds rows from CommonAdapter's mTList. Clicking a row flips that Deposit's own select
     * flag, and the pay button later reads the flag through getDataList.
     */
    class InnerAdapter extends CommonAdapter<BaseBean.Deposit> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deposit_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            bindPosition(viewHolder, position);
        }

        private void bindPosition(final ViewHolder viewHolder, int position) {

            final BaseBean.Deposit deposit = mTList.get(position);
            // The text is 可租用 + acreage + 的规格绿植. The span runs from index 3, after the 3-character
            // prefix, to length - 5, before the 5-character suffix, so only the acreage is
            // coloured. For example, an acreage of "10m2" gives 12 characters, and indices 3 to 7
            // are green.
            String str = "可租用" + deposit.getAcreage() + "的规格绿植";
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#45a54c")), 3, spannableString.length() - 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.mTvPrice.setText(deposit.getPrice());
            viewHolder.mTvDepositInfo.setText(spannableString);

            int status = deposit.getStatus();
            // Rows are recycled, so the listener is cleared first. Otherwise a row reused for a
            // paid deposit would keep the toggle listener from an unpaid one.
            viewHolder.itemView.setOnClickListener(null);
            // Status 1 shows 已交 ("paid") and status 2 shows 退押金中 ("refund in progress"), and both
            // hide the selector. Any other status value makes the row selectable.
            if (status == 1) {
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText("已交");
                viewHolder.mRbStatus.setVisibility(View.GONE);
            } else if (status == 2) {
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText("退押金中");
                viewHolder.mRbStatus.setVisibility(View.GONE);
            } else {
                viewHolder.mTvStatus.setVisibility(View.GONE);
                viewHolder.mRbStatus.setVisibility(View.VISIBLE);
                // The selector is restored from the Deposit's flag on every bind, because the
                // recycled view may have just shown a different deposit.
                viewHolder.mRbStatus.setSelected(deposit.isSelect());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deposit.setSelect(!deposit.isSelect());
                        // Rebinds every row so the radio button reflects the new flag.
                        notifyDataSetChanged();
                    }
                });
            }


        }
    }

    /**
     * ButterKnife.bind(this, view) fills these fields from the inflated deposit_item row when the
     * holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_deposit_info)
        TextView mTvDepositInfo;
        @Bind(R.id.tv_status)
        TextView mTvStatus;
        @Bind(R.id.rb_status)
        RadioButton mRbStatus;
        @Bind(R.id.line)
        View mLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds name=value& pairs in ascending order of parameter name (appid, noncestr, package,
     * partnerid, prepayid, timestamp), then appends key=. It returns the uppercase hex MD5 of the
     * whole string, for example "appid=A&noncestr=N&...&timestamp=T&key=...". The order matters
     * because WeChat Pay verifies the signature over parameters sorted by name.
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
        sb.append("YOUR_WX_APP_ID");

        // getBytes() with no argument encodes using the platform's default charset.
        String appSign = MD5.toHexString(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData registered, so onIntent cannot be called after
        // the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcast);
        mAliPayHandler = null;
    }

}

package com.galvono.order;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.MOrderActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.mine.AcMineOrderList;
import com.galvono.activity.mine.AcOrderInfo;
import com.galvono.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import stub.server.OrderApi;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void start() {
        TestSupport.startServer();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
    }

    /** Logs in and places a lease order of one plant through the order confirmation; its number. */
    static String placeOrder() throws Exception {
        TestSupport.logIn();
        get("http://api.example/api/cart/cart_add?user_id=1&package_id=TC01&goods_id=201&goods_num=1");
        ((MyApplication) RuntimeEnvironment.getApplication()).setTaocanID("TC01");
        MOrderActivity m = Robolectric.buildActivity(MOrderActivity.class).setup().get();
        type(m, R.id.et_consignee, "张租户");
        type(m, R.id.et_mobile, "13900000000");
        type(m, R.id.et_address, "科技路8号");
        m.findViewById(R.id.tv_submit).performClick();
        await(m::isFinishing);
        return text(row(list(), 0), R.id.tv_order_id);
    }

    static AcMineOrderList list() {
        AcMineOrderList a = Robolectric.buildActivity(AcMineOrderList.class).setup().get();
        await(() -> rows(a).getChildCount() > 0);
        return a;
    }

    static RecyclerView rows(Activity a) {
        return (RecyclerView) a.findViewById(R.id.dragRecyclerView);
    }

    static View row(Activity a, int i) {
        return rows(a).getChildAt(i);
    }

    /** The pull down on the list, as the gesture calls the layout's listener. */
    static void pull(AcMineOrderList a) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** The list's tab shows the order with this status (after a pull). */
    static void showsIn(AcMineOrderList a, int tab, String sn, String status) throws Exception {
        pull(a);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        await(() -> rows(a).getChildCount() > 0 && sn.equals(text(row(a, 0), R.id.tv_order_id))
                && status.equals(text(row(a, 0), R.id.tv_order_status)));
    }

    static void lease(String sn, int status) {
        OrderApi.order(sn).put("order_status", status);
    }

    static void confirm(String message) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses WeChat (installed on the device: the SDK hands a payment to its pay entry) in the payment popup; the request the app hands to WeChat. */
    static Intent payByWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.zhonghe).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** WeChat's answer to a payment, delivered to the app's entry as WeChat sends it. */
    static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 1: the personal centre opens my orders; each tab lists the orders of its status; a pull reloads them. */
    @Test
    public void listsLeaseOrdersByStatus() throws Exception {
        String sn = placeOrder();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_center).performClick();
        await(() -> main.findViewById(R.id.tv_orders) != null);
        main.findViewById(R.id.tv_orders).performClick();
        assertEquals(AcMineOrderList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AcMineOrderList a = list();
        showsIn(a, 1, sn, "待付款");
        assertEquals("去支付", text(row(a, 0), R.id.button_right));
        OrderApi.paid(sn);
        showsIn(a, 2, sn, "已付款");
        lease(sn, 2);
        showsIn(a, 3, sn, "租赁中");
        lease(sn, 4);
        showsIn(a, 4, sn, "已结束");
        assertEquals("续租", text(row(a, 0), R.id.button_right));
        showsIn(a, 0, sn, "已结束");
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        await(() -> rows(a).getChildCount() == 0 || !sn.equals(text(row(a, 0), R.id.tv_order_id)));
    }

    /** Job 2: a row opens the order's details; an unpaid one counts down and at the end says it is cancelled. */
    @Test
    public void detailsCountDown() throws Exception {
        String sn = placeOrder();
        OrderApi.order(sn).put("down_time", System.currentTimeMillis() / 1000 + 5);
        AcMineOrderList a = list();
        row(a, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        AcOrderInfo info = Robolectric.buildActivity(AcOrderInfo.class, open).setup().get();
        await(() -> text(info, R.id.tv_order_id).equals(sn));
        assertEquals("待支付", text(info, R.id.tv_status));
        assertEquals("张租户", text(info, R.id.tv_name));
        assertEquals("科技路8号", text(info, R.id.tv_address_info));
        assertEquals("小盆绿萝", text(row(info.findViewById(R.id.shopRecyclerView), 0), R.id.tv_name));
        assertTrue(text(info, R.id.tv_time).matches("[1-5]秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        confirm("订单支付超时,已自动取消！");
        assertTrue(info.isFinishing());
    }

    /** Job 3: an unpaid order is cancelled after its confirmation; a paid one asks for delivery once, then its button is greyed. */
    @Test
    public void cancelAndRemind() throws Exception {
        String sn = placeOrder();
        AcMineOrderList a = list();
        row(a, 0).findViewById(R.id.button_left).performClick();
        confirm("您确定要取消订单吗");
        await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, OrderApi.order(sn).getIntValue("order_status"));
        await(() -> rows(a).getChildCount() == 0 || !sn.equals(text(row(a, 0), R.id.tv_order_id)));

        String paid = placeOrder();
        OrderApi.paid(paid);
        AcMineOrderList b = list();
        assertEquals("提醒发货", text(row(b, 0), R.id.button_right));
        row(b, 0).findViewById(R.id.button_right).performClick();
        await(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> text(row(b, 0), R.id.button_right).equals("已提醒发货"));
        assertFalse(row(b, 0).findViewById(R.id.button_right).isClickable());
        assertEquals(1, OrderApi.order(paid).getIntValue("is_remind"));
        row(b, 0).performClick();
        AcOrderInfo info = Robolectric.buildActivity(AcOrderInfo.class, shadowOf(b).getNextStartedActivity()).setup().get();
        await(() -> text(info, R.id.tv_button1).equals("已提醒发货"));
        assertFalse(info.findViewById(R.id.tv_button1).isClickable());
    }

    /** Job 4: paying and renewing hand dopay's request to WeChat; WeChat's answer is shown, and success reloads the order. */
    @Test
    public void payAndRenewByWeChat() throws Exception {
        String sn = placeOrder();
        AcMineOrderList a = list();
        row(a, 0).findViewById(R.id.button_right).performClick();
        Intent req = payByWeChat();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("YOUR_WX_MCH_ID", req.getStringExtra("_wxapi_payreq_partnerid"));
        assertTrue(req.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        weChatAnswers(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        weChatAnswers(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, OrderApi.order(sn).getIntValue("order_status"));
        OrderApi.paid(sn);
        weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        await(() -> text(row(a, 0), R.id.tv_order_status).equals("已付款"));

        lease(sn, 4);
        row(a, 0).performClick();
        AcOrderInfo info = Robolectric.buildActivity(AcOrderInfo.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await(() -> text(info, R.id.tv_button1).equals("续租"));
        info.findViewById(R.id.tv_button1).performClick();
        payByWeChat();
        OrderApi.paid(sn);
        weChatAnswers(0);
        await(() -> text(info, R.id.tv_status).equals("租赁中"));
    }

    static View row(View recycler, int i) {
        return ((RecyclerView) recycler).getChildAt(i);
    }
}

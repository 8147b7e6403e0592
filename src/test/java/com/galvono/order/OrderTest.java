/*
 * Drives the app's lease order, mall order and deposit screens end to end under Robolectric,
 * against a stub shop server whose stored orders (OrderApi) and users (ShopServer) tests read and
 * change directly. Tests log in, create data through the screens, click views, then await either
 * the shown text or the stub's stored fields. The static helpers share app-wide state:
 * MyApplication's logged-in user, the shadow application's queue of started activities and its
 * latest popup, dialog and toast, and the LocalBroadcastManager singleton. Payments never leave
 * the process: toWeChat installs a fake WeChat package and captures the request intent,
 * weChatAnswers hands a PayResp back to WXPayEntryActivity, and PayTask.answer primes Alipay's
 * result.
 */
package com.galvono.order;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.EdOrderActivty;
import com.galvono.activity.GoodOrderListActivity;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.activity.PayFiniActivity;
import com.galvono.activity.LoginActivity;
import com.galvono.activity.MOrderActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.OrderActivity;
import com.galvono.activity.mine.AcMineDeposit;
import com.galvono.activity.mine.AcMineOrderList;
import com.galvono.activity.mine.AcOrderInfo;
import com.galvono.activity.mine.AcWebView;
import com.galvono.activity.mine.AcputDeposit;
import com.galvono.http.OkHttpUtil;
import com.galvono.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import stub.server.OrderApi;
import stub.server.ShopServer;

/**
 * Robolectric runs each test against a fresh application and main looper, so state lives only in
 * statics, the stub server and the broadcast manager that start() resets.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void start() throws Exception {
        // Brings up the stub server that the app's HTTP requests and the direct URL calls below
        // are answered by.
        TestSupport.startServer();
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance"); // a new process: no receivers of earlier tests
        lbm.setAccessible(true);
        // Nulling the static field makes the next getInstance create a new manager, so
        // payListeners() in closedScreensStopListeningForPayments counts only receivers registered
        // in that test.
        lbm.set(null, null);
    }

    /** The answers still on their way (a paid order's reloads) reach this test's screens, not the next test's. */
    @After
    public void settle() {
        // Waits until the shared OkHttp dispatcher has no call in flight; then idling the main
        // looper runs the callbacks those calls posted, before the next test's screens exist.
        await(() -> OkHttpUtil.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView found under a row or other view; a missing id gives null and the call
     * throws, a non-TextView throws ClassCastException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The await checks below put the literal first, as in "x".equals(toast()), so they hold off
     * cleanly while no matching toast has been shown yet.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started last, as the app opens it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so a second call yields the
        // next start; building from that intent keeps its extras for the new screen.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The personal centre's row opens the screen. */
    static void opensFromCentre(int rowId, Class<?> screen) {
        // Opens the main screen, switches to the personal centre, and waits because the row's view
        // is only present once that page is laid out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_center).performClick();
        await(() -> main.findViewById(rowId) != null);
        main.findViewById(rowId).performClick();
        // Only the started intent's class is checked; the target screen is not built here.
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets the field's text directly, without key events, which is what the submit handlers read.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Logs in and places a lease order of one plant through the order confirmation; its number. */
    static String placeOrder() throws Exception {
        TestSupport.logIn();
        // Fills the cart through the stub's HTTP endpoint (package TC01, goods 201, quantity 1);
        // opening and closing the stream is enough to send the GET. The same package id is then
        // set on the application for the confirmation screen.
        new URL("http://api.example/api/cart/cart_add?user_id=1&package_id=TC01&goods_id=201&goods_num=1").openStream().close();
        ((MyApplication) RuntimeEnvironment.getApplication()).setTaocanID("TC01");
        MOrderActivity m = Robolectric.buildActivity(MOrderActivity.class).setup().get();
        type(m, R.id.et_consignee, "张租户");
        type(m, R.id.et_mobile, "13900000000");
        type(m, R.id.et_address, "科技路8号");
        // Submitting finishes the confirmation screen once the order is placed, so isFinishing is
        // the signal that the server accepted it.
        m.findViewById(R.id.tv_submit).performClick();
        await(m::isFinishing);
        // Reads the order number from row 0 of a freshly opened list, so the newest order is
        // expected to be listed first.
        return text(row(list(), 0), R.id.tv_order_id);
    }

    static AcMineOrderList list() {
        AcMineOrderList a = Robolectric.buildActivity(AcMineOrderList.class).setup().get();
        // Returns only once at least one row is laid out, so callers can safely read row 0.
        await(() -> rows(a).getChildCount() > 0);
        return a;
    }

    static RecyclerView rows(Activity a) {
        // The same id holds the RecyclerView on the order list and on both deposit screens, which
        // is why rows() takes any Activity.
        return (RecyclerView) a.findViewById(R.id.dragRecyclerView);
    }

    static View row(Activity a, int i) {
        // getChildAt indexes laid-out children, not adapter positions; past the last one it
        // returns null.
        return rows(a).getChildAt(i);
    }

    /** The pull down on the list, as the gesture calls the layout's listener. */
    static void pull(AcMineOrderList a) throws Exception {
        // Reads SwipeRefreshLayout's private listener and calls onRefresh, which is the call a
        // finished pull gesture makes; the spinner's state is not touched.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** The list's tab shows the order with this status (after a pull). */
    static void showsIn(AcMineOrderList a, int tab, String sn, String status) throws Exception {
        // Pulls first because the stub's order changes only reach the screen on a reload; tab 0
        // lists all orders and tabs 1 to 4 each one status, as listsLeaseOrdersByStatus steps
        // through.
        pull(a);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Waits for both the number and the status on row 0, since the list may briefly still show
        // the previous tab's rows.
        await(() -> rows(a).getChildCount() > 0 && sn.equals(text(row(a, 0), R.id.tv_order_id))
                && status.equals(text(row(a, 0), R.id.tv_order_status)));
    }

    static void lease(String sn, int status) {
        // Changes only the stub's stored order; the app sees the new status after its next load.
        OrderApi.order(sn).put("order_status", status);
    }

    static void confirm(String message) {
        // Waits for a dialog that is showing, because getLatestAlertDialog can still return an
        // earlier, dismissed one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        // Presses the positive button, then idles the looper so work posted by the click
        // (requests, toasts, dismissal) runs before the caller checks.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the choice to pay by WeChat (installed: the SDK hands payments to its pay entry); the request handed to WeChat. */
    static Intent toWeChat(View choice) {
        // The metadata entry names a pay entry class inside the fake package, which is where the
        // SDK sends pay requests once WeChat counts as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        (weChat.applicationInfo.metaData = new Bundle()).putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Drains every start queued so far, so the first start after the click is the request
        // handed to WeChat.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        choice.performClick();
        // peek leaves the intent queued until the get below takes it, so the wait itself consumes
        // nothing.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        // The prepay id must start with "wx", showing it came from the server's pay answer rather
        // than an empty field.
        assertTrue(req.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        return req;
    }

    /** The payment popup's WeChat choice. */
    static View popupWeChat() {
        // The choice lives in the latest popup window's content view; this is null if no popup has
        // been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.zhonghe);
    }

    /** WeChat's answer to a payment, delivered to the app's entry as WeChat sends it. */
    static void weChatAnswers(int errCode) {
        // errCode is the only field set: 0 succeeds, -1 fails and -2 cancels, as
        // payAndRenewByWeChat checks through the toasts.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The token, app package and checksum extras make the entry accept the intent as coming
        // from WeChat.
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        // The entry finishes itself once it has handled the answer; idling then delivers what it
        // broadcast or posted, such as toasts and reloads.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 1: the personal centre opens my orders; each tab lists the orders of its status; a pull reloads them. */
    @Test
    public void listsLeaseOrdersByStatus() throws Exception {
        // Places an order first, so a lease order exists before the list opens.
        String sn = placeOrder();
        opensFromCentre(R.id.tv_orders, AcMineOrderList.class);

        AcMineOrderList a = list();
        showsIn(a, 1, sn, "待付款");
        // Marks the stub order paid; showsIn then pulls so the paid tab shows it.
        OrderApi.paid(sn);
        showsIn(a, 2, sn, "已付款");
        // Status 2 moves the order to tab 3; status 4 then moves it to tab 4.
        lease(sn, 2);
        showsIn(a, 3, sn, "租赁中");
        lease(sn, 4);
        showsIn(a, 4, sn, "已结束");
        // A finished lease's right button offers a renewal.
        assertEquals("续租", text(row(a, 0), R.id.button_right));
        showsIn(a, 0, sn, "已结束");
    }

    /** Job 2: a row opens the order's details; an unpaid one counts down and at the end says it is cancelled, as it does at once once the server's time is up. */
    @Test
    public void detailsCountDown() throws Exception {
        String sn = placeOrder();
        // down_time is in epoch seconds: now plus 60 leaves about a minute, which the details page
        // counts down.
        OrderApi.order(sn).put("down_time", System.currentTimeMillis() / 1000 + 60);
        AcMineOrderList a = list();
        row(a, 0).performClick();
        AcOrderInfo info = next(a, AcOrderInfo.class);
        await(() -> text(info, R.id.tv_order_id).equals(sn));
        assertEquals("待支付", text(info, R.id.tv_status));
        assertEquals("张租户", text(info, R.id.tv_name));
        assertEquals("小盆绿萝", text(row(info.findViewById(R.id.shopRecyclerView), 0), R.id.tv_name));
        // Either form passes, because a full minute or fewer seconds may remain by the time the
        // page shows.
        assertTrue(text(info, R.id.tv_time).matches("\\d+秒|1分钟"));
        // Advancing the looper clock by a minute runs the countdown to zero without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        confirm("订单支付超时,已自动取消！");
        assertTrue(info.isFinishing());
        // Zero is already in the past, so the details page announces the cancellation as soon as
        // it loads.
        OrderApi.order(sn).put("down_time", 0);
        row(a, 0).performClick();
        // Built only so it loads and shows the dialog; the activity itself is not needed.
        next(a, AcOrderInfo.class);
        confirm("订单支付超时,已自动取消！");
    }

    /** Job 3: an unpaid order is cancelled after its confirmation; a paid one asks for delivery once, then its button is greyed. */
    @Test
    public void cancelAndRemind() throws Exception {
        String sn = placeOrder();
        AcMineOrderList a = list();
        // The left button of an unpaid order cancels it, after the confirmation below.
        row(a, 0).findViewById(R.id.button_left).performClick();
        confirm("您确定要取消订单吗");
        await(() -> "订单已取消".equals(toast()));
        // Status 3 is what the stub stores for a cancelled order.
        assertEquals(3, OrderApi.order(sn).getIntValue("order_status"));
        // Passes once the cancelled order has left the list, whether no rows remain or another
        // order is now first.
        await(() -> rows(a).getChildCount() == 0 || !sn.equals(text(row(a, 0), R.id.tv_order_id)));

        String paid = placeOrder();
        OrderApi.paid(paid);
        AcMineOrderList b = list();
        assertEquals("提醒发货", text(row(b, 0), R.id.button_right));
        row(b, 0).findViewById(R.id.button_right).performClick();
        await(() -> "已提醒卖家发货".equals(toast()));
        await(() -> text(row(b, 0), R.id.button_right).equals("已提醒发货"));
        // After one reminder the button is disabled, so a second tap cannot send another.
        assertFalse(row(b, 0).findViewById(R.id.button_right).isClickable());
        assertEquals(1, OrderApi.order(paid).getIntValue("is_remind"));
        row(b, 0).performClick();
        AcOrderInfo info = next(b, AcOrderInfo.class);
        // The details page reads the same stored reminder and shows its button disabled too.
        await(() -> text(info, R.id.tv_button1).equals("已提醒发货"));
        assertFalse(info.findViewById(R.id.tv_button1).isClickable());
    }

    /** Job 4: paying and renewing hand dopay's request to WeChat; WeChat's answer is shown, and success reloads the order. */
    @Test
    public void payAndRenewByWeChat() throws Exception {
        String sn = placeOrder();
        AcMineOrderList a = list();
        row(a, 0).findViewById(R.id.button_right).performClick();
        // The partner id extra of the handed-over request is checked against the configured
        // merchant id.
        assertEquals("YOUR_WX_MCH_ID", toWeChat(popupWeChat()).getStringExtra("_wxapi_payreq_partnerid"));
        weChatAnswers(-2);
        assertEquals("取消支付", toast());
        weChatAnswers(-1);
        assertEquals("支付失败", toast());
        // Neither a cancelled nor a failed answer changes the stored order, which stays at status
        // 0.
        assertEquals(0, OrderApi.order(sn).getIntValue("order_status"));
        row(a, 0).findViewById(R.id.button_right).performClick();
        toWeChat(popupWeChat());
        // The stub is marked paid before WeChat answers, so the reload that success triggers finds
        // the paid order.
        OrderApi.paid(sn);
        weChatAnswers(0);
        assertEquals("支付成功", toast());
        await(() -> text(row(a, 0), R.id.tv_order_status).equals("已付款"));
        // A successful order payment also starts the finished page, whose button leads back to the
        // order list.
        PayFiniActivity fini = payFini();
        fini.findViewById(R.id.tv_look_order).performClick();
        assertEquals(AcMineOrderList.class.getName(), shadowOf(fini).getNextStartedActivity().getComponent().getClassName());

        // Ends the lease so the details page offers a renewal, paid the same way as the order.
        lease(sn, 4);
        row(a, 0).performClick();
        AcOrderInfo info = next(a, AcOrderInfo.class);
        await(() -> text(info, R.id.tv_button1).equals("续租"));
        info.findViewById(R.id.tv_button1).performClick();
        toWeChat(popupWeChat());
        OrderApi.paid(sn);
        weChatAnswers(0);
        await(() -> text(info, R.id.tv_status).equals("租赁中"));
    }

    /** The page WeChat's payment of an order led to. */
    static PayFiniActivity payFini() {
        // Takes the next started intent from the queue and fails unless it opens PayFiniActivity.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayFiniActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(PayFiniActivity.class, i).setup().get();
    }

    /** Job 4: paying from the details page: paid, the page reloads with the paid order's own button and no countdown. */
    @Test
    public void payFromDetails() throws Exception {
        String sn = placeOrder();
        AcMineOrderList a = list();
        row(a, 0).performClick();
        AcOrderInfo info = next(a, AcOrderInfo.class);
        // Waits for the unpaid status, since the page fills in only after its request returns.
        await(() -> text(info, R.id.tv_status).equals("待支付"));
        info.findViewById(R.id.tv_button2).performClick();
        toWeChat(popupWeChat());
        OrderApi.paid(sn);
        weChatAnswers(0);
        payFini();
        // After success the page reloads: the pay row is hidden, the first button reminds of
        // delivery and the countdown text is empty.
        await(() -> text(info, R.id.tv_status).equals("付款成功"));
        assertEquals(View.GONE, info.findViewById(R.id.rl_button).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_button1).getVisibility());
        assertEquals("提醒发货", text(info, R.id.tv_button1));
        assertEquals("", text(info, R.id.tv_time));
    }

    /** Logs a new user in (data for the deposit jobs: nothing paid yet); its user_id. */
    static int newUser(String mobile) {
        // Adds the user to the stub store with a fixed password, then logs in through the screen
        // as a person would.
        ShopServer.store().addUser(mobile, "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tv_account, mobile);
        type(login, R.id.tv_pwd, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // Login sets MyApplication.user when it succeeds; the id returned comes from the stored
        // user info.
        await(() -> MyApplication.user != null);
        return MyApplication.getUserInfo().getUser_id();
    }

    /** My deposit screen, once it shows the grades. */
    static ActivityController<AcMineDeposit> deposits() {
        ActivityController<AcMineDeposit> c = Robolectric.buildActivity(AcMineDeposit.class).setup();
        // The stub offers three grades, so three rows mean the list has loaded.
        await(() -> rows(c.get()).getChildCount() == 3);
        return c;
    }

    /** Job 5: my deposit and its grades; paying chosen grades by WeChat, then by Alipay; the rental agreement. */
    @Test
    public void payDeposit() throws Exception {
        int user = newUser("13700000005");
        opensFromCentre(R.id.tv_deposit, AcMineDeposit.class);

        ActivityController<AcMineDeposit> c = deposits();
        AcMineDeposit d = c.get();
        assertEquals("50㎡以下", text(row(d, 0), R.id.tv_des));
        assertEquals("未交押金", text(row(d, 0), R.id.tv_status));
        // The pay button opens the pay screen, which is then built from its intent.
        d.findViewById(R.id.tv_pay_deposit).performClick();
        AcputDeposit put = next(d, AcputDeposit.class);
        await(() -> rows(put).getChildCount() == 3);
        // Without a chosen grade, and then without a chosen method, the screen only toasts and
        // sends nothing.
        put.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择要支付的押金", toast());
        row(put, 0).performClick();
        put.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付方式", toast());
        put.findViewById(R.id.rl_pay_wx).performClick();
        // With WeChat chosen the pay button itself is the choice, so toWeChat taps it and captures
        // the request.
        toWeChat(put.findViewById(R.id.tv_pay));
        // Records grade "1" as paid for this user, so the next load shows its deposit.
        OrderApi.depositPaid(user, "1");
        weChatAnswers(0);
        // A deposit payment only closes the pay screen; the check after the existing comment shows
        // nothing else was started.
        assertTrue(put.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());    // no PayFiniActivity
        // Pausing and resuming makes the deposit screen load again, which is when it reads the new
        // total.
        c.pause().resume();
        await(() -> text(d, R.id.tv_deposit).equals("¥500.0"));
        assertEquals("续交押金", text(d, R.id.tv_pay_deposit));

        d.findViewById(R.id.tv_pay_deposit).performClick();
        AcputDeposit al = next(d, AcputDeposit.class);
        await(() -> rows(al).getChildCount() == 3);
        row(al, 1).performClick();
        al.findViewById(R.id.rl_pay_al).performClick();
        // Primes the Alipay task's answer before the tap; the screen treats this answer as
        // success, as the toast below shows.
        PayTask.answer("9000");
        al.findViewById(R.id.tv_pay).performClick();
        await(al::isFinishing);
        assertEquals("支付成功", toast());
        // The regex keeps only the out_trade_no value from the order string the task last
        // received.
        OrderApi.paid(PayTask.lastOrder().replaceAll(".*out_trade_no=([^&]*).*", "$1"));    // Alipay reports the payment
        c.pause().resume();
        // The second grade raises the total from 500 to 1500.
        await(() -> text(d, R.id.tv_deposit).equals("¥1500.0"));

        // The agreement link on the pay screen opens a web page with its title and loads the
        // rental page.
        al.findViewById(R.id.tv_deposit_rule).performClick();
        AcWebView web = next(al, AcWebView.class);
        assertEquals("租赁协议", text(web, R.id.toolbar_title));
        await(() -> "https://server.example/rental.html".equals(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl()));
    }

    /** Job 6: asking for a deposit back: none paid, none chosen, then the confirmation and the name and phone. */
    @Test
    public void refundDeposit() throws Exception {
        int user = newUser("13700000006");
        ActivityController<AcMineDeposit> c = deposits();
        AcMineDeposit d = c.get();
        // With nothing paid, the refund row only toasts.
        d.findViewById(R.id.rl_return_deposit).performClick();
        assertEquals("您当前还没有交押金", toast());
        // Grades 1 and 2 paid make the total 1500, the same sum as in payDeposit.
        OrderApi.depositPaid(user, "1,2");
        c.pause().resume();
        await(() -> text(d, R.id.tv_deposit).equals("¥1500.0"));
        d.findViewById(R.id.rl_return_deposit).performClick();
        // Paid but no grade chosen gives its own toast; choosing row 1 then lets the request go
        // on.
        assertEquals("请选择押金等级", toast());

        row(d, 1).performClick();
        d.findViewById(R.id.rl_return_deposit).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The confirmation's own tv_confirm view is tapped, not a standard dialog button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming opens a second dialog, the form that asks for name and phone.
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_submit).performClick();
        // The form checks the name before the phone; each submit stops at the first empty field.
        assertEquals("请输入姓名", toast());
        ((EditText) form.findViewById(R.id.et_user_name)).setText("李押金");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入电话", toast());
        ((EditText) form.findViewById(R.id.et_user_phone)).setText("13900000000");
        form.findViewById(R.id.tv_submit).performClick();
        await(() -> "退押金申请已提交，请等待客服联系".equals(toast()));
        c.pause().resume();
        // After reloading, the chosen grade's row shows the refund as in progress.
        await(() -> text(row(d, 1), R.id.tv_status).equals("退押金中"));
    }

    /** The receivers that WeChat's answers reach. */
    static Map<?, ?> payListeners() throws Exception {
        // Reads the manager's private receiver map; its keys are the registered receivers, so its
        // size counts listeners.
        Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        f.setAccessible(true);
        // getInstance creates a new manager if start() cleared it, so this counts only this test's
        // registrations.
        return (Map<?, ?>) f.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** My orders and the deposit payment, once closed, no longer take WeChat's answers. */
    @Test
    public void closedScreensStopListeningForPayments() throws Exception {
        newUser("13700000007");
        ActivityController<AcMineOrderList> orders = Robolectric.buildActivity(AcMineOrderList.class).setup();
        AcMineDeposit d = deposits().get();
        d.findViewById(R.id.tv_pay_deposit).performClick();
        // Builds the pay screen from the intent the deposit screen started, so both screens are
        // live together.
        ActivityController<AcputDeposit> put = Robolectric.buildActivity(AcputDeposit.class, shadowOf(d).getNextStartedActivity()).setup();
        // The two screens that register for WeChat's answers are counted; the deposit screen
        // itself is not expected to add one.
        assertEquals(2, payListeners().size());
        orders.pause().stop().destroy();
        put.pause().stop().destroy();
        // Destroying both screens must leave no receiver behind.
        assertTrue(payListeners().isEmpty());
    }

    /** Places a mall order of one of these goods through the order confirmation. */
    static void mallOrder(String goodsId) throws Exception {
        // Sets a default address so the confirmation screen can submit without asking for one.
        TestSupport.defaultAddress();
        // cart_id takes goods id and quantity joined by "|"; type "goods" marks a mall purchase.
        Intent i = new Intent().putExtra("cart_id", goodsId + "|1").putExtra("type", "goods");
        EdOrderActivty e = Robolectric.buildActivity(EdOrderActivty.class, i).setup().get();
        // The total appears only after the screen has loaded its goods; submitting earlier would
        // send nothing valid.
        await(() -> !text(e, R.id.tv_total).isEmpty());
        e.findViewById(R.id.tv_submit).performClick();
        await(e::isFinishing);
    }

    static View mallRow(OrderActivity o, int i) {
        // Mall orders sit in a plain ViewGroup, so children are indexed as laid out, without
        // recycling.
        return ((ViewGroup) o.findViewById(R.id.ll_order_list)).getChildAt(i);
    }

    static String mallSn(OrderActivity o, int i) {
        // Drops the first five characters of the shown number, leaving the order number that
        // OrderApi stores orders under.
        return text(mallRow(o, i), R.id.tv_numbers).substring(5);
    }

    /** Job 7: the personal centre opens the mall's orders; a row opens its goods, each a goods page; an offline order's code shows as a QR image. */
    @Test
    public void mallOrders() throws Exception {
        TestSupport.logIn();
        mallOrder("104");
        mallOrder("111");
        opensFromCentre(R.id.tv_mall_orders, OrderActivity.class);

        OrderActivity o = Robolectric.buildActivity(OrderActivity.class).setup().get();
        await(() -> mallRow(o, 0) != null);
        // Row 0 is the unpaid order for goods 104, which the image tap below confirms.
        assertEquals("未付款", text(mallRow(o, 0), R.id.tv_state));
        mallRow(o, 0).performClick();
        GoodOrderListActivity g = next(o, GoodOrderListActivity.class);
        ListView goods = (ListView) g.findViewById(R.id.goodorder_listview);
        await(() -> goods.getChildCount() == 1);
        assertEquals("塑料育苗盆 10只装", text(goods.getChildAt(0), R.id.rel_order_detail_name));
        // performItemClick runs the ListView's item listener as a tap on row 0 would.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        GoodsDetailsActivity page = next(g, GoodsDetailsActivity.class);
        await(() -> "塑料育苗盆 10只装".equals(text(page, R.id.tv_sp_js)));
        mallRow(o, 0).findViewById(R.id.iv_iamge).performClick();
        assertEquals("104", shadowOf(o).getNextStartedActivity().getStringExtra("goods_id"));

        // The offline tab lists the other order, for goods 111, whose check code is shown on its
        // row.
        o.findViewById(R.id.tv_offline).performClick();
        await(() -> mallRow(o, 0) != null && text(mallRow(o, 0), R.id.tv_introducer).equals("铁艺花架"));
        String code = OrderApi.order(mallSn(o, 0)).getString("check_code");
        assertEquals("验证码： " + code, text(mallRow(o, 0), R.id.tv_yanzhengma));
        // A long press shows the code in a popup whose content view is the ImageView itself.
        mallRow(o, 0).findViewById(R.id.tv_yanzhengma).performLongClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Bitmap qr = ((BitmapDrawable) ((ImageView) pop).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed ZXing's luminance source; decoding the image must give
        // back the stored code.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap b = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
        assertEquals(code, new QRCodeReader().decode(b).getText());
    }

    /** Job 7: a paid order is cancelled and a delivered one received, each after its confirmation. */
    @Test
    public void mallOrderCancelAndReceipt() throws Exception {
        TestSupport.logIn();
        mallOrder("104");
        mallOrder("105");
        OrderActivity o = Robolectric.buildActivity(OrderActivity.class).setup().get();
        await(() -> mallRow(o, 1) != null);
        // Row 0 is to be cancelled and row 1 received; both are paid, and the second gets
        // order_state "30" so its receive button appears.
        String cancel = mallSn(o, 0), receive = mallSn(o, 1);
        OrderApi.paid(cancel);
        OrderApi.paid(receive);
        OrderApi.order(receive).put("order_state", "30");
        // Switching to the online tab reloads, and the wait holds until row 1's receive button is
        // visible.
        o.findViewById(R.id.tv_online).performClick();
        await(() -> mallRow(o, 1) != null && mallRow(o, 1).findViewById(R.id.tv_ok).getVisibility() == View.VISIBLE);
        assertEquals("(卖家未确认)  待发货", text(mallRow(o, 0), R.id.tv_state));

        mallRow(o, 0).findViewById(R.id.tv_cancel).performClick();
        confirm("您确定要退单吗？\n退单后金额将于7天后到账！");
        await(() -> text(mallRow(o, 0), R.id.tv_state).equals("退单申请中"));
        assertEquals("请求已发送，请等待", toast());
        // The cancel request stores order_state "60" while the row shows the request as pending.
        assertEquals("60", OrderApi.order(cancel).getString("order_state"));

        mallRow(o, 1).findViewById(R.id.tv_ok).performClick();
        confirm("请确认您购买的商品已经收到\n再点击确认收货？");
        await(() -> text(mallRow(o, 1), R.id.tv_state).equals("交易完成"));
        // Confirming receipt stores order_state "40".
        assertEquals("40", OrderApi.order(receive).getString("order_state"));
    }

    /**
     * Takes the RecyclerView as a View, so a list found inside another screen, such as the details
     * page's goods, can be indexed directly.
     */
    static View row(View recycler, int i) {
        return ((RecyclerView) recycler).getChildAt(i);
    }
}

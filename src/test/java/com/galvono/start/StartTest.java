/*
 * Drives the app's start-up flows against the local shop server: the splash screen with a restored
 * login, the main tabs and the back-press warning, the home page's links, the login checks,
 * registration, password reset and the update check. The helpers advance the main looper before
 * reading results, so posted work, fragment commits and delayed picture deliveries have run before
 * a started intent, dialog or shown fragment is read. The tests share state through MyApplication
 * and ShopServer's store: the logged-in user, a mobile's last code and the catalog's version
 * object, which updateCheck puts back in a finally block. Tests that create accounts build random
 * mobiles so they don't hit an account that is already registered.
 */
package com.galvono.start;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.ForgectPwdActivity;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.activity.LoginActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.RegisterActivity;
import com.galvono.activity.SearchActivity;
import com.galvono.activity.StoreActivity;
import com.galvono.activity.WelcomeActivity;
import com.galvono.activity.mine.AcSetting;
import com.galvono.db.DBHelper;
import com.galvono.fragment.HomeFragment;
import com.galvono.fragment.NearbyFragment;
import com.galvono.fragment.NewCentarFragment;
import com.galvono.fragment.ShopCarFragment;
import com.galvono.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, so each screen's requests have the server to answer them.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Moves the main looper's clock forward by whole seconds and runs every task due within that
     * span; used for countdowns such as the splash screen's and the code resend's.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** lets the clock run on, as on a device (Picasso delivers its pictures in batches after a delay) */
    private static boolean passes(int millis) {
        // Always returns true, so it can sit first in an await condition joined with &&: each poll
        // moves the clock on by millis before the real check is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    private static String next(FragmentActivity a) {
        // Idles first, so work posted by a click has started its activity before the queue is
        // read; each call takes one intent off the queue and returns null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void type(FragmentActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toastAfterClick(FragmentActivity a, int id) {
        // Clears earlier toasts so a message left from a previous step can't pass for this
        // click's; only toasts shown during the click itself are seen, and server replies need
        // await instead.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog alert(FragmentActivity a) {
        // The dialog fragment is committed asynchronously, so the looper is idled before the
        // lookup by tag; returns null when no such dialog has been added.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    /** the tab shown in MainActivity's contents */
    private static Fragment shownTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        // Of the fragments placed in R.id.contents, the first one that isn't hidden is the tab on
        // screen; returns null if every one is hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.contents && !f.isHidden()) return f;
        }
        return null;
    }

    /** Job 1: the user of the last login is restored at start; the splash shows its picture and counts down, or 跳过 skips; back leaves it for good. */
    @Test
    public void splashRestoresUserAndPassesToMain() {
        // Logs in first, so that syh.db and the preferences hold a user for the start-up to
        // restore.
        TestSupport.logIn();
        String key = MyApplication.user.getKey();
        // a new process: nothing in memory but what syh.db and the preferences keep
        MyApplication.setUser(null);
        MyApplication.setUserInfo(null);
        // Re-running the application's onCreate with the in-memory user cleared is what a fresh
        // process would do; only storage can refill the user.
        MyApplication.app.onCreate();
        // Drops any intent the restart started, so next(splash) below sees only what the splash
        // itself starts.
        shadowOf(MyApplication.app).clearNextStartedActivities();

        Intent launch = MyApplication.app.getPackageManager().getLaunchIntentForPackage("com.galvono");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // setup() has run the splash's start-up, so the key read back from storage must match the
        // one from the login, and the user info must carry user_id 1.
        assertEquals(key, MyApplication.getLoginUser().getKey());
        assertEquals(1, MyApplication.getUserInfo().getUser_id());
        ImageView picture = (ImageView) splash.findViewById(R.id.iv_img3);
        // Nothing is started before the countdown ends.
        assertNull(next(splash));
        await(() -> passes(100) && picture.getDrawable() != null);   // loaded with 4 s left
        // Five seconds outlast the countdown, so MainActivity is started and the splash finishes.
        idleFor(5);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        WelcomeActivity skipped = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // 跳过 opens MainActivity at once, with no clock advanced.
        skipped.findViewById(R.id.text_tiaoguo).performClick();
        assertEquals(MainActivity.class.getName(), next(skipped));
        assertTrue(skipped.isFinishing());

        WelcomeActivity left = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // After back, five seconds pass and no MainActivity is started, so the countdown doesn't
        // open it once the splash is left.
        left.onBackPressed();
        idleFor(5);
        assertNull(next(left));
    }

    /** Job 2: the five tabs (我要租 asks a guest to log in; the centre's header leads to login); back once warns. */
    @Test
    public void tabsSwitchAndBackWarns() {
        // The controller is kept so that newIntent can be delivered to the same activity later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        assertTrue(shownTab(main) instanceof HomeFragment);
        // A guest tapping 我要租 gets the guest dialog, and the shown tab stays HomeFragment.
        main.findViewById(R.id.layout_classify).performClick();
        assertEquals("您当前处于游客状态，部分功能无法使用。", shadowOf(alert(main)).getMessage().toString());
        assertTrue(shownTab(main) instanceof HomeFragment);
        // Closes the dialog before the next steps, so the alert found later is the login prompt
        // and not this one.
        alert(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        main.findViewById(R.id.layout_nearby).performClick();
        assertTrue(shownTab(main) instanceof NearbyFragment);
        main.findViewById(R.id.layout_shopcar).performClick();
        assertTrue(shownTab(main) instanceof ShopCarFragment);
        main.findViewById(R.id.layout_center).performClick();
        assertTrue(shownTab(main) instanceof NewCentarFragment);
        assertEquals("未登录，点击登录", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // The header's positive button leads a guest to LoginActivity.
        main.findViewById(R.id.ll_user).performClick();
        alert(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        // tag "0" brings the home tab back and colours its label green_yimu.
        screen.newIntent(new Intent(main, MainActivity.class).putExtra("tag", "0"));    // a special page's link to the main page
        assertTrue(shownTab(main) instanceof HomeFragment);
        assertEquals(main.getResources().getColor(R.color.green_yimu), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        main.findViewById(R.id.layout_center).performClick();
        main.findViewById(R.id.layout_home).performClick();
        assertTrue(shownTab(main) instanceof HomeFragment);

        // a device's clock is far past the first 2 s; a second press within 2 s ends the process (System.exit)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // A single ACTION_DOWN gives one press: only the toast appears and the activity stays
        // open. A second press would call System.exit and end the test run.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** Job 3: the home page's blocks open goods, the search, a store and a tab. */
    @Test
    public void homePageOpensItsLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup blocks = (ViewGroup) main.findViewById(R.id.ll_home);
        // Waits for the home page's four blocks, which come from the server, before clicking into
        // them.
        await(() -> blocks.getChildCount() == 4);

        GridView goods = (GridView) main.findViewById(R.id.m_list_view);
        // The grid item at position 1 is goods 105 in the home page's data.
        goods.performItemClick(null, 1, 1);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("105", i.getStringExtra("goods_id"));

        // The block leads to store 4, and the id is read back as an int extra.
        main.findViewById(R.id.iv_home2_2).performClick();
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("store_id", 0));

        main.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(main));

        // Waits only for the dialog, since the tab change to 我要租 is refused for a guest.
        main.findViewById(R.id.iv_home1_1).performClick();   // nearby.html: tab 我要租, a guest is asked to log in
        assertTrue(alert(main).isShowing());
    }

    /** Job 4: one login fills the user info (user_id) and the stored user (its key); the code's checks; the server's msg. */
    @Test
    public void loginFillsUserInfoAndStoredUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in this order: empty account, empty password, then length; "12345" has
        // five characters and is rejected locally, while "654321" has six and reaches the server.
        assertEquals("用户名不能为空", toastAfterClick(login, R.id.tv_login));
        type(login, R.id.tv_account, "13800000000");
        assertEquals("请输入密码", toastAfterClick(login, R.id.tv_login));
        type(login, R.id.tv_pwd, "12345");
        assertEquals("密码太过简单", toastAfterClick(login, R.id.tv_login));
        type(login, R.id.tv_pwd, "654321");
        toastAfterClick(login, R.id.tv_login);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no user info behind.
        assertNull(MyApplication.getUserInfo());

        type(login, R.id.tv_pwd, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // Success arrives asynchronously; the login screen finishing marks that it has been
        // handled.
        await(login::isFinishing);
        // The expected key is the one the server holds for the mobile; it must appear in memory,
        // in the preferences' entity and in syh.db alike.
        String key = ShopServer.store().userByMobile("13800000000").key;
        assertEquals(1, MyApplication.getUserInfo().getUser_id());
        assertEquals(1, SpUtil.getEntityPreferences().getUser_id());
        assertEquals(key, MyApplication.user.getKey());
        assertEquals(key, new DBHelper(login, "syh.db").getUser().getKey());
        // After a login the screen opens MainActivity.
        assertEquals(MainActivity.class.getName(), next(login));
    }

    private static String newMobile() {
        // "139" plus eight zero-padded digits gives 11 digits: a random 0.0123 gives 1230000,
        // padded to "01230000", giving "13901230000".
        return "139" + String.format("%08d", (int) (Math.random() * 1e8));
    }

    /** Logs a user in through the login screen the last screen opened. */
    private static void logInAfter(FragmentActivity a, String mobile, String pwd) {
        // The screen that finished (registration or reset) started the login screen; that intent
        // is built into the activity, so any extras it carries are kept.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        type(login, R.id.tv_account, mobile);
        type(login, R.id.tv_pwd, pwd);
        login.findViewById(R.id.tv_login).performClick();
        await(login::isFinishing);
        // The logged-in user info must belong to the mobile just used.
        assertEquals(mobile, MyApplication.getUserInfo().getMobile());
    }

    /** Job 5: register a new mobile with the code sent to it, then log in; a taken mobile gets the server's msg. */
    @Test
    public void registerThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent i = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), i.getComponent().getClassName());
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, i).setup().get();
        type(reg, R.id.tv_account, "13800000000");
        type(reg, R.id.tv_yzm, "123456");
        type(reg, R.id.tv_pwd, "abc123");
        toastAfterClick(reg, R.id.tv_submit);
        // 13800000000 is already registered, so the server's message comes back whatever code is
        // typed.
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        String mobile = newMobile();
        type(reg, R.id.tv_account, mobile);
        reg.findViewById(R.id.verification_code).performClick();
        // The code request is asynchronous; waiting until the store records a code for the mobile
        // ensures that lastCode returns it.
        await(() -> ShopServer.store().lastCode(mobile) != null);
        type(reg, R.id.tv_yzm, ShopServer.store().lastCode(mobile));
        reg.findViewById(R.id.tv_submit).performClick();
        await(reg::isFinishing);
        // Finishing marks success, and its toast is checked after that.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        logInAfter(reg, mobile, "abc123");
    }

    /** Job 6: reset a password with the code sent (the resend counts down; the code's checks), then log in with it. */
    @Test
    public void resetPasswordThenLogIn() {
        String mobile = newMobile();
        // Creates the account whose password will be reset.
        ShopServer.store().addUser(mobile, "old123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent i = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgectPwdActivity.class.getName(), i.getComponent().getClassName());
        ForgectPwdActivity reset = Robolectric.buildActivity(ForgectPwdActivity.class, i).setup().get();
        // The reset screen checks the mobile first, then the code.
        assertEquals("手机号不能为空", toastAfterClick(reset, R.id.tv_submit));
        type(reset, R.id.tv_account, mobile);
        assertEquals("验证码不能为空", toastAfterClick(reset, R.id.tv_submit));

        TextView send = (TextView) reset.findViewById(R.id.verification_code);
        send.performClick();
        // The send button stops being clickable once the code request has been accepted.
        await(() -> !send.isClickable());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        idleFor(1);
        // One second in, the label shows 118 or 119 seconds left, depending on when the first tick
        // lands against the clock.
        assertTrue(send.getText().toString(), send.getText().toString().matches("已发送 11[89]S"));
        // With 120 seconds passed in total, the countdown has ended: the label reads 重新发送 and the
        // button can be clicked again.
        idleFor(119);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        type(reset, R.id.tv_yzm, ShopServer.store().lastCode(mobile));
        assertEquals("请输入密码", toastAfterClick(reset, R.id.tv_submit));
        // "new12" has five characters and is too simple; "new123" has six and is accepted.
        type(reset, R.id.tv_pwd, "new12");
        assertEquals("密码太过简单", toastAfterClick(reset, R.id.tv_submit));
        type(reset, R.id.tv_pwd, "new123");
        reset.findViewById(R.id.tv_submit).performClick();
        await(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        logInAfter(reset, mobile, "new123");
    }

    /** Job 7: the update check is silent at start when up to date, offers a newer version; by hand it says it's the latest. */
    @Test
    public void updateCheck() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start-up check is done when its reply, which holds version_code, is logged under the
        // tag onSuccess; while the store's version_code is 1, no dialog or toast follows.
        await(() -> ShadowLog.getLogsForTag("onSuccess").stream().anyMatch(l -> l.msg.contains("version_code")));
        assertNull(alert(main));
        assertNull(ShadowToast.getTextOfLatestToast());

        AcSetting setting = Robolectric.buildActivity(AcSetting.class).setup().get();
        // A check by hand in the settings reports the latest version with a toast instead.
        toastAfterClick(setting, R.id.rl_banben);
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject version = ShopServer.store().catalog.getJSONObject("version");
        // Raising version_code to 2 in the store's catalog makes the next start-up see a newer
        // version; the finally block sets it back to 1.
        version.put("version_code", 2);
        try {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> alert(again) != null);
            // Only the code was raised, so the title still names version 1.0.
            assertEquals("发现新版本 1.0", shadowOf(alert(again)).getTitle().toString());
            alert(again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(again).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The positive button opens the catalog's url with ACTION_VIEW.
            assertEquals(version.getString("url"), view.getDataString());
        } finally {
            version.put("version_code", 1);
        }
    }
}

/*
 * Drives the personal centre's team and account screens: team members with paging, commission and
 * balance records, coupons and rebate coupons by tab, a failed page that loads on the next pull,
 * and the messages shown to a member who has none of these. Each screen is reached as a user would
 * reach it: MainActivity is opened, switched to the centre tab and its row clicked, then the
 * started intent is built into the screen. Paging is driven by reading the SwipyRefreshLayout's
 * private listener and calling onRefresh or onLoad directly. Lists live in tab fragments, so they
 * are looked up among the visible fragments. Users and their keys come from ShopServer's store,
 * which the screens' requests also read.
 */
package com.galvono.team;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.AccountDetailsActivity;
import com.galvono.activity.LoginActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.QuanBuLvZhi;
import com.galvono.activity.TeamActivity;
import com.galvono.activity.TeamDetailActivity;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.activity.YongJinActivity;
import com.galvono.activity.YouhuijuanActivity;
import com.galvono.activity.ZuHeTaoZhuangActivity;
import com.galvono.refresh.SwipyRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import stub.server.ShopServer;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Clicks the personal centre's row and returns the screen it opens, checked to be the expected one. */
    private static Intent fromCentre(int row, Class<? extends Activity> expected) {
        // A new MainActivity for each call; the centre's row appears only once the tab's fragment
        // view exists, so its presence is awaited before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_center).performClick();
        await(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(int row, Class<T> screen) {
        // The screen is built from the centre's own intent, so the extras the row puts in reach it
        // unchanged.
        return Robolectric.buildActivity(screen, fromCentre(row, screen)).setup().get();
    }

    /** The pull listener, called as the pull-down (onRefresh) or pull-up (onLoad) gesture would. */
    private static SwipyRefreshLayout.OnRefreshListener pull(View swipe) throws Exception {
        // Reads the private mListener field by reflection; the test then calls the listener on its
        // own thread, as the gesture would.
        Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipyRefreshLayout.OnRefreshListener) f.get(swipe);
    }

    /** The list of the tab fragment now shown. */
    private static ListView shownList(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the list from the first visible fragment whose view contains the id; null
            // while no such fragment is shown.
            if (f != null && f.isVisible() && f.getView().findViewById(id) != null) {
                return (ListView) f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Clicks a tab and lets its fragment transaction run. */
    private static void tab(Activity a, int id) {
        // The idle lets the tab's fragment transaction commit before its list is looked up.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitRows(FragmentActivity a, int id, int rows) {
        // The null check covers the time before the tab's fragment is visible.
        await(() -> shownList(a, id) != null && shownList(a, id).getAdapter().getCount() == rows);
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text can satisfy
        // it.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Job 1: 我的团队 pages the first-grade members in place, opens a member's details and the branch rows. */
    @Test
    public void myTeamPagesAndOpensMembers() throws Exception {
        TestSupport.logIn();
        TeamActivity team = open(R.id.tv_team, TeamActivity.class);
        ListView list = (ListView) team.findViewById(R.id.list_account_mingxi);
        // The first page holds five members.
        await(() -> list.getAdapter().getCount() == 5);
        // Scrolling to the last row places the list at its end, where the pull-up happens.
        list.setSelection(4);    // at the end of the list, where the pull-up is
        await(() -> list.getFirstVisiblePosition() > 0);
        int seen = list.getFirstVisiblePosition();
        SwipyRefreshLayout.OnRefreshListener pull = pull(team.findViewById(R.id.swipeLayout));
        // On the first page a pull-down only shows 已是第一页.
        pull.onRefresh(0);
        assertEquals("已是第一页", ShadowToast.getTextOfLatestToast());
        pull.onLoad(1);
        // One more member arrives, giving six in total.
        await(() -> list.getAdapter().getCount() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list's first visible position is unchanged after the load, so rows are added below
        // and the list isn't reset to the top.
        assertEquals(seen, list.getFirstVisiblePosition());    // the next page comes in below; the list stays where it was
        pull.onLoad(1);
        // A further pull-up shows 没有数据了 at once.
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());

        list.setSelection(0);
        await(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("lvzhi101", text(row, R.id.text_lg_add_time1));
        assertEquals("王芳", text(row, R.id.text_lg_desc1));
        // The member's row opens TeamDetailActivity with the member's id, 101, as myLower_id.
        row.findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(team).getNextStartedActivity();
        assertEquals("101", detail.getStringExtra("myLower_id"));
        View member = Robolectric.buildActivity(TeamDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        // The details load asynchronously, so the name is awaited before the phone and commission
        // are read.
        await(() -> text(member, R.id.tv_grdname).equals("lvzhi101"));
        assertEquals("13900000101", text(member, R.id.tv_tel));
        assertEquals("12.50元(累计增加佣金)", text(member, R.id.tv_fenyong));

        // The rl3 row opens the grade-2 branch, with two members; rl1 opens everyone, eight
        // members.
        team.findViewById(R.id.MyTeamActivity_tuandui_rl3).performClick();
        Intent grade2 = shadowOf(team).getNextStartedActivity();
        assertEquals(QuanBuLvZhi.class.getName(), grade2.getComponent().getClassName());
        QuanBuLvZhi branch = Robolectric.buildActivity(QuanBuLvZhi.class, grade2).setup().get();
        ListView members = (ListView) branch.findViewById(R.id.list_account_mingxi);
        await(() -> members.getAdapter().getCount() == 2);
        team.findViewById(R.id.MyTeamActivity_tuandui_rl1).performClick();
        QuanBuLvZhi all = Robolectric.buildActivity(QuanBuLvZhi.class, shadowOf(team).getNextStartedActivity()).setup().get();
        ListView everyone = (ListView) all.findViewById(R.id.list_account_mingxi);
        await(() -> everyone.getAdapter().getCount() == 8);
    }

    /** Job 2: 佣金明细 and 余额明细 list the member's commission and balance records. */
    @Test
    public void commissionAndBalanceDetails() {
        TestSupport.logIn();
        YongJinActivity yongjin = open(R.id.tv_yongjin, YongJinActivity.class);
        ListView commissions = (ListView) yongjin.findViewById(R.id.list_account_mingxi);
        // Waits for three laid-out rows, because getChildAt reads views and not adapter data.
        await(() -> commissions.getAdapter() != null && commissions.getChildCount() == 3);
        assertEquals("一级旅支 lvzhi101 租赁订单佣金", text(commissions.getChildAt(0), R.id.text_lg_desc));
        assertEquals("￥12.5元", text(commissions.getChildAt(0), R.id.text_lg_av_amount));

        AccountDetailsActivity balance = open(R.id.tv_account_details, AccountDetailsActivity.class);
        ListView records = (ListView) balance.findViewById(R.id.list_account_mingxi);
        await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 4);
        assertEquals("账户充值", text(records.getChildAt(0), R.id.text_lg_desc));
        // The second balance record is a debit, shown with its sign as "￥-30.0元".
        assertEquals("￥-30.0元", text(records.getChildAt(1), R.id.text_lg_av_amount));
    }

    /** Job 3: 我的优惠券 opens on the fourth tab, pages it (a recycled row of an expired coupon shows its own stamp), and each tab lists its own coupons. */
    @Test
    public void couponTabsWithLoadMore() throws Exception {
        TestSupport.logIn();
        YouhuijuanActivity coupons = open(R.id.tv_coupon, YouhuijuanActivity.class);
        // The screen opens on its fourth tab, whose first page has five coupons.
        awaitRows(coupons, R.id.listview1, 5);
        // The list's parent is the SwipyRefreshLayout that wraps it.
        SwipyRefreshLayout.OnRefreshListener pull = pull((View) shownList(coupons, R.id.listview1).getParent());
        pull.onLoad(1);
        awaitRows(coupons, R.id.listview1, 6);
        ListView page = shownList(coupons, R.id.listview1);    // the expired coupon, bound to a scrolled-away valid row
        await(() -> page.getChildCount() > 0);
        // Binds position 5, the expired coupon, into the view of row 0, a valid coupon, as
        // recycling would; the stamp must still come out as guoqizhang.
        View expired = page.getAdapter().getView(5, page.getChildAt(0), page);
        assertEquals(R.drawable.guoqizhang, shadowOf(((ImageView) expired.findViewById(R.id.im_gaizhang)).getDrawable()).getCreatedFromResId());
        pull.onLoad(1);
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());

        tab(coupons, R.id.tv_1);
        awaitRows(coupons, R.id.listview1, 1);
        View row = shownList(coupons, R.id.listview1).getAdapter().getView(0, null, null);
        assertEquals("LZ20240507007", text(row, R.id.tv_dingdan_bianhao1));
        // Coupon rows lack a 明细 view.
        assertNull(row.findViewById(R.id.mingxi));    // a coupon row has no 明细
        tab(coupons, R.id.tv_2);
        awaitRows(coupons, R.id.listview1, 1);
        tab(coupons, R.id.tv_3);
        // The third tab has no coupons: the toast shows and the list is emptied to zero rows.
        awaitToast("没有优惠卷");
        awaitRows(coupons, R.id.listview1, 0);
    }

    /** Job 4: 我的返券 shows the three rebate lists in the tabs; 明细 opens the packages for the coupon. */
    @Test
    public void rebateCouponsAndDetails() throws Exception {
        TestSupport.logIn();
        XuanZeLvZhiActivity rebates = open(R.id.tv_fanjuan, XuanZeLvZhiActivity.class);
        awaitRows(rebates, R.id.listview1, 5);
        // The screen is shared with the plant chooser; here the title reads 我的返券 and the chooser's
        // selection bar and cart are hidden.
        assertEquals("我的返券", text(rebates.findViewById(R.id.rl), R.id.tv_title));    // nothing of the plant chooser
        assertEquals(View.GONE, rebates.findViewById(R.id.ll_chosen).getVisibility());
        assertEquals(View.GONE, rebates.findViewById(R.id.rl_ym_shopcar).getVisibility());
        pull((View) shownList(rebates, R.id.listview1).getParent()).onLoad(1);
        awaitRows(rebates, R.id.listview1, 6);
        tab(rebates, R.id.tv_2);
        // The second tab uses its own list id, listview2.
        awaitRows(rebates, R.id.listview2, 2);
        tab(rebates, R.id.tv_3);
        awaitRows(rebates, R.id.listview1, 1);

        ListView list = shownList(rebates, R.id.listview1);
        await(() -> list.getChildCount() == 1);
        assertEquals("LZ20240508008", text(list.getChildAt(0), R.id.tv_dingdan_bianhao1));
        // 明细 opens ZuHeTaoZhuangActivity with the rebate's id, "8", as fanquan_id.
        list.getChildAt(0).findViewById(R.id.mingxi).performClick();
        Intent details = shadowOf(rebates).getNextStartedActivity();
        assertEquals(ZuHeTaoZhuangActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("8", details.getStringExtra("fanquan_id"));
    }

    /** A page that fails to load (the server refuses the request) comes on the next pull, in 我的优惠券 and 我的返券. */
    @Test
    public void failedPageLoadsOnTheNextPull() throws Exception {
        TestSupport.logIn();
        Store.User demo = ShopServer.store().userByMobile("13800000000");
        // The demo user's key is saved so it can be put back after the refused request.
        String key = demo.key;
        // Each screen opens in its turn: a first page still on its way when the key is taken would fail too.
        for (Supplier<FragmentActivity> screen : List.<Supplier<FragmentActivity>>of(
                () -> open(R.id.tv_coupon, YouhuijuanActivity.class), () -> open(R.id.tv_fanjuan, XuanZeLvZhiActivity.class))) {
            FragmentActivity a = screen.get();
            awaitRows(a, R.id.listview1, 5);
            SwipyRefreshLayout.OnRefreshListener pull = pull((View) shownList(a, R.id.listview1).getParent());
            // Clears the toasts first, so an earlier 数据有误 can't satisfy the wait.
            ShadowToast.reset();
            // Without a key the server refuses the next page's request.
            demo.key = null;
            pull.onLoad(1);
            awaitToast("数据有误");
            demo.key = key;
            // With the key restored, the same pull brings the second page, giving six rows.
            pull.onLoad(1);
            awaitRows(a, R.id.listview1, 6);
        }
    }

    /** A member with no team, records or coupons gets each screen's own message. */
    @Test
    public void emptyListsShowTheirMessages() {
        // "137" plus a number from 10,000,000 upward; a remainder of 5 gives 10000005 and the
        // mobile "13710000005".
        String mobile = "137" + (10_000_000 + System.nanoTime() % 90_000_000);
        ShopServer.store().addUser(mobile, "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tv_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.tv_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Waits for the logged-in user to be set, since the screens below read it.
        await(() -> MyApplication.user != null);

        open(R.id.tv_team, TeamActivity.class);
        // The empty screens each show their own toast, and each toast is awaited in turn.
        awaitToast("暂无团队");
        open(R.id.tv_yongjin, YongJinActivity.class);
        awaitToast("没有佣金明细");
        open(R.id.tv_account_details, AccountDetailsActivity.class);
        awaitToast("暂无明细");
        open(R.id.tv_coupon, YouhuijuanActivity.class);
        awaitToast("没有优惠卷");
        open(R.id.tv_fanjuan, XuanZeLvZhiActivity.class);
        awaitToast("没有数据");
    }
}

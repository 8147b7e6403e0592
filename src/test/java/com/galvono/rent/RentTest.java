/*
 * Robolectric tests of the plant-rental flow against the stub server. They cover the package list
 * and the plant chooser opened from a package. They also cover the chooser's size tabs, the cart
 * popup and order submission. Carts are read from RentApi.CARTS, whose keys join the user id and
 * the package id. Orders are read from RentApi.ORDERS. The chooser helper logs in, empties the
 * package's cart, sets the app's current package and builds the screen. It then records the
 * controller in opened so tearDown can destroy it. The helpers tab, goods and row find views
 * inside whichever size-tab fragment is visible.
 */
package com.galvono.rent;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.MOrderActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.activity.ZuHeTaoZhuangActivity;
import com.galvono.bean.ZuHeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.server.RentApi;

@RunWith(RobolectricTestRunner.class)
public class RentTest {
    /**
     * Only the choosers built by tests in this class are added here; other screens the tests build
     * are left running.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Ends the screens a test opened, so that they leave EventBus. */
    @After
    public void tearDown() {
        // Steps each screen through its lifecycle in order, ending with destroy.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window from the decor view, so it finds views inside fragments as
        // well as the activity's own layout.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Job 1: tab 我要租 lists the packages; 选择绿植 sets the package and opens the plant chooser with its limits. */
    @Test
    public void packagesTabOpensChooser() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.layout_classify).performClick();
        // For a guest, the rent tab shows a dialog fragment tagged AlertDialogFragment instead of
        // the list.
        await(() -> guest.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") != null);

        TestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops intents started while the screen was being set up, so the next read sees only the
        // one the row starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.layout_classify).performClick();
        // The list only exists once the tab's fragment is shown. The test waits for more than one
        // row because it uses the row at index 1.
        await(() -> main.findViewById(R.id.nearby_list) != null && ((ListView) main.findViewById(R.id.nearby_list)).getChildCount() > 1);
        View row = ((ListView) main.findViewById(R.id.nearby_list)).getChildAt(1);
        assertEquals("20-50㎡", text(row, R.id.tv_fanjuan_shijian));
        assertEquals("2400元/年", text(row, R.id.tv_fanjuan_shijian1));
        row.findViewById(R.id.ym_sel_mj).performClick();

        // Choosing the second row sets TC02 as the app's current package. Its plant limits go to
        // the chooser as string extras.
        assertEquals("TC02", ((MyApplication) RuntimeEnvironment.getApplication()).getTaocanID());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(XuanZeLvZhiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("smallNUM"));
        assertEquals("3", next.getStringExtra("middleNUM"));
        assertEquals("2", next.getStringExtra("largeNUM"));
    }

    /** The areas of the package rows, in their order on the screen. */
    private static String areas(ListView list) {
        StringBuilder s = new StringBuilder();
        // A missing adapter gives an empty string, so await keeps polling until the list has data.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            s.append(((ZuHeBean) list.getAdapter().getItem(i)).getArea()).append(' ');
        }
        // trim drops the space left after the last area.
        return s.toString().trim();
    }

    /** Job 2: the rebate coupon's 明细 lists the packages; area and price order filter and sort them; a row opens the chooser, where a guest's plant is refused. */
    @Test
    public void filterSortAndOpenPackage() {
        // The chooser is opened for coupon id 1 to list its packages.
        Intent coupon = new Intent(RuntimeEnvironment.getApplication(), ZuHeTaoZhuangActivity.class).putExtra("fanquan_id", "1");
        ZuHeTaoZhuangActivity zuhe = Robolectric.buildActivity(ZuHeTaoZhuangActivity.class, coupon).setup().get();
        ListView list = (ListView) zuhe.findViewById(R.id.list1);
        await(() -> areas(list).equals("10-20㎡ 20-50㎡ 50-100㎡ 100-200㎡"));
        ((Spinner) zuhe.findViewById(R.id.Spinner02)).setSelection(1);
        await(() -> areas(list).equals("100-200㎡ 50-100㎡ 20-50㎡ 10-20㎡"));
        Spinner area = (Spinner) zuhe.findViewById(R.id.Spinner01);
        assertEquals("全部", area.getSelectedItem());
        // Index 0 of the area spinner is 全部, so index 3 keeps only 50-100㎡.
        area.setSelection(3);
        await(() -> areas(list).equals("50-100㎡"));

        // The row has to be laid out before it can be clicked, so the test waits until the list
        // has exactly one child.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("TC03", ((MyApplication) RuntimeEnvironment.getApplication()).getTaocanID());
        Intent next = shadowOf(zuhe).getNextStartedActivity();
        assertEquals(XuanZeLvZhiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("smallNUM"));
        assertEquals("3", next.getStringExtra("largeNUM"));

        ActivityController<XuanZeLvZhiActivity> c = Robolectric.buildActivity(XuanZeLvZhiActivity.class, next).setup();
        opened.add(c);
        XuanZeLvZhiActivity a = c.get();
        // No log-in happened in this test, so the chooser runs for a guest.
        await(() -> row(goods(a), "小盆绿萝") != null);
        row(goods(a), "小盆绿萝").findViewById(R.id.ym_jia).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the row count, the small counter and the hidden badge all stay at
        // their empty state.
        await(() -> row(goods(a), "小盆绿萝") != null && text(row(goods(a), "小盆绿萝"), R.id.ym_byeNum).equals("0")
                && text(a, R.id.ym_smallsize).equals("0") && a.findViewById(R.id.ym_shopcarNum).getVisibility() == View.INVISIBLE);
    }

    /** A view of the size tab on show, e.g. its categories (list_left_name) or their goods (ym_lv_detail). */
    private static <T extends View> T tab(XuanZeLvZhiActivity a, int id) {
        // Returns the view from the first visible fragment, or null when none is visible. The cast
        // to T is unchecked, so a wrong id type fails only where the result is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) return (T) f.getView().findViewById(id);
        }
        return null;
    }

    private static ListView goods(XuanZeLvZhiActivity a) {
        return tab(a, R.id.ym_lv_detail);
    }

    /** The row of the plant named, once the list shows it. */
    private static View row(ListView list, String name) {
        // Scans only rows that are laid out, so a plant scrolled out of view is not found. A null
        // list yields null as well.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_guoqi).equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static int inCart(String pkg, int goodsId) {
        // Carts are stored per user 1 and package. A missing cart or item counts as 0.
        return RentApi.CARTS.getOrDefault("1/" + pkg, new HashMap<>()).getOrDefault(goodsId, 0);
    }

    /** Opens the plant chooser for a package as its row does (the demo user logged in, the package's cart emptied). */
    private XuanZeLvZhiActivity chooser(String pkg, String small, String middle, String large) {
        TestSupport.logIn();
        // Emptying the package's cart first makes every count start at 0, whatever earlier tests
        // left in it.
        RentApi.CARTS.remove("1/" + pkg);
        ((MyApplication) RuntimeEnvironment.getApplication()).setTaocanID(pkg);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XuanZeLvZhiActivity.class).putExtra("smallNUM", small)
                .putExtra("middleNUM", middle).putExtra("largeNUM", large).putExtra("price", "1200元/年").putExtra("id", "1");
        ActivityController<XuanZeLvZhiActivity> c = Robolectric.buildActivity(XuanZeLvZhiActivity.class, i).setup();
        opened.add(c);
        // Drops intents started during setup, so a check like the one after the empty-cart click
        // sees only new ones.
        shadowOf(c.get()).clearNextStartedActivities();
        return c.get();
    }

    /** Job 3: each size tab lists its plants; + and - change the cart within the package's limits, the counters and badge follow. */
    @Test
    public void pickPlantsBySize() {
        // TC01 allows 4 small, 2 middle and 1 large plant.
        XuanZeLvZhiActivity a = chooser("TC01", "4", "2", "1");
        await(() -> row(goods(a), "小盆绿萝") != null && row(goods(a), "文竹") != null);
        row(goods(a), "小盆绿萝").findViewById(R.id.ym_jia).performClick();
        await(() -> inCart("TC01", 201) == 1);
        assertEquals("1", text(a, R.id.ym_smallsize));
        assertEquals("1", text(a, R.id.ym_shopcarNum));

        // tv_3 shows the large tab.
        a.findViewById(R.id.tv_3).performClick();
        await(() -> row(goods(a), "发财树") != null);
        View tree = row(goods(a), "发财树");
        tree.findViewById(R.id.ym_jia).performClick();
        await(() -> inCart("TC01", 206) == 1);
        tree.findViewById(R.id.ym_jia).performClick();
        // The large limit is 1, so the second + is refused and the row stays at 1.
        assertEquals("数量已够了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(tree, R.id.ym_byeNum));
        // The badge counts the whole cart: one small plant plus one large plant makes 2.
        assertEquals("2", text(a, R.id.ym_shopcarNum));

        ListView left = tab(a, R.id.list_left_name);
        await(() -> left.getChildCount() == 2);
        left.performItemClick(left.getChildAt(1), 1, 1);
        await(() -> row(goods(a), "罗汉松盆景") != null);
        row(goods(a), "罗汉松盆景").findViewById(R.id.ym_jian).performClick();
        // Minus on a plant with no count is refused with a toast.
        assertEquals("数量已经是0，不能再减了", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_1).performClick();
        await(() -> row(goods(a), "小盆绿萝") != null);
        row(goods(a), "小盆绿萝").findViewById(R.id.ym_jian).performClick();
        await(() -> inCart("TC01", 201) == 0);
        assertEquals("0", text(a, R.id.ym_smallsize));
        // Removing the small plant drops the badge to 1, and the large plant stays in the cart.
        assertEquals("1", text(a, R.id.ym_shopcarNum));
        assertEquals(1, inCart("TC01", 206));

        tab(a, R.id.rl_brand).performClick();    // 品牌推荐
        await(() -> row(goods(a), "虎皮兰") != null);
    }

    /** Job 4: the cart popup lists the chosen plants by size and changes them within the same limits. */
    @Test
    public void reviewCartInPopup() {
        // TC02 allows 2 large plants, so the popup can reach that limit.
        XuanZeLvZhiActivity a = chooser("TC02", "6", "3", "2");
        a.findViewById(R.id.tv_3).performClick();
        await(() -> row(goods(a), "发财树") != null);
        row(goods(a), "发财树").findViewById(R.id.ym_jia).performClick();
        await(() -> inCart("TC02", 206) == 1);
        row(goods(a), "发财树").findViewById(R.id.ym_jia).performClick();
        await(() -> inCart("TC02", 206) == 2);

        a.findViewById(R.id.shopcart_logo).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        ListView list = (ListView) content.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        // The large filter in the popup narrows the list to the one large plant chosen.
        content.findViewById(R.id.tv_ym_large).performClick();
        await(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.text_content).equals("发财树"));
        View line = list.getChildAt(0);
        assertEquals("2", text(line, R.id.ym_byeNum));
        line.findViewById(R.id.ym_jia).performClick();
        // With 2 in the cart, reaching the limit of 2, a third + is refused.
        assertEquals("数量已够了", ShadowToast.getTextOfLatestToast());
        line.findViewById(R.id.ym_jian).performClick();
        await(() -> inCart("TC02", 206) == 1);
        assertEquals("1", text(line, R.id.ym_byeNum));
        assertEquals("1", text(a, R.id.ym_largesize));
        line.findViewById(R.id.ym_jian).performClick();
        // The second minus takes the count to 0; the line leaves the popup list and the badge is
        // hidden.
        await(() -> inCart("TC02", 206) == 0 && list.getAdapter().getCount() == 0);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ym_shopcarNum).getVisibility());

        content.findViewById(R.id.rl_ym_shopcar).performClick();
        assertFalse(pop.isShowing());
        // Closing the popup returns the chooser row to 0, matching the emptied cart.
        await(() -> row(goods(a), "发财树") != null && text(row(goods(a), "发财树"), R.id.ym_byeNum).equals("0"));

        a.findViewById(R.id.tv_1).performClick();    // two lines: when one goes, the other keeps its count
        await(() -> row(goods(a), "文竹") != null);
        row(goods(a), "小盆绿萝").findViewById(R.id.ym_jia).performClick();
        row(goods(a), "文竹").findViewById(R.id.ym_jia).performClick();
        await(() -> inCart("TC02", 201) == 1 && inCart("TC02", 202) == 1);
        a.findViewById(R.id.shopcart_logo).performClick();
        // Each click of the cart logo gives a new latest popup, so its list is looked up again.
        ListView small = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        await(() -> small.getAdapter() != null && small.getChildCount() == 2);
        small.getChildAt(0).findViewById(R.id.ym_jia).performClick();
        await(() -> inCart("TC02", 201) == 2);
        small.getChildAt(1).findViewById(R.id.ym_jian).performClick();
        // Lowering the second line to 0 removes it. The first line, now at 2, is unaffected.
        await(() -> inCart("TC02", 202) == 0 && small.getChildCount() == 1);
        assertEquals("2", text(small.getChildAt(0), R.id.ym_byeNum));
    }

    /** Job 5: with plants chosen, 去结算 opens the order; submitting stores an unpaid lease order and empties the cart. */
    @Test
    public void submitRentalOrder() {
        // TC03 allows 6 middle plants; the intent still carries the price extra 1200元/年.
        XuanZeLvZhiActivity a = chooser("TC03", "10", "6", "3");
        await(() -> row(goods(a), "文竹") != null);
        a.findViewById(R.id.ym_btn_pay).performClick();
        // With an empty cart, checkout is refused and no screen is started.
        assertEquals("购物车不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // tv_2 shows the middle tab.
        a.findViewById(R.id.tv_2).performClick();
        await(() -> row(goods(a), "龟背竹") != null);
        row(goods(a), "龟背竹").findViewById(R.id.ym_jia).performClick();
        await(() -> inCart("TC03", 204) == 1);
        a.findViewById(R.id.ym_btn_pay).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MOrderActivity.class.getName(), next.getComponent().getClassName());

        MOrderActivity order = Robolectric.buildActivity(MOrderActivity.class, next).setup().get();
        ListView lines = (ListView) order.findViewById(R.id.lv_goods);
        await(() -> text(order, R.id.tv_area).equals("50-100㎡") && lines.getAdapter() != null);
        // The order shows 4800元/年 for TC03 rather than the intent's price extra.
        assertEquals("4800元/年", text(order, R.id.tv_price));
        assertEquals(1, lines.getAdapter().getCount());
        int before = RentApi.ORDERS.size();
        ((EditText) order.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) order.findViewById(R.id.et_address)).setText("人民路1号");
        order.findViewById(R.id.tv_submit).performClick();
        // The consignee is missing, so submitting is refused and no order is stored.
        await(() -> "请填写收货人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, RentApi.ORDERS.size());

        ((EditText) order.findViewById(R.id.et_consignee)).setText("张三");
        order.findViewById(R.id.tv_submit).performClick();
        await(order::isFinishing);
        // The newest order is the last entry in ORDERS.
        JSONObject o = RentApi.ORDERS.get(RentApi.ORDERS.size() - 1);
        assertEquals(before + 1, RentApi.ORDERS.size());
        assertEquals("待付款", o.getString("status_str"));
        assertEquals("龟背竹×1", o.getString("str"));
        assertEquals("4800", o.getString("price"));
        // down_time is in seconds and lies later than the current time.
        assertTrue(o.getLongValue("down_time") > System.currentTimeMillis() / 1000);
        assertEquals(0, inCart("TC03", 204));
        // Once the order is stored, the chooser's middle counter and badge return to their empty
        // state.
        await(() -> text(a, R.id.ym_middlesize).equals("0") && a.findViewById(R.id.ym_shopcarNum).getVisibility() == View.INVISIBLE);
    }
}

/*
 * Drives the address screens under Robolectric against ShopServer: listing, adding with the
 * province/city/district picker, editing, deleting, and choosing an address for an order. Each
 * test logs in through the login screen and seeds rows by filling the add screen with add().
 * Helpers find rows by consignee name and wait with TestSupport.await, because HTTP replies arrive
 * on other threads and reach the views only when the main looper runs. Results between screens are
 * handed over with receiveResult, because activities built with buildActivity are not linked to
 * the activity that started them.
 */
package com.galvono.address;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.AddressActivity;
import com.galvono.activity.EdOrderActivty;
import com.galvono.activity.MainActivity;
import com.galvono.activity.mine.AcAddAddressActivity;
import com.galvono.bean.UserAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stub.server.ShopServer;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void start() {
        // Clears the stored user, so each test starts logged out; listsMyAddresses depends on that
        // to get the login-expired toast.
        TestSupport.startServer();
    }

    /**
     * A null intent opens the list in its ordinary mode; picksAnAddressForAnOrder passes the order
     * screen's request instead.
     */
    private static AddressActivity list(Intent intent) {
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    /** The list's row showing this consignee, or -1. */
    private static int row(AddressActivity a, String name) {
        ListView lv = (ListView) a.findViewById(R.id.list_address_add);
        // Returns -1 while the adapter is still null, so await keeps polling until the first load
        // arrives.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // The first exact match wins. The server keeps addresses across tests in the same JVM,
            // so each test uses consignee names no other test uses.
            if (name.equals(((UserAddress) lv.getAdapter().getItem(i)).getTrue_name())) return i;
        }
        return -1;
    }

    private static View rowView(AddressActivity a, String name) {
        await(() -> row(a, name) >= 0);
        ListView lv = (ListView) a.findViewById(R.id.list_address_add);
        // getView with no convertView builds a fresh row from the adapter. Clicks on it run the
        // adapter's handlers without the list being laid out.
        return lv.getAdapter().getView(row(a, name), null, lv);
    }

    private static void type(AcAddAddressActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String save(AcAddAddressActivity a) {
        a.findViewById(R.id.tv_success).performClick();
        // This is the latest toast of any kind, so a check only means something if this click
        // itself raised a toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the city picker, taps the named province, city and district, and confirms. */
    private static void pick(AcAddAddressActivity a, String... names) {
        a.findViewById(R.id.rl_select_city).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Walks content frame, then the dialog's root, then its second child, which holds one
        // ListView per level. The walk depends on the child order in the dialog layout.
        ViewGroup lists = (ViewGroup) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < names.length; i++) {
            ListView lv = (ListView) lists.getChildAt(i);
            // Levels are tapped in order because a province tap refills the city list. Called with
            // no names, nothing is tapped and the picker's defaults are confirmed.
            for (int p = 0; p < lv.getCount(); p++) if (names[i].equals(lv.getItemAtPosition(p))) lv.performItemClick(null, p, p);
        }
        ArrayList<View> ok = new ArrayList<>();
        // The confirm button is found by its label, and the first match is clicked.
        d.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    /** Adds an address through the add screen (picker defaults), as data for another job. */
    private static void add(String name, boolean isDefault) {
        AcAddAddressActivity a = Robolectric.buildActivity(AcAddAddressActivity.class).setup().get();
        type(a, R.id.edt_true_name, name);
        type(a, R.id.edt_mob_phone, "13900000000");
        type(a, R.id.tv_address, "科技路1号");
        // Leaves the picker at its defaults, which later tests expect to read 陕西省, 西安市, 长安区.
        pick(a);
        if (isDefault) a.findViewById(R.id.rl_set_default).performClick();
        save(a);
        // The screen finishes only after the server accepts the save, so the address exists before
        // any list loads.
        await(a::isFinishing);
    }

    /** Job 1: the personal centre's row opens the list; logged out it says so; logged in it shows my addresses. */
    @Test
    public void listsMyAddresses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_center).performClick();
        // The personal centre's views exist only after its tab is shown, hence the wait.
        await(() -> main.findViewById(R.id.tv_address) != null);
        main.findViewById(R.id.tv_address).performClick();
        assertEquals(AddressActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Built while still logged out, so the list should refuse with the login toast.
        list(null);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());

        TestSupport.logIn();
        add("列表甲", false);
        View v = rowView(list(null), "列表甲");
        assertEquals("电话：13900000000", ((TextView) v.findViewById(R.id.take_goods_tel)).getText().toString());
        assertEquals("详细地址：科技路1号", ((TextView) v.findViewById(R.id.detail_address)).getText().toString());
    }

    /** Job 2: 新建地址 → the add screen's checks in order, the city picker, save, and the list reloads with it. */
    @Test
    public void addsAnAddressWithTheCityPicker() {
        TestSupport.logIn();
        AddressActivity list = list(null);
        list.findViewById(R.id.textView_xinjianaddress).performClick();
        Intent request = shadowOf(list).getNextStartedActivity();
        AcAddAddressActivity a = Robolectric.buildActivity(AcAddAddressActivity.class, request).setup().get();
        // Each save returns the toast of the first failing check, in this order: name, phone,
        // phone format ("12345" fails), area, detail.
        assertEquals("请填写收货人", save(a));
        type(a, R.id.edt_true_name, "新增乙");
        assertEquals("请填写手机号", save(a));
        type(a, R.id.edt_mob_phone, "12345");
        assertEquals("请填写正确的手机号", save(a));
        type(a, R.id.edt_mob_phone, "13900000001");
        assertEquals("请选择省市区", save(a));
        pick(a, "广东省", "深圳市", "南山区");
        // The area field joins the picked names with hyphens; the list row joins them with spaces.
        assertEquals("广东省-深圳市-南山区", ((TextView) a.findViewById(R.id.tv_area_info)).getText().toString());
        assertEquals("请填写详细地址", save(a));
        type(a, R.id.tv_address, "科苑路2号");
        save(a);
        await(a::isFinishing);
        // The add screen reports result code 3, and the same code is passed to the list below.
        assertEquals(3, shadowOf(a).getResultCode());

        // receiveResult runs the list's onActivityResult, which should reload the list so it
        // includes the new address.
        shadowOf(list).receiveResult(request, 3, shadowOf(a).getResultIntent());
        View v = rowView(list, "新增乙");
        assertEquals("所在区域：广东省 深圳市 南山区", ((TextView) v.findViewById(R.id.take_goods_add)).getText().toString());
    }

    /** Job 3: 编辑 opens the add screen filled with the address; the saved change shows in the list. */
    @Test
    public void editsAnAddress() {
        TestSupport.logIn();
        add("编辑丙", false);
        AddressActivity list = list(null);
        rowView(list, "编辑丙").findViewById(R.id.take_goods_ed).performClick();
        Intent request = shadowOf(list).getNextStartedActivity();
        AcAddAddressActivity a = Robolectric.buildActivity(AcAddAddressActivity.class, request).setup().get();
        assertEquals("编辑地址", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        // The seeded address used the picker defaults, so the edit screen must show them.
        assertEquals("陕西省-西安市-长安区", ((TextView) a.findViewById(R.id.tv_area_info)).getText().toString());
        type(a, R.id.edt_true_name, "编辑丁");
        save(a);
        await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        shadowOf(list).receiveResult(request, 3, shadowOf(a).getResultIntent());
        rowView(list, "编辑丁");
        // The edit replaced the address: the old consignee no longer appears.
        assertEquals(-1, row(list, "编辑丙"));
    }

    /** Job 4: 删除 removes the address and the list reloads; deleting it again from a stale list says 删除失败. */
    @Test
    public void deletesAnAddress() {
        TestSupport.logIn();
        add("删除戊", false);
        add("删除留", false);
        // Two lists load the same data. stale is never reloaded, so its row still points at the
        // address after it is deleted.
        AddressActivity list = list(null), stale = list(null);
        // Taken before the deletion, this row view keeps the deleted address and its delete
        // handler.
        View staleRow = rowView(stale, "删除戊");
        rowView(list, "删除戊").findViewById(R.id.take_goods_del).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The other address stays, so the reload is seen as a list that still has rows but has
        // lost one.
        await(() -> row(list, "删除留") >= 0 && row(list, "删除戊") == -1);

        staleRow.findViewById(R.id.take_goods_del).performClick();
        await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 5: the order confirmation opens with the default address; tapping it picks another, which the placed order carries. */
    @Test
    public void picksAnAddressForAnOrder() throws Exception {
        TestSupport.logIn();
        add("默认己", true);
        add("订单庚", false);
        Intent cart = new Intent().putExtra("cart_id", "104|1").putExtra("type", "goods");
        EdOrderActivty order = Robolectric.buildActivity(EdOrderActivty.class, cart).setup().get();
        TextView address = (TextView) order.findViewById(R.id.tv_address);
        // The order screen fetches the default address itself; its text starts with the consignee.
        await(() -> address.getText().toString().startsWith("默认己"));

        address.performClick();
        Intent request = shadowOf(order).getNextStartedActivity();
        // Type "order" puts the list in picking mode, so a row tap returns the address instead of
        // opening anything.
        assertEquals("order", request.getStringExtra("type"));
        AddressActivity list = list(request);
        await(() -> row(list, "订单庚") >= 0);
        ListView lv = (ListView) list.findViewById(R.id.list_address_add);
        lv.performItemClick(null, row(list, "订单庚"), 0);
        // Picking finishes the list at once, with no server call in between.
        assertTrue(list.isFinishing());
        shadowOf(order).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Format: consignee, two spaces, phone, a line break, then area names and the detail
        // address separated by spaces.
        assertEquals("订单庚  13900000000\n陕西省 西安市 长安区 科技路1号", address.getText().toString());

        Store.User u = ShopServer.store().userById(1);
        // MallApi.orders is not public, so it is reached by reflection. The null receiver means it
        // is static.
        Method orders = Class.forName("stub.server.MallApi").getDeclaredMethod("orders", Store.User.class);
        orders.setAccessible(true);
        List<?> placed = (List<?>) orders.invoke(null, u);
        int before = placed.size();
        order.findViewById(R.id.tv_submit).performClick();
        // placed is the server's live order list, so its growth shows the submitted order arrived.
        await(() -> placed.size() > before);
        assertEquals("订单庚", ((JSONObject) placed.get(before)).getString("consignee"));
    }
}

/*
 * End-to-end Robolectric tests of the shop screens (goods page, search, store, cart tab and
 * checkout) against the stub ShopServer, whose Store, MallApi and AddressApi give direct access to
 * the server's data. A screen is built with open, and each click that starts another screen is
 * followed through next, which opens the started intent, so chains such as main, search, results
 * run as they would in the app. Answers arrive asynchronously, so every check on loaded views
 * waits through TestSupport.await. cartOf returns the server's own list of cart lines, which the
 * assertions read after the app has changed it through requests. Each test starts logged out.
 */
package com.galvono.mall;

import static com.galvono.TestSupport.await;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.EdOrderActivty;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.activity.HttpStoreImagActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.SearchActivity;
import com.galvono.activity.SearchGoodsActivity;
import com.galvono.activity.StoreActivity;
import com.galvono.bean.SearchGoodsBean;
import com.galvono.fragment.ShopCarFragment;
import com.galvono.refresh.SwipyRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.AddressApi;
import stub.server.MallApi;
import stub.server.ShopServer;
import stub.server.Store;

/** The act/op mall: goods pages, search, stores, the cart and checking it out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")    // the cart's three rows on one screen
public class MallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        TestSupport.startServer();
        // Each test begins as a guest; a test that needs a user calls cartOf, which logs in.
        MyApplication.setUserInfo(null);
    }

    private static String toast() {
        // Only the most recent toast is read, so after a request the tests wait for the expected
        // text instead of reading it once.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup runs create, start and resume, so the screen has sent its first requests when this
        // returns; a null intent opens the screen with no extras.
        return Robolectric.buildActivity(c, intent == null ? new Intent(app, c) : intent).setup().get();
    }

    /** The screen the last click started, opened with the intent it was given. */
    private <T extends Activity> T next(Activity from, Class<T> c) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be taken once; the assertion fails if the last click started a different class.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    private Intent goodsPage(String id) {
        return new Intent(app, GoodsDetailsActivity.class).putExtra("goods_id", id);
    }

    private Intent storePage(int id) {
        return new Intent(app, StoreActivity.class).putExtra("store_id", id);
    }

    /** The goods ids a result list or a store's grid shows, in order. */
    private static List<String> ids(AdapterView<?> list) {
        // Each adapter item is cast to SearchGoodsBean, so an adapter holding another item type
        // would throw ClassCastException.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((SearchGoodsBean) list.getAdapter().getItem(i)).getGoods_id());
        }
        return ids;
    }

    /** The pull-up at the end of the list (the layout's listener, as its gesture calls it). */
    private static void loadMore(Activity a) throws Exception {
        // The name must match SwipyRefreshLayout's declared field, or getDeclaredField throws
        // NoSuchFieldException; onLoad(1) is then called directly instead of performing the swipe.
        Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipeLayout))).onLoad(1);
    }

    private static String get(String url) throws Exception {
        // Fetches a server URL with no app code involved and decodes it as UTF-8 so the Chinese
        // text compares correctly.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Store.User demo() {
        // Looks up the demo account by its mobile number in the stub store.
        return ShopServer.store().userByMobile("13800000000");
    }

    /** Logs in and fills the demo user's cart with these goods (id, quantity, ...). */
    private static List<JSONObject> cartOf(Object... goods) throws Exception {
        TestSupport.logIn();
        Store.User u = demo();
        // Empties the server cart first so lines left by earlier tests don't count.
        MallApi.cart(u).clear();
        // Adds each (id, quantity) pair through the cart_add endpoint with the user's key; for
        // example cartOf(101, 2, 102, 1) yields two lines, with quantities 2 and 1.
        for (int i = 0; i < goods.length; i += 2) {
            get("http://api.shop.example/?act=member_cart&op=cart_add&key=" + u.key + "&goods_id=" + goods[i] + "&quantity=" + goods[i + 1]);
        }
        // The server's own list, so assertions made later see the changes the app makes through
        // its requests.
        return MallApi.cart(u);
    }

    /** Opens the cart tab and waits for its rows. */
    private View cartTab(MainActivity main, int rows) {
        // The tab click adds the ShopCarFragment; the test waits first for its view, then for
        // exactly the expected number of rows, which come after a server answer.
        main.findViewById(R.id.layout_shopcar).performClick();
        await(() -> cart(main) != null);
        return rows(cart(main), rows);
    }

    private static View rows(View cart, int rows) {
        ListView list = (ListView) cart.findViewById(R.id.lv_list);
        // The row count is the ListView's child count, which holds only rows laid out on screen;
        // the class's h1000dp config keeps all three cart rows visible.
        await(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return cart;
    }

    private static View cart(MainActivity main) {
        // Returns null until the cart fragment has been added, which the first await in cartTab
        // waits out.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCarFragment) return f.getView();
        }
        return null;
    }

    private static View row(View cart, int row) {
        // getChildAt indexes laid-out children, which here are all rows because the whole cart
        // fits on screen.
        return ((ListView) cart.findViewById(R.id.lv_list)).getChildAt(row);
    }

    private static void click(View cart, int row, int id) {
        row(cart, row).findViewById(id).performClick();
    }

    /** The home page's goods link: pictures, name, category, lease count; the quantity; the description page. */
    @Test
    public void goodsPageFromHome() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        await(() -> main.findViewById(R.id.m_list_view) != null);
        ((AdapterView<?>) main.findViewById(R.id.m_list_view)).performItemClick(null, 0, 0);
        GoodsDetailsActivity goods = next(main, GoodsDetailsActivity.class);
        await(() -> !text(goods, R.id.tv_sp_js).isEmpty());
        assertEquals("陶瓷花盆 大号", text(goods, R.id.tv_sp_js));
        assertEquals("花盆", text(goods, R.id.ym_type));
        assertEquals("26", text(goods, R.id.ym_yh));
        // The picture pager holds one child for this goods item.
        assertEquals(1, ((ViewGroup) goods.findViewById(R.id.ll_viewpger)).getChildCount());
        ImageView content = (ImageView) goods.findViewById(R.id.pic_sx);
        await(() -> content.getDrawable() != null);
        assertEquals(-1, shadowOf(content.getDrawable()).getCreatedFromResId());    // the served picture, not the error one

        // Subtracting at 1 leaves 1, so the quantity never goes below 1; then 1 + 1 + 1 − 1 = 2.
        goods.findViewById(R.id.ll_subtract).performClick();
        assertEquals("1", text(goods, R.id.tv_number));
        goods.findViewById(R.id.ll_plush).performClick();
        goods.findViewById(R.id.ll_plush).performClick();
        goods.findViewById(R.id.ll_subtract).performClick();
        assertEquals("2", text(goods, R.id.tv_number));

        // button1 opens the description screen; the URL its WebView loaded is then fetched
        // directly to check that the served page names the goods.
        goods.findViewById(R.id.button1).performClick();
        HttpStoreImagActivity body = next(goods, HttpStoreImagActivity.class);
        String url = shadowOf((WebView) body.findViewById(R.id.goods_content_webview)).getLastLoadedUrl();
        assertTrue(get(url).contains("陶瓷花盆 大号"));
    }

    @Test
    public void soldOutGoodsCloses() {
        // Goods 112 is sold out on the stub server, so the page toasts that and finishes itself.
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, goodsPage("112"));
        await(goods::isFinishing);
        assertEquals("商品已售完", toast());
    }

    /** Adding to the cart, first as a guest. */
    @Test
    public void addToCart() throws Exception {
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, goodsPage("105"));
        await(() -> !text(goods, R.id.tv_sp_js).isEmpty());
        // As a guest, adding to the cart is refused with the not-logged-in toast.
        goods.findViewById(R.id.text_jiarugouwucar).performClick();
        assertEquals("您尚未登录，请登录", toast());

        // cartOf() with no goods logs in and empties the cart while the page stays open; the next
        // add, at quantity 2, goes out as that user.
        List<JSONObject> lines = cartOf();
        goods.findViewById(R.id.ll_plush).performClick();
        goods.findViewById(R.id.text_jiarugouwucar).performClick();
        await(() -> "成功加入购物车".equals(toast()));
        assertEquals(1, lines.size());
        assertEquals(105, lines.get(0).getIntValue("goods_id"));
        assertEquals(2, lines.get(0).getIntValue("goods_num"));
    }

    /** A goods page that found no goods adds nothing to the cart. */
    @Test
    public void unknownGoodsIsNotAdded() throws Exception {
        List<JSONObject> lines = cartOf();
        // Goods 999 is unknown to the server, so the page toasts that there is no data.
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, goodsPage("999"));
        await(() -> "暂无数据".equals(toast()));
        // Resetting toasts means the toast read after the add click must have been shown again by
        // that click.
        ShadowToast.reset();
        goods.findViewById(R.id.text_jiarugouwucar).performClick();
        assertEquals("暂无数据", toast());
        assertEquals(0, lines.size());
    }

    @Test
    public void addMoreThanInStockIsRefused() throws Exception {
        List<JSONObject> lines = cartOf();
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, goodsPage("111"));
        await(() -> !text(goods, R.id.tv_sp_js).isEmpty());
        // Six plus clicks raise the quantity from 1 to 7, which the server refuses as beyond the
        // stock of goods 111, so nothing enters the cart.
        for (int i = 0; i < 6; i++) goods.findViewById(R.id.ll_plush).performClick();
        goods.findViewById(R.id.text_jiarugouwucar).performClick();
        await(() -> "库存不足".equals(toast()));
        assertEquals(0, lines.size());
    }

    /** The home page's search box: results for a keyword, their four sorts, the end of the list, a result's page. */
    @Test
    public void searchGoods() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("花盆");
        search.findViewById(R.id.tv_search).performClick();
        SearchGoodsActivity found = next(search, SearchGoodsActivity.class);
        ListView list = (ListView) found.findViewById(R.id.lv_list);
        // The default order is newest first; each await waits for the list to reorder, because
        // every sort sends a new request.
        await(() -> ids(list).equals(asList("114", "103", "102", "101")));    // 最新
        found.findViewById(R.id.ll_price).performClick();
        // The first price tap gives 103, 101, 102, 114 and the second gives the exact reverse;
        // then the sales-count and popularity sorts.
        await(() -> ids(list).equals(asList("103", "101", "102", "114")));
        found.findViewById(R.id.ll_price).performClick();
        await(() -> ids(list).equals(asList("114", "102", "101", "103")));
        found.findViewById(R.id.ll_number).performClick();
        await(() -> ids(list).equals(asList("102", "101", "114", "103")));
        found.findViewById(R.id.ll_person).performClick();
        await(() -> ids(list).equals(asList("101", "103", "102", "114")));
        // All four results fit on the first page, so load-more toasts that there is no more data
        // and the count stays at 4.
        loadMore(found);
        assertEquals("没有数据了", toast());
        assertEquals(4, list.getAdapter().getCount());

        // Position 1 in the popularity order is goods 103, and the click passes that id on as
        // goods_id.
        list.performItemClick(null, 1, 1);
        assertEquals("103", shadowOf(found).getNextStartedActivity().getStringExtra("goods_id"));
    }

    /** Nothing typed: no list, and a pull says so; a phrase with a space finds its goods; after a new sort, load-more asks for page 2 again. */
    @Test
    public void searchPhraseAndPageAfterSort() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        // An empty keyword still opens the results screen, and load-more on it toasts that there
        // is no more data.
        search.findViewById(R.id.tv_search).performClick();
        loadMore(next(search, SearchGoodsActivity.class));
        assertEquals("没有数据了", toast());
        ((EditText) search.findViewById(R.id.et_search)).setText("花盆 大号");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = (ListView) next(search, SearchGoodsActivity.class).findViewById(R.id.lv_list);
        await(() -> ids(found).equals(asList("101")));

        // Opened by category id 900 instead of a keyword: 13 goods at 10 a page, so one load-more
        // adds the last 3.
        SearchGoodsActivity tools = open(SearchGoodsActivity.class, new Intent(app, SearchGoodsActivity.class).putExtra("gc_id", "900"));
        ListView list = (ListView) tools.findViewById(R.id.lv_list);    // 13 goods of 园艺用品, 10 a page
        await(() -> list.getAdapter().getCount() == 10);
        loadMore(tools);
        await(() -> list.getAdapter().getCount() == 13);
        // A new sort reloads page 1 with 10 goods, and the next load-more must fetch page 2 again
        // to reach 13, so the page counter restarts with each sort.
        tools.findViewById(R.id.ll_price).performClick();
        await(() -> list.getAdapter().getCount() == 10);
        loadMore(tools);
        await(() -> list.getAdapter().getCount() == 13);
    }

    /** A store: its details, goods by price with a second page, the other sorts, a goods page, calling it. */
    @Test
    public void seeStore() throws Exception {
        StoreActivity store = open(StoreActivity.class, storePage(4));
        AdapterView<?> grid = (AdapterView<?>) store.findViewById(R.id.list_mlit_store);
        // Store 4's first page holds 10 goods, ordered by price by default.
        await(() -> grid.getAdapter().getCount() == 10);
        assertEquals("绿意园艺旗舰店", text(store, R.id.text_name_gs));
        assertEquals("陕西 西安 雁塔区 科技路100号", text(store, R.id.text_adress));
        assertEquals(asList("103", "101", "108", "102", "109", "107", "105", "106", "104", "110"), ids(grid));    // 价格
        // The second page holds a single goods, 114; a third load-more toasts that there is no
        // more data.
        loadMore(store);
        await(() -> grid.getAdapter().getCount() == 11);
        assertEquals("114", ids(grid).get(10));
        loadMore(store);
        assertEquals("没有数据", toast());

        store.findViewById(R.id.lin_store2).performClick();
        // Each sort tab reloads the first page; the await checks both the size and the first id
        // because the old list stays shown until the new answer arrives.
        await(() -> grid.getAdapter().getCount() == 10 && ids(grid).get(0).equals("114"));
        store.findViewById(R.id.lin_store4).performClick();
        await(() -> grid.getAdapter().getCount() == 10 && ids(grid).get(0).equals("108"));
        // Tapping lin_store5 twice reverses its order, first 114 and then 106 at the top.
        store.findViewById(R.id.lin_store5).performClick();
        await(() -> grid.getAdapter().getCount() == 10 && ids(grid).get(0).equals("114"));
        store.findViewById(R.id.lin_store5).performClick();
        await(() -> grid.getAdapter().getCount() == 10 && ids(grid).get(0).equals("106"));

        grid.performItemClick(null, 0, 0);
        assertEquals("106", shadowOf(store).getNextStartedActivity().getStringExtra("goods_id"));

        // With no dialer installed, the phone tap toasts that calls aren't supported.
        store.findViewById(R.id.iv_phone).performClick();
        assertEquals("不支持打电话", toast());
        // Registers a resolver for ACTION_DIAL with the store's number, after which the same tap
        // starts that dial intent.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dial";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02988886666")), dialer);
        store.findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02988886666", dial.getDataString());
    }

    /** A sort tapped while the store's goods are still coming in is the order they are shown in. */
    @Test
    public void storeSortTappedWhileLoading() {
        StoreActivity store = open(StoreActivity.class, storePage(4));
        AdapterView<?> grid = (AdapterView<?>) store.findViewById(R.id.list_mlit_store);
        // The store's name is shown but its goods may still be loading when the sort is tapped;
        // the grid must end in the tapped order (114 first), not the default price order.
        await(() -> "绿意园艺旗舰店".equals(text(store, R.id.text_name_gs)));    // its goods are asked for now
        store.findViewById(R.id.lin_store2).performClick();
        await(() -> grid.getAdapter().getCount() == 10 && ids(grid).get(0).equals("114"));
    }

    @Test
    public void storeWithoutPhoneAndClosedStore() {
        // Store 5 has no phone number, so the phone tap toasts that the merchant gave none.
        StoreActivity store = open(StoreActivity.class, storePage(5));
        await(() -> "邻家园艺小铺".equals(text(store, R.id.text_name_gs)));
        store.findViewById(R.id.iv_phone).performClick();
        assertEquals("商户没有填写电话号码", toast());

        // Store 6 is closed, so its page toasts that and finishes.
        StoreActivity closed = open(StoreActivity.class, storePage(6));
        await(closed::isFinishing);
        assertEquals("该店铺已经注销", toast());
    }

    /** Tab 4: choosing lines (one pay type), all and none, the totals, quantities, deleting, the store link. */
    @Test
    public void seeCart() throws Exception {
        // Three lines: 101×2, 102×1 and 111×1; nothing is chosen at first, so the total is 0.00.
        List<JSONObject> lines = cartOf(101, 2, 102, 1, 111, 1);
        MainActivity main = open(MainActivity.class, null);
        View cart = cartTab(main, 3);
        assertEquals("0.00", text(cart, R.id.tv_all));
        // Choosing row 0 alone gives 118.00 with freight 8.00.
        click(cart, 0, R.id.ll_choose);
        assertEquals("118.00", text(cart, R.id.tv_all));
        assertEquals("运保费 : 8.00", text(cart, R.id.tv_transport));
        // Both the total and freight lines must be full height and lie inside the footer's bounds.
        View transport = cart.findViewById(R.id.tv_transport), totals = (View) transport.getParent();    // both lines whole in the footer
        assertEquals(cart.findViewById(R.id.tv_all).getHeight(), transport.getHeight());
        assertTrue(totals.getTop() >= 0 && totals.getBottom() <= cart.findViewById(R.id.ll_show).getHeight());
        // Row 2 has a different pay type from row 0, so choosing it is refused.
        click(cart, 2, R.id.ll_choose);
        assertEquals("请你选择支付方式一样的商品", toast());
        // Select-all gives exactly rows 0 and 1 together: 118.00 + 29.00 = 147.00, and freight
        // 8.00 + 5.00 = 13.00.
        cart.findViewById(R.id.ll_image).performClick();
        assertEquals("147.00", text(cart, R.id.tv_all));
        assertEquals("运保费 : 13.00", text(cart, R.id.tv_transport));

        // A second tap on select-all clears every choice; row 1 alone then gives 29.00 with
        // freight 5.00.
        cart.findViewById(R.id.ll_image).performClick();
        click(cart, 1, R.id.ll_choose);
        assertEquals("29.00", text(cart, R.id.tv_all));
        assertEquals("运保费 : 5.00", text(cart, R.id.tv_transport));

        // Plus on row 1 doubles it to 58.00 and raises its server line to 2.
        click(cart, 1, R.id.ll_plush);
        await(() -> "58.00".equals(text(cart, R.id.tv_all)));
        assertEquals(2, lines.get(1).getIntValue("goods_num"));
        // Row 0 is not chosen, so lowering it to 1 changes the server line but leaves the total at
        // 58.00.
        click(cart, 0, R.id.ll_subtract);
        await(() -> "1".equals(text(row(cart, 0), R.id.tv_number)));
        assertEquals(1, lines.get(0).getIntValue("goods_num"));
        assertEquals("58.00", text(cart, R.id.tv_all));
        // Deleting row 1, the one chosen line, leaves two rows and a 0.00 total, and the server
        // list keeps 101 then 111.
        click(cart, 1, R.id.iv_delete);
        rows(cart, 2);
        assertEquals("0.00", text(cart, R.id.tv_all));
        assertEquals(asList(101, 111), asList(lines.get(0).getIntValue("goods_id"), lines.get(1).getIntValue("goods_id")));

        click(cart, 0, R.id.ll_store);
        assertEquals(StoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCartAndLoggedOut() throws Exception {
        MainActivity guest = open(MainActivity.class, null);
        // As a guest the cart tab shows the not-logged-in toast; idle runs the main looper's
        // pending tasks so the toast is shown before it is read.
        guest.findViewById(R.id.layout_shopcar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您尚未登录，请登录", toast());

        // Logged in with an emptied cart, a fresh main screen's cart tab shows zero rows and then
        // the empty-cart toast.
        cartOf();
        cartTab(open(MainActivity.class, null), 0);
        await(() -> "购物车没有商品".equals(toast()));
    }

    /** 结算: with no address it is refused; to an address the chosen lines become one order of their store; the cart shows what is left. */
    @Test
    public void checkOut() throws Exception {
        List<JSONObject> lines = cartOf(106, 2, 104, 1, 111, 1);
        // With the user's addresses cleared, the first order attempt has none.
        AddressApi.of(demo()).clear();
        // The controller is kept so the main screen can be paused and resumed after the order.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        View cart = cartTab(main, 3);
        // Checking out with no line chosen is refused.
        cart.findViewById(R.id.ll_balance).performClick();
        assertEquals("请选择需要结算的商品", toast());
        click(cart, 0, R.id.ll_choose);
        click(cart, 1, R.id.ll_choose);
        cart.findViewById(R.id.ll_balance).performClick();
        // The same intent is opened twice: once with no address and once after one has been added.
        Intent toOrder = shadowOf(main).getNextStartedActivity();
        EdOrderActivty noAddress = open(EdOrderActivty.class, toOrder);
        await(() -> !text(noAddress, R.id.tv_total).isEmpty());
        List<JSONObject> orders = MallApi.orders(demo());
        // The order count before submitting; a refused submit must leave it, and the cart's three
        // lines, unchanged.
        int before = orders.size();
        noAddress.findViewById(R.id.tv_submit).performClick();
        await(() -> "请选择收货地址".equals(toast()));
        assertEquals(before, orders.size());
        assertEquals(3, lines.size());

        // Gives the demo user a default address, which the freshly opened order screen picks up.
        TestSupport.defaultAddress();
        EdOrderActivty order = open(EdOrderActivty.class, toOrder);
        await(() -> !text(order, R.id.tv_total).isEmpty());
        // The two chosen lines, 106×2 and 104×1, total 45.00 with freight 3.00 and become one
        // order of store 4 addressed to that consignee.
        assertEquals("45.00", text(order, R.id.tv_total));
        assertEquals("运保费 : 3.00", text(order, R.id.tv_freight));
        order.findViewById(R.id.tv_submit).performClick();
        await(() -> "下单成功".equals(toast()));
        assertEquals(before + 1, orders.size());
        assertEquals("4", orders.get(before).getString("store_id"));
        assertEquals("收货甲", orders.get(before).getString("consignee"));
        assertEquals("45.00", orders.get(before).getString("order_amount"));
        // The two ordered lines leave the server cart, so one line remains.
        assertEquals(1, lines.size());

        // Pausing and resuming reloads the cart: one row with nothing chosen, so the freight is
        // 0.00.
        screen.pause().resume();    // back in the cart: what is left, nothing chosen
        rows(cart, 1);
        assertEquals("运保费 : 0.00", text(cart, R.id.tv_transport));
    }
}

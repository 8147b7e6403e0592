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
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.MallApi;
import stub.server.ShopServer;
import stub.server.Store;

/** The act/op mall: goods pages, search, stores, the cart and checking it out. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        TestSupport.startServer();
        MyApplication.setUserInfo(null);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent == null ? new Intent(app, c) : intent).setup().get();
    }

    /** The screen the last click started, opened with the intent it was given. */
    private <T extends Activity> T next(Activity from, Class<T> c) {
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
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((SearchGoodsBean) list.getAdapter().getItem(i)).getGoods_id());
        }
        return ids;
    }

    /** The pull-up at the end of the list (the layout's listener, as its gesture calls it). */
    private static void loadMore(Activity a) throws Exception {
        Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipeLayout))).onLoad(1);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Store.User demo() {
        return ShopServer.store().userByMobile("13800000000");
    }

    /** Logs in and fills the demo user's cart with these goods (id, quantity, ...). */
    private static List<JSONObject> cartOf(Object... goods) throws Exception {
        TestSupport.logIn();
        Store.User u = demo();
        MallApi.cart(u).clear();
        for (int i = 0; i < goods.length; i += 2) {
            get("http://api.shop.example/?act=member_cart&op=cart_add&key=" + u.key + "&goods_id=" + goods[i] + "&quantity=" + goods[i + 1]);
        }
        return MallApi.cart(u);
    }

    /** Opens the cart tab and waits for its rows. */
    private View cartTab(MainActivity main, int rows) {
        main.findViewById(R.id.layout_shopcar).performClick();
        View cart = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCarFragment) cart = f.getView();
        }
        ListView list = (ListView) cart.findViewById(R.id.lv_list);
        await(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return cart;
    }

    private static void click(View cart, int row, int id) {
        ((ListView) cart.findViewById(R.id.lv_list)).getChildAt(row).findViewById(id).performClick();
    }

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
        assertEquals(1, ((android.view.ViewGroup) goods.findViewById(R.id.ll_viewpger)).getChildCount());
        await(() -> ((android.widget.ImageView) goods.findViewById(R.id.pic_sx)).getDrawable() != null);

        goods.findViewById(R.id.ll_subtract).performClick();
        assertEquals("1", text(goods, R.id.tv_number));
        goods.findViewById(R.id.ll_plush).performClick();
        goods.findViewById(R.id.ll_plush).performClick();
        goods.findViewById(R.id.ll_subtract).performClick();
        assertEquals("2", text(goods, R.id.tv_number));

        goods.findViewById(R.id.button1).performClick();
        HttpStoreImagActivity body = next(goods, HttpStoreImagActivity.class);
        String url = shadowOf((WebView) body.findViewById(R.id.goods_content_webview)).getLastLoadedUrl();
        assertTrue(get(url).contains("陶瓷花盆 大号"));
    }

    @Test
    public void soldOutGoodsCloses() {
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, goodsPage("112"));
        await(goods::isFinishing);
        assertEquals("商品已售完", toast());
    }
}

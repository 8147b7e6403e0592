package com.galvono.special;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.FengChaoActivity;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.SearchActivity;
import com.galvono.activity.SearchGoodsActivity;
import com.galvono.activity.ShanGouActivity;
import com.galvono.activity.SortFeatureActivity;
import com.galvono.activity.SpecialsActivity;
import com.galvono.activity.StoreActivity;
import com.galvono.cityselecter.CitySelecterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpecialsTest {

    @Before
    public void start() {
        // Every page here loads from this server, so it must run before any activity is built.
        TestSupport.startServer();
    }

    /** the intent a click on the view starts */
    private static Intent click(Activity a, View v) {
        v.performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees only what the
        // click started. It is null when nothing started, as for the banner without a link.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent i) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    /** the picture of a banner's page (the pager holds its pages in order) */
    private static View banner(Activity a, int page) {
        return ((ViewGroup) a.findViewById(R.id.vp_title)).getChildAt(page).findViewById(R.id.adv_img);
    }

    /** a special page opened as a special's link opens it, its sections loaded */
    private static SpecialsActivity special(Intent i, int sections) {
        SpecialsActivity page = Robolectric.buildActivity(SpecialsActivity.class, i).setup().get();
        ViewGroup list = (ViewGroup) page.findViewById(R.id.linearLayout);
        // Waits for exactly this many children. A page that loads more or fewer sections never
        // meets it.
        await(() -> list.getChildCount() == sections);
        return page;
    }

    private static Intent specialId(Class<?> screen, String id) {
        // The pages read the id as a String extra under "special_id". An int extra would not be
        // found.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("special_id", id);
    }

    /** Entries: the home page's special link and its row open the special page, flash sale, same-city channel and 蜂巢. */
    @Test
    public void homeOpensTheScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup blocks = (ViewGroup) main.findViewById(R.id.ll_home);
        // The home page fills its four blocks after loading. Before that the clicked views are not
        // there yet.
        await(() -> blocks.getChildCount() == 4);
        Intent i = click(main, main.findViewById(R.id.iv_home2_3));
        assertOpens(SpecialsActivity.class, i);
        assertEquals("1", i.getStringExtra("special_id"));
        // getIntExtra falls back to 0, so 0 here would mean the store id was missing.
        assertEquals(4, click(main, main.findViewById(R.id.iv_home2_2)).getIntExtra("store_id", 0));   // store_id=4&from=home
        assertOpens(ShanGouActivity.class, click(main, main.findViewById(R.id.tv_shangou)));
        assertOpens(SortFeatureActivity.class, click(main, main.findViewById(R.id.tv_tongcheng)));
        i = click(main, main.findViewById(R.id.tv_fengchao));
        assertOpens(FengChaoActivity.class, i);
        assertEquals("1", i.getStringExtra("special_id"));
    }

    /** Job 1: a special page's banners, blocks and goods open goods, another special, goods lists, a store and a tab. */
    @Test
    public void specialPageFollowsItsLinks() {
        SpecialsActivity one = special(specialId(SpecialsActivity.class, "1"), 2);
        Intent i = click(one, banner(one, 0));
        assertOpens(GoodsDetailsActivity.class, i);
        assertEquals("101", i.getStringExtra("goods_id"));
        ((GridView) one.findViewById(R.id.m_list_view)).performItemClick(null, 1, 1);
        assertEquals("106", shadowOf(one).getNextStartedActivity().getStringExtra("goods_id"));

        i = click(one, banner(one, 1));
        assertOpens(SpecialsActivity.class, i);
        SpecialsActivity two = special(i, 4);
        assertEquals("204", click(two, two.findViewById(R.id.iv_home2_1)).getStringExtra("goods_id"));
        i = click(two, two.findViewById(R.id.iv_home2_2));
        assertOpens(StoreActivity.class, i);
        assertEquals(5, i.getIntExtra("store_id", 0));
        i = click(two, two.findViewById(R.id.iv_home2_3));
        assertOpens(SearchGoodsActivity.class, i);
        assertEquals("8441", i.getStringExtra("gc_id"));
        i = click(two, two.findViewById(R.id.iv_home3_1));
        assertOpens(SearchGoodsActivity.class, i);
        assertEquals("绿萝", i.getStringExtra("keyword"));
        i = click(two, two.findViewById(R.id.iv_home3_2));
        assertOpens(MainActivity.class, i);
        assertEquals("2", i.getStringExtra("tag"));
        assertOpens(SearchActivity.class, click(two, two.findViewById(R.id.serch_layout)));

        // a banner with no link
        assertNull(click(two, banner(two, 1)));
        assertEquals("此功能暂未开发！", ShadowToast.getTextOfLatestToast());
    }

    /** Job 1: 蜂巢's links with further query parameters, or an empty value, open their store or goods list. */
    @Test
    public void fengChaoLinksWithMoreParameters() {
        FengChaoActivity page = Robolectric.buildActivity(FengChaoActivity.class, specialId(FengChaoActivity.class, "3")).setup().get();
        ViewGroup list = (ViewGroup) page.findViewById(R.id.linearLayout);
        await(() -> list.getChildCount() == 1);
        Intent i = click(page, page.findViewById(R.id.iv_home3_1));
        assertOpens(StoreActivity.class, i);
        assertEquals(5, i.getIntExtra("store_id", 0));
        assertEquals(4, click(page, page.findViewById(R.id.iv_home3_2)).getIntExtra("store_id", 0));
        i = click(page, page.findViewById(R.id.iv_home3_3));
        assertOpens(SearchGoodsActivity.class, i);
        assertEquals("8441", i.getStringExtra("gc_id"));
        assertEquals("", click(page, page.findViewById(R.id.iv_home3_4)).getStringExtra("keyword"));
    }

    /** Job 1: store links with a further field or without ';', and a goods list link with no value, open their screens. */
    @Test
    public void linksWithMoreFieldsOpen() {
        SpecialsActivity four = special(specialId(SpecialsActivity.class, "4"), 1);
        Intent i = click(four, four.findViewById(R.id.iv_home2_1));
        assertOpens(StoreActivity.class, i);
        assertEquals(5, i.getIntExtra("store_id", 0));
        assertEquals(4, click(four, four.findViewById(R.id.iv_home2_2)).getIntExtra("store_id", 0));
        i = click(four, four.findViewById(R.id.iv_home2_3));
        assertOpens(SearchGoodsActivity.class, i);
        assertEquals("", i.getStringExtra("keyword"));
    }

    /** Job 1: offline, the page offers retry, which loads it again; an unknown page shows the server's word. */
    @Test
    public void failedLoadOffersRetry() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager cm = shadowOf(manager);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the page treats itself as offline and shows the retry bar. The
        // real NetworkInfo is kept in network so it can be put back below.
        cm.setActiveNetworkInfo(null);
        // the stand-in answers even then: the page's first load comes in below the retry bar
        SpecialsActivity page = special(specialId(SpecialsActivity.class, "1"), 2);
        View retry = page.findViewById(R.id.gethttp_url_double);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Back online before the retry, so the reload is not refused again.
        cm.setActiveNetworkInfo(network);
        ViewGroup list = (ViewGroup) page.findViewById(R.id.linearLayout);
        // Captured before the retry so that the reloaded sections can be told apart from the first
        // ones.
        View last = list.getChildAt(1);
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        // Compared by identity with the old second section. The count is already 2 before the
        // reload, so a check on the count alone would pass at once.
        await(() -> list.getChildAt(list.getChildCount() - 1) != last);    // the reload's sections take the old ones' place
        assertEquals(2, list.getChildCount());

        // Page 99 has no sections to wait for, so the toast is awaited instead of calling
        // special().
        Robolectric.buildActivity(SpecialsActivity.class, specialId(SpecialsActivity.class, "99")).setup();
        await(() -> "专题不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 2: the city picked on 蜂巢's page is shown there and kept for the next visit. */
    @Test
    public void cityIsPickedAndKept() {
        ActivityController<FengChaoActivity> c = Robolectric.buildActivity(FengChaoActivity.class, specialId(FengChaoActivity.class, "1")).setup();
        TextView city = (TextView) c.get().findViewById(R.id.setlocation_tv);
        assertEquals("西安", city.getText().toString());
        city.performClick();
        Intent i = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertOpens(CitySelecterActivity.class, i);
        CitySelecterActivity picker = Robolectric.buildActivity(CitySelecterActivity.class, i).setup().get();
        ((ListView) picker.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // The picker is a separate activity built by hand, so the new city reaches this page only
        // through what was kept, read again on resume.
        c.pause().resume();
        assertEquals("北京", city.getText().toString());

        // A fresh instance shows the picked city, so the choice outlives the activity that made
        // it.
        FengChaoActivity again = Robolectric.buildActivity(FengChaoActivity.class, specialId(FengChaoActivity.class, "1")).setup().get();
        assertEquals("北京", ((TextView) again.findViewById(R.id.setlocation_tv)).getText().toString());
    }

    /** Job 3: the flash sale shows its banner and goods; a goods item opens. */
    @Test
    public void flashSaleOpensGoods() {
        ShanGouActivity sale = Robolectric.buildActivity(ShanGouActivity.class).setup().get();
        await(() -> ((ViewGroup) sale.findViewById(R.id.ll_goods)).getChildCount() == 1);
        ImageView picture = (ImageView) banner(sale, 0);
        // Picasso hands its pictures on in batches 200 ms apart on the looper's clock
        await(() -> {
            // Each poll moves the main looper's clock on by 200 ms so that a pending batch can be
            // handed on. Without it the drawable stays null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return picture.getDrawable() != null;
        });
        GridView goods = (GridView) sale.findViewById(R.id.m_list_view);
        assertEquals(3, goods.getAdapter().getCount());
        goods.performItemClick(null, 0, 0);
        Intent i = shadowOf(sale).getNextStartedActivity();
        assertOpens(GoodsDetailsActivity.class, i);
        assertEquals("101", i.getStringExtra("goods_id"));
    }

    /** Job 3: closing the flash sale stops its banner's timer thread. */
    @Test
    public void closedFlashSaleStopsItsBannerTimer() {
        // Taken before the flash sale exists. Other scheduled pools in the process count too, so
        // only a rise above this number belongs to the banner.
        long before = timers();
        ActivityController<ShanGouActivity> sale = Robolectric.buildActivity(ShanGouActivity.class).setup();
        await(() -> timers() > before);
        sale.pause().stop().destroy();
        // Holds only once the banner's timer thread has ended. A timer still scheduled after
        // destroy keeps the count above the first one.
        await(() -> timers() == before);
    }

    /** the threads waiting for their next scheduled run: the banners' timers */
    private static long timers() {
        // Counts threads whose stack has a frame of a class ending in $DelayedWorkQueue. A worker
        // of a scheduled thread pool waiting for its next run shows this. The count takes in such
        // threads from anywhere in the process, so callers compare it with a count taken earlier
        // and never with zero.
        return Thread.getAllStackTraces().values().stream()
                .filter(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().endsWith("$DelayedWorkQueue"))).count();
    }

    /** Job 4: the same-city channel's tabs 附近/人气/销量 mark the one chosen; the search box opens the search. */
    @Test
    public void sameCityTabsAndSearch() {
        SortFeatureActivity a = Robolectric.buildActivity(SortFeatureActivity.class).setup().get();
        int on = a.getResources().getColor(R.color.orange_ef710a), off = a.getResources().getColor(R.color.black_4c5861);
        int[][] tabs = {{R.id.ll_people, R.id.tv_people, R.id.view_people}, {R.id.ll_number, R.id.tv_number, R.id.view_number},
                {R.id.ll_nearby, R.id.tv_nearby, R.id.view_nearby}};
        for (int[] tab : tabs) {
            a.findViewById(tab[0]).performClick();
            for (int[] t : tabs) {
                // t == tab compares the row arrays by identity, which is meant: exactly one row is
                // the one just clicked.
                assertEquals(t == tab ? on : off, ((TextView) a.findViewById(t[1])).getCurrentTextColor());
                assertEquals(t == tab ? View.VISIBLE : View.GONE, a.findViewById(t[2]).getVisibility());
            }
        }
        assertOpens(SearchActivity.class, click(a, a.findViewById(R.id.ll_search)));
    }
}

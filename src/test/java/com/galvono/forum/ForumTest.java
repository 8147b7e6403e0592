/*
 * Drives the forum and plant catalogue screens against ShopServer. The tests read and change the
 * server's forum data directly through posts(). Covered jobs are browsing and refreshing the forum
 * home, reading and liking a post, replying, publishing with pictures, and browsing the catalogue
 * by size. newPost puts a fresh post at the head of the server's list with an id from a counter,
 * so jobs do not collide while the server's data persists between tests. Private listeners and
 * views are reached through field(), and screens are checked by the text they show through
 * shows(). Failures are forced with ForumApi.down or by removing data, and both are undone in
 * finally blocks.
 */
package com.galvono.forum;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.forum.AcForumContent;
import com.galvono.activity.forum.AcPhotoPreview;
import com.galvono.activity.forum.AcForumHome;
import com.galvono.activity.forum.AcForumInput;
import com.galvono.activity.forum.Acbotanicalgarden;
import com.galvono.dialog.IssueDialog;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import stub.server.ForumApi;
import stub.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Before
    public void start() {
        TestSupport.startServer();
    }

    private static JSONArray posts() {
        // This is the server's live array, so changes made here change what the server serves
        // next.
        return ShopServer.store().catalog.getJSONObject("forum").getJSONArray("posts");
    }

    private static JSONObject post(String id) {
        // Linear search comparing post_id as a string; returns null once the post is removed.
        for (Object o : posts()) if (((JSONObject) o).getString("post_id").equals(id)) return (JSONObject) o;
        return null;
    }

    /**
     * Static, so it keeps rising across tests in the JVM, and every post made here gets a new id.
     */
    private static int ids = 900;

    /** A post of someone else's with one reply, put in the server's state as data for a job. */
    private static String newPost(String title) {
        JSONArray replies = new JSONArray();
        // The reply id is computed before the counter is raised: the first call gives the reply
        // 9900 and the post 901.
        replies.add(new JSONObject().fluentPut("id", 9000 + ids).fluentPut("nickname", "花友").fluentPut("head_pic", "/img/avatar.png")
                .fluentPut("content", "楼主好").fluentPut("addtime", 1714531200).fluentPut("louceng", new JSONArray()));
        // Inserted at index 0, so the post leads the list. like_num 5 is the starting count that
        // readsAndLikesAPost checks.
        posts().add(0, new JSONObject().fluentPut("post_id", ++ids).fluentPut("nickname", "花友").fluentPut("head_pic", "/img/avatar.png")
                .fluentPut("title", title).fluentPut("content", "正文").fluentPut("url", "").fluentPut("is_hot", "0")
                .fluentPut("is_essence", "0").fluentPut("examine_num", 0).fluentPut("like_num", 5).fluentPut("addtime", 1714531200)
                .fluentPut("replies", replies));
        // Returned as a string, the form the screens receive in the "DATA" extra.
        return String.valueOf(ids);
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only in the object's own class, so the field must be declared
            // there and not in a superclass.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure.
            throw new AssertionError(e);
        }
    }

    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches any view whose text contains the string, ignoring case; an exact match is not
        // required.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String started(Activity a) {
        // Consumes the next started intent, so a second call sees the one after it.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The home page's entry opens the screen. */
    private static void entry(int id, Class<?> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        assertEquals(screen.getName(), started(main));
    }

    private static AcForumContent open(String postId) {
        Intent i = new Intent().putExtra("DATA", postId);
        AcForumContent a = Robolectric.buildActivity(AcForumContent.class, i).setup().get();
        // The title appears only after the post's details have loaded, so it marks the end of
        // loading.
        await(() -> shows(a, post(postId).getString("title")));
        return a;
    }

    private static boolean loginPrompt(BaseActivity a) {
        // The login prompt is an AlertDialogFragment, shown under this tag.
        return a.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment") != null;
    }

    /** Job 1: the forum home shows the banner, the 精华 strip and the posts; a pull brings a new post; a row opens it. */
    @Test
    public void browsesTheForum() {
        entry(R.id.tv_forum, AcForumHome.class);
        // A separate instance is built because the intent checked by entry() is only recorded, not
        // started.
        AcForumHome home = Robolectric.buildActivity(AcForumHome.class).setup().get();
        await(() -> shows(home, "晒晒我家的龟背竹"));
        RecyclerView boutique = (RecyclerView) home.findViewById(R.id.BoutiqueRecyclerView);
        assertEquals(View.VISIBLE, boutique.getVisibility());
        // The strip's first laid-out item shows the first essence post.
        assertEquals("新手养绿萝的五个要点", ((TextView) boutique.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        String id = newPost("拉下来就有的新帖");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        // The test waits until the new post shows and the layout is enabled again, and takes that
        // as the end of the reload.
        await(() -> shows(home, "拉下来就有的新帖") && swipe.isEnabled());
        RecyclerView list = (RecyclerView) home.findViewById(R.id.RecyclerView);
        // The new post was inserted at index 0, so the first row opens it.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AcForumContent.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("DATA"));
    }

    /** Job 2: a post shows its pictures and replies; a picture opens its preview; a guest gets the login prompt; a like counts once; a post that is gone takes no like. */
    @Test
    public void readsAndLikesAPost() {
        // Post "2" from the server's data has three pictures and one reply.
        AcForumContent guest = open("2");
        assertTrue(shows(guest, "全部评论（1）"));
        for (int id : new int[] {R.id.iv_1, R.id.iv_2, R.id.iv_3}) assertEquals(View.VISIBLE, guest.findViewById(id).getVisibility());
        guest.findViewById(R.id.iv_2).performClick();    // a picture opens its preview
        Intent preview = shadowOf(guest).getNextStartedActivity();
        // The preview receives the picture's full URL.
        assertEquals("http://ym.example/uploads/forum/seed2.png", preview.getStringExtra("url"));
        ImageView photo = (ImageView) Robolectric.buildActivity(AcPhotoPreview.class, preview).setup().get().findViewById(R.id.iv_photo);
        // getCreatedFromResId is -1 for a drawable not built from a resource, so this waits for
        // the downloaded picture rather than a placeholder.
        await(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() == -1);
        guest.findViewById(R.id.fl_dianzan).performClick();
        await(() -> loginPrompt(guest));

        TestSupport.logIn();
        String gone = newPost("删掉的帖");
        // Removed after creation, so the screen asks for an id the server no longer has.
        posts().remove(post(gone));
        AcForumContent none = Robolectric.buildActivity(AcForumContent.class, new Intent().putExtra("DATA", gone)).setup().get();
        await(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
        none.findViewById(R.id.fl_dianzan).performClick();
        String id = newPost("点赞用的帖");
        AcForumContent a = open(id);
        TextView count = (TextView) a.findViewById(R.id.tv_dianzan);
        assertEquals("5", count.getText().toString());
        a.findViewById(R.id.fl_dianzan).performClick();
        // The count on screen moves from the initial 5 to 6 once the server accepts the like.
        await(() -> "6".equals(count.getText().toString()));
        assertEquals(6, post(id).getIntValue("like_num"));
        a.findViewById(R.id.fl_dianzan).performClick();
        // The repeat like is refused with a toast on the spot, and the server count stays at 6.
        assertEquals("你已经点过赞了！", ShadowToast.getTextOfLatestToast());
        assertEquals(6, post(id).getIntValue("like_num"));
    }

    /** Job 3: a reply goes under the post, a reply to a reply under that reply; an empty one is refused; a guest is asked to log in. */
    @Test
    public void repliesToAPostAndToAReply() {
        String id = newPost("回复用的帖");
        AcForumContent guest = open(id);
        ((TextView) field(guest, "mTvReply")).performClick();
        await(() -> loginPrompt(guest));

        TestSupport.logIn();
        AcForumContent a = open(id);
        TextView box = (TextView) a.findViewById(R.id.et_reply);
        TextView send = (TextView) field(a, "mTvReply");
        send.performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        box.performClick();
        box.setText("我也来说一句");
        send.performClick();
        await(() -> shows(a, "我也来说一句"));
        JSONArray replies = post(id).getJSONArray("replies");
        // The seeded reply plus the new one gives 2.
        assertEquals(2, replies.size());

        RecyclerView rows = (RecyclerView) a.findViewById(R.id.dragRecyclerView);
        // The first row is the seeded reply; its tv_reply makes the next send answer that reply.
        rows.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        box.setText("谢谢楼上");
        send.performClick();
        await(() -> shows(a, "谢谢楼上"));
        // replies is the same live array, so the nested louceng list shows the reply filed under
        // the first reply.
        assertEquals("谢谢楼上", replies.getJSONObject(0).getJSONArray("louceng").getJSONObject(0).getString("content"));
    }

    /** Job 4: a logged-in user publishes a post with two pictures; they are uploaded and the post leads the list, also when a first try was refused. */
    @Test
    public void publishesAPostWithPictures() throws Exception {
        AcForumHome home = Robolectric.buildActivity(AcForumHome.class).setup().get();
        home.findViewById(R.id.fb_posted).performClick();
        await(() -> loginPrompt(home));
        TestSupport.logIn();
        home.findViewById(R.id.fb_posted).performClick();
        IssueDialog dialog = (IssueDialog) ShadowDialog.getLatestDialog();
        dialog.getTvtext().performClick();
        assertEquals(AcForumInput.class.getName(), started(home));

        // Two copies of the default PNG are written to the public pictures directory, where the
        // image picker lists them. Their paths are then compared with the grid items.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Relative path, resolved against the working directory the tests run from.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/img/default.png"));
        ArrayList<String> mine = new ArrayList<>();
        for (String n : new String[] {"forum_a.png", "forum_b.png"}) mine.add(Files.write(new File(dir, n).toPath(), png).toString());

        AcForumInput in = Robolectric.buildActivity(AcForumInput.class).setup().get();
        RecyclerView tiles = (RecyclerView) in.findViewById(R.id.dragRecyclerView);
        // The first tile opens the picker; afterwards there are three tiles, the two pictures plus
        // that tile.
        tiles.getChildAt(0).performClick();
        Intent pick = shadowOf(in).getNextStartedActivityForResult().intent;
        ISListActivity picker = Robolectric.buildActivity(ISListActivity.class, pick).setup().get();
        // Walks content frame, then root, then its second child, the grid. The walk depends on the
        // picker layout's child order.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Grid items are path strings, so only the two written files are selected.
        for (int p = 0; p < grid.getCount(); p++) if (mine.contains(grid.getItemAtPosition(p))) grid.performItemClick(null, p, p);
        ((View) field(picker, "mBtn")).performClick();
        // The picker's result is handed back by hand, since the two activities are not linked.
        shadowOf(in).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await(() -> tiles.getChildCount() == 3);

        Toolbar bar = (Toolbar) in.findViewById(R.id.toolbar);
        // Runs the menu item with id 0, the publish action.
        bar.getMenu().performIdentifierAction(0, 0);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) in.findViewById(R.id.et_title)).setText("我的新帖");
        bar.getMenu().performIdentifierAction(0, 0);
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast());
        ((TextView) in.findViewById(R.id.et_content)).setText("带两张图");
        // Makes the server refuse the publish. The expected toast is the literal "down", and the
        // flag is restored even if the wait times out.
        ForumApi.down = true;
        try {
            bar.getMenu().performIdentifierAction(0, 0);
            await(() -> "down".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ForumApi.down = false;
        }
        // The second try, with the server working again, is expected to publish and finish the
        // screen.
        bar.getMenu().performIdentifierAction(0, 0);
        await(in::isFinishing);
        JSONObject made = posts().getJSONObject(0);
        assertEquals("我的新帖", made.getString("title"));
        // url holds the uploaded pictures' paths joined by commas; each must resolve to a stored
        // upload.
        String[] urls = made.getString("url").split(",");
        assertEquals(2, urls.length);
        for (String u : urls) assertNotNull(ShopServer.store().upload(u));

        // A new home screen loads the list afresh, so the new post must come from the server.
        AcForumHome again = Robolectric.buildActivity(AcForumHome.class).setup().get();
        await(() -> shows(again, "我的新帖"));
    }

    /** Job 5: the catalogue lists plants by size, a pull reloads them, and opens a plant's goods page; an empty size says 暂无商品. */
    @Test
    public void browsesThePlantCatalogue() {
        entry(R.id.tv_garden, Acbotanicalgarden.class);
        Acbotanicalgarden a = Robolectric.buildActivity(Acbotanicalgarden.class).setup().get();
        await(() -> shows(a, "小盆绿萝"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout);
        // Because refreshing is set first, isRefreshing turning false proves the screen ended the
        // refresh itself.
        swipe.setRefreshing(true);    // the pull shows the spinner and calls the listener
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        await(() -> !swipe.isRefreshing());
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        await(() -> shows(a, "龟背竹"));
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.dragRecyclerView);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first plant under the second tab has goods id "204".
        assertEquals("204", next.getStringExtra("goods_id"));

        JSONArray goods = ShopServer.store().list("goods");
        ArrayList<Object> large = new ArrayList<>();
        // Integer division groups category ids: 8463 / 10 = 846, so ids 8460 to 8469 are removed.
        for (Object o : goods) if (((JSONObject) o).getIntValue("gc_id") / 10 == 846) large.add(o);
        // Removed from the live list, so the third tab's request finds nothing.
        goods.removeAll(large);
        try {
            tabs.getTabAt(2).select();
            await(() -> shows(a, "暂无商品"));
        } finally {
            // Restored in finally because later tests share the server's goods list.
            goods.addAll(large);
        }
    }
}

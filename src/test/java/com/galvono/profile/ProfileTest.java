/*
 * Robolectric tests that drive the profile, settings, feedback and member-info screens against the
 * stub shop server started before each test. They check both the screen and the server's store.
 * Each test clicks views, then either idles the main looper or uses await to wait for a condition.
 * It then reads the result from several places: the store's demo user (id 1), ProfileApi.FEEDBACK,
 * the store's uploads and catalog, MyApplication's cached user, the local database and the
 * preferences. The helpers open and pickPhoto read the intent a screen just started and build or
 * answer the activity it names. That keeps each hop between screens in the order the clicks
 * happened.
 */
package com.galvono.profile;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.LoginActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.ModifyInfoActivity;
import com.galvono.activity.WelcomeActivity;
import com.galvono.activity.mine.AcChangenickName;
import com.galvono.activity.mine.AcContactUs;
import com.galvono.activity.mine.AcFeedBack;
import com.galvono.activity.mine.AcSetting;
import com.galvono.activity.mine.AcUserInfo;
import com.galvono.db.DBHelper;
import com.galvono.util.SpUtil;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONObject;

import stub.server.ProfileApi;
import stub.server.ShopServer;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The store's live record of user 1. Server calls made by the app change it in place, so its
     * fields are snapshotted in start and written back in restore.
     */
    private Store.User demo;
    private String nickname, headPic;
    private int sex;

    @Before
    public void start() {
        // The server has to be running before its store is read on the next line.
        TestSupport.startServer();
        demo = ShopServer.store().userById(1);
        nickname = demo.nickname;
        headPic = demo.head_pic;
        sex = demo.sex;
    }

    /** Gives the demo user back what a test changed, for the other tests. */
    @After
    public void restore() {
        demo.nickname = nickname;
        demo.head_pic = headPic;
        demo.sex = sex;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent from the screen's queue, so each call uses up one intent. It
     * fails if nothing was started. The target is built from that same intent, so its extras reach
     * the new screen as the app sent them.
     */
    private static <T extends Activity> T open(Class<T> expected, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static AcSetting settings() {
        return Robolectric.buildActivity(AcSetting.class).setup().get();
    }

    /** Puts a photo in the device's Pictures folder, picks it in the picker the screen opened, hands the answer back. */
    private static void pickPhoto(Activity screen) throws IOException {
        // The screen must already have called startActivityForResult, which the click just before
        // this call does. The request intent is kept so the answer can be matched to it.
        IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the Pictures folder if it is missing, so the FileOutputStream below can open the
        // file.
        dir.mkdirs();
        File photo = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 300×200 image, not a square one. The avatar test can then tell from the 200×200
            // upload that the image was cropped.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ISListActivity picker = Robolectric.buildActivity(ISListActivity.class, open.intent).setup().get();
        // The grid is taken as the second child of the picker layout's root view, so it follows
        // that layout's structure.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        int at = 0;
        while (!photo.getAbsolutePath().equals(grid.getAdapter().getItem(at))) at++;
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data back to the screen with the original request
        // intent. Robolectric uses that intent to find the request code, and the screen's
        // onActivityResult then receives the pick.
        shadowOf(screen).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void personalCentreOpensTheProfileScreensAndAsksAGuestToLogIn() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.layout_center).performClick();
        // Idling runs the work the tab click posted, so the personal-centre views exist before
        // they are clicked.
        shadowOf(guest.getMainLooper()).idle();
        guest.findViewById(R.id.ll_user).performClick();
        shadowOf(guest.getMainLooper()).idle();
        // For a guest, tapping the user row only brings up the dialog with a log-in button, and
        // the next assertion shows that no screen was started.
        assertEquals("去登录", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertNull(shadowOf(guest).getNextStartedActivity());

        TestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_center).performClick();
        shadowOf(main.getMainLooper()).idle();
        // After logging in, the centre shows the demo user's nickname, read before the test ran.
        assertEquals(nickname, text(main, R.id.tv_nickname));
        main.findViewById(R.id.ll_user).performClick();
        open(AcUserInfo.class, main);
        main.findViewById(R.id.tv_modify_info).performClick();
        open(ModifyInfoActivity.class, main);
        main.findViewById(R.id.tv_setting).performClick();
        open(AcSetting.class, main);
    }

    @Test
    public void profileShowsTheUserAndTheAvatarIsPickedCroppedAndUploaded() throws IOException {
        TestSupport.logIn();
        AcUserInfo info = Robolectric.buildActivity(AcUserInfo.class).setup().get();
        assertEquals(nickname, text(info, R.id.information_nickname));
        assertEquals("13800000000", text(info, R.id.tv_phone));
        assertEquals("男", text(info, R.id.information_sex));

        // Opens the picker; pickPhoto then answers it. The screen crops the result and uploads it
        // to the server.
        info.findViewById(R.id.ll_image).performClick();
        pickPhoto(info);
        await(() -> "头像设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds a new head_pic, and the app's cached user carries the same value.
        assertNotEquals(headPic, demo.head_pic);
        assertEquals(demo.head_pic, MyApplication.getUserInfo().getHead_pic());
        assertTrue(demo.head_pic.endsWith(".jpg"));   // the cropped copy, not the picked png
        // head_pic is a full URL. Removing the server prefix leaves the store path the bytes were
        // uploaded under, and those bytes are decoded as an image.
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(ShopServer.store().upload(demo.head_pic.substring("http://server.example".length()))));
        assertEquals(200, sent.getWidth());
        assertEquals(200, sent.getHeight());
    }

    @Test
    public void nicknameAndGenderAreChangedOnTheServer() {
        TestSupport.logIn();
        ActivityController<AcUserInfo> screen = Robolectric.buildActivity(AcUserInfo.class).setup();
        AcUserInfo info = screen.get();
        info.findViewById(R.id.ll_nickname).performClick();
        AcChangenickName change = open(AcChangenickName.class, info);
        assertEquals(nickname, text(change, R.id.et_nickname));
        ((EditText) change.findViewById(R.id.et_nickname)).setText(" 绿植达人 ");
        change.findViewById(R.id.tv_save).performClick();
        await(change::isFinishing);
        assertEquals("绿植达人", demo.nickname);
        // Pausing and resuming the profile screen shows that it reloads the nickname when it comes
        // back into view.
        screen.pause().resume();
        assertEquals("绿植达人", text(info, R.id.information_nickname));

        info.findViewById(R.id.ll_sex).performClick();
        // The sex choice is a dialog whose content view holds the list as its first child.
        ListView sexes = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 is the second option. It is expected to store sex 2 on the server and show 女.
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        await(() -> "女".equals(text(info, R.id.information_sex)));
        assertEquals(2, demo.sex);
        assertEquals(2, MyApplication.getUserInfo().getSex());
    }

    @Test
    public void feedbackIsSentWithAPhoto() throws IOException {
        TestSupport.logIn();
        AcSetting setting = settings();
        setting.findViewById(R.id.rl_yijian).performClick();
        AcFeedBack feedback = open(AcFeedBack.class, setting);
        feedback.findViewById(R.id.add_image).performClick();
        pickPhoto(feedback);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("绿萝叶子发黄了");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13900000000");
        // Entries from earlier tests may already be in FEEDBACK, so the count before submitting is
        // the index of the entry this test adds.
        int before = ProfileApi.FEEDBACK.size();
        feedback.findViewById(R.id.tv_submit).performClick();
        await(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        JSONObject sent = ProfileApi.FEEDBACK.get(before);
        assertEquals("绿萝叶子发黄了", sent.getString("feedback"));
        assertEquals("13900000000", sent.getString("phone"));
        assertEquals(1, sent.getIntValue("user_id"));
        // The pic field is a store path, and an upload exists under it, so the photo went up along
        // with the text.
        assertNotNull(ShopServer.store().upload(sent.getString("pic")));
    }

    /**
     * No log-in happens here; every case is refused on the screen before any request.
     */
    @Test
    public void feedbackChecksTheTextAndThePhoneBeforeSending() {
        AcFeedBack feedback = Robolectric.buildActivity(AcFeedBack.class).setup().get();
        EditText phone = (EditText) feedback.findViewById(R.id.et_phone);
        int before = ProfileApi.FEEDBACK.size();
        // Each row gives the feedback text, the phone and the expected toast. The cases are:
        // feedback that is only whitespace, a phone that is only a space, and a 10-digit phone.
        String[][] cases = {{" ", "", "请填写反馈意见"}, {"太慢了", " ", "请填写电话号码"}, {"太慢了", "1380000000", "请填写正确的电话号码"}};
        for (String[] c : cases) {
            ((EditText) feedback.findViewById(R.id.et_feedback)).setText(c[0]);
            phone.setText(c[1]);
            feedback.findViewById(R.id.tv_submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Idling lets any request a click posted run before the count is compared.
        shadowOf(feedback.getMainLooper()).idle();
        assertEquals(before, ProfileApi.FEEDBACK.size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void contactUsShowsTheServersAddressPhoneAndEmail() {
        AcSetting setting = settings();
        setting.findViewById(R.id.rl_lianxi).performClick();
        AcContactUs contact = open(AcContactUs.class, setting);
        // The catalog's contact object is what the server returns, so the screen is checked
        // against the same values.
        JSONObject c = ShopServer.store().catalog.getJSONObject("contact");
        await(() -> c.getString("address").equals(text(contact, R.id.tv_address_info)));
        assertEquals(c.getString("mobile"), text(contact, R.id.tv_phone));
        assertEquals(c.getString("email"), text(contact, R.id.tv_email));
    }

    @Test
    public void shareShowsTheServersShareAndHandsItToAnotherApp() {
        AcSetting setting = settings();
        setting.findViewById(R.id.rl_fenxiang).performClick();
        // The share board appears only after the server answers, hence the wait for a popup.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        JSONObject s = ShopServer.store().catalog.getJSONObject("share");
        View panel = board.getContentView();
        assertEquals(s.getString("title"), ((TextView) panel.findViewById(R.id.share_title)).getText().toString());
        panel.findViewById(R.id.share_send).performClick();
        // The started intent is a chooser that wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the content, one space, then the URL.
        assertEquals(s.getString("content") + " " + s.getString("url"), send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(board.isShowing());
    }

    @Test
    public void versionCheckByHandTellsTheAppIsNewest() {
        AcSetting setting = settings();
        assertEquals("1.0", text(setting, R.id.tv_version_name));
        setting.findViewById(R.id.rl_banben).performClick();
        // The check runs only on a click and reports through a toast when the server's version is
        // not newer.
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() {
        // The catalog is shared by every test, so version_code is raised by one here and put back
        // in finally, even if an assertion fails.
        JSONObject v = ShopServer.store().catalog.getJSONObject("version");
        int code = v.getIntValue("version_code");
        v.put("version_code", code + 1);
        try {
            AcSetting setting = settings();
            setting.findViewById(R.id.rl_banben).performClick();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 " + v.getString("version_name"), shadowOf(offer).getTitle().toString());
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs what the dialog's positive button posted; after that the download intent
            // is in the queue.
            shadowOf(setting.getMainLooper()).idle();
            Intent download = shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(v.getString("url"), download.getDataString());
        } finally {
            v.put("version_code", code);
        }
    }

    @Test
    public void logOutTellsTheServerClearsBothLoginsAndTheNextStartHasNobody() {
        TestSupport.logIn();
        // Opens the same database file the app writes the logged-in user to. The next assertion
        // confirms the user is there before logging out.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), "syh.db");
        assertNotNull(db.getUser());
        AcSetting setting = settings();
        setting.findViewById(R.id.tv_exit).performClick();
        await(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // A null key on the server shows that the server was told about the log-out.
        assertNull(demo.key);
        assertNull(MyApplication.getUserInfo());
        assertNull(MyApplication.getLoginUser());
        assertNull(db.getUser());
        // With the preferences, the cached users and the database all cleared, nothing is left to
        // bring the login back.
        assertNull(SpUtil.getEntityPreferences());

        // Runs MyApplication.onCreate again on the same object, then builds the splash screen,
        // standing in for a fresh launch that reads back whatever was stored.
        MyApplication.app.onCreate();   // a new start: the app and its splash restore what was stored
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(MyApplication.getUserInfo());
        assertNull(MyApplication.getLoginUser());
    }

    @Test
    public void logOutWithoutNetworkStillEndsTheSession() {
        TestSupport.logIn();
        String key = demo.key;
        AcSetting setting = settings();
        // With no active network, the app treats the device as offline.
        shadowOf((ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        setting.findViewById(R.id.tv_exit).performClick();
        assertEquals(setting.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApplication.getUserInfo());
        assertNull(new DBHelper(setting, "syh.db").getUser());
        // The server's key is unchanged because no request reached it, yet the local session is
        // still ended.
        assertEquals(key, demo.key);
    }

    /** 完善会员信息: loaded from the server; 保存 checks each field, saves and closes; reopened, it shows what was saved. */
    @Test
    public void memberInfoIsLoadedAndSaved() {
        TestSupport.logIn();
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        // The fields are filled only after the server answers, so the test waits for the username
        // before reading the others.
        await(() -> demo.username.equals(text(modify, R.id.edit_true_name)));
        assertEquals(demo.mobile, text(modify, R.id.edit_mob_phone));
        EditText name = (EditText) modify.findViewById(R.id.edit_true_name), real = (EditText) modify.findViewById(R.id.edit_real_name),
                phone = (EditText) modify.findViewById(R.id.edit_mob_phone);
        name.setText("");
        modify.findViewById(R.id.text_perfect_user).performClick();
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        name.setText(demo.username);
        real.setText("");
        modify.findViewById(R.id.text_perfect_user).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        real.setText("张会员");
        // A seven-digit phone is refused with the same toast that asks for a phone number.
        phone.setText("1380000");
        modify.findViewById(R.id.text_perfect_user).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText(demo.mobile);
        modify.findViewById(R.id.text_perfect_user).performClick();
        // Saving closes the screen once the server replies. The toast is read only after that.
        await(modify::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        ModifyInfoActivity again = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        // A new screen shows the real name saved above, so the value came back from the server.
        await(() -> "张会员".equals(text(again, R.id.edit_real_name)));
    }
}

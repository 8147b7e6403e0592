/*
 * Covers the envoy list screen backed by EnvoyApi: its rows and pictures, retry after a failed
 * load, centring the map on a GPS fix, one envoy's page, and the application form. EnvoyApi.down
 * and the users held by MyApplication are static and outlive a test. Setup therefore clears them,
 * and teardown restores them even after a failure. Asynchronous results are awaited on the main
 * looper. Picture loading and location updates are pushed forward by advancing the looper's clock.
 */
package com.galvono.envoy;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.activity.Detail_HuHuaActivity;
import com.galvono.activity.HuHuaShiZheActivity;
import com.galvono.activity.MainActivity;
import com.galvono.activity.RuZhuActivity;
import com.galvono.dialog.AlertDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.EnvoyApi;

@RunWith(RobolectricTestRunner.class)
public class EnvoyTest {

    @Before
    public void start() {
        TestSupport.startServer();
        // A cleared user info makes applyToBecomeAnEnvoy see a guest first.
        MyApplication.setUserInfo(null);
    }

    @After
    public void end() {
        // Put back even if a test failed midway, so later tests load normally.
        EnvoyApi.down = false;
        MyApplication.setUserInfo(null);
    }

    /** the envoys' screen with its list loaded */
    private static HuHuaShiZheActivity envoys() {
        HuHuaShiZheActivity a = Robolectric.buildActivity(HuHuaShiZheActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.ym_zuhetaocan);
        // The test data has four envoys. Waiting for that count, not just for an adapter, ensures
        // the rows are filled.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return a;
    }

    private static View row(HuHuaShiZheActivity a, int position) {
        ListView list = (ListView) a.findViewById(R.id.ym_zuhetaocan);
        // Builds a fresh row with no convertView on each call, so each call gives a new view.
        return list.getAdapter().getView(position, null, list);
    }

    /** waits for a picture Picasso loads (it hands them on in batches 200 ms apart on the looper's clock) */
    private static int pictureColour(View v) {
        ImageView picture = (ImageView) v;
        await(() -> {
            // idle() does not run tasks posted with a delay, so each poll moves the clock 200 ms
            // to release the next batch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return picture.getDrawable() != null;
        });
        // The top-left pixel's colour tells the loaded pictures apart.
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Job 1: the home row opens the envoys; each row shows the avatar, gender, name, city and area. */
    @Test
    public void envoysAreListed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_huhua).performClick();
        assertEquals(HuHuaShiZheActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        HuHuaShiZheActivity a = envoys();
        // The first two rows of the test data; they get different pictures in ym_hh_name.
        View nv = row(a, 0), nan = row(a, 1);
        assertEquals("王芳", ((TextView) nv.findViewById(R.id.tv_guoqi)).getText().toString());
        assertEquals("西安 雁塔区", ((TextView) nv.findViewById(R.id.tv_dingwei)).getText().toString());
        assertEquals("李强", ((TextView) nan.findViewById(R.id.tv_guoqi)).getText().toString());
        // Each row's ym_hh_name picture is identified by its corner colour.
        assertEquals(0xffe91e63, pictureColour(nv.findViewById(R.id.ym_hh_name)));
        assertEquals(0xff2196f3, pictureColour(nan.findViewById(R.id.ym_hh_name)));
        // Only waits for the avatar to load; its colour is not checked.
        pictureColour(nv.findViewById(R.id.center_fragment_iv_touxiang));
    }

    /** Job 1: a failed load offers retry, which asks again (and says so while offline). */
    @Test
    public void failedLoadOffersRetry() {
        EnvoyApi.down = true;
        HuHuaShiZheActivity a = Robolectric.buildActivity(HuHuaShiZheActivity.class).setup().get();
        View retry = a.findViewById(R.id.gethttp_url_double);
        // The retry view appears only once the load has failed.
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("网络连接超时，请稍候再试", ShadowToast.getTextOfLatestToast());
        // Cleared here so that the later retry can reach the server.
        EnvoyApi.down = false;

        ConnectivityManager manager = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager cm = shadowOf(manager);
        // With no active network, the retry should give the timeout toast at once, make no
        // request, and keep the retry view visible.
        cm.setActiveNetworkInfo(null);
        // Reset so the toast checked next must come from this click, not from the failed load.
        ShadowToast.reset();
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("网络连接超时，请稍候再试", ShadowToast.getTextOfLatestToast());

        // Restores the network info saved above, so the next retry goes to the server.
        cm.setActiveNetworkInfo(network);
        retry.performClick();
        ListView list = (ListView) a.findViewById(R.id.ym_zuhetaocan);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.getHttp_notfull).getVisibility());
    }

    /**
     * Job 2: the device's fix (as its GPS reports one) centres the 2-D map on me and shows my location there.
     * AMap's client turns it into its own (GCJ-02) coordinates; the address needs AMap's service, so it stays empty here.
     */
    @Test
    public void myLocationIsShownOnTheMap() {
        // Granted before the screen starts, so its location client can register with
        // LocationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager device = shadowOf(lm);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<HuHuaShiZheActivity> screen = Robolectric.buildActivity(HuHuaShiZheActivity.class).setup();
        HuHuaShiZheActivity a = screen.get();
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        assertNull(map.getMyLocation());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.2233);
        fix.setLongitude(108.9486);
        fix.setAltitude(405);
        fix.setAccuracy(10);
        Bundle extras = new Bundle();
        // The fix is given the fields a GPS fix carries: altitude, accuracy, and a satellite count
        // in its extras.
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        // the GPS reports a fix each second until AMap's client has handed one on
        await(() -> {
            // Each report gets the current time, so no fix looks stale.
            fix.setTime(System.currentTimeMillis());
            // A new copy is sent on each report, so no listener keeps a reference to the object
            // being changed.
            device.simulateLocation(new Location(fix));
            // Advances the looper clock by one second per report, matching a once-a-second GPS.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return map.getMyLocation() != null;
        });
        LatLng centre = map.getCameraPosition().target;
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
        // The 0.01 degree tolerance allows for the coordinate conversion the existing comment
        // describes.
        assertEquals(34.2233, centre.latitude, 0.01);
        assertEquals(108.9486, centre.longitude, 0.01);
        // The shown location matches the camera centre, so the camera moved to the converted
        // point.
        assertEquals(centre.latitude, map.getMyLocation().getLatitude(), 1e-6);

        // leaving the screen ends the location client: the GPS is no longer asked
        assertFalse(device.getLocationUpdateListeners().isEmpty());
        screen.pause().stop().destroy();
        // Removal may happen on a later looper pass, hence the wait.
        await(() -> device.getLocationUpdateListeners().isEmpty());
    }

    /** Job 3: a row's 详情 opens the envoy's page; an unknown envoy gets the server's word. */
    @Test
    public void envoyPageOpens() {
        HuHuaShiZheActivity a = envoys();
        // Opens the second row's envoy.
        row(a, 1).findViewById(R.id.zhuce).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Detail_HuHuaActivity.class.getName(), i.getComponent().getClassName());
        Detail_HuHuaActivity page = Robolectric.buildActivity(Detail_HuHuaActivity.class, i).setup().get();
        TextView name = (TextView) page.findViewById(R.id.tv_name);
        // The name arrives with the page's own request and must match the row that was tapped.
        await(() -> "李强".equals(name.getText().toString()));
        assertEquals("西安 碑林区", ((TextView) page.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("13800000002", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("园艺师，上门换盆、施肥，办公室绿植包月养护。", ((TextView) page.findViewById(R.id.tv_intro)).getText().toString());
        pictureColour(page.findViewById(R.id.iv_head));

        // "99" is an id the test data does not have; the page shows the server's message as a
        // toast.
        Robolectric.buildActivity(Detail_HuHuaActivity.class, new Intent().putExtra("id", "99")).setup();
        await(() -> "该护花使者不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 4: 入驻 asks a guest to log in; a user's application is checked, sent and kept. */
    @Test
    public void applyToBecomeAnEnvoy() {
        HuHuaShiZheActivity a = envoys();
        a.findViewById(R.id.text_ruzhu).performClick();
        // Lets the fragment transaction commit, so findFragmentByTag can see the prompt.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment prompt = (AlertDialogFragment) a.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        assertEquals("您当前处于游客状态，部分功能无法使用。", shadowOf((AlertDialog) prompt.getDialog()).getMessage().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Logs in while the same screen stays open; the next tap must see the new login state.
        TestSupport.logIn();
        a.findViewById(R.id.text_ruzhu).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(RuZhuActivity.class.getName(), i.getComponent().getClassName());
        RuZhuActivity form = Robolectric.buildActivity(RuZhuActivity.class, i).setup().get();
        View submit = form.findViewById(R.id.tv_submit);
        submit.performClick();
        // Checks run in order: name, mobile format ("1380000" fails), then city and area.
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("赵雪");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("1380000");
        submit.performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000009");
        submit.performClick();
        assertEquals("请填写所在城市和区域", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_city)).setText("西安");
        ((EditText) form.findViewById(R.id.et_area)).setText("高新区");
        form.findViewById(R.id.rb_nv).performClick();
        // The index this application will take in the list, since earlier tests may already have
        // added some.
        int before = EnvoyApi.APPLICATIONS.size();
        submit.performClick();
        await(form::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject sent = EnvoyApi.APPLICATIONS.get(before);
        // An exact string comparison, so both field order and field types count: user_id comes
        // from the demo user, and sex 0 comes from the rb_nv choice.
        assertEquals("{\"user_id\":1,\"username\":\"赵雪\",\"sex\":0,\"mobile\":\"13900000009\",\"city\":\"西安\",\"area\":\"高新区\"}",
                sent.toJSONString());
    }
}

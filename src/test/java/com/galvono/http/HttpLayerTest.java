/*
 * Robolectric tests that run the app's HTTP helpers (GsonRequest, AsyncHttpManager and
 * FileRequest) against the stub ShopServer started before each test, then check both what the
 * callbacks deliver and what the server stored. Every request is asynchronous, so each test
 * captures the callback's value in an AtomicReference or a CopyOnWriteArrayList and blocks in
 * TestSupport.await until it arrives. Login state lives in MyApplication's user info: logIn sets
 * it from a real login answer, and the @After method clears it so one test's user does not carry
 * into the next.
 */
package com.galvono.http;

import static com.galvono.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.TestSupport;
import com.galvono.bean.BaseBean;
import com.galvono.bean.UserBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * The Robolectric application, used as the Context for each request helper and for looking up
     * the expected string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        TestSupport.startServer();
    }

    @After
    public void logOut() {
        // Clears the logged-in user so the next test starts as a guest, which
        // gsonRequestSendsTheLoggedInUsersId relies on for its first request.
        MyApplication.setUserInfo(null);
    }

    /** Posts through GsonRequest and returns what its callback got: the bean, or the failure text. */
    private <T> Object post(String url, HashMap<String, String> params, Class<T> clazz) {
        // Holds either the failure string or the parsed bean; both are non-null once set, so the
        // await below ends on whichever callback fires.
        AtomicReference<Object> got = new AtomicReference<>();
        // Set only in onResponse, so a failure skips the thread check below.
        AtomicReference<Thread> thread = new AtomicReference<>();
        new GsonRequest(app).function(url, params, clazz, new CallBack<T>() {
            @Override
            public void onFailure(String error) {
                got.set(error);
            }

            @Override
            public void onResponse(T response) {
                thread.set(Thread.currentThread());
                got.set(response);
            }
        });
        await(() -> got.get() != null);
        // When a bean was delivered, it must have come on the main looper's thread, so GsonRequest
        // hands parsed answers back to the UI thread.
        if (thread.get() != null) {
            assertSame(Looper.getMainLooper().getThread(), thread.get());
        }
        return got.get();
    }

    /**
     * Pairs alternating key and value arguments into a map; form() with no arguments gives an
     * empty map, and an odd count throws on the last key.
     */
    private static HashMap<String, String> form(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Logs in through the same GsonRequest path; if the login failed, post would return a String
     * and this cast would throw.
     */
    private void logIn() {
        UserBean login = (UserBean) post("http://api.example/api/users/app_login",
                form("mobile", "13800000000", "password", "123456"), UserBean.class);
        // Storing the result as the app's user makes later requests go out as that user.
        MyApplication.setUserInfo(login.getResult());
    }

    @Test
    public void gsonRequestPostsItsFormAndParsesTheAnswerOnTheMainThread() {
        UserBean ok = (UserBean) post("http://api.example/api/users/app_login",
                form("mobile", "13800000000", "password", "123456"), UserBean.class);
        assertEquals(200, ok.getCode());
        assertEquals(1, ok.getResult().getUser_id());
        // The key must equal the store's record for user 1, so the bean is filled field by field
        // from the server's JSON.
        assertEquals(ShopServer.store().userById(1).key, ok.getResult().getKey());

        // The server's refusal of a wrong password is an ordinary answer with code 400 delivered
        // to onResponse, not a failure callback.
        UserBean wrong = (UserBean) post("http://api.example/api/users/app_login",
                form("mobile", "13800000000", "password", "654321"), UserBean.class);
        assertEquals(400, wrong.getCode());
        assertEquals("账号或密码错误", wrong.getMsg());
    }

    @Test
    public void gsonRequestSendsTheLoggedInUsersId() {
        // As a guest the edit is refused with 400; after logIn the same call succeeds and changes
        // user 1's stored sex, so GsonRequest adds the current user's id to the form.
        BaseBean guest = (BaseBean) post("http://server.example/api/users/editSex", form("sex", "2"), BaseBean.class);
        assertEquals(400, guest.getCode());

        logIn();
        BaseBean user = (BaseBean) post("http://server.example/api/users/editSex", form("sex", "2"), BaseBean.class);
        assertEquals(200, user.getCode());
        assertEquals(2, ShopServer.store().userById(1).sex);
    }

    @Test
    public void gsonRequestReportsNoNetworkAndAnswersThatAreNotJson() {
        // An HTML page instead of JSON reaches onFailure with the server_data_error text; a null
        // params map is accepted.
        assertEquals(app.getString(R.string.server_data_error),
                post("http://server.example/rental.html", null, BaseBean.class));

        // Dropping the active network afterwards makes the next request report no_internet, while
        // the first request above still ran online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.no_internet),
                post("http://api.example/api/users/app_login", form("mobile", "13800000000"), UserBean.class));
    }

    @Test
    public void asyncHttpManagerPostsItsFormAndHandsTheTextOnTheMainThread() {
        AtomicReference<String> body = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("mobile", "13800000000");
        params.put("password", "123456");
        AsyncHttpManager.postString("http://api.shop.example/api/users/app_login", params, new StringHttpCallBack(app, false) {
            @Override
            public void onSuccess(int statusCode, String json) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                body.set(statusCode + " " + json);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                body.set("failed " + statusCode);
            }
        });
        await(() -> body.get() != null);
        // substring(4) drops the three-digit status and the space that onSuccess put in front,
        // leaving the raw JSON.
        UserBean answer = new Gson().fromJson(body.get().substring(4), UserBean.class);
        assertTrue(body.get(), body.get().startsWith("200 "));
        assertEquals("13800000000", answer.getResult().getMobile());
    }

    @Test
    public void fileRequestUploadsTheFileAsMultipartAndTheServerKeepsIt() throws Exception {
        logIn();
        File file = new File(app.getCacheDir(), "head.png");
        // Writes a real 40×40 PNG so the multipart body carries actual image bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<BaseBean> got = new AtomicReference<>();
        new FileRequest(app).uploadFile("http://server.example//api/users/upload", "head_pic", file,
                form("user_id", "1"), new ProgressListener() {
                    public void onStart(long completed, long total) {
                    }

                    public void onProgress(long completed, long total) {
                    }

                    public void onFinish(long completed, long total) {
                    }

                    public void onCallBack(BaseBean baseBean) {
                        got.set(baseBean);
                    }
                });
        await(() -> got.get() != null);
        assertEquals(200, got.get().getCode());
        // head_pic comes back as a full URL; removing the server's base address leaves the path
        // under which the store keeps the uploaded bytes.
        String headPic = got.get().getHead_pic();
        assertEquals(ShopServer.store().userById(1).head_pic, headPic);
        assertNotNull(ShopServer.store().upload(headPic.substring("http://server.example".length())));
    }

    /** A picture file of that name in the app's cache. */
    private File picture(String name) throws Exception {
        // An existing file of the same name is overwritten.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A listener that keeps what each upload reports. */
    private static ProgressListener keep(List<BaseBean> got) {
        return new ProgressListener() {
            public void onStart(long completed, long total) {
            }

            public void onProgress(long completed, long total) {
            }

            public void onFinish(long completed, long total) {
            }

            public void onCallBack(BaseBean baseBean) {
                got.add(baseBean);
            }
        };
    }

    @Test
    public void fileRequestSendsUploadsStartedOneAfterTheOtherANameWithoutADotToo() throws Exception {
        // A CopyOnWriteArrayList, because await reads its size while the callbacks may still be
        // adding to it.
        List<BaseBean> got = new CopyOnWriteArrayList<>();
        FileRequest request = new FileRequest(app);
        // Two uploads on one FileRequest, started back to back, must both be answered with 200 and
        // stored; the second file name has no extension.
        request.uploadFile("http://api.example/api/forum/upload", "image", picture("a.png"), form(), keep(got));
        request.uploadFile("http://api.example/api/forum/upload", "image", picture("b"), form(), keep(got));
        await(() -> got.size() == 2);
        for (BaseBean sent : got) {
            assertEquals(200, sent.getCode());
            assertNotNull(ShopServer.store().upload(sent.getImg()));
        }
    }

    @Test
    public void fileRequestReportsAnswersThatAreNotJson() throws Exception {
        List<BaseBean> got = new CopyOnWriteArrayList<>();
        // Both upload forms, a file and an in-memory bitmap, report a non-JSON answer as a
        // BaseBean whose msg is the server_data_error text.
        new FileRequest(app).uploadFile("http://server.example/rental.html", "image", picture("c.png"), form(), keep(got));
        new FileRequest(app).uploadFile("http://server.example/rental.html",
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), form(), keep(got));
        await(() -> got.size() == 2);
        for (BaseBean answer : got) {
            assertEquals(app.getString(R.string.server_data_error), answer.getMsg());
        }
    }
}

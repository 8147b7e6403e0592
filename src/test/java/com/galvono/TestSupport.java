package com.galvono;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.galvono.Application.MyApplication;
import com.galvono.activity.LoginActivity;

import org.robolectric.Robolectric;

import java.net.URL;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;

/** Starts the shop's server stand-in and waits for what the app's HTTP threads deliver. */
public final class TestSupport {

    /** Starts the server (once per JVM) and forgets the last test's stored user, as a new process would. */
    public static void startServer() {
        ShopServer.start();
        // Static state outlives a test within the JVM, so the stored user is cleared here.
        MyApplication.setUser(null);
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void await(BooleanSupplier condition) {
        // The 20 s limit runs on the wall clock, not the looper's clock.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs what the HTTP threads posted to the main thread. The sleep gives those threads
            // time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more so a condition that became true right at the deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs the demo user in through the login screen, as a user would. */
    public static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tv_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.tv_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Login counts as finished only when both the user info and the user are set.
        await(() -> MyApplication.getUserInfo() != null && MyApplication.user != null);
    }

    /** Saves a default delivery address for the demo user, as the address screen sends it. */
    public static void defaultAddress() throws Exception {
        // Opening and closing the stream is enough to send the request; the reply body is never
        // read.
        new URL("http://shop.example/api/users/addAddress?user_id=1&consignee=" + Uri.encode("收货甲")
                + "&mobile=13900000000&address=1&is_default=1").openStream().close();
    }
}

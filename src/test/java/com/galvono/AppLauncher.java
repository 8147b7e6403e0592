package com.galvono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stub.server.ShopServer;

/**
 * Starts the app as a device would (not a test): the server's stand-in, the launcher activity, the splash,
 * then the home page; prints the texts on the screen and saves its picture to target/screen.png.
 * Run: mvn -B -ntp test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ShopServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        // Advances the main looper 5 s on its own clock so the splash's posted work runs and
        // starts the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        View root = main.getWindow().getDecorView();
        ViewGroup home = (ViewGroup) main.findViewById(R.id.ll_home);
        // tick always returns true, so every poll lets time pass and lays the screen out before
        // the other checks look at it.
        TestSupport.await(() -> tick(root) && home.getChildCount() > 0 && loaded(root));
        print(root);
        // 720x1280 px is 360x640 dp at xhdpi (2x), the size set in @Config.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static Activity start(Intent intent) throws Exception {
        // The launch intent names its activity only by class name, so the class is loaded from
        // that name.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** lets 100 ms pass, as on a device, and lays the screen out at 720x1280 px */
    private static boolean tick(View root) {
        // Robolectric's looper does not advance by itself; each poll moves it 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return true;
    }

    /** true when every image shown has its picture */
    private static boolean loaded(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!loaded(((ViewGroup) v).getChildAt(i))) return false;
            }
        }
        // An ImageView counts as loaded when it is not shown or when it already has a drawable.
        return !(v instanceof ImageView) || !v.isShown() || ((ImageView) v).getDrawable() != null;
    }

    /** the texts of the views on the screen, one per line */
    private static void print(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        } else if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())
                && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
    }
}

package app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import com.fenretec.common.lottewebview.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app outside the test suite, with Robolectric as its host: the stand-in server, the
 * application named in the manifest (with the LOCAL server setting), the manifest's launcher
 * activity; the main looper runs until the home tab has loaded, then a PNG of the window is
 * written (target/screen.png) and the visible texts are printed.
 */
public final class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Moves the main looper's clock on 1.3 s: the screen as a user sees it a moment after it opens, its delayed work run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = ShopTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void launch() throws Exception {
            if (Boolean.getBoolean("runapp.log")) {
                org.robolectric.shadows.ShadowLog.stream = System.out;
            }
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            System.out.println("server: " + ShopTestApp.server().baseUrl());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher: " + launch.getComponent().getClassName());
            Class<? extends Activity> cls =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            if (!(activity instanceof MainActivity)
                    || !idleUntil(() -> HomeScreen.homeTabLoaded((MainActivity) activity), Long.getLong("runapp.millis", 30000))) {
                throw new AssertionError("the home tab did not load");
            }
            // The list's images arrive from the server after the units are bound.
            idleUntil(() -> false, 1500);

            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String out = System.getProperty("screenshot", "target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
            printTexts(root);
        }

        private static void printTexts(View v) {
            // Shown and on screen (the pager keeps the neighbouring tab pages beside it).
            if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return;
            }
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                if (t != null && t.length() > 0) {
                    System.out.println("text: " + t);
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    printTexts(g.getChildAt(i));
                }
            }
        }
    }
}

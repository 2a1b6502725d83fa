/*
 * Drives one end-to-end run of the app under Robolectric with native graphics, so drawing a view
 * yields real pixels. run points the app at the test server through Harness, resolves the launcher
 * activity from the package manager and builds it, and waits for the splash advert data. It then
 * advances the main looper's clock six seconds so delayed posts run, and opens whatever activity
 * the splash started. Each screen goes through show, which prints its visible texts and writes a
 * PNG.
 */
package com.obdalio.gzj.gzj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obdalio.gzj.gzj.base.BaseApplication;
import com.taobao.sophix.SophixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the program (README: mvn -B -ntp test -Dtest=RunApp): the stand-in server, then the app as
 * Android starts it (the manifest's application, then its launcher activity), through the splash
 * to HomeActivity, printing what each screen shows and saving a PNG of it under target/screenshots.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        System.out.println("stand-in server: " + Harness.server().url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + ", running "
                + ((SophixApplication) app).getRealApplication().getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = open(launch);
        // Waits until BaseApplication.adBases is non-null, so the splash is captured after that
        // data has arrived.
        Harness.waitFor("the splash advert", () -> BaseApplication.adBases != null);
        show("splash", start);
        // idleFor moves the looper's fake clock six seconds ahead and runs every post due by then;
        // the next started activity is then read from the splash.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity home = open(shadowOf(start).getNextStartedActivity());
        // A two-second wall-clock loop lets OkHttp replies on other threads arrive and be posted,
        // stepping the looper 100 ms at a time so both delayed and posted work run.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        show("home", home);
    }

    private static Activity open(Intent intent) throws Exception {
        System.out.println("starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("[" + name + "] " + activity.getClass().getSimpleName() + ": " + Harness.texts(root));
        // Sizes are clamped to at least 1 because createBitmap rejects a zero width or height,
        // e.g. a decor view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // mkdirs creates target/screenshots if it is missing; each run overwrites the same file
        // name.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[" + name + "] saved " + out.getPath());
    }
}

package com.obdalio.gzj.gzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdalio.gzj.gzj.httpbase.HostSetting;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the tests share: the stand-in server the app is pointed at (through the gzj.host setting),
 * and the main looper run until the app's background work has come back.
 */
public final class Harness {
    private static StubServer server;

    private Harness() {
    }

    public static StubServer server() {
        if (server == null) {
            server = StubServer.start();
            server.setQuiet(true);
            System.setProperty(HostSetting.PROPERTY, server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp threads and are posted to it. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts of the shown TextViews below a view, in layout order, joined by " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

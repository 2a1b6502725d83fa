/*
 * Checks that a pushed match message becomes a notification and that tapping it opens the right
 * page for that match. push builds a MobPushNotifyMessage from key/value extras, hands it to
 * MobPush.deliver and reads back the latest notification from Robolectric's NotificationManager
 * shadow. target reads the Intent held inside that notification's PendingIntent, checks which
 * activity it starts and returns its "open_activity" bundle. The first test sends the
 * PendingIntent and builds the page. The second only compares bundles for tournament_type 1 and 2.
 */
package com.obdalio.gzj.gzj.tool.mobtech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.live.MvpActivity.OtherLiveInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push posts the app's notification; tapping it opens the match it is about. */
@RunWith(RobolectricTestRunner.class)
public class CustomNotificationTest {

    @Test
    public void matchPushOpensThatMatchFromItsNotification() throws Exception {
        // Only this test calls Harness.server, because it is the only one that builds the opened
        // page. The second test inspects bundles alone.
        Harness.server();
        // The extras carry their own "title" key. The assertion below checks the notification
        // title against the message title, "进球了".
        Notification shown = push("进球了", "曼城 1-0 阿森纳", "tournament_id", "110001", "title", "进球");
        assertEquals("进球了", shown.extras.getString(Notification.EXTRA_TITLE));
        // Robolectric records the started activity on the application shadow instead of launching
        // it, so the next line reads it from there.
        shown.contentIntent.send();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(BallInfoActivity.class.getName(), opened.getComponent().getClassName());
        BallInfoActivity page = Robolectric.buildActivity(BallInfoActivity.class, opened).setup().get();
        // Waits until a team name from the push's content appears in the view tree, which shows
        // the page loaded match 110001.
        Harness.waitFor("the match", () -> Harness.texts(page.getWindow().getDecorView()).contains("阿森纳"));
    }

    @Test
    public void tournamentTypeChoosesMatchPageOrLiveRoom() throws Exception {
        // The ids arrive as strings in the extras but are read back as longs. For example,
        // "120001" gives getLong("id") == 120001, with type 1 going to the match page.
        Bundle basket = target(push(null, "开赛了", "tournament_id", "120001", "tournament_type", "1"),
                BallInfoActivity.class);
        assertEquals(120001, basket.getLong("id"));
        assertEquals(1, basket.getInt("type"));
        Bundle other = target(push(null, "开播了", "tournament_id", "310002", "tournament_type", "2"),
                OtherLiveInfoActivity.class);
        assertEquals(310002, other.getLong("tournament"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Delivers a push with the given extras (key, value, ...) and returns the notification posted. */
    private static Notification push(String title, String content, String... extras) {
        MobPushNotifyMessage message = new MobPushNotifyMessage();
        message.setTitle(title);
        message.setContent(content);
        Map<String, String> map = new HashMap<>();
        // Extras are read in pairs (key, value). An odd count makes extras[i + 1] throw.
        for (int i = 0; i < extras.length; i += 2) map.put(extras[i], extras[i + 1]);
        message.setExtrasMap(map);
        MobPush.deliver(app(), message);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Takes the last entry as the one just posted. If nothing was posted, the list is empty
        // and get(-1) throws, so the test fails.
        return all.get(all.size() - 1);
    }

    /** The page a tap on the notification opens, and the bundle it gets. */
    private static Bundle target(Notification n, Class<?> page) {
        // The shadow exposes the wrapped Intent without sending it, so no activity is started
        // here.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("open_activity");
    }
}

/*
 * Checks football lists on HomeActivity's default tab against a shared StubServer. setUp sets the
 * CHOSEN filter, builds the home page and waits for the first rows. The tests refresh by pulling,
 * tap tabs and the follow star, and push scores and cards through the server. Alerts are read with
 * ShadowToast, and ClickSoundUtil's SoundPool is checked through its shadow. Each edit to the
 * store or routes is undone in a finally. The static helpers pull, tab, twoRowsHigh and
 * awaitReplies are also used by BasketballListTest.
 */
package com.obdalio.gzj.gzj.home.balllist;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballData;
import com.obdalio.gzj.gzj.home.balllist.Football.NewFootballFragment;
import com.obdalio.gzj.gzj.httpbase.Client;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.tool.ClickSoundUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.BallListRoutes;
import stubserver.StubServer;

/** Football lists (pull to refresh, live scores), goal and card alerts, following a match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FootballListTest {
    private StubServer server;
    private HomeActivity home;
    /**
     * Root view of the football list fragment, found once in setUp.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        server = Harness.server();
        // The filter sits on a singleton that outlives activities, so it is set before
        // HomeActivity is built.
        FootballData.getSingleton().setFilter(Filter.CHOSEN);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The football fragment is the default tab, so it exists right after setup without a tab
        // click.
        page = home.getSupportFragmentManager().findFragmentByTag(NewFootballFragment.class.getName()).getView();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Harness.waitFor("football list", () -> rows().contains("曼城"));
    }

    /**
     * Idles the main looper before reading, so each call applies pending updates; polling it
     * inside waitFor is what moves the UI along.
     */
    private String rows() {
        shadowOf(getMainLooper()).idle();
        return Harness.texts(page.findViewById(R.id.rv_recyclerview));
    }

    /** Pulls the list down to refresh it. */
    static void pull(View page) {
        View spring = page.findViewById(R.id.springview);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, moves to 200 and 400, and an up at 400, all at x 50 and one timestamp: a
        // 390-pixel downward drag on the spring view.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    /**
     * The tab views sit one level inside the tab layout, so the click goes to the i-th child of
     * its first child.
     */
    static void tab(View tabs, int i) {
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(i).performClick();
    }

    @Test
    public void listsAllAndInPlayRefreshesOnPullAndTakesLiveScores() throws Exception {
        // all: the top-level leagues of today, running first
        assertTrue(rows(), rows().indexOf("曼城") < rows().indexOf("拜仁慕尼黑"));
        // A lower-league match stays hidden under the CHOSEN filter.
        assertFalse(rows().contains("上海海港"));
        tab(page.findViewById(R.id.ctl_commontab), 1);
        assertTrue(rows(), rows().contains("皇家马德里") && !rows().contains("拜仁慕尼黑"));

        // Keeps the seeded odds string so the finally can put it back.
        JSONObject m = server.store().football.get(110002L);
        String odds = m.getString("odds");
        JSONObject inter = server.store().football.get(110003L); // not on TV: the live tab's list stays
        try {
            synchronized (server.store()) {
                m.put("odds", "0.77 平手 1.11");
                // Changes the odds and drops match 110003 together under the store's lock.
                server.store().football.remove(110003L);
            }
            RecyclerView list = page.findViewById(R.id.rv_recyclerview);
            twoRowsHigh(list);
            pull(page);
            // the user scrolls to the end as the reply lands: the rows shown change only on the
            // main thread, with their notify, so RecyclerView finds no inconsistency
            awaitReplies();
            list.scrollBy(0, 10000);
            // The refreshed list must show the new odds and no longer show the dropped match.
            Harness.waitFor("refreshed odds", () -> rows().contains("0.77 平手 1.11") && !rows().contains("国际米兰"));

            assertTrue(server.awaitSubscriber(StubServer.FOOTBALL_FEED, 5000));
            // Home 3, away 1 shows as "3:1"; the finally returns it to 2:1.
            server.updateFootballScore(110002L, 3, 1);
            Harness.waitFor("live score", () -> rows().contains("3:1"));
        } finally {
            synchronized (server.store()) {
                m.put("odds", odds);
                server.store().football.put(110003L, inter);
            }
            server.updateFootballScore(110002L, 2, 1);
        }
        pull(page);
        // Refreshing after the restore brings getStrteList back to three entries.
        Harness.waitFor("国际米兰 back", () -> FootballData.getSingleton().getStrteList().size() == 3);
    }

    /** A screen two rows high: rows past the second are laid out only when the list scrolls to them. */
    static void twoRowsHigh(RecyclerView list) {
        // Sets the height to twice the first row's, e.g. 120-pixel rows give a 240-pixel list; the
        // list must have at least one laid-out row or getChildAt(0) is null.
        list.getLayoutParams().height = list.getChildAt(0).getHeight() * 2;
        list.requestLayout();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits, without running the main thread, until the app's server calls have had their replies. */
    static void awaitReplies() throws InterruptedException {
        // Reads Client's private okHttpClient field by reflection and polls its dispatcher every 5
        // ms for up to 10 s. On timeout it returns quietly. Only running calls are counted, and
        // since the main looper is not run, replies stay queued until the caller idles it.
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getField(Client.getInstance(), "okHttpClient")).dispatcher();
        for (long end = System.currentTimeMillis() + 10000; calls.runningCallsCount() > 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
    }

    /**
     * Searches only the attached children, so a row scrolled off screen is not found; the error
     * lists the rows shown.
     */
    private View row(String team) {
        RecyclerView rv = page.findViewById(R.id.rv_recyclerview);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Harness.texts(rv.getChildAt(i)).contains(team)) return rv.getChildAt(i);
        }
        throw new AssertionError(team + " not in " + rows());
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns an empty string when no toast has been shown or the latest has no view.
        return t == null || t.getView() == null ? "" : Harness.texts(t.getView());
    }

    @Test
    public void goalAndRedCardRaiseAlertsWithSoundOnlyWhenSoundIsOn() throws Exception {
        assertTrue(server.awaitSubscriber(StubServer.FOOTBALL_FEED, 5000));
        try {
            // BaseApplication.mSound is static, so the finally path must not rely on it; the test
            // sets it before each push.
            BaseApplication.mSound = true;
            server.updateFootballScore(110001L, 2, 0);
            Harness.waitFor("goal alert", () -> toast().contains("进球"));
            assertTrue(toast(), toast().contains("曼城") && toast().contains("2"));
            // ClickSoundUtil keeps its SoundPool in a private static field, read here so its
            // shadow can report what was played.
            SoundPool pool = ReflectionHelpers.getStaticField(ClickSoundUtil.class, "soundPool");
            shadowOf(pool).notifyResourceLoaded(R.raw.sound, true);
            assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound));

            BaseApplication.mSound = false;
            // Clears the recorded plays so the check below sees only what the red card does with
            // sound off.
            shadowOf(pool).clearPlayed();
            server.addFootballCard(110001L, false, true);
            Harness.waitFor("red card alert", () -> toast().contains("红牌"));
            assertTrue(shadowOf(pool).getResourcePlaybacks(R.raw.football_musrc_2).isEmpty());

            // a running match the list hides (a lower league) raises nothing
            server.updateFootballState(110007L, 1);
            // Waits until the list data holds the new state before pushing its goal.
            Harness.waitFor("state", () -> ((FootBallListBase) FootballData.getSingleton().getAllMap().get(110007L)).getState() == 1);
            ShadowToast.reset();
            server.updateFootballScore(110007L, 1, 0);
            server.updateFootballScore(110002L, 3, 1);
            Harness.waitFor("goal alert", () -> toast().contains("皇家马德里"));
            // Two goals were pushed but only the visible match raised a toast.
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            synchronized (server.store()) {
                // Resets every field the pushes changed, inside the store's lock, before the score
                // pushes restore the scores.
                server.store().football.get(110001L).put("away_red", 0);
                server.store().football.get(110007L).put("state", 0);
                server.store().football.get(110007L).put("home_score", 0);
            }
            server.updateFootballScore(110001L, 1, 0);
            server.updateFootballScore(110002L, 2, 1);
            server.footballListChanged();
        }
    }

    @Test
    public void starFollowsAMatchOnTheServerAndTheFollowedTabShowsIt() throws Exception {
        // Follows without a login are stored under "r:" plus the registration id; the chat test
        // checks "m:" plus the member id.
        String owner = "r:" + BaseApplication.mRegistrationId;
        row("曼城").findViewById(R.id.rl_enshrine).performClick();
        Harness.waitFor("follow stored", () -> server.store().isFollowing(owner, "match", 110001L));
        View tabs = page.findViewById(R.id.ctl_commontab);
        // The followed tab's label carries the count of followed matches, 1 here.
        Harness.waitFor("badge", () -> Harness.texts(tabs).contains("关注 | 1"));
        tab(tabs, 3);
        assertTrue(rows(), rows().contains("曼城") && !rows().contains("皇家马德里"));

        // A second click on the same star removes the follow.
        row("曼城").findViewById(R.id.rl_enshrine).performClick();
        Harness.waitFor("unfollow stored", () -> !server.store().isFollowing(owner, "match", 110001L));
        Harness.waitFor("followed list empty", () -> !rows().contains("曼城"));
    }

    @Test
    public void emptyReplyEmptiesTheListAndTheTabStillOpens() throws Exception {
        // Replaces the list route with an empty reply; the finally re-registers BallListRoutes to
        // bring the seeded replies back.
        server.route("*", "app/getfootball_list", ex -> ex.ok(null));
        try {
            pull(page);
            Harness.waitFor("empty list", () -> !rows().contains("曼城"));
        } finally {
            server.register(new BallListRoutes());
        }
        RadioGroup group = home.findViewById(R.id.rg_head_select);
        group.getChildAt(1).performClick();
        // Switching to basketball and back re-opens the football tab over the empty data, which
        // must not fail.
        group.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // With no matches loaded, the hidden count reads 0.
        assertEquals("隐藏0场", Harness.texts(home.findViewById(R.id.tv_left_name)));
    }

    @Test
    public void failedRefreshShowsTheServersMessageAndKeepsTheRows() throws Exception {
        // A 500 with a message must surface that message as a toast and leave the rows already
        // loaded in place.
        server.route("*", "app/getfootball_list", ex -> ex.fail(500, "服务器维护中"));
        try {
            pull(page);
            Harness.waitFor("error toast", () -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(rows().contains("曼城"));
        } finally {
            server.register(new BallListRoutes());
        }
    }

    @Test
    public void recreatedHomeHoldsOneCopyOfEachList() {
        // Recreating the activity restores its fragments; counting by type shows none were added
        // twice.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        shadowOf(getMainLooper()).idle();
        int balls = 0, lists = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeBallFragment) balls++;
            if (f instanceof NewFootballFragment) lists++;
        }
        assertEquals(1, balls);
        assertEquals(1, lists);
    }
}

/*
 * Tests the live tab's football and basketball sub-tabs under Robolectric, keeping the StubServer
 * that Harness.server() returns so a test can push score changes. openLiveTab builds the home
 * screen and taps the live button. list and shown reach a sub-tab's recycler through
 * HomeLiveFragment's child fragment manager, where each sub-tab is tagged with its class name, and
 * OtherLiveTest reuses these helpers. The tests check which matches are listed, what a pushed
 * score redraws, and that the chosen sub-tab comes back after the screen is recreated.
 */
package com.obdalio.gzj.gzj.home.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.live.MvpActivity.BasketLiveFragment;
import com.obdalio.gzj.gzj.home.live.MvpActivity.FootballLiveFragment;
import com.obdalio.gzj.gzj.home.live.MvpActivity.HomeLiveFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The live tab's football and basketball matches that have video, with live scores. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
    /**
     * Kept from setUp so a test can drive pushes and wait for subscribers.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.server();
    }

    static HomeActivity openLiveTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_live).performClick();
        // Idles 300 ms of virtual time so the tab switch and its first loads get to run before
        // callers look anything up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return home;
    }

    /** The texts a sub-tab's list shows ("" while the tab is not there yet). */
    static String shown(HomeActivity home, Class<? extends Fragment> tab, int listId) {
        RecyclerView list = list(home, tab, listId);
        return list == null ? "" : Harness.texts(list);
    }

    static RecyclerView list(HomeActivity home, Class<? extends Fragment> tab, int listId) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(HomeLiveFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag(tab.getName());
        // Null until the sub-tab is added and its view is created; shown turns that into an empty
        // string so waits can poll early.
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(listId);
    }

    @Test
    public void matchesWithVideoShowLiveScoresAndOpenTheMatchPage() throws Exception {
        HomeActivity home = openLiveTab();
        Harness.waitFor("football rows", () -> shown(home, FootballLiveFragment.class, R.id.rv_recyclerview).contains("曼城"));
        String foot = shown(home, FootballLiveFragment.class, R.id.rv_recyclerview);
        // A running match shows its score before the teams, and a match not yet started is marked
        // 未.
        assertTrue(foot, foot.contains("1-0 | 曼城 | VS | 阿森纳") && foot.contains("未 | 拜仁慕尼黑"));
        assertFalse("running but no video", foot.contains("国际米兰"));
        RecyclerView list = list(home, FootballLiveFragment.class, R.id.rv_recyclerview);
        // The last row is tapped, and it must open BallInfoActivity with id 110004 and type 0 in
        // the open_activity bundle.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BallInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(110004, intent.getBundleExtra("open_activity").getLong("id"));
        assertEquals(0, intent.getBundleExtra("open_activity").getInt("type"));

        home.findViewById(R.id.rb_basketball).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Harness.waitFor("basketball rows", () -> shown(home, BasketLiveFragment.class, R.id.rv_recyclerview).contains("湖人"));
        String basket = shown(home, BasketLiveFragment.class, R.id.rv_recyclerview);
        assertTrue(basket, basket.contains("42-43 | 湖人 | VS | 勇士") && basket.contains("未 | 掘金"));
        assertFalse("running but no video", basket.contains("凯尔特人"));
    }

    @Test
    public void aScorePushedByTheServerRedrawsItsLiveRow() throws Exception {
        HomeActivity home = openLiveTab();
        Harness.waitFor("football rows", () -> shown(home, FootballLiveFragment.class, R.id.rv_recyclerview).contains("曼城"));
        // The push is only sent after a subscriber on the football feed is seen, waiting up to
        // 5000 ms.
        assertTrue(server.awaitSubscriber(StubServer.FOOTBALL_FEED, 5000));
        try {
            server.updateFootballScore(110001, 2, 0);
            Harness.waitFor("pushed score", () -> shown(home, FootballLiveFragment.class, R.id.rv_recyclerview).contains("2-0 | 曼城"));
        } finally {
            // Puts match 110001 back to 1-0 whether or not the wait passed, since the other tests
            // expect that score.
            server.updateFootballScore(110001, 1, 0);
        }
    }

    @Test
    public void theLiveTabComesBackWhenTheScreenIsRecreated() throws Exception {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        screen.get().findViewById(R.id.rb_home_live).performClick();
        shadowOf(getMainLooper()).idle();
        screen.get().findViewById(R.id.rb_basketball).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Recreation must restore the basketball sub-tab that was showing, with football kept
        // hidden beside it.
        HomeActivity home = screen.recreate().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Harness.waitFor("basketball rows", () -> shown(home, BasketLiveFragment.class, R.id.rv_recyclerview).contains("湖人"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeLiveFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag(FootballLiveFragment.class.getName()).isHidden());
    }
}

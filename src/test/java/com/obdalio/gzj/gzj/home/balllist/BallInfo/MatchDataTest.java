/*
 * Checks the match page's data tab for a football and a basketball match against the StubServer
 * that Harness supplies. Each test opens a page with BallInfoActivityTest.open, takes the shown
 * fragment's view and waits for the first reply. It then waits until the page subscribes to the
 * match's feed channel and pushes changes through the server, waiting for them to reach the views.
 * Those pushes edit the server's store, which outlives the test, so each try ends in a finally
 * that removes the added lines or puts counters back. The @After method passes the opened pages to
 * BallInfoActivityTest.closeAll.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.open;
import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.rows;
import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.DetailRoutes;
import stubserver.StubServer;

/** The match page's data tab (football stats, text live, events; basketball quarters, text live). */
@RunWith(RobolectricTestRunner.class)
public class MatchDataTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.server();
    }

    /**
     * Casts the found view to TextView, so an id that names no TextView fails with
     * ClassCastException, and a missing one with NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Walks the store's match_live object by the decimal string of the id to its tlive array; the
     * finally blocks remove entries from this array to undo pushed lines.
     */
    static JSONArray lines(StubServer server, long id) {
        return server.store().data.getJSONObject("match_live").getJSONObject(String.valueOf(id)).getJSONArray("tlive");
    }

    @After
    public void closePages() {
        BallInfoActivityTest.closeAll();
    }

    @Test
    public void dataTabShowsStatsAndTextLiveAndFollowsTheMatchFeed() throws Exception {
        BallInfoActivity foot = open(110001, 0, 9001, 1);
        View f = shown(foot).getView();
        // Waiting on the seeded corner count of 3 proves the first reply has been drawn before the
        // plain assertions below run.
        Harness.waitFor("football data", () -> "3".equals(text(f, R.id.tv_home_corner_kick)));
        assertEquals("4", text(f, R.id.tv_home_shot_on_target));
        assertEquals("曼城", text(f, R.id.tv_home_team_name));
        ListView list = f.findViewById(R.id.lv_listview);
        // rows joins the rows' texts with " | "; the pushed line must later come first, so the
        // list keeps the newest line on top.
        assertTrue(rows(list), rows(list).startsWith("进球！曼城 1-0 阿森纳 | 曼城获得角球 | 比赛开始"));
        // Pushing before the page has subscribed to this channel would reach no one, and the wait
        // below would time out.
        assertTrue(server.awaitSubscriber("app_fmatches_110001", 5000));
        try {
            DetailRoutes.addFootballTextLive(server, 110001, "24'", "阿森纳射门偏出", 3);
            server.addFootballCorner(110001, true);
            Harness.waitFor("pushed line and corner", () -> rows(list).startsWith("阿森纳射门偏出")
                    && "4".equals(text(f, R.id.tv_home_corner_kick)));
        } finally {
            // Element 3 is removed from the stored array to drop the line added above; home_corner
            // goes back to its seeded 3.
            lines(server, 110001).remove(3);
            BallInfoActivityTest.restore(server, 110001, "home_corner", 3);
        }

        BallInfoActivity bask = open(210001, 1, 0, 2);
        View b = shown(bask).getView();
        // The quarters add up: 28 in the first plus 14 in the second gives the 42 checked in
        // tv_home_sum.
        Harness.waitFor("basketball data", () -> "28".equals(text(b, R.id.tv_home_1)));
        assertEquals("14", text(b, R.id.tv_home_2));
        assertEquals("42", text(b, R.id.tv_home_sum));
        ListView blist = b.findViewById(R.id.lv_listview);
        // Exact equality fixes both the single seeded line and its layout: clock, score, two tabs,
        // text.
        assertEquals("05:32 | 42-43\t\t戴维斯扣篮 | ", rows(blist));
        assertTrue(server.awaitSubscriber("app_bmatches_210001", 5000));
        try {
            // Raising the home second quarter from 14 to 16 lifts the home total from 42 to 44.
            // The away side stays at 12 in that quarter and 43 overall, hence the 44-43 in the
            // pushed line.
            server.updateBasketballPeriod(210001, 2, 16, 12);
            DetailRoutes.addBasketballTextLive(server, 210001, 2, "04:50", "詹姆斯两罚全中");
            Harness.waitFor("pushed quarter and line", () -> "16".equals(text(b, R.id.tv_home_2))
                    && rows(blist).startsWith("04:50 | 44-43\t\t詹姆斯两罚全中"));
        } finally {
            lines(server, 210001).remove(3);
            // All four fields changed by the quarter update go back to their seeded values.
            BallInfoActivityTest.restore(server, 210001, "home_two_score", 14, "away_two_score", 12, "home_score", 42, "away_score", 43);
        }
    }

    @Test
    public void basketballTextLiveKeepsEachPushedLineWhenTheMatchHadNone() throws Exception {
        // This match is seeded with no text-live lines, so the page starts from an empty list.
        BallInfoActivity bask = open(210002, 1, 0, 4);
        View b = shown(bask).getView();
        ListView blist = b.findViewById(R.id.lv_listview);
        Harness.waitFor("basketball data", () -> "91".equals(text(b, R.id.tv_home_sum)));
        assertTrue(server.awaitSubscriber("app_bmatches_210002", 5000));
        try {
            DetailRoutes.addBasketballTextLive(server, 210002, 4, "05:10", "塔图姆三分命中");
            DetailRoutes.addBasketballTextLive(server, 210002, 4, "04:40", "恩比德两罚一中");
            // Both lines must show, so the second push may not replace the first.
            Harness.waitFor("both lines", () -> rows(blist).contains("塔图姆三分命中") && rows(blist).contains("恩比德两罚一中"));
        } finally {
            // Adding lines creates the match's entry, so the whole key is removed rather than
            // single elements.
            server.store().data.getJSONObject("match_live").remove("210002");
        }
    }

    @Test
    public void footballEventsShowWhenThereIsNoTextLiveAndCardsArrive() throws Exception {
        BallInfoActivity page = open(110002, 0, 0, 3);
        View f = shown(page).getView();
        ListView list = f.findViewById(R.id.lv_listview);
        Harness.waitFor("events", () -> !rows(list).isEmpty());
        assertTrue(rows(list), rows(list).startsWith("55'\t 红牌-(巴塞罗那)"));
        assertTrue(server.awaitSubscriber("app_fmatches_110002", 5000));
        // Reads the current away_red before the push so the finally can restore it.
        int red = server.store().football.get(110002L).getIntValue("away_red");
        try {
            server.addFootballCard(110002, false, true);
            Harness.waitFor("card event", () -> rows(list).contains("客队红牌-(巴塞罗那)"));
        } finally {
            BallInfoActivityTest.restore(server, 110002, "away_red", red);
        }
    }

    @Test
    public void pushedEventsAndLinesShowForAMatchLoadedWithoutThem() throws Exception {
        BallInfoActivity page = open(110003, 0, 0, 2);
        View f = shown(page).getView();
        ListView list = f.findViewById(R.id.lv_listview);
        Harness.waitFor("football data", () -> "国际米兰".equals(text(f, R.id.tv_home_team_name)));
        assertTrue(server.awaitSubscriber("app_fmatches_110003", 5000));
        int yellow = server.store().football.get(110003L).getIntValue("home_yellow");
        try {
            server.addFootballCard(110003, true, false);
            Harness.waitFor("card event", () -> rows(list).contains("主队黄牌"));
            DetailRoutes.addFootballTextLive(server, 110003, "46'", "下半场开始", 3);
            Harness.waitFor("pushed line", () -> rows(list).startsWith("下半场开始"));
        } finally {
            // The removal holds the store's monitor, as the other store edits in these tests do.
            synchronized (server.store()) {
                server.store().data.getJSONObject("match_live").remove("110003");
            }
            BallInfoActivityTest.restore(server, 110003, "home_yellow", yellow);
        }
    }
}

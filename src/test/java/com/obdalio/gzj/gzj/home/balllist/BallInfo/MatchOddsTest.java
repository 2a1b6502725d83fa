/*
 * Checks the match page's odds tab and the OddsInfoActivity that a bookmaker row opens. A row view
 * is built straight from the ListView adapter and clicked, and Harness.next returns the activity
 * the page started. The main looper then advances 300 ms before the history is waited on. The
 * third test first pushes a changed line through the server, then resets the stored row inside the
 * store's monitor. After that it checks that choosing the other bookmaker in the left list reloads
 * the right-hand history.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.open;
import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.rows;
import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.shown;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.OddsInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.DetailRoutes;
import stubserver.StubServer;

/** The odds tab lists the bookmakers; one opens its line's history. */
@RunWith(RobolectricTestRunner.class)
public class MatchOddsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.server();
    }

    @After
    public void closePages() {
        BallInfoActivityTest.closeAll();
    }

    @Test
    public void oddsTabListsBookmakersAndOneOpensItsHistory() throws Exception {
        BallInfoActivity page = open(110004, 0, 9002, 0);
        View f = shown(page).getView();
        ListView list = f.findViewById(R.id.lv_ListView);
        Harness.waitFor("odds", () -> rows(list).contains("皇冠"));
        assertTrue(rows(list), rows(list).contains("澳门"));
        // Adapter positions include header views, so adding getHeaderViewsCount skips them; plus 1
        // picks the second bookmaker row.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.ll_item_layout).performClick();

        OddsInfoActivity info = Harness.next(page, OddsInfoActivity.class);
        RecyclerView right = info.findViewById(R.id.rv_right_recyclerview);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // the pull-to-refresh it starts with
        // Exactly two history rows are expected for this bookmaker.
        Harness.waitFor("history", () -> right.getAdapter().getItemCount() == 2);
        String history = Harness.texts(right);
        // The first history row carries 0.88 and 0.98, the seeded d and f of asia row 1 that the
        // third test restores.
        assertTrue(history, history.startsWith("0.88 | 一球 | 0.98 | ") && history.contains("0.90 | 一球 | 0.96"));
        // The left list names the bookmakers in the same order as the odds tab.
        assertEquals("澳门 | 皇冠", Harness.texts(info.findViewById(R.id.rv_left_recyclerview)));
    }

    @Test
    public void oddsTabLoadsForAMatchWithoutEuropeanOdds() throws Exception {
        View f = shown(open(210004, 1, 0, 0)).getView();
        // Passes once the data layout becomes visible, so a match with no European odds still
        // loads.
        Harness.waitFor("odds loaded", () -> f.findViewById(R.id.ll_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pushedOddsUpdateTheRowAndAnotherBookmakerReloadsTheHistory() throws Exception {
        BallInfoActivity page = open(110004, 0, 0, 0);
        ListView list = shown(page).getView().findViewById(R.id.lv_ListView);
        Harness.waitFor("odds", () -> rows(list).contains("皇冠"));
        assertTrue(server.awaitSubscriber("app_fmatches_110004", 5000));
        // Keeps a reference to the stored asia row 1, so the finally can put back its seeded d and
        // f after the push.
        JSONObject row = server.store().match(110004).getJSONObject("odds_detail").getJSONArray("asia").getJSONObject(1);
        try {
            DetailRoutes.updateMatchOdds(server, 110004, "asia", 3, "0.81", "一球", "1.05");
            // The new value 1.05 appearing in the list shows the push updated a row without a
            // reload.
            Harness.waitFor("pushed odds", () -> rows(list).contains("1.05"));
        } finally {
            synchronized (server.store()) {
                row.put("d", "0.88");
                row.put("f", "0.98");
            }
        }

        // Position equal to the header count is the first bookmaker row.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_item_layout).performClick();
        OddsInfoActivity info = Harness.next(page, OddsInfoActivity.class);
        RecyclerView right = info.findViewById(R.id.rv_right_recyclerview);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // the pull-to-refresh it starts with
        Harness.waitFor("history", () -> right.getAdapter().getItemCount() == 2);
        // Saves the first bookmaker's history so the wait below can tell when a different one
        // replaces it.
        String macau = Harness.texts(right);
        ((RecyclerView) info.findViewById(R.id.rv_left_recyclerview)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Harness.waitFor("other bookmaker", () -> !macau.equals(Harness.texts(right)));
        // 0.88 belongs to the second bookmaker's seeded line, which confirms the right bookmaker
        // was reloaded.
        assertTrue(Harness.texts(right).contains("0.88"));
    }
}

/*
 * Checks the basketball list on HomeActivity. It switches the head radio group to its second
 * child, then reads the NewBasketballFragment found by its class-name tag. The test waits for a
 * reload that follows the feed subscription before pushing a quarter score. It then drops a game
 * from the store, refreshes while scrolling, puts the game back and refreshes again. The h2000dp
 * qualifier gives a tall screen until twoRowsHigh shrinks the list. The pull, reply-waiting and
 * sizing helpers come from FootballListTest.
 */
package com.obdalio.gzj.gzj.home.balllist;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.Basketball.BasketballData;
import com.obdalio.gzj.gzj.home.balllist.Basketball.NewBasketballFragment;
import com.obdalio.gzj.gzj.service.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/** The basketball list with live scores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BasketballListTest {

    @Test
    public void basketballTabListsTodaysGamesAndTakesLiveScores() throws Exception {
        StubServer server = Harness.server();
        // The filter lives on a singleton that outlasts the activity, so it is set before the home
        // page is built.
        BasketballData.getSingleton().setFilter(Filter.ALL);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RadioGroup group = home.findViewById(R.id.rg_head_select);
        group.getChildAt(1).performClick();
        // Lets the tab switch settle so the basketball fragment can be found by its tag.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        View page = home.getSupportFragmentManager().findFragmentByTag(NewBasketballFragment.class.getName()).getView();
        View list = page.findViewById(R.id.rv_recyclerview);
        Harness.waitFor("basketball list", () -> Harness.texts(list).contains("湖人"));
        // A football team's name must not leak into the basketball list.
        assertFalse(Harness.texts(list), Harness.texts(list).contains("曼城"));
        try {
            assertTrue(server.awaitSubscriber(StubServer.BASKETBALL_FEED, 5000));
            // the list reloads as its feed opens; the live score comes after that reply
            shadowOf(getMainLooper()).idle();
            FootballListTest.awaitReplies();
            shadowOf(getMainLooper()).idle();
            // Home second quarter 14 to 17 raises the home total from the seeded 42 to 45, hence
            // "17 | 45".
            server.updateBasketballPeriod(210001L, 2, 17, 12);
            Harness.waitFor("live score", () -> Harness.texts(list).contains("17 | 45"));
        } finally {
            server.updateBasketballPeriod(210001L, 2, 14, 12);
        }

        // the server drops a game; the user pulls to refresh and scrolls to the end as the reply lands
        RecyclerView rows = (RecyclerView) list;
        JSONObject gone;
        synchronized (server.store()) {
            // remove returns the stored game, which the finally puts back under the same key.
            gone = server.store().basketball.remove(210005L); // not on TV: the live tab's list stays
        }
        try {
            FootballListTest.twoRowsHigh(rows);
            FootballListTest.pull(page);
            FootballListTest.awaitReplies();
            rows.scrollBy(0, 10000);
            // Six games minus the dropped one leaves five adapter items.
            Harness.waitFor("game dropped", () -> rows.getAdapter().getItemCount() == 5);
        } finally {
            synchronized (server.store()) {
                server.store().basketball.put(210005L, gone);
            }
        }
        // Returns to the top, where the earlier pull started, before pulling again.
        rows.scrollBy(0, -10000);
        FootballListTest.pull(page);
        // Checks the data singleton rather than the rows, since the list is only two rows high.
        Harness.waitFor("game back", () -> BasketballData.getSingleton().getAllList().size() == 6);
    }
}

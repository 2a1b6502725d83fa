/*
 * Covers the league filter screen opened from the ball tab's ll_selection: what confirming saves,
 * how it filters the home football list, and the select-all, inverse, featured and empty-choice
 * rules. The tests read the filter and chosen ids from the FootballData singleton, and the stored
 * values through SPTool. Each test sets the singleton's filter to Filter.CHOSEN first and again in
 * finally, because the singleton keeps its state from one test to the next.
 */
package com.obdalio.gzj.gzj.home.balllist;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballData;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.SelectionActivity;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.tool.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The league filter of the ball tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SelectionTest {

    /**
     * Depth-first search of a view tree for the first TextView whose whole text equals the given
     * string. It returns null when none matches, and callers use it both to wait for a row and to
     * assert that a row is absent.
     */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static SelectionActivity openSelection(Activity home) throws Exception {
        home.findViewById(R.id.ll_selection).performClick();
        SelectionActivity sel = Harness.next(home, SelectionActivity.class);
        // The screen counts as loaded once the 中超 row is drawn.
        Harness.waitFor("leagues", () -> text(sel.findViewById(R.id.rv_recyclerview), "中超") != null);
        return sel;
    }

    @Test
    public void chosenLeagueIsKeptAndFiltersTheFootballList() throws Exception {
        Harness.server();
        FootballData.getSingleton().setFilter(Filter.CHOSEN);
        ActivityController<HomeActivity> ctl = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = ctl.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        View list = home.findViewById(R.id.rv_recyclerview);
        Harness.waitFor("football list", () -> Harness.texts(list).contains("曼城"));
        try {
            SelectionActivity sel = openSelection(home);
            // Home is paused and stopped as it would be behind the selection screen, so the list
            // is checked after a restart and resume, as when the user returns.
            ctl.pause().stop();
            sel.findViewById(R.id.tv_inverse_selection).performClick();
            shadowOf(getMainLooper()).idle();
            text(sel.findViewById(R.id.rv_recyclerview), "日职联").performClick();
            sel.findViewById(R.id.tv_confirm).performClick();
            // A valid choice finishes the selection screen.
            assertTrue(sel.isFinishing());
            // The result is passed back by hand because Robolectric does not deliver it.
            ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
            shadowOf(home).receiveResult(request.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
            ctl.restart().resume();
            shadowOf(getMainLooper()).idle();
            // After the round trip, the list holds 北京国安 and no longer 曼城, and the left label gives
            // the count of hidden matches.
            assertTrue(Harness.texts(list), Harness.texts(list).contains("北京国安") && !Harness.texts(list).contains("曼城"));
            assertEquals("隐藏6场", ((TextView) home.findViewById(R.id.tv_left_name)).getText().toString());
            // Confirming a hand-picked set stores Filter.DAY under foot_selection_new and the
            // picked id set, here just 105, under selection_foot_new.
            assertEquals(Filter.DAY, SPTool.getObject("foot_selection_new"));
            assertEquals(Collections.singleton(105L), SPTool.getObject("selection_foot_new"));

            // opened again, the screen starts from the kept choice
            SelectionActivity again = openSelection(home);
            again.findViewById(R.id.tv_confirm).performClick();
            // Confirming without a change writes the same single id back to the singleton.
            assertEquals(Collections.singleton(105L), FootballData.getSingleton().getSelect());
        } finally {
            FootballData.getSingleton().setFilter(Filter.CHOSEN);
        }
    }

    @Test
    public void selectAllFeaturedAndEmptyChoiceRules() throws Exception {
        Harness.server();
        FootballData.getSingleton().setFilter(Filter.CHOSEN);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        try {
            // nothing checked: the screen stays with a hint
            SelectionActivity sel = openSelection(home);
            // Select all followed by inverse unchecks every league, and the idle redraws the rows
            // before confirm is tapped.
            sel.findViewById(R.id.tv_select_all).performClick();
            sel.findViewById(R.id.tv_inverse_selection).performClick();
            shadowOf(getMainLooper()).idle();
            sel.findViewById(R.id.tv_confirm).performClick();
            assertFalse(sel.isFinishing());
            assertEquals("至少需要选中一场比赛！", ShadowToast.getTextOfLatestToast());
            // featured: the top-level leagues only
            sel.findViewById(R.id.tv_featured).performClick();
            sel.findViewById(R.id.tv_confirm).performClick();
            // Featured keeps the filter at Filter.CHOSEN and reports 3 hidden matches, as a
            // string.
            assertEquals(Filter.CHOSEN, FootballData.getSingleton().getFilter());
            assertEquals("3", FootballData.getSingleton().getHideNumber());
            // all: every match of the day
            SelectionActivity all = openSelection(home);
            all.findViewById(R.id.tv_select_all).performClick();
            all.findViewById(R.id.tv_confirm).performClick();
            // Select all switches to Filter.ALL with nothing hidden.
            assertEquals(Filter.ALL, FootballData.getSingleton().getFilter());
            assertEquals("0", FootballData.getSingleton().getHideNumber());
        } finally {
            FootballData.getSingleton().setFilter(Filter.CHOSEN);
        }
    }

    @Test
    public void uncheckedHotLeagueIsNotKept() throws Exception {
        Harness.server();
        FootballData.getSingleton().setFilter(Filter.CHOSEN);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        try {
            SelectionActivity sel = openSelection(home);
            sel.findViewById(R.id.tv_select_all).performClick();
            shadowOf(getMainLooper()).idle();
            // With every league checked, tapping 英超 unchecks it.
            text(sel.findViewById(R.id.rv_recyclerview), "英超").performClick();
            sel.findViewById(R.id.tv_confirm).performClick();
            assertTrue(sel.isFinishing());
            // The kept set must lack 101, the id the test expects for 英超.
            assertFalse(FootballData.getSingleton().getSelect().contains(101L));
        } finally {
            FootballData.getSingleton().setFilter(Filter.CHOSEN);
        }
    }
}

/*
 * Drives the football and basketball schedule screens under Robolectric against the stub server
 * from Harness.server(). Each test opens the home screen and reaches the schedule through position
 * 2 of the ball page's common tab bar. It then checks which teams appear as the day tabs change.
 * The football test also sends a league choice through SelectionActivity, feeds its result back by
 * hand, and checks that the day's rows are filtered by it.
 */
package com.obdalio.gzj.gzj.home.balllist;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.Basketball.NewBasketballFragment;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.FootballScheduleActivity;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.SelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The football and basketball schedules by day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScheduleTest {

    private static String rows(Activity a) {
        // Advances the main looper by 300 ms of virtual time so posted loads and redraws run
        // before the recycler's texts are read; callers poll this through Harness.waitFor.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return Harness.texts(a.findViewById(R.id.rv_recyclerview));
    }

    /**
     * Taps the day tab at index: a TabLayout's first child holds the tab views, so the index
     * counts tabs from the left, and the waits after each call name which day it brings up.
     */
    private static void day(Activity a, int index) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void footballScheduleShowsEachDayAndItsLeagueFilter() throws Exception {
        Harness.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = home.getSupportFragmentManager().findFragmentByTag(
                com.obdalio.gzj.gzj.home.balllist.Football.NewFootballFragment.class.getName()).getView();
        FootballListTest.tab(page.findViewById(R.id.ctl_commontab), 2);
        FootballScheduleActivity s = Harness.next(home, FootballScheduleActivity.class);
        Harness.waitFor("today", () -> rows(s).contains("曼城"));
        // Today's rows hold 上海海港 but not 勒沃库森, which only the next day's tab lists.
        assertTrue(rows(s), rows(s).contains("上海海港") && !rows(s).contains("勒沃库森"));

        day(s, 7);
        Harness.waitFor("tomorrow", () -> rows(s).contains("勒沃库森"));
        // 曼城 being gone shows that the day tab replaces the rows rather than adding to them.
        assertTrue(rows(s).contains("曼联") && !rows(s).contains("曼城"));

        s.findViewById(R.id.rl_right).performClick();
        SelectionActivity sel = Harness.next(s, SelectionActivity.class);
        // The league list follows the chosen day: 英超 must be listed and 中超 must not.
        Harness.waitFor("leagues of the day", () -> SelectionTest.text(sel.findViewById(R.id.rv_recyclerview), "英超") != null);
        assertTrue(SelectionTest.text(sel.findViewById(R.id.rv_recyclerview), "中超") == null);
        // Inverse selection, then an idle so the redrawn rows exist before 英超 is looked up and
        // tapped.
        sel.findViewById(R.id.tv_inverse_selection).performClick();
        shadowOf(getMainLooper()).idle();
        SelectionTest.text(sel.findViewById(R.id.rv_recyclerview), "英超").performClick();
        sel.findViewById(R.id.tv_confirm).performClick();
        // Robolectric does not hand a finished activity's result back on its own, so the request s
        // started and sel's code and data are passed to s here.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent,
                shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        Harness.waitFor("filtered day", () -> !rows(s).contains("勒沃库森"));
        assertTrue(rows(s).contains("曼联"));
    }

    @Test
    public void basketballScheduleShowsEachDay() throws Exception {
        Harness.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.rg_head_select)).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        View page = home.getSupportFragmentManager().findFragmentByTag(NewBasketballFragment.class.getName()).getView();
        FootballListTest.tab(page.findViewById(R.id.ctl_commontab), 2);
        BasketballScheduleActivity s = Harness.next(home, BasketballScheduleActivity.class);
        Harness.waitFor("today", () -> rows(s).contains("湖人"));
        assertFalse(rows(s).contains("快船"));
        day(s, 5);
        Harness.waitFor("yesterday", () -> rows(s).contains("快船"));
        assertFalse(rows(s).contains("湖人"));
    }
}

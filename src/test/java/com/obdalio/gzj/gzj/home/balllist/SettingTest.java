/*
 * Checks the ball tab's settings screen. Turning on cards and sound and choosing 繁体 names writes
 * these settings through SPTool and BaseApplication.mSound. Once the screen closes, the home
 * football list shows card counts and the names in the chosen script.
 */
package com.obdalio.gzj.gzj.home.balllist;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballData;
import com.obdalio.gzj.gzj.home.setting.SettingActivity;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.tool.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The ball tab's settings (cards, sound, name language), saved and applied to the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingTest {

    @Test
    public void cardsSoundAndLanguageAreSavedAndAppliedToTheList() throws Exception {
        Harness.server();
        FootballData.getSingleton().setFilter(Filter.CHOSEN);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        View list = home.findViewById(R.id.rv_recyclerview);
        Harness.waitFor("football list", () -> Harness.texts(list).contains("皇家马德里 | 2:1"));
        // No row yet shows " 2 ", text that the row carries once cards are on.
        assertFalse(Harness.texts(list).contains(" 2 "));

        home.findViewById(R.id.ll_setting).performClick();
        SettingActivity set = Harness.next(home, SettingActivity.class);
        set.findViewById(R.id.s_yellow_card).performClick();
        set.findViewById(R.id.s_music_switck).performClick();
        // The language row opens a dialog, and its option is found by searching the latest
        // dialog's decor view.
        set.findViewById(R.id.rl_language).performClick();
        SelectionTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "繁体").performClick();
        assertEquals("繁体", ((TextView) set.findViewById(R.id.it_event_imagetext)).getText().toString());
        // yellow_red, sound and the static mSound must all read true, and Language is stored as 2
        // for 繁体.
        assertTrue(SPTool.getBoolean("yellow_red", false) && SPTool.getBoolean("sound", false) && BaseApplication.mSound);
        assertEquals(2, SPTool.getInt("Language", 0));
        // Finishing the settings screen and idling lets home redraw the list with the new
        // settings.
        set.finish();

        shadowOf(getMainLooper()).idle();
        String rows = Harness.texts(list);
        // The same match now shows a figure on each side, with its team names in 繁体 forms.
        assertTrue(rows, rows.contains(" 2  | 皇家馬德里 | 2:1 | 巴塞隆拿 |  3 "));
    }
}

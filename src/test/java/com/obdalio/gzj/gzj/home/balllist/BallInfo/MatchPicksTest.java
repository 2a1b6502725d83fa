/*
 * Checks the analyst tab of a match page: BallInfoActivityTest.tab switches to the tab titled
 * PICKS, and the view's texts are then read. Clicking tv_more opens LuckyInfoActivity with the
 * analyst's id in its bundle extra. The second test opens the same match twice and changes only
 * the third open argument, 0 or 9009. One shows a service WeChat id, the other the load-failure
 * state.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.open;
import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.shown;
import static com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivityTest.tab;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.lucky.MvpActivity.LuckyInfoActivity;
import com.obdalio.gzj.gzj.tool.IntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The analyst's pick for the match, and the analyst page it opens. */
@RunWith(RobolectricTestRunner.class)
public class MatchPicksTest {

    @Before
    public void setUp() {
        // Called only to set up the server; the returned instance is not kept.
        Harness.server();
    }

    /**
     * The title of the analyst tab, as matched by BallInfoActivityTest.tab.
     */
    static final String PICKS = "\u901b\u7403\u63a8";

    @After
    public void closePages() {
        BallInfoActivityTest.closeAll();
    }

    @Test
    public void analystTabShowsThePickAndOpensTheAnalyst() throws Exception {
        BallInfoActivity page = open(110001, 0, 9001, 1);
        tab(page, PICKS);
        View f = shown(page).getView();
        Harness.waitFor("pick", () -> Harness.texts(f).contains("金牌老王"));
        assertEquals(true, Harness.texts(f).contains("曼城 -0.5 | 曼城主场强势，阿森纳客场防守一般"));
        f.findViewById(R.id.tv_more).performClick();
        LuckyInfoActivity analyst = Harness.next(page, LuckyInfoActivity.class);
        // The analyst page receives the id through IntentUtil's bundle extra under the key
        // Analyst_id.
        assertEquals("30001", IntentUtil.get().getBundleExtra(analyst).getString("Analyst_id"));
        Harness.waitFor("analyst page", () -> Harness.texts(analyst.getWindow().getDecorView()).contains("十年足球分析经验"));
    }

    @Test
    public void withoutAnalystTheServiceWeChatShowsAndAMatchWithoutPickFails() throws Exception {
        BallInfoActivity page = open(110002, 0, 0, 3);
        tab(page, PICKS);
        View f = shown(page).getView();
        Harness.waitFor("wechat", () -> Harness.texts(f).contains("gqj_kefu"));

        BallInfoActivity none = open(110002, 0, 9009, 3);
        tab(none, PICKS);
        View g = shown(none).getView();
        // Failure shows as the scroll view hidden and the ll_load view visible, both checked
        // together.
        Harness.waitFor("failure", () -> g.findViewById(R.id.sv_ScrollView).getVisibility() == View.GONE
                && g.findViewById(R.id.ll_load).getVisibility() == View.VISIBLE);
    }
}

/*
 * Robolectric tests of BallInfoActivity against the shared StubServer. Each test opens the page
 * the way a list row does, through IntentUtil and Harness.next, waits on the looper until the
 * detail reply has filled the score header, then pushes changes through the server's match feeds
 * and waits for the header to follow. Server data is shared across tests, so every test that
 * changes a match puts its fields back in a finally block, and closeAll finishes every opened page
 * after each test.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.FootDataFragment;
import com.obdalio.gzj.gzj.home.balllist.OddsFragment;
import com.obdalio.gzj.gzj.home.shared.WebViewFragment;
import com.obdalio.gzj.gzj.httpbase.HostSetting;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.View.BallInfoScoreView;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.InfoVideoControllerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** The match page (teams, score, state, time, live score), its lineup and analysis pages, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BallInfoActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Harness.server starts the server once per JVM, reuses it afterwards, and points
        // HostSetting at it through the system property.
        server = Harness.server();
    }

    /**
     * Static so the static helpers can record pages too; it keeps every opened page until closeAll
     * empties it.
     */
    private static final List<Activity> PAGES = new ArrayList<>();

    /** Closes the pages a test opened (their match sockets with them), so no frame reaches a later test. */
    @After
    public void closePages() {
        closeAll();
    }

    static void closeAll() {
        for (Activity page : PAGES) page.finish();
        PAGES.clear();
        // Idling after finish lets each page's destroy callbacks run before the next test starts.
        shadowOf(getMainLooper()).idle();
    }

    /** Sets match fields straight in the server data (no frame is sent). */
    static void restore(StubServer server, long id, Object... kv) {
        synchronized (server.store()) {
            // kv alternates field name and value, e.g. ("state", 1, "start_time", t) sets two
            // fields; an odd length throws ArrayIndexOutOfBoundsException on the last name, and a
            // non-String name throws ClassCastException.
            for (int i = 0; i < kv.length; i += 2) server.store().match(id).put((String) kv[i], kv[i + 1]);
        }
    }

    /** Opens the match page as a row of the ball tab's lists does (NewFootballFragment / NewBasketballFragment). */
    static BallInfoActivity open(long id, int type, long analyst, int state) {
        // A plain Activity serves only as the caller whose started intent Harness.next then reads.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", type);
        bundle.putLong("analyst", analyst);
        bundle.putInt("state", state);
        // The extras are id, type, analyst and state; in these tests type 0 opens a football match
        // (feed app_fmatches_) and type 1 a basketball match (app_bmatches_).
        IntentUtil.get().goActivity(list, BallInfoActivity.class, bundle);
        // Fails unless the last started intent targets BallInfoActivity, then builds and sets up
        // the page with that intent.
        BallInfoActivity page = Harness.next(list, BallInfoActivity.class);
        PAGES.add(page);
        return page;
    }

    /** Clicks the page's tab with this title, as a user does. */
    static void tab(Activity page, String title) {
        // find returns the title TextView, and the click goes to its parent, the tab item; a title
        // that isn't there makes getParent throw a NullPointerException.
        View t = find(page.findViewById(R.id.ctl_commontab), title);
        ((View) t.getParent()).performClick();
        // Idling runs the fragment transaction from the click before the caller looks at the shown
        // fragment.
        shadowOf(getMainLooper()).idle();
    }

    /** The shown TextView with exactly this text below a view, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // Depth-first search in child order; the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The shown fragment of the page's tab area. */
    static Fragment shown(BallInfoActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    /** The rows of a list as its adapter draws them (headers left out), joined by " | ". */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        ListAdapter a = list.getAdapter();
        // Indices skip headers and stop before footers in the adapter's count, e.g. 1 header, 10
        // items and 1 footer read positions 1 to 10.
        for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built fresh with no convertView and flattened with Harness.texts; a
            // separator follows every row, the last included.
            out.append(Harness.texts(a.getView(i, null, list))).append(" | ");
        }
        return out.toString();
    }

    static BallInfoScoreView score(Activity page) {
        // The score header sits inside the video controller view at the top of the page.
        return ((InfoVideoControllerView) page.findViewById(R.id.ivcv_controllerView)).getScoreView();
    }

    @Test
    public void footballAndBasketballPagesShowTheMatchAndFollowTheServersScore() throws Exception {
        // the server set the match clock when it started; set it again to 23' played
        restore(server, 110001, "start_time", System.currentTimeMillis() / 1000 - 23 * 60);
        BallInfoActivity foot = open(110001, 0, 9001, 1);
        BallInfoScoreView s = score(foot);
        // The names stay empty until the detail reply arrives, so their length tells the test the
        // page has loaded.
        Harness.waitFor("football detail", () -> s.getHomeName().getText().length() > 0);
        assertEquals("曼城 [主]", s.getHomeName().getText().toString());
        assertEquals("[客] 阿森纳", s.getAwayName().getText().toString());
        // added to its controller with wrap_content, the header still spans the page
        View header = foot.findViewById(R.id.ivcv_controllerView);
        // Equal widths for the score view and its controller show the header stretched despite
        // wrap_content; a home name width above 0 shows its row was laid out.
        assertTrue(header.getWidth() > 0 && s.getWidth() == header.getWidth() && s.getHomeName().getWidth() > 0);
        assertEquals("1", s.getHomeScore().getText().toString());
        assertTrue(s.getStartTime().getText().toString(), s.getStartTime().getText().toString().matches("2[3-5]'"));
        assertTrue(Harness.texts(foot.findViewById(R.id.bihv_headview)).contains("英超"));
        // Waiting for the subscriber makes sure the page is listening on the match feed before the
        // server pushes a frame.
        assertTrue(server.awaitSubscriber("app_fmatches_110001", 5000));
        try {
            // 2-0 is pushed as a live frame; the finally puts 1-0 back in the stored data so later
            // tests see the original score.
            server.updateFootballScore(110001, 2, 0);
            Harness.waitFor("live score", () -> "2".equals(s.getHomeScore().getText().toString()));
        } finally {
            restore(server, 110001, "home_score", 1, "away_score", 0);
        }

        BallInfoActivity bask = open(210001, 1, 0, 2);
        BallInfoScoreView b = score(bask);
        Harness.waitFor("basketball detail", () -> b.getHomeName().getText().length() > 0);
        assertEquals("湖人 [主]", b.getHomeName().getText().toString());
        assertEquals("43", b.getAwayScore().getText().toString());
        // contains("05:3") accepts 05:30 to 05:39, leaving room for the clock to move.
        assertTrue(b.getStartTime().getText().toString(), b.getStartTime().getText().toString().contains("05:3"));
        assertTrue(server.awaitSubscriber("app_bmatches_210001", 5000));
        try {
            server.updateBasketballScore(210001, 42, 46);
            Harness.waitFor("live score", () -> "46".equals(b.getAwayScore().getText().toString()));
            // a pushed time left, in seconds, shows as the time left
            server.sendToFeed("app_bmatches_210001", "{\"type\":\"matches\",\"result\":{\"surplus_time_int\":125}}");
            // 125 s is 02:05; the pattern also accepts 02:04 in case a second ticks before the
            // check.
            Harness.waitFor("time left", () -> b.getStartTime().getText().toString().matches(".* 02:0[45]"));
        } finally {
            restore(server, 210001, "home_score", 42, "away_score", 43);
        }
    }

    @Test
    public void halfTimeScoreShowsOnceTheMatchReachesHalfTime() throws Exception {
        BallInfoActivity page = open(110001, 0, 0, 1);
        BallInfoScoreView s = score(page);
        Harness.waitFor("detail", () -> s.getHomeName().getText().length() > 0);
        // Opened at state 1, the half-time score starts hidden.
        assertEquals(View.GONE, s.getHalfScore().getVisibility());
        assertTrue(server.awaitSubscriber("app_fmatches_110001", 5000));
        try {
            // State 2 arrives only as a pushed frame, so the page must reveal the half-time score
            // from that frame alone.
            server.updateFootballState(110001, 2);
            Harness.waitFor("half-time score", () -> s.getHalfScore().getVisibility() == View.VISIBLE);
        } finally {
            restore(server, 110001, "state", 1);
        }
    }

    @Test
    public void lineupAndAnalysisTabsLoadTheMatchsPages() throws Exception {
        BallInfoActivity foot = open(110001, 0, 0, 1);
        tab(foot, "阵容");
        // Tab URLs are built from the match id; the football analysis URL appends "-1" to it.
        assertEquals("https://api.sports-app.example/lineup/?id=110001", loaded(foot));
        // fetch goes through HostSetting, so the host in the URL is served by the server Harness
        // started.
        assertTrue(fetch(loaded(foot)).contains("曼城 VS 阿森纳"));
        tab(foot, "分析");
        assertEquals("https://api.sports-app.example/get_match_analysis/110001-1", loaded(foot));
        assertTrue(fetch(loaded(foot)).contains("曼城 VS 阿森纳"));

        BallInfoActivity bask = open(210001, 1, 0, 2);
        tab(bask, "阵容");
        // Basketball has its own lineup path.
        assertEquals("https://api.sports-app.example/bklineup/?id=210001", loaded(bask));
        tab(bask, "分析");
        assertTrue(fetch(loaded(bask)).contains("湖人 VS 勇士"));
    }

    static String loaded(BallInfoActivity page) {
        WebViewFragment f = (WebViewFragment) shown(page);
        // The shadow records the last URL handed to loadUrl, so this checks what the fragment
        // asked for, not what rendered.
        return shadowOf((WebView) f.getView().findViewById(R.id.xwv_webview)).getLastLoadedUrl();
    }

    /** The page as a browser pointed at the stand-in server gets it. */
    static String fetch(String url) throws Exception {
        OkHttpClient c = new OkHttpClient.Builder().addInterceptor(new HostSetting()).build();
        // Synchronous call on the test thread; body().string() reads the whole reply and closes
        // it.
        return c.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void startingTabFollowsTheStateAndTheSocketsStateAndUnknownMatchIsReported() throws Exception {
        // The starting tab depends on the state extra: -1 opens FootDataFragment, while 0 and -10
        // open OddsFragment.
        assertTrue(shown(open(110005, 0, 0, -1)) instanceof FootDataFragment);
        assertTrue(shown(open(110006, 0, 0, 0)) instanceof OddsFragment);
        assertTrue(shown(open(109001, 0, 0, -10)) instanceof OddsFragment);

        BallInfoActivity page = open(110003, 0, 0, 2);
        BallInfoScoreView s = score(page);
        Harness.waitFor("detail", () -> s.getHomeName().getText().length() > 0);
        // Opened at state 2, the half-time score shows from the first detail reply.
        assertEquals(View.VISIBLE, s.getHalfScore().getVisibility());
        assertTrue(server.awaitSubscriber("app_fmatches_110003", 5000));
        // The start time is saved before the state change so the finally can put it back along
        // with state 2.
        long start = server.store().football.get(110003L).getLongValue("start_time");
        try {
            server.updateFootballState(110003, 3);
            // Entering state 3 sets the shown clock to 46', the first minute of the second half.
            Harness.waitFor("second half clock", () -> "46'".equals(s.getStartTime().getText().toString()));
        } finally {
            restore(server, 110003, "state", 2, "start_time", start);
        }

        // An id the server has no match for; the page reports it with a toast.
        open(999999, 0, 0, 1);
        // ShadowToast keeps the latest toast text, which is polled until the error message
        // appears.
        Harness.waitFor("error toast", () -> "比赛不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

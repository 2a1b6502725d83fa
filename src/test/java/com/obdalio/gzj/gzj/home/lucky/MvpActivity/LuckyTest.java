/*
 * Tests the lucky tab of HomeActivity and two detail activities against the server's "picks" JSON
 * array. Tests edit that array in place and restore it in finally blocks because the store is
 * shared. luckyTab opens the tab and idles the looper, shown lays the RecyclerView out so its rows
 * exist before collecting their text, and rowOf finds the row that holds a team name. login
 * creates a user and a session straight in the store and sets BaseApplication.loginBean, so the
 * login UI is skipped. Follow results are checked both on screen and through store.isFollowing.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.login.MvpActivity.NewLoginActivity;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.Store;

/** Daily picks and notice on the lucky tab, a pick and following its analyst, an analyst's page. */
@RunWith(RobolectricTestRunner.class)
public class LuckyTest {
    private StubServer server;
    /**
     * Points at the store's live array, so items added or removed here change what the server
     * returns.
     */
    private JSONArray picks;

    @Before
    public void setUp() {
        server = Harness.server();
        picks = server.store().data.getJSONArray("picks");
        BaseApplication.loginBean = null;
    }

    @After
    public void tearDown() {
        BaseApplication.loginBean = null;
    }

    private HomeLuckyFragment luckyTab() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_lucky).performClick();
        HomeLuckyFragment tab = (HomeLuckyFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeLuckyFragment.class.getName());
        // Lets work posted with a delay of up to 400 ms run, so the tab's first load has started
        // before callers wait on it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        return tab;
    }

    private static RecyclerView list(HomeLuckyFragment tab) {
        return tab.getView().findViewById(R.id.mrv_recyclerview);
    }

    private static String shown(HomeLuckyFragment tab) throws Exception {
        RecyclerView rv = list(tab);
        // The RecyclerView has no bound children until it is measured and laid out. A fixed 1080
        // by 6000 size lets it bind rows beyond one screen height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return Harness.texts(rv);
    }

    private Store.User login() {
        // Builds a new phone number from the user count. For example, 3 users gives "1360000" +
        // 1003 = "13600001003", and the number changes each time users are added.
        Store.User user = server.store().createUser("1360000" + (1000 + server.store().users().size()), "pw");
        LoginBean bean = new LoginBean();
        bean.setMember_id(user.member_id);
        bean.setKeys(server.store().newSession(user));
        BaseApplication.loginBean = bean;
        return user;
    }

    private static View rowOf(HomeLuckyFragment tab, String team) throws Exception {
        // Called only for its layout side effect, so that the children below are bound rows.
        shown(tab);
        RecyclerView rv = list(tab);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Harness.texts(rv.getChildAt(i)).contains(team)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row for " + team);
    }

    @Test
    public void luckyTabShowsTodaysPicksByStateWithNoticeAndPullRefreshes() throws Exception {
        HomeLuckyFragment tab = luckyTab();
        Harness.waitFor("picks", () -> shown(tab).contains("曼城"));
        Harness.waitFor("notice", () -> ((TextView) tab.getView().findViewById(R.id.ctv_textview_layout))
                .getText().toString().equals(server.store().data.getString("lucky_notice")));
        String open = shown(tab);
        // The default state shows today's open picks with their analyst, teams and sports, and
        // leaves out the teams that belong to the ended state.
        assertTrue(open, open.contains("金牌老王") && open.contains("曼城") && open.contains("拜仁慕尼黑")
                && open.contains("Live") && open.contains("NBA"));
        assertFalse(open, open.contains("上海海港") || open.contains("马德里竞技"));
        ((RadioButton) ((android.widget.RadioGroup) tab.getView().findViewById(R.id.rg_head_select)).getChildAt(1)).setChecked(true);
        String ended = shown(tab);
        assertTrue(ended, ended.contains("上海海港") && !ended.contains("曼城"));

        // Adds a pick with recommend_id 9950. Calling the SpringView listener's onRefresh directly
        // stands in for a pull gesture.
        picks.add(JSONObject.parseObject("{\"recommend_id\":9950,\"analyst_id\":9002,\"tournament_id\":110005,\"type\":1,\"content\":\"新加推荐\"}"));
        try {
            ((SpringView) tab.getView().findViewById(R.id.springview)).getListener().onRefresh();
            Harness.waitFor("refreshed list", () -> shown(tab).contains("新加推荐"));
        } finally {
            // Removes the pick added above, which is the last element, so later tests see the
            // original data.
            picks.remove(picks.size() - 1);
        }
    }

    @Test
    public void pickOpensItsTextAndFollowingNeedsLoginAndIsStored() throws Exception {
        HomeLuckyFragment tab = luckyTab();
        Harness.waitFor("picks", () -> shown(tab).contains("曼城"));
        rowOf(tab, "曼城").performClick();
        LuckyTextInfoActivity text = Harness.next(tab.getActivity(), LuckyTextInfoActivity.class);
        TextView name = text.findViewById(R.id.tv_name);
        Harness.waitFor("pick text", () -> name.getText().length() > 0);
        String all = Harness.texts(text.getWindow().getDecorView());
        assertTrue(all, all.contains("金牌老王") && all.contains("曼城主场强势") && all.contains("推荐:\t曼城 -0.5"));
        // The left tab is checked when the pick page opens.
        assertTrue(((RadioButton) text.findViewById(R.id.rb_left)).isChecked());

        TextView follow = text.findViewById(R.id.tv_attention_no);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // Without a login, tapping follow starts NewLoginActivity instead of following.
        Intent login = shadowOf(text).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());

        // Logs in directly while the page stays open, so the same tap now follows. The store
        // records it under "m:" plus the member id for analyst 9001.
        Store.User user = login();
        follow.performClick();
        Harness.waitFor("followed", () -> follow.getText().toString().equals("已关注"));
        assertTrue(server.store().isFollowing("m:" + user.member_id, "analyst", 9001));
    }

    @Test
    public void analystPageShowsProfileTodayHistoryByPageAndFollowsAndUnfollows() throws Exception {
        // Adds five older picks for analyst 9001 with ids 9900 to 9904. The finally block removes
        // every id of 9900 or more.
        for (int i = 0; i < 5; i++) {
            picks.add(JSONObject.parseObject("{\"recommend_id\":" + (9900 + i) + ",\"analyst_id\":9001,"
                    + "\"tournament_id\":109002,\"type\":1,\"content\":\"尤文旧单" + i + "\",\"recommend\":\"2\"}"));
        }
        try {
            HomeLuckyFragment tab = luckyTab();
            Harness.waitFor("picks", () -> shown(tab).contains("曼城"));
            rowOf(tab, "曼城").findViewById(R.id.iv_head_portrait).performClick();
            LuckyInfoActivity page = Harness.next(tab.getActivity(), LuckyInfoActivity.class);
            ListView rows = page.findViewById(R.id.lv_listview);
            TextView name = page.findViewById(R.id.tv_name);
            // Lets the page's delayed first load run before the wait starts.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // Today's view lists three rows for this analyst.
            Harness.waitFor("profile and today's picks", () -> name.getText().length() > 0 && rows.getCount() == 3);
            assertEquals("金牌老王", name.getText().toString());
            assertEquals("138%", ((TextView) page.findViewById(R.id.tv_percentage)).getText().toString());

            page.findViewById(R.id.rl_day_layout).performClick();
            // The day selector opens a dialog, and its history option switches the list and the
            // selector's label.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_history).performClick();
            assertEquals("历史", ((TextView) page.findViewById(R.id.tv_all_select)).getText().toString());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            // The first history load shows one row more than the five added picks.
            Harness.waitFor("history page 1", () -> rows.getCount() == 1 + 5);
            ((SpringView) page.findViewById(R.id.springview)).getListener().onLoadmore();
            // Loading more raises the count by one, so the second page adds a single entry.
            Harness.waitFor("history page 2", () -> rows.getCount() == 1 + 6);

            TextView follow = page.findViewById(R.id.tv_attention_no);
            Store.User user = login();
            follow.performClick();
            Harness.waitFor("followed", () -> follow.getText().toString().equals("已关注"));
            assertTrue(server.store().isFollowing("m:" + user.member_id, "analyst", 9001));
            // A second tap on the followed button unfollows, and both the label and the store go
            // back.
            follow.performClick();
            Harness.waitFor("unfollowed", () -> follow.getText().toString().equals("+ 关注"));
            assertFalse(server.store().isFollowing("m:" + user.member_id, "analyst", 9001));
        } finally {
            picks.removeIf(p -> ((JSONObject) p).getIntValue("recommend_id") >= 9900);
        }
    }

    @Test
    public void noPicksTodayShowsAnEmptyListWithoutError() throws Exception {
        HomeLuckyFragment tab = luckyTab();
        Harness.waitFor("picks", () -> shown(tab).contains("曼城"));
        // Keeps a copy before clearing, because the array is shared and is restored in the finally
        // block.
        JSONArray saved = (JSONArray) picks.clone();
        picks.clear();
        try {
            ((SpringView) tab.getView().findViewById(R.id.springview)).getListener().onRefresh();
            // With no picks, the list shows only its empty-placeholder text, and the check below
            // confirms no toast appeared.
            Harness.waitFor("empty list", () -> shown(tab).equals("暂无数据"));
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        } finally {
            picks.addAll(saved);
        }
    }

    @Test
    public void pagesWithoutExtrasCloseAndFollowWithAnExpiredSessionShowsTheRefusal() throws Exception {
        // Both detail activities finish at once when started without the "open_activity" extras.
        assertTrue(Robolectric.buildActivity(LuckyInfoActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(LuckyTextInfoActivity.class).setup().get().isFinishing());

        Store.User user = login();
        // Ends the user's sessions in the store while loginBean still holds the old keys, so the
        // app still believes it is logged in.
        server.store().endSessions(user);
        Bundle extras = new Bundle();
        extras.putString("id", "9005");
        extras.putString("type", "1");
        Intent intent = new Intent(BaseApplication.context, LuckyTextInfoActivity.class).putExtra("open_activity", extras);
        // Opens pick 9005 of type "1" directly through the "open_activity" bundle.
        LuckyTextInfoActivity text = Robolectric.buildActivity(LuckyTextInfoActivity.class, intent).setup().get();
        TextView name = text.findViewById(R.id.tv_name);
        Harness.waitFor("pick text", () -> name.getText().length() > 0);
        assertTrue(((RadioButton) text.findViewById(R.id.rb_left)).isChecked());
        assertTrue(((RadioButton) text.findViewById(R.id.rb_center)).isChecked());
        text.findViewById(R.id.tv_attention_no).performClick();
        // The server refuses the follow with a please-log-in toast, and the button keeps its
        // unfollowed label.
        Harness.waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+ 关注", ((TextView) text.findViewById(R.id.tv_attention_no)).getText().toString());
    }
}

/*
 * Covers the splash screen's start-up work: it fetches the adverts, prefetches the football and
 * basketball lists, checks a saved login with the server, and logs in to chat as the user or as a
 * guest. It then moves to HomeActivity after a countdown or a tap. Tests that change the server's
 * data or routes put them back in finally blocks. The last test checks that the hot-fix
 * application holds BaseApplication as its real application and logs its patch check.
 */
package com.obdalio.gzj.gzj.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimStandIn;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.AdTypeBase;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.balllist.Basketball.BasketballData;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballData;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubserver.BallListRoutes;
import stubserver.StubServer;
import stubserver.Store;

/** The splash (advert, list prefetch, login check, chat login, then HomeActivity) and the hot-fix start. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The harness server, kept so tests can reach its store and routes.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.server();
        // Resets the chat state, so the waits below see only this test's chat login.
        NimStandIn.reset();
    }

    @Test
    public void splashShowsServedAdvertPrefetchesListsAndOpensHomeOnce() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The advert, both lists and the guest chat login all arrive asynchronously, so they are
        // awaited together.
        Harness.waitFor("advert, lists and guest chat login", () -> BaseApplication.adBases != null
                && FootballData.getSingleton().getHomeData() != null
                && BasketballData.getSingleton().getHomeData() != null && NimStandIn.account() != null);
        JSONObject a1 = server.store().data.getJSONObject("adverts").getJSONObject("a1");
        assertEquals(a1.getString("img_url"), BaseApplication.adBases.getA1().getImg_url());
        assertTrue(start.findViewById(R.id.iv_advertising).hasOnClickListeners());
        // The advert's load replaces the splash picture; a failed fetch leaves the view empty.
        Harness.waitFor("the advert picture", () -> ((ImageView) start.findViewById(R.id.iv_advertising)).getDrawable() != null);
        // The football list is non-empty exactly when the server holds football matches.
        assertEquals(server.store().football.size() > 0, FootballData.getSingleton().getHomeData().size() > 0);
        // With no saved login, chat logs in as a visitor.
        assertTrue(NimStandIn.account().startsWith("visitor_"));

        // Six seconds of main-looper time let the countdown end and start HomeActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        Harness.next(start, HomeActivity.class);
        assertTrue(start.isFinishing());
        // Tapping skip after the move starts nothing, so home is opened only once.
        start.findViewById(R.id.progress).performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void splashShowsPlaceholderWhenNoAdvertIsServed() throws Exception {
        JSONObject adverts = server.store().data.getJSONObject("adverts");
        // remove returns the advert, so the finally block can put it back.
        Object a1 = adverts.remove("a1");
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Harness.waitFor("advert reply", () -> BaseApplication.adBases != null);
            assertNull(BaseApplication.adBases.getA1());
            // With no a1 the advert view gets no click listener, while tapping the progress view
            // still opens home.
            assertFalse(start.findViewById(R.id.iv_advertising).hasOnClickListeners());
            start.findViewById(R.id.progress).performClick();
            Harness.next(start, HomeActivity.class);
        } finally {
            adverts.put("a1", a1);
        }
    }

    @Test
    public void failedAdvertDropsOnlyTheSavedAdvert() throws Exception {
        // A second saved value, so the test can show that the failure clears only the advert
        // cache.
        SPTool.saveBoolean("sound", true);
        SPTool.saveObject("guang_gao", new AdTypeBase());
        // Every method on get_ad_list now fails with status 500 and a message.
        server.route("*", "get_ad_list", ex -> ex.fail(500, "服务器维护中"));
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            // A failed advert fetch removes the cached adverts saved under guang_gao.
            Harness.waitFor("advert failure", () -> SPTool.getObject("guang_gao") == null);
            assertTrue(SPTool.getBoolean("sound", false));
        } finally {
            // Registers BallListRoutes again for later tests.
            server.register(new BallListRoutes());
        }
    }

    @Test
    public void savedLoginTheServerKnowsStaysAndLogsInToChat() throws Exception {
        // A server user with a live session, so the saved keys are valid.
        Store.User user = server.store().createUser("13700000001", "secret1");
        LoginBean saved = savedLogin(user.member_id, server.store().newSession(user));
        Robolectric.buildActivity(StartActivity.class).setup();
        // A logged-in user's chat account is gqj_ plus the member id: member 42 logs in as gqj_42.
        Harness.waitFor("chat login", () -> ("gqj_" + user.member_id).equals(NimStandIn.account()));
        // The saved login keeps its keys, and the bean now carries the user's type from the
        // server, although savedLogin never set it.
        assertEquals(saved.getKeys(), ((LoginBean) SPTool.getObject("LOGIN")).getKeys());
        assertEquals(user.type, BaseApplication.loginBean.getType());
    }

    @Test
    public void savedLoginTheServerDoesNotKnowIsClearedAndChatTurnsGuest() throws Exception {
        // Member 424242 with a session key the server never issued.
        savedLogin(424242, "no-such-session");
        Robolectric.buildActivity(StartActivity.class).setup();
        Harness.waitFor("guest chat login", () -> NimStandIn.account() != null
                && NimStandIn.account().startsWith("visitor_"));
        // An unknown session clears both the in-memory and the saved login.
        assertNull(BaseApplication.loginBean);
        assertNull(SPTool.getObject("LOGIN"));
    }

    @Test
    public void hotFixCheckRunsAndTheRealApplicationRuns() {
        // Under Robolectric the application instance is a SophixApplication whose real application
        // is BaseApplication.
        SophixApplication stub = (SophixApplication) RuntimeEnvironment.getApplication();
        assertTrue(stub.getRealApplication() instanceof BaseApplication);
        assertEquals(stub.getRealApplication(), BaseApplication.context);
        // The Sophix log must report the no-patch result, either by its code or in words.
        assertTrue(ShadowLog.getLogsForTag("Sophix").stream()
                .anyMatch(log -> log.msg.contains(String.valueOf(SophixManager.CODE_NO_PATCH))
                        || log.msg.toLowerCase().contains("no patch")));
    }

    /**
     * Writes a minimal login to memory and storage, as an earlier start would have saved it, for
     * the splash to check with the server.
     */
    private static LoginBean savedLogin(long memberId, String keys) {
        LoginBean bean = new LoginBean();
        bean.setMember_id(memberId);
        bean.setKeys(keys);
        bean.setNetease_im_token("im-token");
        BaseApplication.loginBean = bean;
        SPTool.saveObject("LOGIN", bean);
        return bean;
    }
}

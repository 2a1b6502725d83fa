/*
 * Tests the live tab's other-sports sub-tab, an anchor's room and its replays under Robolectric,
 * with the stub server and NimStandIn on the chat side. openOthers and openRoom walk from the home
 * screen to a room: they pick a type tab, tap the row naming the anchor, and wait for the room's
 * top view. Because Robolectric creates no surface, playing hands the player's texture view one
 * directly, then waits until the player reports that it is playing. room builds a room screen
 * straight from a tournament id, for rooms that are not on air or do not exist.
 */
package com.obdalio.gzj.gzj.home.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.nimlib.sdk.NimStandIn;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.NewChatFragmentTest;
import com.obdalio.gzj.gzj.home.live.MvpActivity.GreatGodActivity;
import com.obdalio.gzj.gzj.home.live.MvpActivity.OtherLiveFragment;
import com.obdalio.gzj.gzj.home.live.MvpActivity.OtherLiveInfoActivity;
import com.obdalio.gzj.gzj.home.live.MvpActivity.PastReviewFragment;
import com.obdalio.gzj.gzj.ui.JiaPlaye.VideoPlaye;
import com.obdalio.gzj.gzj.ui.OtherScoreView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** Other sports by type, an anchor's room with stream and chat, and its replays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OtherLiveTest {

    @Before
    public void setUp() {
        // Each test makes its own Harness.server() call and resets NimStandIn.
        Harness.server();
        NimStandIn.reset();
        // earlier tests' screens are never destroyed: their chats would hear this test's login broadcast
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    private static String others(HomeActivity home) {
        return LiveTabTest.shown(home, OtherLiveFragment.class, R.id.mrv_recyclerview);
    }

    /** The live tab, then its "other" sub-tab, once the types and events have arrived. */
    static HomeActivity openOthers() throws Exception {
        HomeActivity home = LiveTabTest.openLiveTab();
        home.findViewById(R.id.rb_otherball).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Polls both conditions together, so a list drawn before the tabs exist, or tabs before
        // the list, does not end the wait.
        Harness.waitFor("types and events", () -> others(home).contains("JDG")
                && ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount() > 0);
        return home;
    }

    /** Picks the type tab at index, then taps the row that shows the name: the anchor's room opens. */
    static OtherLiveInfoActivity openRoom(HomeActivity home, int typeTab, String name) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(typeTab).select();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = LiveTabTest.list(home, OtherLiveFragment.class, R.id.mrv_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row whose texts hold the name is tapped, and Harness.next then takes the
            // activity that opened.
            if (Harness.texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performClick();
        }
        OtherLiveInfoActivity room = Harness.next(home, OtherLiveInfoActivity.class);
        // The room's data has arrived once the top layout holds a child, either a player or a
        // score view.
        Harness.waitFor("room data", () -> ((ViewGroup) room.findViewById(R.id.fl_top_layout)).getChildCount() > 0);
        return room;
    }

    static VideoPlaye playing(View player) throws Exception {
        TextureView texture = player.findViewById(R.id.sv_SurfaceView);
        // Robolectric never creates a surface on its own, so the texture view's listener is called
        // with a new SurfaceTexture at 640 by 360 to let the player start.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Waits until getCurrentState returns true.
        Harness.waitFor("video playing", ((VideoPlaye) player)::getCurrentState);
        return (VideoPlaye) player;
    }

    @Test
    public void otherSportsByTypeOpenTheAnchorRoomWithStreamAndChat() throws Exception {
        HomeActivity home = openOthers();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // There are four type tabs and the first is 全部. The all tab lists both 奥沙利文 and 辛纳, and
        // tab 2 narrows the list to JDG's sport.
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertTrue(others(home), others(home).contains("奥沙利文") && others(home).contains("辛纳"));
        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        assertTrue(others(home), others(home).contains("JDG") && !others(home).contains("奥沙利文"));

        OtherLiveInfoActivity room = openRoom(home, 1, "奥沙利文");
        assertTrue(Harness.texts(room.findViewById(R.id.bihv_headview)).contains("斯诺克大师赛"));
        playing(((ViewGroup) room.findViewById(R.id.fl_top_layout)).getChildAt(0));
        // Once a room is live it offers three tabs, against only the chat tab for a room that is
        // not on air.
        assertEquals("聊天室 | 主播 | 往期回顾", Harness.texts(room.findViewById(R.id.ctl_commontab)));
        View chat = room.findViewById(R.id.fl_layout);
        Harness.waitFor("guest in the room", () -> Harness.texts(chat).contains("加入聊天室"));
        // A message from another member, delivered through NimStandIn, shows in the chat as
        // name:text.
        NimStandIn.receive("880003", "gqj_10077", "球迷甲", null, "这杆漂亮");
        Harness.waitFor("chat message", () -> Harness.texts(chat).contains("球迷甲:这杆漂亮"));

        ((EditText) chat.findViewById(R.id.et_input)).setText("你好");
        // Sending as a guest leads to login; logInFromTheChat completes it and returns the name
        // the chat then shows for this user.
        chat.findViewById(R.id.tv_send_ems).performClick();
        String me = NewChatFragmentTest.logInFromTheChat(room, "13722000021");
        Harness.waitFor("own join notice", () -> Harness.texts(chat).contains("欢迎" + me + "加入聊天室"));
        NimStandIn.receive("880003", "gqj_10078", "球迷乙", null, "一杆清台");
        ((EditText) chat.findViewById(R.id.et_input)).setText("精彩");
        chat.findViewById(R.id.tv_send_ems).performClick();
        Harness.waitFor("arriving and own", () -> Harness.texts(chat).contains("球迷乙:一杆清台")
                && Harness.texts(chat).contains(me + ":精彩"));
        shadowOf(getMainLooper()).idle();
        // Each notice and message must appear exactly once after login, including the guest
        // welcome and the user's own message; the assertion message lists all rows.
        for (String once : new String[]{"欢迎游客", "球迷甲:这杆漂亮", "欢迎" + me, "球迷乙:一杆清台", me + ":精彩"}) {
            assertEquals(NewChatFragmentTest.rows(chat), 1, NewChatFragmentTest.count(chat, once));
        }
    }

    @Test
    public void anAnchorsReplayPlaysAndAnotherReplaySwitchesThePlayer() throws Exception {
        OtherLiveInfoActivity room = openRoom(openOthers(), 0, "奥沙利文");
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) room.findViewById(R.id.ctl_commontab)).getChildAt(0);
        // The third tab of the room's tab row is the replays tab.
        tabRow.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        PastReviewFragment past = (PastReviewFragment) room.getSupportFragmentManager()
                .findFragmentByTag(PastReviewFragment.class.getName());
        RecyclerView strip = past.getView().findViewById(R.id.rv_recyclerview);
        assertEquals("决赛精彩回顾 | 半决赛集锦", Harness.texts(strip));
        past.getView().findViewById(R.id.tv_more).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The more button hides rl_past while the replay strip keeps the same two items.
        assertEquals(View.GONE, past.getView().findViewById(R.id.rl_past).getVisibility());
        assertEquals("决赛精彩回顾 | 半决赛集锦", Harness.texts(strip));
        // Tapping the second replay opens GreatGodActivity playing it.
        strip.getChildAt(1).performClick();

        GreatGodActivity replay = Harness.next(room, GreatGodActivity.class);
        VideoPlaye player = playing(replay.findViewById(R.id.jpv_player));
        assertTrue(Harness.texts(replay.findViewById(R.id.bihv_headview)).contains("半决赛集锦"));
        RecyclerView grid = replay.findViewById(R.id.rv_recyclerview);
        // The grid marks the playing replay with iv_now_playing, here the second one.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_now_playing).getVisibility());
        // Tapping the first replay switches within the same screen: the header, the marker and the
        // same player instance all move to it.
        grid.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(Harness.texts(replay.findViewById(R.id.bihv_headview)).contains("决赛精彩回顾"));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_now_playing).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.iv_now_playing).getVisibility());
        Harness.waitFor("the other replay playing", player::getCurrentState);
    }

    /**
     * Builds the room directly from an intent, bypassing the tab list, with the tournament id in a
     * bundle under open_activity.
     */
    private static OtherLiveInfoActivity room(long tournament) {
        Bundle bundle = new Bundle();
        bundle.putLong("tournament", tournament);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherLiveInfoActivity.class)
                .putExtra("open_activity", bundle);
        return Robolectric.buildActivity(OtherLiveInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aRoomNotOnAirShowsTheLineUpAndAnUnknownRoomCloses() throws Exception {
        // Tournament 310002 is not on air, so the top holds an OtherScoreView with the line-up and
        // only the chat tab is offered.
        OtherLiveInfoActivity later = room(310002);
        ViewGroup top = later.findViewById(R.id.fl_top_layout);
        Harness.waitFor("room data", () -> top.getChildCount() > 0);
        assertTrue(top.getChildAt(0) instanceof OtherScoreView);
        assertTrue(Harness.texts(top), Harness.texts(top).contains("JDG") && Harness.texts(top).contains("BLG"));
        assertEquals("聊天室", Harness.texts(later.findViewById(R.id.ctl_commontab)));

        // An id the server does not know closes the room with a toast.
        OtherLiveInfoActivity gone = room(399999);
        Harness.waitFor("room closes", gone::isFinishing);
        assertEquals("主播已下播！", ShadowToast.getTextOfLatestToast());
    }
}

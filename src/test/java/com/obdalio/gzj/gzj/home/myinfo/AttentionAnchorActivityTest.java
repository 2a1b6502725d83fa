package com.obdalio.gzj.gzj.home.myinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.live.MvpActivity.OtherLiveInfoActivity;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.AnchorLiveActivity;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.AttentionAnchorActivity;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

/** J29: followed anchors (list, push switch, unfollow) and an anchor's live matches opening the match page. */
@RunWith(RobolectricTestRunner.class)
public class AttentionAnchorActivityTest {

    @After
    public void tearDown() {
        MyTab.logout();
    }

    /** The list once the first (delayed) load has come back and some row shows the text. */
    private static ViewGroup rows(android.app.Activity activity, int id, String text) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = activity.findViewById(id);
        Harness.waitFor(text, () -> Harness.texts(MyTab.layout(list)).contains(text));
        return list;
    }

    private static Intent anchorLive(String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("Member_id", memberId);
        bundle.putString("Username", "主播");
        return new Intent(RuntimeEnvironment.getApplication(), AnchorLiveActivity.class).putExtra("open_activity", bundle);
    }

    @Test
    public void followedAnchorIsListedMutedOpenedToItsLiveMatchAndUnfollowed() throws Exception {
        Store.User user = MyTab.login();
        Store store = Harness.server().store();
        String owner = "m:" + user.member_id;
        store.setFollow(owner, "anchor", 20001, true);
        HomeMyFragment my = MyTab.open();
        MyTab.tap(my, R.id.rl_attention);
        AttentionAnchorActivity page = Harness.next(my.getActivity(), AttentionAnchorActivity.class);
        ViewGroup list = rows(page, R.id.mrv_recyclerview, "球探老K");
        assertTrue(Harness.texts(list), Harness.texts(list).startsWith("球探老K | laok_live | 关闭开播提醒 | 关注"));

        list.getChildAt(0).findViewById(R.id.tv_switch_anchor).performClick();
        Harness.waitFor("push off", () -> store.isFollowing(owner, "anchor_mute", 20001));
        assertEquals("开播提醒已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(Harness.texts(MyTab.layout(list)).contains("开启开播提醒"));

        list.getChildAt(0).performClick();
        AnchorLiveActivity lives = Harness.next(page, AnchorLiveActivity.class);
        ViewGroup matches = rows(lives, R.id.rv_recyclerview, "曼城 VS 阿森纳");
        matches.getChildAt(0).performClick();
        Intent match = shadowOf(lives).getNextStartedActivity();
        assertEquals(BallInfoActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(110001L, match.getBundleExtra("open_activity").getLong("id"));
        assertEquals(0, match.getBundleExtra("open_activity").getInt("type"));

        list.getChildAt(0).findViewById(R.id.tv_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Harness.waitFor("unfollowed", () -> !store.isFollowing(owner, "anchor", 20001)
                && !Harness.texts(MyTab.layout(list)).contains("球探老K"));
    }

    @Test
    public void withoutAPushIdTheTapWaitsForOne() throws Exception {
        Store.User user = MyTab.login();
        Harness.server().store().setFollow("m:" + user.member_id, "anchor", 20002, true);
        AttentionAnchorActivity page = Robolectric.buildActivity(AttentionAnchorActivity.class).setup().get();
        ViewGroup list = rows(page, R.id.mrv_recyclerview, "篮球小飞");
        String id = BaseApplication.mRegistrationId;
        BaseApplication.mRegistrationId = null;
        list.getChildAt(0).findViewById(R.id.tv_switch_anchor).performClick();
        assertEquals("推送初始化中...", ShadowToast.getTextOfLatestToast());
        assertEquals(id, BaseApplication.mRegistrationId);
        assertFalse(Harness.server().store().isFollowing("m:" + user.member_id, "anchor_mute", 20002));
    }

    @Test
    public void otherSportLiveOpensItsRoomAndNoLiveShowsTheEmptyPicture() throws Exception {
        AnchorLiveActivity lives = Robolectric.buildActivity(AnchorLiveActivity.class, anchorLive("20003")).setup().get();
        rows(lives, R.id.rv_recyclerview, "奥沙利文 VS 特鲁姆普");
        ((ViewGroup) lives.findViewById(R.id.rv_recyclerview)).getChildAt(0).performClick();
        Intent room = shadowOf(lives).getNextStartedActivity();
        assertEquals(OtherLiveInfoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(310001L, room.getBundleExtra("open_activity").getLong("tournament"));

        AnchorLiveActivity none = Robolectric.buildActivity(AnchorLiveActivity.class, anchorLive("99999")).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Harness.waitFor("empty picture", () -> none.findViewById(R.id.iv_null_bg).getVisibility() == View.VISIBLE);
    }
}

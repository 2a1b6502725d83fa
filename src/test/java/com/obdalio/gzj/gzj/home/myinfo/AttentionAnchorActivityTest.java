/*
 * Covers the followed-anchor list and AnchorLiveActivity. rows idles the looper, then waits until
 * the list's laid-out text contains a given string. opened checks the class of the next started
 * activity and returns its "open_activity" bundle. The first test seeds a follow in the store,
 * then mutes push, opens the anchor's lives and a match, and unfollows through a confirm dialog.
 * The second test starts AnchorLiveActivity directly with an anchor id.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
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

/** Followed anchors (list, push switch, unfollow) and an anchor's live matches opening the match page. */
@RunWith(RobolectricTestRunner.class)
public class AttentionAnchorActivityTest {

    @After
    public void tearDown() {
        MyTab.logout();
    }

    /** The list once its first (delayed) load has come back showing the text. */
    private static ViewGroup rows(Activity activity, int id, String text) throws Exception {
        // Lets the delayed first load run before waiting on its text.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup list = activity.findViewById(id);
        Harness.waitFor(text, () -> Harness.texts(MyTab.layout(list)).contains(text));
        return list;
    }

    private static Bundle opened(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("open_activity");
    }

    @Test
    public void followedAnchorIsListedMutedOpenedToItsLiveMatchAndUnfollowed() throws Exception {
        Store.User user = MyTab.login();
        Store store = Harness.server().store();
        String owner = "m:" + user.member_id;
        // Seeds the follow straight in the store under the owner key "m:" plus the member id.
        store.setFollow(owner, "anchor", 20001, true);
        HomeMyFragment my = MyTab.open();
        MyTab.tap(my, R.id.rl_attention);
        AttentionAnchorActivity page = Harness.next(my.getActivity(), AttentionAnchorActivity.class);
        ViewGroup list = rows(page, R.id.mrv_recyclerview, "球探老K");
        // The row's texts are joined with " | ", so this checks the name, handle, push-switch
        // label and follow label in order.
        assertTrue(Harness.texts(list).startsWith("球探老K | laok_live | 关闭开播提醒 | 关注"));

        list.getChildAt(0).findViewById(R.id.tv_switch_anchor).performClick();
        Harness.waitFor("push off", () -> Harness.texts(MyTab.layout(list)).contains("开启开播提醒"));
        assertEquals("开播提醒已关闭", ShadowToast.getTextOfLatestToast());
        // Muting is stored as an "anchor_mute" follow for the same anchor.
        assertTrue(store.isFollowing(owner, "anchor_mute", 20001));

        list.getChildAt(0).performClick();
        AnchorLiveActivity lives = Harness.next(page, AnchorLiveActivity.class);
        rows(lives, R.id.rv_recyclerview, "曼城 VS 阿森纳").getChildAt(0).performClick();
        Bundle match = opened(lives, BallInfoActivity.class);
        // A football live opens BallInfoActivity with match id 110001 and type 0.
        assertEquals(110001L, match.getLong("id"));
        assertEquals(0, match.getInt("type"));

        list.getChildAt(0).findViewById(R.id.tv_attention).performClick();
        // Unfollowing takes effect only after the dialog's confirm is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Harness.waitFor("unfollowed", () -> !store.isFollowing(owner, "anchor", 20001)
                && !Harness.texts(MyTab.layout(list)).contains("球探老K"));
    }

    @Test
    public void anOtherSportLiveOpensItsRoom() throws Exception {
        Bundle anchor = new Bundle();
        anchor.putString("Member_id", "20003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorLiveActivity.class).putExtra("open_activity", anchor);
        AnchorLiveActivity lives = Robolectric.buildActivity(AnchorLiveActivity.class, intent).setup().get();
        rows(lives, R.id.rv_recyclerview, "奥沙利文 VS 特鲁姆普").getChildAt(0).performClick();
        // A snooker live opens OtherLiveInfoActivity with the tournament id, and the empty
        // background stays hidden.
        assertEquals(310001L, opened(lives, OtherLiveInfoActivity.class).getLong("tournament"));
        assertEquals(View.GONE, lives.findViewById(R.id.iv_null_bg).getVisibility());
    }
}

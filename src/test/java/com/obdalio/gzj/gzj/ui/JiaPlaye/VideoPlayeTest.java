/*
 * Opens the match page BallInfoActivity the way a list row does and checks its stream player,
 * full-screen and back handling, address picker, unplayable streams, casting to a UPnP TV, and
 * sharing. setUp calls Harness.server and resets the static state of StandInRenderer and
 * ShareAction, so one test leaves nothing for the next. open builds the row's Bundle and starts
 * the page through IntentUtil; openLoaded also waits until the home team name is filled in. screen
 * returns the first child of the controller view, which is the score view, the player or the web
 * view depending on what was chosen. player must only be called after a click has put the player
 * there.
 */
package com.obdalio.gzj.gzj.ui.JiaPlaye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.Tv;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.View.BallInfoScoreView;
import com.obdalio.gzj.gzj.home.live.MvpActivity.OtherLiveInfoActivity;
import com.obdalio.gzj.gzj.tool.Cast_screen.MyUpnpService;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.InfoVideoControllerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.fourthline.cling.controlpoint.StandInRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A match's stream in the player view, casting it to the TV and sharing the match. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayeTest {
    /**
     * The cast test expects StandInRenderer to receive exactly this address after the player of
     * match 110002 is cast.
     */
    private static final String FLV = "https://live.sports-app.example/flv/110002.flv";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Harness.server();
        // StandInRenderer and ShareAction keep static state across tests, so both are reset before
        // each one.
        StandInRenderer.reset();
        ShareAction.setShareError(null);
    }

    /** The match page as a list row opens it (NewFootballFragment's Bundle). */
    private BallInfoActivity open(long id, int type, int state) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", type);
        bundle.putLong("analyst", 0);
        bundle.putInt("state", state);
        // Goes through IntentUtil so the intent is built as the app builds it. The started intent
        // is then read back from the application shadow.
        IntentUtil.get().goActivity(app, BallInfoActivity.class, bundle);
        return Robolectric.buildActivity(BallInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private BallInfoActivity openLoaded(long id, int type, int state) throws Exception {
        BallInfoActivity page = open(id, type, state);
        // A filled home team name is the sign that the match data has arrived.
        Harness.waitFor("match data", () -> ((TextView) page.findViewById(R.id.tv_home_name)).length() > 0);
        return page;
    }

    private static View screen(BallInfoActivity page) {
        // Tests compare this child's type, such as VideoPlaye or BallInfoScoreView, to tell which
        // view the page is showing.
        return ((InfoVideoControllerView) page.findViewById(R.id.ivcv_controllerView)).getChildAt(0);
    }

    /** The shown player, its texture made available as Android does once it draws the window. */
    private static VideoPlaye player(BallInfoActivity page) {
        VideoPlaye player = (VideoPlaye) screen(page);
        TextureView texture = player.findViewById(R.id.sv_SurfaceView);
        // Robolectric never draws the window, so the texture callback would never fire. It is
        // invoked by hand with a 640x360 texture, and then the main looper runs the work it posts.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static String webUrl(BallInfoActivity page) {
        // Read from Robolectric's WebView shadow, which records the last URL loaded.
        return shadowOf((WebView) screen(page).findViewById(R.id.xwv_webview)).getLastLoadedUrl();
    }

    private static Tv tv(String url, String skin) {
        Tv tv = new Tv();
        tv.setUrl(url);
        tv.setSkin(skin);
        // Every Tv made here belongs to match 110002. Only the address and skin vary.
        tv.setTournament_id(110002);
        return tv;
    }

    @Test
    public void matchStreamPlaysPausesAndGoesFullScreen() throws Exception {
        BallInfoActivity page = openLoaded(110002, 0, 3);
        page.findViewById(R.id.tv_video_live).performClick();
        VideoPlaye player = player(page);
        CheckBox play = player.findViewById(R.id.cb_control_play);
        // getCurrentState is true while playing: it follows the play box as that box is toggled
        // below.
        assertTrue(player.getCurrentState());
        assertTrue(play.isChecked());
        play.performClick();
        assertFalse(player.getCurrentState());
        play.performClick();
        assertTrue(player.getCurrentState());

        player.findViewById(R.id.iv_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // Full screen both requests landscape and hides the status bar through FLAG_FULLSCREEN.
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Robolectric does not rotate when an orientation is requested, so the test switches the
        // configuration itself before pressing back.
        RuntimeEnvironment.setQualifiers("+land");
        // In landscape, back only returns to portrait and keeps the same player on screen.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertSame(player, screen(page));
        RuntimeEnvironment.setQualifiers("+port");
        // In portrait, back swaps the player for the score view and stops playback, but the page
        // stays open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen(page) instanceof BallInfoScoreView);
        assertFalse(player.getCurrentState());
        assertFalse(page.isFinishing());
    }

    @Test
    public void leavingFullScreenByItsButtonFitsTheVideoToTheScreenAgain() throws Exception {
        BallInfoActivity page = openLoaded(110002, 0, 3);
        page.findViewById(R.id.tv_video_live).performClick();
        VideoPlaye player = player(page);
        player.findViewById(R.id.iv_full_screen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        // The same button leaves full screen. Afterwards the texture width must be MATCH_PARENT
        // again.
        player.findViewById(R.id.iv_full_screen).performClick();
        RuntimeEnvironment.setQualifiers("+port");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT,
                player.findViewById(R.id.sv_SurfaceView).getLayoutParams().width);
    }

    @Test
    public void addressesGoToPlayerWebPlayerOrAnchorPage() throws Exception {
        BallInfoActivity page = openLoaded(110001, 0, 1);
        page.findViewById(R.id.tv_video_live).performClick();
        ViewGroup picker = page.findViewById(R.id.zbs_zhibo_select);
        // The picker's second entry leads to the anchor page for match 110001 instead of a stream.
        picker.getChildAt(1).findViewById(R.id.iv_portrait).performClick();
        Intent anchor = shadowOf(page).getNextStartedActivity();
        assertEquals(OtherLiveInfoActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals(110001, anchor.getBundleExtra("open_activity").getLong("tournament"));
        // The first entry plays the stream in the player view.
        picker.getChildAt(0).findViewById(R.id.iv_portrait).performClick();
        assertTrue(screen(page) instanceof VideoPlaye);

        // Back in portrait removes the player before the animation is opened.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.findViewById(R.id.tv_animation_live).performClick();
        assertEquals("https://m.sports.example/animation/FootballAnimation?id=110001&type=0", webUrl(page));
        page.videoSelect(tv("room/7", ""));
        assertEquals("https://player.sports.example/room/7", webUrl(page));
        // A full https address is loaded as it stands.
        page.videoSelect(tv("https://h5.example/live/7", null));
        assertEquals("https://h5.example/live/7", webUrl(page));
    }

    @Test
    public void streamThePlayerCannotOpenShowsErrorAndRefresh() throws Exception {
        BallInfoActivity page = openLoaded(110002, 0, 3);
        // videoSelect shows the player by itself, with no click on the live tab. The ftp address
        // is one the player cannot open.
        page.videoSelect(tv("ftp://cdn.example/old.flv", ""));
        VideoPlaye player = player(page);
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_error_layout).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_refresh).getVisibility());
        assertFalse(((CheckBox) player.findViewById(R.id.cb_control_play)).isChecked());
        // After the error, both the play box and the state stay off.
        assertFalse(player.getCurrentState());
    }

    @Test
    public void castFindsTheTvSendsTheStreamAndQuitStopsIt() throws Exception {
        // Robolectric does not start services on bindService, so the app is handed the binder of a
        // MyUpnpService created here when it binds to that component. onBind gets a null intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyUpnpService.class),
                Robolectric.buildService(MyUpnpService.class).create().get().onBind(null));
        BallInfoActivity page = openLoaded(110002, 0, 3);
        page.findViewById(R.id.tv_video_live).performClick();
        VideoPlaye player = player(page);
        player.findViewById(R.id.rl_cast_screen).performClick();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView devices = popup.getContentView().findViewById(R.id.mrv_recyclerview);
        // Device discovery is asynchronous, so the test waits for a row to appear.
        Harness.waitFor("the TV in the list", () -> devices.findViewById(R.id.tv_name) != null);
        TextView tvRow = devices.findViewById(R.id.tv_name);
        assertEquals(StandInRenderer.FRIENDLY_NAME, tvRow.getText().toString());
        tvRow.performClick();
        // Runs the work the row click posts to the main looper before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Casting sends the stream to the renderer, closes the popup and pauses local playback.
        assertEquals(FLV, StandInRenderer.uri());
        assertFalse(popup.isShowing());
        assertFalse(player.getCurrentState());

        TextView quit = player.findViewById(R.id.tv_quit);
        assertNotNull("cast bar shown", quit);
        quit.performClick();
        // Quitting stops the renderer, resumes local playback and removes the cast bar, so tv_quit
        // is no longer found.
        assertTrue(StandInRenderer.isStopped());
        assertTrue(player.getCurrentState());
        assertEquals(null, player.findViewById(R.id.tv_quit));
    }

    @Test
    public void sharingHandsTheMatchLinkAndTitleToShare() throws Exception {
        BallInfoActivity page = openLoaded(110002, 0, 3);
        // rl_right is the share button.
        page.findViewById(R.id.rl_right).performClick();
        UMWeb web = ShareAction.getLastShare().getMedia();
        assertEquals("https://m.sportsapp.example/football/detail/Footballdetail?id=110002&type=0", web.toUrl());
        // The title is also passed as the failure message, so a wrong title shows up in the
        // report.
        assertTrue(web.getTitle(), web.getTitle().startsWith("西甲 皇家马德里VS巴塞罗那"));
        // Four platforms are offered to choose from.
        assertEquals(4, ShareAction.getLastShare().getDisplayList().length);
    }

    @Test
    public void shareNeedsMatchDataAndBasketballLinksHaveNoType() throws Exception {
        ShareAction before = ShareAction.getLastShare();
        BallInfoActivity missing = open(999999, 0, 0);
        // Match 999999 gets the "比赛不存在" toast and no match data.
        Harness.waitFor("error toast", () -> "比赛不存在".equals(ShadowToast.getTextOfLatestToast()));
        missing.findViewById(R.id.rl_right).performClick();
        // Without match data, a share click starts no share, so the last share is still the one
        // from before.
        assertSame(before, ShareAction.getLastShare());

        BallInfoActivity page = openLoaded(210001, 1, 2);
        page.findViewById(R.id.rl_right).performClick();
        // For basketball (type 1), the link has no type parameter, unlike the football link.
        assertEquals("https://m.sportsapp.example/basketball/basketballdetail/Basketballdetail?id=210001",
                ShareAction.getLastShare().getMedia().toUrl());
    }
}

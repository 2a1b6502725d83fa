/*
 * Drives the home screen's my tab under Robolectric against the harness server: each test opens
 * HomeActivity through MyTab, taps views and checks visibility, texts and the next started
 * activity. Login state lives in BaseApplication.loginBean and the saved "LOGIN" object, which
 * MyTab.login sets and tearDown clears, so no test leaks a user into the next. Server replies are
 * handled asynchronously, so fetched content is checked only after a Harness.waitFor on it.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.home.login.MvpActivity.NewLoginActivity;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The my page (the user, or the login prompt, and its advert) and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyFragmentTest {

    /**
     * Runs after every test, failing ones included, so the next test starts logged out.
     */
    @After
    public void tearDown() {
        MyTab.logout();
    }

    @Test
    public void myPageShowsTheLoggedInUserAndTheServedAdvert() throws Exception {
        Store.User user = MyTab.login();
        // Set on the in-memory bean after login but before the tab opens, so the tab reads it when
        // it fills its header; the expected header text below depends on it.
        BaseApplication.loginBean.setEnounce("主队必胜");
        HomeMyFragment my = MyTab.open();
        TextView ad = my.getView().findViewById(R.id.tv_ad);
        // The advert comes from a server call, so the view's text stays empty until the reply has
        // been handled.
        Harness.waitFor("my advert", () -> ad.getText().length() > 0);
        assertEquals(Harness.server().store().data.getString("my_advert"), ad.getText().toString());
        // Expects the header's texts in order, as joined by Harness.texts: the name, the
        // signature, the coin label and a balance of 0.
        assertTrue(Harness.texts(my.getView()).startsWith(user.username + " | 主队必胜 | 球币 | 0"));
        assertEquals(View.GONE, my.getView().findViewById(R.id.iv_unlogged_portrait).getVisibility());
    }

    @Test
    public void loggedOutPageAsksForLoginAndShowsTheUserOnceLoggedIn() throws Exception {
        HomeMyFragment my = MyTab.open();
        assertEquals(View.GONE, my.getView().findViewById(R.id.ll_my_info).getVisibility());
        // Each of these entries needs a login, so tapping one while logged out must start
        // NewLoginActivity; getNextStartedActivity consumes the intent, so each pass checks only
        // its own tap.
        for (int id : new int[]{R.id.iv_unlogged_portrait, R.id.rl_data_item, R.id.rl_attention, R.id.rl_applyfor}) {
            MyTab.tap(my, id);
            assertEquals(NewLoginActivity.class.getName(),
                    shadowOf(my.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
        Store.User user = MyTab.login();
        // Logging in behind the fragment's back changes nothing on screen until the login
        // broadcast arrives; the fragment then refreshes and shows the name.
        SendReceiverTool.sendReceiver(my.getActivity(), SendReceiverTool.ACTION_LOGLIN);
        TextView name = my.getView().findViewById(R.id.tv_name);
        Harness.waitFor("login broadcast", () -> user.username.equals(name.getText().toString()));
        assertEquals(View.GONE, my.getView().findViewById(R.id.iv_unlogged_portrait).getVisibility());
    }

    @Test
    public void shareOffersTheDownloadPageOnFourPlatforms() {
        HomeMyFragment my = MyTab.open();
        MyTab.tap(my, R.id.rl_share_item);
        // Returns the last share action built, here the one the share row's tap made.
        ShareAction share = ShareAction.getLastShare();
        assertEquals("https://m.sports-app.example/download", share.getMedia().toUrl());
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE}, share.getDisplayList());
    }
}

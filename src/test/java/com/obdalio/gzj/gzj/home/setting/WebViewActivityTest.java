/*
 * Checks how web pages open: from the anchor application form, from the splash advert and from
 * list adverts of each ad_type. assertPage reads the header's texts and the WebView's last loaded
 * URL through its Robolectric shadow, so it checks what the page asked to load, not rendered
 * content. The splash test pauses the Choreographer to hold the countdown and unpauses it in a
 * finally block.
 */
package com.obdalio.gzj.gzj.home.setting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.AdBase;
import com.obdalio.gzj.gzj.bean.AdTypeBase;
import com.obdalio.gzj.gzj.home.myinfo.ApplyForAnchorActivity;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;
import com.obdalio.gzj.gzj.home.myinfo.MyTab;
import com.obdalio.gzj.gzj.main.StartActivity;
import com.obdalio.gzj.gzj.ui.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** A web page opens with its title, and an advert opens its page as its ad_type says. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static void assertPage(WebViewActivity page, String title, String url) {
        assertTrue(Harness.texts(page.findViewById(R.id.tv_head)).contains(title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.xwv_webview)).getLastLoadedUrl());
    }

    @Test
    public void anchorAgreementOpensAsAWebPageWithItsTitle() throws Exception {
        MyTab.login();
        try {
            HomeMyFragment my = MyTab.open();
            MyTab.tap(my, R.id.rl_applyfor);
            ApplyForAnchorActivity apply = Harness.next(my.getActivity(), ApplyForAnchorActivity.class);
            // The agreement link is looked up until it exists, since the form is filled in only
            // after a server reply.
            Harness.waitFor("form", () -> apply.findViewById(R.id.tv_anchor_agreement) != null);
            apply.findViewById(R.id.tv_anchor_agreement).performClick();
            assertPage(Harness.next(apply, WebViewActivity.class), "主播协议", "https://m.sports-app.example/anchorProtocol");
        } finally {
            MyTab.logout();
        }
    }

    @Test
    public void splashAdvertOpensItsPageInTheApp() throws Exception {
        JSONObject adverts = Harness.server().store().data.getJSONObject("adverts");
        JSONObject a1 = adverts.getJSONObject("a1");
        // Seeds the cached adverts from the server's data, so the splash shows advert a1 at once.
        BaseApplication.adBases = adverts.toJavaObject(AdTypeBase.class); // as cached by the last start
        ShadowChoreographer.setPaused(true); // the countdown waits for the user's tap, as on a screen
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The advert view has a click listener only while an advert is shown.
            assertTrue(start.findViewById(R.id.iv_advertising).hasOnClickListeners());
            start.findViewById(R.id.iv_advertising).performClick();
            // Tapping the advert finishes the splash and opens the advert's page with its title
            // and URL.
            assertTrue(start.isFinishing());
            assertPage(Harness.next(start, WebViewActivity.class), a1.getString("title"), a1.getString("url"));
            ShadowChoreographer.setPaused(false);
            // Six seconds of main-looper time run out the countdown; since no further activity
            // starts, the advert tap has taken the place of the move to HomeActivity.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull(shadowOf(start).getNextStartedActivity());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void listAdvertOpensByItsType() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdBase ad = new AdBase();
        ad.setImg_url("https://img.sports-app.example/ad/live.png");
        ad.setUrl("https://m.sports-app.example/activity/live");
        ad.setTitle("直播活动");
        // ad_type 0 opens nothing, 1 opens WebViewActivity with the title and URL in its
        // open_activity bundle, and 2 opens the URL with an ACTION_VIEW intent.
        for (int type = 0; type <= 2; type++) {
            ad.setAd_type(type);
            // Each pass builds a new AdView from the same bean with only ad_type changed;
            // getNextStartedActivity consumes the intent, so each pass sees only its own.
            new AdView(home, ad).getAdView().performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            if (type == 0) {
                assertNull(opened);
            } else if (type == 1) {
                assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("直播活动" + ad.getUrl(), opened.getBundleExtra("open_activity").getString("head")
                        + opened.getBundleExtra("open_activity").getString("url"));
            } else {
                assertEquals(Intent.ACTION_VIEW + " " + ad.getUrl(), opened.getAction() + " " + opened.getDataString());
            }
        }
    }
}

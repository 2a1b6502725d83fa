/*
 * Builds WXEntryActivity from an intent carrying a WeChat response code of 0. It then checks that
 * UMShareAPI received that intent and that the activity finished itself.
 */
package com.obdalio.gzj.gzj.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat returns to WXEntryActivity, which hands the result to the share and sign-in library. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatResultReachesUmengAndThePageCloses() {
        Intent fromWeChat = new Intent().putExtra("_wxapi_baseresp_errcode", 0);
        WXEntryActivity page = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // The default of -1 makes this fail if the code was not passed on.
        assertEquals(0, UMShareAPI.getWXCallback().getIntExtra("_wxapi_baseresp_errcode", -1));
        assertTrue(page.isFinishing());
    }
}

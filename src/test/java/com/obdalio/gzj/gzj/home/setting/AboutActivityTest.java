/*
 * Checks the update flow from the About screen: the version check asks the server, and when the
 * server reports a newer version About starts UpgradeActivity, which downloads the APK to external
 * storage and starts an install intent. checkForUpdate and offer run in that order: the first
 * opens About and taps the check, the second waits for the upgrade screen and starts it. Tests
 * that change the server's routes or stored version data restore them in finally blocks.
 */
package com.obdalio.gzj.gzj.home.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;
import com.obdalio.gzj.gzj.home.myinfo.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import stubserver.MyRoutes;

/** About; a newer version is offered (optional or forced), downloaded and handed to the installer; no newer version says so. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** About opened from the my tab and its update check tapped. */
    private static AboutActivity checkForUpdate() {
        HomeMyFragment my = MyTab.open();
        MyTab.tap(my, R.id.rl_about_item);
        AboutActivity about = Harness.next(my.getActivity(), AboutActivity.class);
        // The installed version is 1.0, below the served 1.1.0, so the check offers an update.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_inspection_version).performClick();
        return about;
    }

    private static UpgradeActivity offer(AboutActivity about) throws Exception {
        // The offer follows the server's reply, so the started intent appears only later; peeking
        // leaves it queued for Harness.next.
        Harness.waitFor("upgrade offer", () -> shadowOf(about).peekNextStartedActivity() != null);
        return Harness.next(about, UpgradeActivity.class);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Downloading and the check for an existing APK need mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpgradeActivity upgrade = offer(checkForUpdate());
        // The offer screen shows the served version and its release notes.
        assertTrue(Harness.texts(upgrade.getWindow().getDecorView()).contains("1.1.0 | 1. 比分推送更及时\n2. 修复已知问题"));
        TextView start = upgrade.findViewById(R.id.tv_upgrade_confirm);
        start.performClick();
        // The button's text turns to the install label once the download has finished.
        Harness.waitFor("download", () -> "安装".equals(start.getText().toString()));
        // The file is named after the version plus gqj.apk and holds the served 64 KiB body.
        assertEquals(64 * 1024, new File(Environment.getExternalStorageDirectory(), "1.1.0gqj.apk").length());
        Intent install = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer as a content URI of the app's file provider.
        assertEquals("com.obdalio.gzj.gzj.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/1.1.0gqj.apk"));
        start.performClick();
        assertEquals(install.getData(), shadowOf(upgrade).getNextStartedActivity().getData());
        // An optional update can be dismissed, which finishes the screen.
        upgrade.findViewById(R.id.delete_upgrade).performClick();
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void apkDownloadedBeforeIsOfferedForInstall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        // An empty file with the expected name is enough for the offer to show install straight
        // away.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "1.1.0gqj.apk").createNewFile());
        UpgradeActivity upgrade = offer(checkForUpdate());
        assertEquals("安装", ((TextView) upgrade.findViewById(R.id.tv_upgrade_confirm)).getText().toString());
    }

    @Test
    public void downloadTheServerRefusesOffersRetryAndNoInstall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "1.1.0gqj.apk");
        // Every APK request now gets a 404.
        Harness.server().route("GET", "apk/*", ex -> new MockResponse().setResponseCode(404));
        try {
            UpgradeActivity upgrade = offer(checkForUpdate());
            TextView start = upgrade.findViewById(R.id.tv_upgrade_confirm);
            start.performClick();
            // Waits for either end state, so a wrong success fails the assertion below instead of
            // timing out.
            Harness.waitFor("download end", () -> start.getText().toString().matches("安装|下载错误,重试"));
            assertEquals("下载错误,重试", start.getText().toString());
            // A failed download leaves no file behind and starts no install.
            assertFalse(apk.exists());
            assertNull(shadowOf(upgrade).getNextStartedActivity());
        } finally {
            // Registers MyRoutes again to restore the routes for later tests.
            Harness.server().register(new MyRoutes());
        }
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndNoNewerVersionSaysSo() throws Exception {
        // The server's stored version record, edited in place so the next check sees each change.
        JSONObject official = Harness.server().store().data.getJSONObject("app_version").getJSONObject("official");
        try {
            official.put("is_need", 1);
            UpgradeActivity upgrade = offer(checkForUpdate());
            // is_need 1 marks the update as forced, so the close button is hidden.
            assertEquals(View.GONE, upgrade.findViewById(R.id.delete_upgrade).getVisibility());
            assertFalse(upgrade.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

            // With the served version equal to the installed 1.0, the check finds nothing newer.
            official.put("ver", "1.0");
            // Counting the toasts first makes the wait below catch a new toast, not an earlier
            // one.
            int toasts = ShadowToast.shownToastCount();
            AboutActivity current = checkForUpdate();
            Harness.waitFor("reply", () -> ShadowToast.shownToastCount() > toasts);
            assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(current).getNextStartedActivity());
        } finally {
            official.put("is_need", 0);
            official.put("ver", "1.1.0");
        }
    }
}

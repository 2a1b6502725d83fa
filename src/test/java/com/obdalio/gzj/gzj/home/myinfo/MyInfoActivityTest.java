/*
 * Exercises the profile screen opened from the my tab: editing the name and signature through an
 * input dialog, picking, cropping and uploading an avatar, binding and unbinding WeChat, and
 * logging out. The helpers chain the UI steps: openProfile goes through MyTab, edit and
 * tapAndConfirm act on the latest dialog, and crop runs the picture popup and the uCrop screen,
 * then feeds the crop result back into the profile. Assertions check both the user record in the
 * server's store and the local login in BaseApplication.loginBean and SPTool's "LOGIN" entry.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.ui.crop.UCropActivity;
import com.umeng.socialize.UMShareAPI;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubserver.Store;

/** Edit the profile (name, signature, avatar picked, cropped and uploaded), bind and unbind WeChat, log out. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @After
    public void tearDown() {
        // Clears the WeChat account a test may have set, so every test starts with no WeChat
        // sign-in.
        UMShareAPI.setSignInAccount(null);
        MyTab.logout();
    }

    private static MyInfoActivity openProfile() {
        HomeMyFragment my = MyTab.open();
        MyTab.tap(my, R.id.rl_data_item);
        // Harness.next returns the activity the tap started, as an instance of the given class.
        return Harness.next(my.getActivity(), MyInfoActivity.class);
    }

    /** Taps the row, types into its edit dialog and confirms. */
    private static void edit(MyInfoActivity info, int row, String text) {
        // The click opens the row's edit dialog, which ShadowDialog.getLatestDialog then finds, so
        // the click must come before the lookups.
        info.findViewById(row).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
    }

    private static void tapAndConfirm(MyInfoActivity info, int id) {
        info.findViewById(id).performClick();
        // Confirms through tv_confirm, the confirm dialog's button, not the edit dialog's
        // tv_determine.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Picks a 40x30 picture for the avatar, which opens uCrop's crop screen at 1:1. Robolectric's
     * legacy graphics can't run the library's crop, so the screen is told here that it saved the
     * square, or that the picture could not be read, as the library tells it when it ends.
     */
    private static void crop(MyInfoActivity info, boolean saved) throws Exception {
        info.findViewById(R.id.iv_head_portrait).performClick();
        MyTab.pickPicture(info);
        Intent intent = shadowOf(info).peekNextStartedActivity();
        // The crop intent must ask for a 1:1 ratio, so X divided by Y must be exactly 1 with zero
        // tolerance; if both extras were missing, 0/0 gives NaN and the check fails.
        assertEquals(1f, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        // peekNextStartedActivity left the crop intent queued, so Harness.next can still start
        // UCropActivity from it.
        UCropActivity cropper = Harness.next(info, UCropActivity.class);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (saved) {
            // Writes the cropped 30x30 square to the output URI the profile gave uCrop, where the
            // profile will read it.
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // setResultUri is private in uCrop's activity, so it is reached by reflection; it sets
            // the result to the output URI with the ratio and size of the saved square.
            Method result = com.yalantis.ucrop.UCropActivity.class.getDeclaredMethod("setResultUri", Uri.class, float.class, int.class, int.class);
            result.setAccessible(true);
            result.invoke(cropper, output, 1f, 30, 30);
        } else {
            // setResultError, also private, sets an error result carrying the throwable.
            Method error = com.yalantis.ucrop.UCropActivity.class.getDeclaredMethod("setResultError", Throwable.class);
            error.setAccessible(true);
            error.invoke(cropper, new IllegalStateException("unreadable picture"));
        }
        // Passes the crop screen's result code and data back to the profile as if that screen had
        // finished, which leads to the upload or to the error toast.
        shadowOf(info).receiveResult(intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void profileIsEditedAvatarUploadedWeChatBoundAndUnboundThenLoggedOut() throws Exception {
        Store.User user = MyTab.login();
        MyInfoActivity info = openProfile();
        // Adding the member id mod 1000 makes the name differ between users: member 123456 gives a
        // name ending in 456.
        String name = "阿森纳" + user.member_id % 1000;
        edit(info, R.id.rl_name_item, name);
        Harness.waitFor("name saved", () -> name.equals(BaseApplication.loginBean.getUsername()));
        edit(info, R.id.rl_signature_item, "只看英超");
        Harness.waitFor("signature saved", () -> "只看英超".equals(BaseApplication.loginBean.getEnounce()));
        // The server's user record now holds both edits, not only the local bean.
        assertEquals(name + "只看英超", user.username + user.enounce);

        crop(info, true);
        // The upload sets the user's face to an /upload/ URL, and the profile copies that URL into
        // the bean; both must agree.
        Harness.waitFor("avatar saved", () -> user.face.contains("/upload/") && user.face.equals(BaseApplication.loginBean.getFace()));
        // uCrop's output file in the cache dir, whose bytes must equal what the server stored
        // under the face URL's path with its leading slash dropped.
        File cropped = info.getCacheDir().listFiles((dir, n) -> n.endsWith("cropImage.png"))[0];
        assertArrayEquals(Files.readAllBytes(cropped.toPath()),
                Harness.server().store().uploads.get(Uri.parse(user.face).getPath().substring(1)));

        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-open-" + user.member_id);
        wx.put("unionid", "wx-unid-" + user.member_id);
        // The WeChat sign-in returns this map; openid and unionid are built from the member id, so
        // the bound id can be checked on the user.
        UMShareAPI.setSignInAccount(wx);
        TextView weixin = info.findViewById(R.id.tv_weixin);
        info.findViewById(R.id.rl_weixin_item).performClick();
        Harness.waitFor("WeChat bound", () -> "微信已绑定".equals(weixin.getText().toString()));
        assertEquals("wx-open-" + user.member_id, user.wx_open_id);
        // Once WeChat is bound, tapping the row asks for confirmation before unbinding.
        tapAndConfirm(info, R.id.rl_weixin_item);
        Harness.waitFor("WeChat unbound", () -> "绑定微信".equals(weixin.getText().toString()));
        assertNull(user.wx_open_id);
        // The saved login was kept up to date along the way: it holds the new name and the
        // uploaded face.
        assertEquals(name + user.face, ((LoginBean) SPTool.getObject("LOGIN")).getUsername() + ((LoginBean) SPTool.getObject("LOGIN")).getFace());

        // Logging out clears both the in-memory and the saved login and finishes the screen.
        tapAndConfirm(info, R.id.tv_exit);
        assertNull(BaseApplication.loginBean);
        assertNull(SPTool.getObject("LOGIN"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void emptyOrTakenNamesCancelledWeChatSignInAndUnreadablePictureAreRefused() throws Exception {
        Store.User user = MyTab.login();
        String before = user.username;
        MyInfoActivity info = openProfile();
        // An empty name is refused at once with a toast, so no waiting is needed.
        edit(info, R.id.rl_name_item, "");
        assertEquals("名字不能为空！", ShadowToast.getTextOfLatestToast());
        // This name is refused only in the server's reply, so the toast must be awaited.
        edit(info, R.id.rl_name_item, "球迷小张");
        Harness.waitFor("name refused", () -> "名字已被使用！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, user.username);
        // After the refusal the name field still shows the old name.
        assertEquals(before, ((TextView) info.findViewById(R.id.et_name)).getText().toString());
        // No WeChat account is set, so the sign-in fails at once with a toast and nothing is
        // bound.
        info.findViewById(R.id.rl_weixin_item).performClick();
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        assertNull(user.wx_open_id);
        // An error result from the crop screen ends in an error toast.
        crop(info, false);
        assertEquals("裁剪出错！", ShadowToast.getTextOfLatestToast());
    }
}

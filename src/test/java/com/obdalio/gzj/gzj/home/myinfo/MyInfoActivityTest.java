package com.obdalio.gzj.gzj.home.myinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.ui.crop.UCropActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubserver.Store;

/** J28: edit the profile (name, signature, avatar picked, cropped and uploaded), bind and unbind WeChat, log out. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @After
    public void tearDown() {
        UMShareAPI.setSignInAccount(null);
        MyTab.logout();
    }

    private static MyInfoActivity openProfile() {
        HomeMyFragment my = MyTab.open();
        MyTab.tap(my, R.id.rl_data_item);
        return Harness.next(my.getActivity(), MyInfoActivity.class);
    }

    /** Types into the open edit dialog and confirms it. */
    private static void edit(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void profileIsEditedAvatarUploadedWeChatBoundAndUnboundThenLoggedOut() throws Exception {
        Store.User user = MyTab.login();
        MyInfoActivity info = openProfile();
        String name = "阿森纳" + user.member_id % 1000;
        info.findViewById(R.id.rl_name_item).performClick();
        edit(name);
        Harness.waitFor("name saved", () -> name.equals(BaseApplication.loginBean.getUsername()));
        info.findViewById(R.id.rl_signature_item).performClick();
        edit("只看英超");
        Harness.waitFor("signature saved", () -> "只看英超".equals(user.enounce) && "只看英超".equals(BaseApplication.loginBean.getEnounce()));
        assertEquals(name, user.username);
        assertEquals(name, BaseApplication.loginBean.getUsername());

        info.findViewById(R.id.iv_head_portrait).performClick();
        MyTab.pickPicture(info);
        Intent crop = shadowOf(info).getNextStartedActivity();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(info).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Harness.waitFor("avatar saved", () -> user.face.startsWith("https://img.sports-app.example/upload/")
                && user.face.equals(BaseApplication.loginBean.getFace()));
        File cropped = info.getCacheDir().listFiles((dir, n) -> n.endsWith("cropImage.png"))[0];
        assertArrayEquals(Files.readAllBytes(cropped.toPath()),
                Harness.server().store().uploads.get(Uri.parse(user.face).getPath().substring(1)));

        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-open-" + user.member_id);
        wx.put("unionid", "wx-unid-" + user.member_id);
        UMShareAPI.setSignInAccount(wx);
        TextView weixin = info.findViewById(R.id.tv_weixin);
        info.findViewById(R.id.rl_weixin_item).performClick();
        Harness.waitFor("WeChat bound", () -> "微信已绑定".equals(weixin.getText().toString()));
        assertEquals("wx-open-" + user.member_id, user.wx_open_id);
        info.findViewById(R.id.rl_weixin_item).performClick();
        confirm();
        Harness.waitFor("WeChat unbound", () -> "绑定微信".equals(weixin.getText().toString()));
        assertNull(user.wx_open_id);

        info.findViewById(R.id.tv_exit).performClick();
        confirm();
        assertNull(BaseApplication.loginBean);
        assertNull(SPTool.getObject("LOGIN"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void emptyOrTakenNamesAndCancelledWeChatSignInAreRefused() throws Exception {
        Store.User user = MyTab.login();
        String before = user.username;
        MyInfoActivity info = openProfile();
        info.findViewById(R.id.rl_name_item).performClick();
        edit("");
        assertEquals("名字不能为空！", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.rl_name_item).performClick();
        edit("球迷小张");
        Harness.waitFor("name refused", () -> "名字已被使用！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, user.username);
        assertEquals(before, ((TextView) info.findViewById(R.id.et_name)).getText().toString());

        UMShareAPI.setSignInAccount(null);
        info.findViewById(R.id.rl_weixin_item).performClick();
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        assertNull(user.wx_open_id);
    }

    @Test
    public void cameraPhotoIsWrittenThroughTheFileProviderAndGoesToTheCrop() {
        MyTab.login();
        MyInfoActivity info = openProfile();
        info.findViewById(R.id.iv_head_portrait).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_photograph).performClick();
        Intent capture = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.obdalio.gzj.gzj.fileProvider", output.getScheme() + "://" + output.getAuthority());
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getExtras().toString().contains(output.toString()));
    }
}

package com.obdalio.gzj.gzj.home.myinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    /** Taps the row, types into its edit dialog and confirms. */
    private static void edit(MyInfoActivity info, int row, String text) {
        info.findViewById(row).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
    }

    private static void tapAndConfirm(MyInfoActivity info, int id) {
        info.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void profileIsEditedAvatarUploadedWeChatBoundAndUnboundThenLoggedOut() throws Exception {
        Store.User user = MyTab.login();
        MyInfoActivity info = openProfile();
        String name = "阿森纳" + user.member_id % 1000;
        edit(info, R.id.rl_name_item, name);
        Harness.waitFor("name saved", () -> name.equals(BaseApplication.loginBean.getUsername()));
        edit(info, R.id.rl_signature_item, "只看英超");
        Harness.waitFor("signature saved", () -> "只看英超".equals(BaseApplication.loginBean.getEnounce()));
        assertEquals(name + "只看英超", user.username + user.enounce);

        info.findViewById(R.id.iv_head_portrait).performClick();
        MyTab.pickPicture(info);
        Intent crop = shadowOf(info).getNextStartedActivity();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(info).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Harness.waitFor("avatar saved", () -> user.face.contains("/upload/") && user.face.equals(BaseApplication.loginBean.getFace()));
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
        tapAndConfirm(info, R.id.rl_weixin_item);
        Harness.waitFor("WeChat unbound", () -> "绑定微信".equals(weixin.getText().toString()));
        assertNull(user.wx_open_id);
        assertEquals(name + user.face, ((LoginBean) SPTool.getObject("LOGIN")).getUsername() + ((LoginBean) SPTool.getObject("LOGIN")).getFace());

        tapAndConfirm(info, R.id.tv_exit);
        assertNull(BaseApplication.loginBean);
        assertNull(SPTool.getObject("LOGIN"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void emptyOrTakenNamesAndCancelledWeChatSignInAreRefused() throws Exception {
        Store.User user = MyTab.login();
        String before = user.username;
        MyInfoActivity info = openProfile();
        edit(info, R.id.rl_name_item, "");
        assertEquals("名字不能为空！", ShadowToast.getTextOfLatestToast());
        edit(info, R.id.rl_name_item, "球迷小张");
        Harness.waitFor("name refused", () -> "名字已被使用！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, user.username);
        assertEquals(before, ((TextView) info.findViewById(R.id.et_name)).getText().toString());
        info.findViewById(R.id.rl_weixin_item).performClick();
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        assertNull(user.wx_open_id);
    }
}

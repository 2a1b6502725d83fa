/*
 * Drives NewLoginActivity under Robolectric against the server from Harness by clicking and typing
 * into whichever page view is the first child of the fl_layout frame. Each test starts with
 * openLogin. Outcomes are checked through the saved "LOGIN" object, BaseApplication.loginBean,
 * NimStandIn's account, toasts and a count of ACTION_LOGLIN broadcasts. SMS codes are read back
 * from the server, so fillCodeForm must run before any code login, registration or reset submit.
 * setUp and tearDown clear the static login state so that one test's session does not leak into
 * the next.
 */
package com.obdalio.gzj.gzj.home.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.login.MvpActivity.NewLoginActivity;
import com.obdalio.gzj.gzj.home.login.View.BindLoginView;
import com.obdalio.gzj.gzj.home.login.View.CodeLoginView;
import com.obdalio.gzj.gzj.home.login.View.PasswordLoginView;
import com.obdalio.gzj.gzj.home.login.View.RegisteredView;
import com.obdalio.gzj.gzj.home.login.View.ResetPassView;
import com.obdalio.gzj.gzj.home.login.View.SuccessView;
import com.obdalio.gzj.gzj.home.setting.WebViewActivity;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Register, password and code login, password reset, refusals, WeChat login that binds a phone. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {
    /**
     * Comes from Harness, and the tests use it to create users, read SMS and picture codes, switch
     * server behaviour and look users up by mobile.
     */
    private StubServer server;
    private NewLoginActivity login;
    /**
     * Counts the broadcasts seen by the receiver registered in setUp. JUnit builds a new instance
     * for each test, so the count starts at zero and rises once per successful login within that
     * test.
     */
    private int loginBroadcasts;

    @Before
    public void setUp() {
        server = Harness.server();
        // Clears the NIM state so that assertLoggedIn's null-account check depends only on this
        // test's login.
        NimStandIn.reset();
        BaseApplication.loginBean = null;
        SPTool.clear("LOGIN");
        // Listens on the application's LocalBroadcastManager, so broadcasts from any activity
        // reach the counter.
        LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginBroadcasts++;
            }
        }, new IntentFilter(SendReceiverTool.ACTION_LOGLIN));
    }

    @After
    public void tearDown() {
        UMShareAPI.setSignInAccount(null);
        BaseApplication.loginBean = null;
        SPTool.clear("LOGIN");
    }

    @Test
    public void registerThenLogInWithPasswordWithCodeAndAfterReset() throws Exception {
        String phone = "13711000001";
        openLogin();
        click(R.id.rb_registered);
        fillCodeForm(phone);
        type(R.id.et_pass_1, "first1");
        type(R.id.et_pass_2, "first1");
        ((CheckBox) page().findViewById(R.id.cb_protocol)).setChecked(true);
        click(R.id.rb_determine);
        Harness.waitFor("register", () -> page() instanceof SuccessView);
        assertTrue(Harness.texts(page()).contains("注册成功"));
        // Registration alone stores no login, and the later count of 1 shows that it sent no
        // broadcast either.
        assertNull(BaseApplication.loginBean);

        // The success page's button leads to the password page, which passwordLogin asserts before
        // typing.
        click(R.id.rb_go_login);
        passwordLogin(phone, "first1");
        assertLoggedIn(phone, 1);
        // Only local state is cleared, so the server account and its password survive for the next
        // login.
        logOut();

        openLogin();
        fillCodeForm(phone);
        // On the default code page, rb_login uses the phone and the server's SMS code that
        // fillCodeForm typed.
        click(R.id.rb_login);
        Harness.waitFor("code login", () -> login.isFinishing());
        assertLoggedIn(phone, 2);
        logOut();

        openLogin();
        click(R.id.tv_forget_pass);
        assertTrue(page() instanceof ResetPassView);
        fillCodeForm(phone);
        type(R.id.et_pass_1, "second2");
        type(R.id.et_pass_2, "second2");
        click(R.id.rb_determine);
        Harness.waitFor("reset", () -> page() instanceof SuccessView);
        assertTrue(Harness.texts(page()).contains("已重新设置密码"));
        click(R.id.rb_go_login);
        passwordLogin(phone, "second2");
        assertLoggedIn(phone, 3);
    }

    @Test
    public void wrongPasswordWrongCodeAndEmptyPhoneAreRefused() throws Exception {
        String phone = "13711000002";
        server.store().createUser(phone, "right1");
        openLogin();
        // With the phone field empty, sending an SMS is refused at once with a toast, so no wait
        // is needed, and the login button stays disabled.
        click(R.id.ssv_send_sms);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(page().findViewById(R.id.rb_login).isEnabled());

        type(R.id.et_phone, phone);
        // This is not the code the server issued, so the server refuses it and the refusal comes
        // back as a toast.
        type(R.id.et_sms_code, "0000");
        click(R.id.rb_login);
        Harness.waitFor("code refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        ((View) login.findViewById(R.id.rb_pass_login)).performClick();
        assertTrue(page() instanceof PasswordLoginView);
        type(R.id.et_phone, phone);
        type(R.id.et_pass, "wrong1");
        click(R.id.rb_login);
        Harness.waitFor("password refused", () -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals nothing is stored, the activity stays open and no login broadcast is
        // sent.
        assertNull(BaseApplication.loginBean);
        assertFalse(login.isFinishing());
        assertEquals(0, loginBroadcasts);
    }

    @Test
    public void registerRefusesDifferentPasswordsAndBackStepsToCodeLoginThenCloses() throws Exception {
        openLogin();
        click(R.id.rb_registered);
        type(R.id.et_pass_1, "abcdef");
        type(R.id.et_pass_2, "abcdeg");
        click(R.id.rb_determine);
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_protocol);
        // The agreement link starts WebViewActivity with its URL in the "open_activity" bundle.
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://m.sports-app.example/protocol", agreement.getBundleExtra("open_activity").getString("url"));
        // rl_back belongs to the activity and steps from the register page back to CodeLoginView
        // without finishing. A back key on the code page then closes the activity.
        login.findViewById(R.id.rl_back).performClick();
        assertTrue(page() instanceof CodeLoginView);
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }

    @Test
    public void pictureCodeIsAskedWhenTheServerSwitchesItOn() throws Exception {
        String phone = "13711000003";
        // The server is shared across tests, so the switch is turned off again in the finally
        // block.
        server.setImgCodeRequired(true);
        try {
            openLogin();
            // The picture-code row appears only after the activity has heard the setting from the
            // server, hence the wait.
            Harness.waitFor("picture code", () -> page().findViewById(R.id.ll_img_code).getVisibility() == View.VISIBLE);
            type(R.id.et_phone, phone);
            click(R.id.ssv_send_sms);
            assertEquals("请输入正确的图形验证码！", ShadowToast.getTextOfLatestToast());
            // Without a correct picture code, no SMS code is issued for the phone.
            assertNull(server.smsCode(phone));
            type(R.id.et_img_code, server.imgCode());
            click(R.id.ssv_send_sms);
            Harness.waitFor("sms code", () -> server.smsCode(phone) != null);
        } finally {
            server.setImgCodeRequired(false);
        }
    }

    @Test
    public void weChatLoginOfAnUnboundAccountBindsAPhone() throws Exception {
        String phone = "13711000004";
        openLogin();
        click(R.id.iv_weixin_login);
        // With no sign-in account set on UMShareAPI, WeChat login fails with a toast.
        assertEquals("微信登录失败！", ShadowToast.getTextOfLatestToast());

        Map<String, String> account = new HashMap<>();
        account.put("openid", "wx-13711000004");
        account.put("unionid", "un-13711000004");
        // Supplies the openid and unionid the share API returns. tearDown clears it.
        UMShareAPI.setSignInAccount(account);
        click(R.id.iv_weixin_login);
        // An openid with no bound user leads to the bind page, and the activity's title becomes
        // visible.
        Harness.waitFor("bind page", () -> page() instanceof BindLoginView);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_title).getVisibility());
        fillCodeForm(phone);
        click(R.id.rb_login);
        Harness.waitFor("bound login", () -> login.isFinishing());
        assertLoggedIn(phone, 1);
        // Binding stores the WeChat openid on the server user found by the phone.
        assertEquals("wx-13711000004", server.store().userByMobile(phone).wx_open_id);
        logOut();
        openLogin();
        // The same openid now matches the bound user, so login finishes without the bind page and
        // the count reaches 2.
        click(R.id.iv_weixin_login);
        Harness.waitFor("WeChat login", () -> login.isFinishing());
        assertLoggedIn(phone, 2);
    }

    private void openLogin() {
        // Logs a visitor into NIM first. assertLoggedIn later expects that no NIM account remains
        // after a real login.
        NIMClient.getService(AuthService.class).login(new LoginInfo("visitor_j26", "t"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The login activity is then taken through Harness.next from this same logged-out
        // activity, and it must open on the code page.
        assertFalse(IntentUtil.get().isLogin(from));
        login = Harness.next(from, NewLoginActivity.class);
        assertTrue(page() instanceof CodeLoginView);
    }

    private View page() {
        // Every helper looks ids up inside this page, so ids that belong to the activity itself
        // must use login.findViewById.
        return ((FrameLayout) login.findViewById(R.id.fl_layout)).getChildAt(0);
    }

    private void click(int id) {
        page().findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) page().findViewById(id)).setText(text);
    }

    /** Phone, SMS code sent and read from the server. */
    private void fillCodeForm(String phone) throws Exception {
        type(R.id.et_phone, phone);
        // Clears earlier toasts so that the wait ends on this send's success toast and not on one
        // left from a previous send.
        ShadowToast.reset();
        click(R.id.ssv_send_sms);
        Harness.waitFor("sms code", () -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_sms_code, server.smsCode(phone));
    }

    private void passwordLogin(String phone, String password) throws Exception {
        assertTrue(page() instanceof PasswordLoginView);
        type(R.id.et_phone, phone);
        type(R.id.et_pass, password);
        click(R.id.rb_login);
        Harness.waitFor("password login", () -> login.isFinishing());
    }

    private void assertLoggedIn(String phone, int broadcasts) {
        LoginBean saved = (LoginBean) SPTool.getObject("LOGIN");
        // The saved bean's member id must match the server user, and the in-memory bean must hold
        // the same keys as the saved one.
        assertEquals(server.store().userByMobile(phone).member_id, saved.getMember_id());
        assertEquals(saved.getKeys(), BaseApplication.loginBean.getKeys());
        assertNull(NimStandIn.account());
        // The broadcasts argument is the running total for the test, not the count for this login
        // alone.
        assertEquals(broadcasts, loginBroadcasts);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** As the My page's logout does. */
    private void logOut() {
        // Clears the same two places that assertLoggedIn reads, so the next openLogin starts
        // logged out.
        BaseApplication.loginBean = null;
        SPTool.clear("LOGIN");
    }
}

/*
 * Hosts the SMS-code login, password login, registration, password-reset, account-binding and
 * success screens in one FrameLayout, and shows one of them at a time by swapping it in through
 * addView. Each screen is created once, on first use, and kept in a field. It reports user actions
 * through LoginCallBack, and the activity forwards them to NewLoginPresenter. The presenter
 * answers through the NewLoginView methods, which pass each result to every screen created so far.
 * initView must have found the widgets before initData runs, because initData's first addView
 * already uses the radio buttons, title, group and frame. The title-bar back button and the
 * hardware back key both close the activity only from a login screen; from any other screen they
 * return to SMS-code login.
 */
package com.obdalio.gzj.gzj.home.login.MvpActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.login.MvpPresenter.NewLoginPresenter;
import com.obdalio.gzj.gzj.home.login.MvpView.NewLoginView;
import com.obdalio.gzj.gzj.home.login.View.BindLoginView;
import com.obdalio.gzj.gzj.home.login.View.CodeLoginView;
import com.obdalio.gzj.gzj.home.login.View.PasswordLoginView;
import com.obdalio.gzj.gzj.home.login.View.RegisteredView;
import com.obdalio.gzj.gzj.home.login.View.ResetPassView;
import com.obdalio.gzj.gzj.home.login.View.SuccessView;
import com.obdalio.gzj.gzj.home.login.callback.LoginCallBack;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.KeyBoardUtils;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.Map;

/**
 * 登录、注册、绑定都是在这里
 */
public class NewLoginActivity extends BaseNewActivity implements NewLoginView, LoginCallBack {
    private static final String TAG = "LoginActivity";
    private TextView mTilteLayout;
    private CodeLoginView mCodeView;
    private PasswordLoginView mPasswordLoginView;
    private RegisteredView mRegisteredView;
    private ResetPassView mResetPassView;
    private NewLoginPresenter mLoginPresenter;
    private FrameLayout mFrameLayout;
    private RadioGroup mRadioGroup;
    private RadioButton mTilteLogin, mTiltePassLogin;
    private BindLoginView mBindLoginView;
    private RelativeLayout mBack;
    private SuccessView mSuccessView;
    private LoginBean mLoginBean;
    /**
     * Read from the launching intent before the layout is set; initData adds the code login screen
     * in both of its branches.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = IntentUtil.get().getString(this);
        setContentView(R.layout.activity_new_login);
    }

    @Override
    public void initData() {
        // The presenter must exist before the first getCodeView call, because getImgCode requests
        // an image code only when mLoginPresenter is non-null.
        mLoginPresenter = new NewLoginPresenter(this);
        if (TextUtils.isEmpty(type)) {
            addView(getCodeView());
        } else {
            addView(getCodeView());
        }
        // The rb_code_login id shows the code login screen, and every other checked id shows the
        // password screen. Because setChecked calls elsewhere also fire this listener, a
        // programmatic check can add a screen here before the caller adds its own.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_code_login) {
                    addView(getCodeView());
                } else {
                    addView(getPasswordView());
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginFinish();
            }
        });
    }

    /**
     * 在登录界面时关闭页面，否则回到验证码登录界面
     */
    public void loginFinish() {
        // Checking only child 0 is enough because addView always leaves at most one child in the
        // frame.
        if (mFrameLayout.getChildAt(0) instanceof PasswordLoginView || mFrameLayout.getChildAt(0) instanceof CodeLoginView) {
            finish();
        } else {
            // Registration, reset, binding and success screens fall back to SMS-code login instead
            // of closing the activity.
            addView(getCodeView());
        }
    }


    @Override
    public void initView() {
        mFrameLayout = (FrameLayout) findView(R.id.fl_layout);
        mRadioGroup = (RadioGroup) findView(R.id.rg_switch_layout);
        mTilteLogin = (RadioButton) findView(R.id.rb_code_login);
        mTiltePassLogin = (RadioButton) findView(R.id.rb_pass_login);
        mBack = (RelativeLayout) findView(R.id.rl_back);
        mTilteLayout = (TextView) findView(R.id.tv_title);
    }

    /**
     * 重新生成图片验证码
     */
    private void getImgCode() {
        // Guards calls that arrive before initData has created the presenter; such calls are
        // silently dropped.
        if (mLoginPresenter != null) {
            mLoginPresenter.getSwitchImgCode();
        }
    }

    /**
     * 发送验证码成功
     */
    @Override
    public void onSucessCode() {
        // Every screen created so far is notified, not only the visible one, so a hidden screen's
        // code state also changes; screens never opened are still null and skipped.
        ToastUtils.show("验证码发送成功！");
        if (mCodeView != null) {
            mCodeView.sendCodeSuccess();
        }
        if (mResetPassView != null) {
            mResetPassView.sendCodeSuccess();
        }
        if (mRegisteredView != null) {
            mRegisteredView.sendCodeSuccess();
        }
        if (mBindLoginView != null) {
            mBindLoginView.sendCodeSuccess();
        }
    }

    /**
     * 发送验证码失败了
     */
    @Override
    public void onFaildCode(String message) {
        ToastUtils.show(message);
        if (mCodeView != null) {
            mCodeView.sendCodeFailure();
        }
        if (mResetPassView != null) {
            mResetPassView.sendCodeFailure();
        }
        if (mRegisteredView != null) {
            mRegisteredView.sendCodeFailure();
        }
        if (mBindLoginView != null) {
            mBindLoginView.sendCodeFailure();
        }
        // After a failed send, a new image code is requested so that every screen shows a fresh
        // picture.
        getImgCode();
    }

    /**
     * 登陆成功，保存登陆信息
     */
    @Override
    public void onSucessLogin(LoginBean loginBean) {
        // The bean is kept both in preferences under the key "LOGIN" and in the static
        // BaseApplication.loginBean. Then the NIM AuthService is logged out, the ACTION_LOGLIN
        // broadcast is sent, and the activity finishes.
        SPTool.saveObject("LOGIN", loginBean);
        BaseApplication.loginBean = loginBean;
        NIMClient.getService(AuthService.class).logout();
        SendReceiverTool.sendReceiver(this, SendReceiverTool.ACTION_LOGLIN);
        finish();
        ToastUtils.show("登录成功");
    }

    /**
     * 登陆失败
     */
    @Override
    public void onFaildLogin(String message) {
        ToastUtils.show(message);
    }

    /**
     * 进入绑定界面
     */
    @Override
    public void onUnbind(String openId) {
        addView(getBindLogin(openId));
    }

    /**
     * 返回图片验证码
     */
    @Override
    public void onSucessImgCode(byte[] bytes) {
        // A null or empty array leaves bitmap null, and decodeByteArray also returns null for
        // bytes it cannot decode; that null is then passed to every created screen.
        Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (mCodeView != null) {
            mCodeView.setCodeIma(bitmap);
        }
        if (mResetPassView != null) {
            mResetPassView.setCodeIma(bitmap);
        }
        if (mRegisteredView != null) {
            mRegisteredView.setCodeIma(bitmap);
        }
        if (mBindLoginView != null) {
            mBindLoginView.setCodeIma(bitmap);
        }
    }

    /**
     * 注册成功
     */
    @Override
    public void onSucessRegistered() {
        // One SuccessView is shared by registration and reset; its description is overwritten each
        // time before it is shown.
        SuccessView sucessView = getSucessView();
        sucessView.setDescription("注册成功");
        addView(sucessView);
    }

    /**
     * 注册失败了
     */
    @Override
    public void onFaildRegistered(String message) {
        ToastUtils.show(message);
    }

    /**
     * 重新设置密码成功
     */
    @Override
    public void onSucessResetPassword() {
        SuccessView sucessView = getSucessView();
        sucessView.setDescription("已重新设置密码");
        addView(sucessView);
    }

    /**
     * 重新设置密码失败了
     */
    @Override
    public void onFaildResetPassword(String message) {
        ToastUtils.show(message);
    }

    /**
     * @return 获取密码登陆的视图
     */
    private View getPasswordView() {
        // Checking the password button here keeps the tab state in step when this screen is opened
        // from goLogin rather than from the radio group.
        mTiltePassLogin.setChecked(true);
        if (mPasswordLoginView == null) {
            mPasswordLoginView = new PasswordLoginView(this);
            mPasswordLoginView.setLoginCallBack(this);
        }
        // The reset and registration screens rename the code login button, so its label is
        // restored here.
        mTilteLogin.setText("验证码登录");
        return mPasswordLoginView;
    }

    private View getBindLogin(String open_id) {
        // Binding shows the plain title and hides the login tabs, and getCodeView reverses this.
        mTilteLayout.setVisibility(View.VISIBLE);
        mRadioGroup.setVisibility(View.GONE);
        if (mBindLoginView == null) {
            mBindLoginView = new BindLoginView(this);
            mBindLoginView.setLoginCallBack(this);
        }
        getImgCode();
        // The open id is set on every call because the cached view is reused for each binding
        // attempt.
        mBindLoginView.setOpen_id(open_id);
        return mBindLoginView;

    }

    /**
     * @return 获取验证码登陆的视图
     */
    private View getCodeView() {
        // Restores the tab layout that getBindLogin hides, then requests an image code for the
        // screen.
        mTilteLogin.setChecked(true);
        mTilteLayout.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.VISIBLE);
        if (mCodeView == null) {
            mCodeView = new CodeLoginView(this);
            mCodeView.setLoginCallBack(this);
        }
        getImgCode();
        mTilteLogin.setText("验证码登录");
        return mCodeView;
    }

    /**
     * @return 重置密码的界面
     */
    private View getResetPassView() {
        mTilteLayout.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.VISIBLE);
        if (mResetPassView == null) {
            mResetPassView = new ResetPassView(this);
            mResetPassView.setLoginCallBack(this);
        }
        getImgCode();
        // The code-login radio button doubles as the reset screen's tab label; getCodeView and
        // getPasswordView change it back.
        mTilteLogin.setText("重置密码");
        return mResetPassView;
    }

    /**
     * @return 注册界面
     */
    private View getRegisteredView() {
        mTilteLayout.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.VISIBLE);
        if (mRegisteredView == null) {
            mRegisteredView = new RegisteredView(this);
            mRegisteredView.setLoginCallBack(this);
        }
        getImgCode();
        // Same pattern as reset: the first tab's label becomes the registration heading.
        mTilteLogin.setText("用户注册");
        return mRegisteredView;
    }

    /**
     * @return 成功的界面
     */
    private SuccessView getSucessView() {
        // Created on first use and reused, so its callback is set only once.
        if (mSuccessView == null) {
            mSuccessView = new SuccessView(this);
            mSuccessView.setLoginCallBack(this);
        }
        return mSuccessView;
    }

    /**
     * 替换当前显示的视图
     *
     * @param view
     */
    private void addView(View view) {
        // Does nothing before initView has found the frame. Clearing it first keeps exactly one
        // child, which loginFinish relies on, and it also detaches a cached view so that the view
        // can be added again.
        if (mFrameLayout != null) {
            if (mFrameLayout.getChildCount() > 0) {
                mFrameLayout.removeAllViews();
            }
            mFrameLayout.addView(view);
        }
    }

    @Override
    public void passwroidLogin(Map<String, String> map) {
        if (mLoginPresenter != null) {
            mLoginPresenter.postPasswordLogin(map);
        }
    }

    @Override
    public void codeLogin(Map<String, String> map) {
        if (mLoginPresenter != null) {
            mLoginPresenter.postSMSCodeLogin(map);
        }
    }

    /**
     * Relies on mLoginPresenter having been created in initData.
     */
    @Override
    public void sendCode(Map<String, String> map) {
        mLoginPresenter.sendCode(map);
    }

    @Override
    public void resetPasswrod(Map<String, String> map) {
        mLoginPresenter.resetPasswrod(map);
    }

    @Override
    public void registered(Map<String, String> map) {
        mLoginPresenter.registered(map);
    }

    @Override
    public void getImageCode() {
        getImgCode();
    }

    @Override
    public void goRegistered() {
        // If the password button was checked, this fires the radio listener, which briefly adds
        // the code view and requests an image code before the registration view replaces it.
        mTilteLogin.setChecked(true);
        addView(getRegisteredView());
    }

    @Override
    public void goForgetPassword() {
        mTilteLogin.setChecked(true);
        addView(getResetPassView());
    }

    @Override
    public void goLogin() {
        // If the code button was checked, the radio listener fires and adds the password view
        // first; the addView below then adds the same instance again.
        mTiltePassLogin.setChecked(true);
        addView(getPasswordView());
    }

    @Override
    public void goWeiXinLogin() {
        // A successful result map goes straight to the presenter's weixingLogin. A failure shows a
        // fixed message and ignores msg and code.
        IntentUtil.get().goWeiXinLoginActivity(this, new MvpCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (mLoginPresenter != null) {
                    mLoginPresenter.weixingLogin(data);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                ToastUtils.show("微信登录失败！");
            }
        });
    }

    /**
     * 点击空白处，键盘隐藏
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is always passed on to super, so the tapped view
        // still gets the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();  // 获取当前获得焦点的View
            if (KeyBoardUtils.isShouldHideKeyboard(v, ev)) {
                KeyBoardUtils.hideKeyboard(this, v.getWindowToken());
                Log.e(TAG, "收回软键盘");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because super.onKeyDown is skipped, the default back handling never runs, and
        // loginFinish alone decides between closing and returning to code login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onFaildImgCode(String message) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

/*
 * Logs a user in by phone number and SMS code. Requesting the SMS code first needs a picture code,
 * which is fetched when the screen opens and again after each failed send. The screen hands itself
 * to LoginPresenter and the presenter pulls request parameters back through sendCode and
 * sendLogin, then reports results through the onSucess and onFaild callbacks. initData uses the
 * widgets that initView looks up, so initView must run first. A successful login is stored in
 * memory and preferences and broadcast, then the screen finishes with result 200.
 */
package com.obdalio.gzj.gzj.home.login.MvpActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.login.MvpPresenter.LoginPresenter;
import com.obdalio.gzj.gzj.home.login.MvpView.LoginView;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.NewVerificationCodeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class LoginActivity extends BaseNewActivity implements View.OnClickListener, TextWatcher, NewVerificationCodeView.ClickListener, LoginView {
    private static final String TAG = "LoginActivity";
    private TextView mPassLogin;
    private EditText mPhone;

    private NewVerificationCodeView mCodeView;
    private EditText mEdCode;
    private ImageView mImgCode;
    private TextView mLoginButton;
    private LoginPresenter mLoginPresenter;
    /**
     * Created only when a login request is sent, so it is null until the first attempt; the login
     * callbacks check for null before dismissing it.
     */
    private RxDialog mRxDialog;
    private HeadView mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        // The presenter keeps this screen as its view and calls back sendCode and sendLogin to
        // read the form values it submits.
        mLoginPresenter = new LoginPresenter(this);
        mCodeView.setMyOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mEdCode.addTextChangedListener(this);
        mPhone.addTextChangedListener(this);
        // The same watcher covers all three inputs, so afterTextChanged re-checks the login button
        // whenever any of them changes.
        mCodeView.addTextChangedListener(this);
        mImgCode.setOnClickListener(this);
        mPassLogin.setOnClickListener(this);
        mHeadView.setRightText("注册");
        mHeadView.setRightColor(getResources().getColor(R.color.white));
        mHeadView.setRightSize(18);
        // The header's right-hand "注册" click arrives in onClick under the id rl_right.
        mHeadView.setOnRightClick(this);
        // Loads the first picture code as soon as the screen is set up.
        getImgCode();
    }

    @Override
    public void initView() {
        mCodeView = findView(R.id.vcv_code);
        mPhone = findView(R.id.et_phone);
        mLoginButton = findView(R.id.tv_login_button);
        mHeadView = findView(R.id.hv_tilte);
        mEdCode = findView(R.id.et_img_code);
        mImgCode = findView(R.id.iv_img_code);
        mPassLogin = findView(R.id.tv_pass_login);
    }

    @Override
    public void onClickListener(View v) {
        // Only the code view's send button is handled here; other clicks from the code view are
        // ignored.
        if (v.getId() == mCodeView.getSendId()) {
            // The picture code must be at least 4 characters, so "ab3" stops here with a toast and
            // no request is sent.
            if (TextUtils.isEmpty(mEdCode.getText()) || mEdCode.getText().length() < 4) {
                ToastUtils.show("请输入图片验证码！");
                return;
            }
            if (IsTool.isPhoneCode(mPhone.getText().toString())) {
                // The spinner stays visible until onSucessCode or onFaildCode hides it.
                mCodeView.setLodingVisibility(View.VISIBLE);
                mLoginPresenter.sendCode();
            } else {
                ToastUtils.show("手机号码不正确！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_button) {
            if (IsTool.isPhoneCode(mPhone.getText().toString())) {
                // Repeats the 4-character rule from afterTextChanged, so a click cannot get past
                // it: "123" is rejected and "1234" is sent.
                if (TextUtils.isEmpty(mCodeView.getText()) || mCodeView.getText().length() < 4) {
                    toast("验证码错误!");
                } else {
                    // Kept in a field so that either login callback can dismiss it.
                    mRxDialog = DialogTool.loginLoadDialog(LoginActivity.this, "登录中...");
                    mLoginPresenter.sendLogin();
                }
            } else {
                toast("手机号码不正确!");
            }
        //获取验证码
        } else if (R.id.iv_img_code == v.getId()) {
            getImgCode();

        //密码登录
        } else if (R.id.tv_pass_login == v.getId()) {
            this.finish();

        }else if (v.getId() == R.id.rl_right) {
            // Opens the registration screen when the header's right-hand text is tapped.
            IntentUtil.get().goActivityKill(this, RegisteredActivity.class);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when the phone number passes IsTool.isPhoneCode and the SMS
        // code has at least 4 characters. The picture-code field plays no part in this check.
        if (IsTool.isPhoneCode(mPhone.getText().toString()) && !TextUtils.isEmpty(mCodeView.getText()) && mCodeView.getText().length() >= 4) {
            mLoginButton.setBackgroundResource(R.drawable.login_login_bg);
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setEnabled(false);
            mLoginButton.setBackgroundResource(R.drawable.login_line_bg);
        }
    }

    /**
     * 获取图片验证码
     */
    private void getImgCode() {
        mLoginPresenter.getImgCode();
        // Clears the typed picture code, so the user must enter the code from the new image.
        mEdCode.setText("");
    }

    /**
     * 发送验证码
     * @return
     */
    @Override
    public Map<String, String> sendCode() {
        // The presenter sends these keys, mobile and img_code, with the SMS code request.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone.getText().toString());
        params.put("img_code", mEdCode.getText().toString());
        return params;
    }

    /**
     * 发送验证码回调成功
     */
    @Override
    public void onSucessCode() {
        ToastUtils.show("验证码发送成功！");
        mCodeView.setLodingVisibility(View.GONE);
        // The countdown starts only after the server confirms the send.
        mCodeView.startTimer();
    }

    /**
     * 发送验证码回调错误
     * @param error
     */
    @Override
    public void onFaildCode(String error) {
        ToastUtils.show(IsString.isString(error));
        mCodeView.setLodingVisibility(View.GONE);
        // After a failed send the button text changes to resend. A fresh picture code is also
        // fetched, which clears the picture input, so a new code must be typed before retrying.
        mCodeView.setText("重新发送");
        getImgCode();
    }

    /**
     * 发送登录
     * @return
     */
    @Override
    public Map<String, String> sendLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone.getText().toString());
        // The SMS code is read from the code view itself and sent as verify_code.
        params.put("verify_code", mCodeView.getText());
        return params;
    }

    /**
     * 登录 回调成功
     * @param loginBean
     */
    @Override
    public void onSucessLogin(LoginBean loginBean) {
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
        // Keeps the login both in the static field and in preferences under the key "LOGIN". It
        // then broadcasts ACTION_LOGLIN so that listening components can react.
        BaseApplication.loginBean = loginBean;
        SPTool.saveObject("LOGIN", loginBean);
        SendReceiverTool.sendReceiver(this, SendReceiverTool.ACTION_LOGLIN);
        ToastUtils.show("登录成功");
        // Ends any current IM SDK session after the app login changes.
        NIMClient.getService(AuthService.class).logout();
        // Result code 200 tells the starting activity that the login succeeded before this screen
        // closes.
        setResult(200);
        this.finish();
    }

    @Override
    public void onFaildLogin(String error) {
        ToastUtils.show(IsString.isString(error));
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
    }

    @Override
    public void onSucessImgCode(byte[] bytes) {
        // An empty byte array is treated as a failure and reported through onFaildImgCode with its
        // own message.
        if (bytes.length > 0) {
            Bitmap obj = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            mImgCode.setImageBitmap(obj);
        } else {
            onFaildImgCode("图片获取失败");
        }
    }

    @Override
    public void onFaildImgCode(String error) {
        ToastUtils.show(IsString.isString(error));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

/*
 * Signs a user in by phone number and SMS code, backed by a picture captcha that is fetched on
 * start. The send-code control posts the phone and captcha, and the login button posts the phone
 * and SMS code. Each HttpRequestTool call carries a request tag, and the callbacks use it to pick
 * their branch. A successful server login is stored in BaseApplication and then used to sign into
 * the NIMClient IM service; only when that second login succeeds is the session saved and the
 * screen closed with result 200.
 */
package com.obdalio.gzj.gzj.home.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.bean.MI_LoginBean;
import com.obdalio.gzj.gzj.home.setting.MI_Login;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.NewVerificationCodeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于登录页
 */

public class LoginActivity extends BaseNewActivity implements BaseRequest, View.OnClickListener, TextWatcher, RequestCallback<LoginInfo>, NewVerificationCodeView.ClickListener {

    private static final java.lang.String TAG = "LoginActivity";
    private HeadView mHeadView;
    /**
     * Request tags handed back as whichApi; they must stay distinct so each reply reaches the
     * right branch.
     */
    private static final int SEND_MOBILE = 0x241;
    private static final int LOGIN = 0x242;
    private static final int IMG_CODE = 0x243;
    private TextView mLoginButton;
    private NewVerificationCodeView mCodeView;
    private EditText mPhone;
    private EditText mEdCode;
    private ImageView mImgCode;
    /**
     * Stays null until the first login tap, hence the null checks before each dismiss.
     */
    private RxDialog mRxDialog;
    private TextView mPassLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    /**
     * Dereferences the views found in initView, so initView must run first. This activity watches
     * all three text fields, so typing in any of them reruns afterTextChanged.
     */
    @Override
    public void initData() {
        mCodeView.setMyOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mEdCode.addTextChangedListener(this);
        mPhone.addTextChangedListener(this);
        mCodeView.addTextChangedListener(this);
        mImgCode.setOnClickListener(this);
        mPassLogin.setOnClickListener(this);

        // The captcha bytes come back in baseOnSucess under IMG_CODE.
        HttpRequestTool.getInstance().getImgCode(IMG_CODE, this);

        mHeadView.setRightText("注册");
        mHeadView.setRightColor(getResources().getColor(R.color.white));
        mHeadView.setRightSize(18);
        mHeadView.setOnRightClick(this);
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


    /**
     * Called by the verification-code view when its send control is tapped. The picture code needs
     * at least 4 characters before the phone is checked, so an empty captcha gives the captcha
     * toast even when the phone is also wrong.
     */
    @Override
    public void onClickListener(View v) {
        if (v.getId() == mCodeView.getSendId()) {
            if (TextUtils.isEmpty(mEdCode.getText()) || mEdCode.getText().length() < 4) {
                Toast.makeText(this, "请输入图片验证码！", Toast.LENGTH_SHORT).show();
            } else {
                if (IsTool.isPhoneCode(mPhone.getText().toString())) {
                    mCodeView.setLodingVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("mobile", mPhone.getText().toString());
                    map.put("img_code", mEdCode.getText().toString());
                    HttpRequestTool.getInstance().postSendCode(SEND_MOBILE, map, this);
                } else {
                    Toast.makeText(this, "手机号码不正确！", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }


    /**
     * Account is "gqj_" plus the member id, so member id 57 gives "gqj_57", paired with the IM
     * token from the same bean.
     */
    private LoginInfo loginInfo(LoginBean loginBean) {
        String account = "gqj" + "_" + loginBean.getMember_id();
        String token = loginBean.getNetease_im_token();
        LoginInfo loginInfo = new LoginInfo(account, token);
        return loginInfo;
    }


    /**
     * SEND_MOBILE starts the resend countdown; LOGIN begins the IM sign-in, whose outcome arrives
     * in onSuccess, onFailed or onException; IMG_CODE treats the reply as raw image bytes.
     */
    @Override
    public void baseOnSucess(Object bean, int whichApi) {
        if (whichApi == SEND_MOBILE) {
            Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show();
            mCodeView.setLodingVisibility(View.GONE);
            mCodeView.startTimer();
        } else if (whichApi == LOGIN) {
            BaseApplication.loginBean = (LoginBean) bean;
            // An existing IM session is logged out so the new login starts signed out.
            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                NIMClient.getService(AuthService.class).logout();
            }
            NIMClient.getService(AuthService.class).login(loginInfo(BaseApplication.loginBean)).setCallback(this);
        } else if (whichApi == IMG_CODE) {
            byte[] bt = (byte[]) bean;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
            mImgCode.setImageBitmap(bitmap);
        }
    }

    /**
     * SEND_MOBILE failures restore the send control with a resend label, toast for the listed
     * codes only and load a fresh captcha. LOGIN failures close the dialog and toast for the
     * listed codes only; IMG_CODE failures are ignored.
     */
    @Override
    public void baseOnFaild(String s, int whichApi, int errCode) {
        if (whichApi == SEND_MOBILE) {
            mCodeView.setLodingVisibility(View.GONE);
            mCodeView.setText("重新发送");
            switch (errCode) {
                case 2003:
                    toast("请输入正确的手机号码！");
                    break;
                case 2004:
                    toast("有验证码未使用，请查收手机短信并使用！");
                    break;
                case 2005:
                    toast("图片验证码不能为空！");
                    break;
                case 2006:
                    toast("请输入正确的图片验证码！");
                    break;
                case 2009:
                    toast("发送失败！");
                    break;
            }
            // After any send failure a new captcha is loaded and the typed one cleared, so the
            // next attempt needs the new image.
            getImgCode();
        } else if (whichApi == LOGIN) {
            if (mRxDialog != null) {
                mRxDialog.dismiss();
            }
            switch (errCode) {
                case 2002:
                    toast("未登录！");
                    break;
                case 2007:
                    toast("输入的邀请码不存在！");
                    break;
                case 2008:
                    toast("已是邀请用户！");
                    break;

                case 2010://动态验证码失效
                    toast("短信验证码失效！");
                    break;
                case 401:
                    toast("账号或者密码错误！");
                    break;
                case 2011://验证码错误；
                    toast("短信验证码错误！");
                    break;
            }
        }
    }

    /**
     * Only LOGIN replies are parsed; any other tag yields null.
     */
    @Override
    public Object baseOnJson(String json, int whichApi) throws com.alibaba.fastjson.JSONException {
        if (whichApi == LOGIN) {
            LoginBean loginBean = JSON.parseObject(json, LoginBean.class);
            return loginBean;
        }
        return null;
    }

    /**
     * The phone and SMS-code checks are repeated here because afterTextChanged only changes the
     * button's background, not whether it can be clicked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_button) {
            if (IsTool.isPhoneCode(mPhone.getText().toString())) {
                if (TextUtils.isEmpty(mCodeView.getText()) || mCodeView.getText().length() < 4) {
                    toast("验证码错误!");
                } else {
                    mRxDialog = DialogTool.loginLoadDialog(this, "登录中...");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("mobile", mPhone.getText().toString());
                    map.put("verify_code", mCodeView.getText());
                    HttpRequestTool.getInstance().postLoginCode(LOGIN, map, this);
                }
            } else {
                toast("手机号码不正确!");
            }
        } else if (R.id.iv_img_code == v.getId()) {
            HttpRequestTool.getInstance().getImgCode(IMG_CODE, this);
        } else if (R.id.tv_pass_login == v.getId()) {//密码登录
            // Closes without setting a result, so a caller waiting for 200 stays open.
            finish();
        }else if (v.getId() == R.id.rl_right){//注册
           IntentUtil.get().goActivityKill(this,RegisteredActivity.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Uses only the phone and SMS code; the captcha does not count. A valid phone with code "123"
     * keeps the inactive background until a fourth character is typed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (IsTool.isPhoneCode(mPhone.getText().toString()) && !TextUtils.isEmpty(mCodeView.getText()) && mCodeView.getText().length() >= 4) {
            mLoginButton.setBackgroundResource(R.drawable.login_login_bg);
        } else {
            mLoginButton.setBackgroundResource(R.drawable.login_line_bg);
        }
    }

    /**
     * Saves the server login under "LOGIN" and the IM credentials under "LOGIN_MI" plus the member
     * id, passes the IM account, token and username to MI_Login, and broadcasts ACTION_LOGLIN.
     */
    @Override
    public void onSuccess(LoginInfo loginInfo) {
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }

        SPTool.saveObject("LOGIN", BaseApplication.loginBean);
        Log.e(TAG, SPTool.getObject("LOGIN") + "-----------");
        SPTool.saveObject("LOGIN_MI" + BaseApplication.loginBean.getMember_id(), loginInfo);
        MI_LoginBean miBean = new MI_LoginBean();
        miBean.setAccid(loginInfo.getAccount());
        miBean.setToken(loginInfo.getToken());
        miBean.setNick_name(BaseApplication.loginBean.getUsername());
        MI_Login.getInstance().setMiLoginBean(miBean, true);

        SendReceiverTool.sendReceiver(this, SendReceiverTool.ACTION_LOGLIN);

        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();


        // Result 200 lets PassLogin, which starts this screen with request code 100, close itself
        // too.
        setResult(200);
        finish();
    }

    /**
     * Codes 302 and 404 give the wrong-account toast, any other a generic one;
     * BaseApplication.loginBean keeps the value set in baseOnSucess.
     */
    @Override
    public void onFailed(int code) {
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
        if (code == 302 || code == 404) {
            Toast.makeText(this, "帐号或密码错误", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An IM exception only dismisses the dialog and toasts; nothing is saved.
     */
    @Override
    public void onException(Throwable throwable) {
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
        Toast.makeText(this, "MI无效输入", Toast.LENGTH_SHORT).show();
    }

    private void getImgCode() {
        HttpRequestTool.getInstance().getImgCode(IMG_CODE, this);
        mEdCode.setText("");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}

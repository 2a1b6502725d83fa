/*
 * Signs a user in with username and password along the same two-stage path as the SMS login: the
 * reply is parsed into a LoginBean, stored in BaseApplication and used to sign into the NIMClient
 * IM service. The IM callbacks save the session, broadcast the login and close the screen. Links
 * open password reset, registration and SMS login, and a 200 result from the SMS login finishes
 * this screen too.
 */
package com.obdalio.gzj.gzj.home.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登陆页面
 */

public class PassLogin extends BaseNewActivity implements View.OnClickListener, TextWatcher, BaseRequest, CompoundButton.OnCheckedChangeListener, RequestCallback<LoginInfo> {
    private static final String TAG = "PassLogin";
    private HeadView mHeadView;
    private TextView mForgetPassword;
    private TextView mEmeCodeLogin;
    private EditText mPhone;
    private EditText mPass;
    private CheckBox mCheckBox;
    private TextView mLoginButton;
    /**
     * Set only when a login is sent, so each dismiss checks for null first.
     */
    private RxDialog mRxDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_login);
    }

    /**
     * Dereferences the views found in initView, so initView must run first; one watcher covers
     * both fields.
     */
    @Override
    public void initData() {
        mForgetPassword.setOnClickListener(this);
        mHeadView.setOnRightClick(this);
        mEmeCodeLogin.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);

        mHeadView.setRightText("注册");
        mHeadView.setRightColor(getResources().getColor(R.color.white));
        mHeadView.setRightSize(18);

        mPhone.addTextChangedListener(this);
        mPass.addTextChangedListener(this);

        mCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        mForgetPassword = findView(R.id.tv_forget_password);
        mHeadView = findView(R.id.hv_tilte);
        mEmeCodeLogin = findView(R.id.tv_ems_code_login);
        mPhone = findView(R.id.et_phone);
        mPass = findView(R.id.et_pass);
        mLoginButton = findView(R.id.tv_login_button);
        mCheckBox = findView(R.id.cb_checkbox);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget_password) {//忘记密码
            IntentUtil.get().goActivity(this, ResetPassActivity.class);
        } else if (v.getId() == R.id.rl_right) {//注册
            IntentUtil.get().goActivity(this, RegisteredActivity.class);
        } else if (v.getId() == R.id.tv_ems_code_login) {//短信登录
            // Request code 100 is matched in onActivityResult.
            IntentUtil.get().goActivityResult(this, LoginActivity.class, 100);
        } else if (v.getId() == R.id.tv_login_button) {//登录
            // Both fields are trimmed, so "abc123 " is sent as "abc123"; the phone field goes out
            // as "username".
            Map<String, String> map = new HashMap<>();
            map.put("username", mPhone.getText().toString().trim());
            map.put("password", mPass.getText().toString().trim());
            HttpRequestTool.getInstance().postPassLogin(map, this);
            // Closed by baseOnFaild or by one of the IM callbacks.
            mRxDialog = DialogTool.loginLoadDialog(this, "登录中...");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rerun after each edit to either field. The button is enabled only for a valid phone and a
     * password of 6 or more characters; "12345" keeps it disabled until a sixth character is
     * typed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (IsTool.isPhoneCode(mPhone.getText().toString()) && !TextUtils.isEmpty(mPass.getText()) && mPass.getText().length() >= 6) {
            mLoginButton.setBackgroundResource(R.drawable.login_login_bg);
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setEnabled(false);
            mLoginButton.setBackgroundResource(R.drawable.login_line_bg);
        }
    }

    /**
     * No tag is checked; the bean is taken to be the LoginBean built by baseOnJson.
     */
    @Override
    public void baseOnSucess(Object bean, int whichApi) {
        BaseApplication.loginBean = (LoginBean) bean;
        // Any current IM session is logged out before the new credentials are used.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(AuthService.class).logout();
        }
        NIMClient.getService(AuthService.class).login(loginInfo(BaseApplication.loginBean)).setCallback(this);
    }

    /**
     * Shows the server's message when one is supplied, then closes the dialog; error codes get no
     * special handling here.
     */
    @Override
    public void baseOnFaild(String s, int whichApi, int errCode) {
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.show(s);
        }
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
    }

    @Override
    public Object baseOnJson(String json, int whichApi) throws Exception {
        // Every reply is parsed as a LoginBean regardless of whichApi.
        LoginBean loginBean = JSON.parseObject(json, LoginBean.class);
        return loginBean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password in plain text; unchecked masks it.
        mPass.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }


    private LoginInfo loginInfo(LoginBean loginBean) {
        // Same rule as the SMS login: account "gqj_" plus the member id.
        String account = "gqj" + "_" + loginBean.getMember_id();
        String token = loginBean.getNetease_im_token();
        LoginInfo loginInfo = new LoginInfo(account, token);
        return loginInfo;
    }

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }

        // Unlike the SMS login, this path finishes without setting a result.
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
        finish();
    }

    @Override
    public void onFailed(int code) {
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
        // Codes 302 and 404 give the wrong-account toast, others a generic one; nothing is saved.
        if (code == 302 || code == 404) {
            Toast.makeText(this, "帐号或密码错误", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onException(Throwable throwable) {
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
        Toast.makeText(this, "MI无效输入", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful SMS login returns 200 for request 100, so both screens close.
        if (requestCode == 100 && resultCode == 200) {
            finish();
        }
    }
}

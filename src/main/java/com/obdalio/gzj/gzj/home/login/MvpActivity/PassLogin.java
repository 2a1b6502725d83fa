/*
 * A password login screen, marked deprecated. initView finds the widgets and initData wires the
 * listeners and creates PassPresenter. A text watcher enables the login button only for a phone
 * number accepted by IsTool.isPhoneCode together with a password of at least six characters.
 * Pressing login opens a loading dialog and calls sendPassLogin. getInput supplies the trimmed
 * credentials, and both result callbacks dismiss the dialog. SMS login is opened for a result, and
 * the activity closes when it returns 200.
 */
package com.obdalio.gzj.gzj.home.login.MvpActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.login.MvpPresenter.PassPresenter;
import com.obdalio.gzj.gzj.home.login.MvpView.PassView;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.KeyBoardUtils;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PassLogin extends BaseNewActivity implements PassView,View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "PassLogin";
    private TextView mForgetPassword,mEmeCodeLogin,mLoginButton;
    private RxDialog mRxDialog;
    private PassPresenter mPassPresenter;
    private CheckBox mCheckBox;
    private HeadView mHeadView;
    private EditText mPhone,mPass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_login);
    }

    @Override
    public void initData() {
        // initView must already have run, since every listener below is attached to widgets it
        // looked up.
        mPassPresenter=new PassPresenter(this);
        mForgetPassword.setOnClickListener(this);
        // The head view's right-side click also goes to onClick, which treats the id rl_right as
        // "open registration".
        mHeadView.setOnRightClick(this);
        mEmeCodeLogin.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mHeadView.setRightText("注册");
        mHeadView.setRightColor(getResources().getColor(R.color.white));
        mHeadView.setRightSize(18);
        // Both fields share one watcher, and afterTextChanged re-checks both fields whichever of
        // them changed.
        mPhone.addTextChangedListener(this);
        mPass.addTextChangedListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        mForgetPassword = (TextView) findView(R.id.tv_forget_password);
        mHeadView = (HeadView) findView(R.id.hv_tilte);
        mEmeCodeLogin = (TextView) findView(R.id.tv_ems_code_login);
        mPhone = (EditText) findView(R.id.et_phone);
        mPass = (EditText) findView(R.id.et_pass);
        mLoginButton = (TextView) findView(R.id.tv_login_button);
        mCheckBox = (CheckBox) findView(R.id.cb_checkbox);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_forget_password){
            IntentUtil.get().goActivity(PassLogin.this, ResetPassActivity.class);
        }else if(v.getId()==R.id.rl_right){
            IntentUtil.get().goActivity(PassLogin.this, RegisteredActivity.class);
        }else if(v.getId()==R.id.tv_ems_code_login){
            // Request code 100 is matched in onActivityResult, so the SMS login screen can close
            // this one as well.
            IntentUtil.get().goActivityResult(PassLogin.this, LoginActivity.class,100);
        }else if(v.getId()==R.id.tv_login_button){
            // The dialog is kept in a field so that onSucessLogin and onFaildLogin can dismiss it.
            mRxDialog= DialogTool.loginLoadDialog(PassLogin.this,"登录中...");
            mPassPresenter.sendPassLogin();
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
        // For example, a valid phone with "12345" disables the button and "123456" enables it. The
        // length counts untrimmed text while getInput trims, so "  1234" enables the button but
        // sends "1234".
        if(IsTool.isPhoneCode(mPhone.getText().toString())&& !TextUtils.isEmpty(mPass.getText())&& mPass.getText().length()>=6){
            mLoginButton.setBackgroundResource(R.drawable.login_login_bg);
            mLoginButton.setEnabled(true);
        }else{
            mLoginButton.setEnabled(false);
            mLoginButton.setBackgroundResource(R.drawable.login_line_bg);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text, and unchecked masks it again.
        mPass.setTransformationMethod(isChecked? HideReturnsTransformationMethod.getInstance():PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 returning result 200 closes this screen; every other result leaves it
        // open.
        if(requestCode==100&&resultCode==200){
            finish();
        }
    }

    @Override
    public Map<String, String> getInput() {
        Map<String,String> map=new HashMap<>();
        // Keys "username" and "password" carry the trimmed phone and password.
        map.put("username",mPhone.getText().toString().trim());
        map.put("password",mPass.getText().toString().trim());
        return map;
    }

    @Override
    public void onSucessLogin(LoginBean loginBean) {
        // Stores the bean statically and in preferences under "LOGIN", broadcasts ACTION_LOGLIN,
        // logs out of NIM and finishes; the dialog is dismissed only after finish has been called.
        BaseApplication.loginBean=loginBean;
        SPTool.saveObject("LOGIN",loginBean);
        SendReceiverTool.sendReceiver(PassLogin.this,SendReceiverTool.ACTION_LOGLIN);
        ToastUtils.show("登录成功");
        NIMClient.getService(AuthService.class).logout();
        finish();
        if(mRxDialog!=null){
            mRxDialog.dismiss();
        }
    }

    @Override
    public void onFaildLogin(String message) {
        // The server message goes through IsString.isString before it is shown.
        ToastUtils.show(IsString.isString(message));
        if(mRxDialog!=null){
            mRxDialog.dismiss();
        }
    }
    /**
     * 点击空白处，键盘隐藏
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as the other login screens: on ACTION_DOWN the keyboard is hidden
        // when KeyBoardUtils decides the touch warrants it, and the event always continues to
        // super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();  // 获取当前获得焦点的View
            if (KeyBoardUtils.isShouldHideKeyboard(v, ev)) {
                KeyBoardUtils.hideKeyboard(PassLogin.this,v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

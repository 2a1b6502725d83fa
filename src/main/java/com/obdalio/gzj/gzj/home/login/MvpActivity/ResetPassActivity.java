/*
 * Runs a password-reset screen that mirrors registration: phone number, picture captcha, SMS code
 * and a new password typed twice, sent through ResetPassPresenter. initView binds the widgets and
 * initData creates the presenter, requests the first captcha and attaches listeners, so initView
 * must come first. Every text edit reruns afterTextChanged, which enables the reset button only
 * when all fields pass; no agreement box takes part. The presenter reads getInputCode and
 * getInputResetPass and reports back through the success and failure callbacks, which refresh the
 * captcha, run the SMS countdown or move on to LoginSucceed.
 */
package com.obdalio.gzj.gzj.home.login.MvpActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.home.login.MvpPresenter.ResetPassPresenter;
import com.obdalio.gzj.gzj.home.login.MvpView.ResetPassView;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.KeyBoardUtils;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.NewVerificationCodeView;

import java.util.HashMap;
import java.util.Map;

public class ResetPassActivity extends BaseNewActivity implements View.OnClickListener, ResetPassView, NewVerificationCodeView.ClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "ResetPassActivity";
    /**
     * 图像验证码
     */
    private ImageView mImaCode;
    /**
     * 验证码
     */
    private NewVerificationCodeView mCodeView;
    /**
     * 输入框
     */
    private EditText mPhone, mImgCode,mPass1,mPass2;
    /**
     * 选框
     */
    private CheckBox mCheckBox1,mCheckBox2;

    /**
     *登录按钮
     */
    private TextView mLoginButton;
    /**
     * 逻辑类
     */
    private ResetPassPresenter mResetPassPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
    }

    @Override
    public void initData() {
        // Created before getImgCode below, which calls into it.
        mResetPassPresenter = new ResetPassPresenter(this);
        // Runs before the watchers are attached below, so clearing the captcha field here does not
        // run afterTextChanged.
        getImgCode();
        mImaCode.setOnClickListener(this);
        mCodeView.setMyOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mPhone.addTextChangedListener(this);
        mImgCode.addTextChangedListener(this);
        mCodeView.addTextChangedListener(this);
        mPass1.addTextChangedListener(this);
        mPass2.addTextChangedListener(this);
        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        // Each field assigned here is dereferenced in initData, so this has to run before it.
        mImaCode = findView(R.id.iv_img_code);
        mCodeView = findView(R.id.nvcv_codeview);
        mPhone = findView(R.id.et_phone);
        mImgCode = findView(R.id.et_img_code);
        mPass1 = findView(R.id.et_pass1);
        mPass2 = findView(R.id.et_pass2);
        mLoginButton = findView(R.id.tv_login_button);
        mCheckBox1 = findView(R.id.cb_checkbox1);
        mCheckBox2 = findView(R.id.cb_checkbox2);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_img_code){
            getImgCode();
        }else if (view.getId()==R.id.tv_login_button){
            // Only reachable while afterTextChanged has enabled the button, so the inputs have
            // already passed its checks.
            mResetPassPresenter.getResetPass();
        }
    }

    /**
     * 获取图形验证码
     */
    private void getImgCode(){
        // A new image makes the typed answer stale, so it is cleared, which through the watcher
        // also disables the reset button.
        mResetPassPresenter.getImgCode();
        mImgCode.setText("");
    }

    @Override
    public void onClickListener(View view) {
        // Unlike registration, the phone is checked before the captcha; for example, an invalid
        // phone gives the phone toast even when the captcha is empty.
        if (view.getId()==mCodeView.getSendId()){
            if (IsTool.isPhoneCode(mPhone.getText().toString())) {
                if (TextUtils.isEmpty(mImgCode.getText())||mImgCode.getText().length()<4){
                    ToastUtils.show("请输入图片验证码！");
                }else {
                    mCodeView.setLodingVisibility(View.VISIBLE);
                    mResetPassPresenter.getCode();
                }
            }else {
                ToastUtils.show("手机号码不正确！");
            }

        }
    }

    /**
     * 根据输入判断按钮是否可点击
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Every condition must hold; for example, a valid phone, a 4-character captcha, a
        // 4-character SMS code and "abc123" in both password fields enable the button, while a
        // 5-character second password disables it.
        if (!TextUtils.isEmpty(mPhone.getText().toString())
                && IsTool.isPhoneCode(mPhone.getText().toString())
                && !TextUtils.isEmpty(mImgCode.getText())
                && mImgCode.getText().length() >= 4
                && !TextUtils.isEmpty(mCodeView.getText())
                && mCodeView.getText().length() >= 4
                && !TextUtils.isEmpty(mPass1.getText())
                && mPass1.getText().length() >= 6
                && !TextUtils.isEmpty(mPass2.getText())
                && mPass2.getText().length() >= 6
                && mPass2.getText().toString().equals(mPass1.getText().toString())) {
            mLoginButton.setBackgroundResource(R.drawable.login_login_bg);
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setBackgroundResource(R.drawable.login_line_bg);
            mLoginButton.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two password boxes use this listener, so the else branches act on cb_checkbox2.
        if (isChecked) {
            if (buttonView.getId() == R.id.cb_checkbox1) {
                mPass1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPass2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else {
            if (buttonView.getId() == R.id.cb_checkbox1) {
                mPass1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                mPass2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }


    @Override
    public Map<String, String> getInputCode() {
        // Keys sent with the SMS request: the phone and the typed captcha.
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mPhone.getText().toString());
        map.put("img_code",mImgCode.getText().toString());
        return map;
    }

    @Override
    public Map<String, String> getInputResetPass() {
        // Both passwords are sent even though afterTextChanged has already required them to match.
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mPhone.getText().toString());
        map.put("code",mCodeView.getText().toString());
        map.put("password",mPass1.getText().toString());
        map.put("confirm_password",mPass2.getText().toString());
        return map;
    }

    /**
     * 重置密码成功
     */
    @Override
    public void getResetPassSucess() {
        ToastUtils.show("重置密码成功！");
        Bundle bundle = new Bundle();
        bundle.putString("head","已重新设置密码");
        // The header text in the bundle gives LoginSucceed a reset-specific title.
        IntentUtil.get().goActivityKill(this, LoginSucceed.class,bundle);
    }

    /**
     * 重置密码失败
     */
    @Override
    public void getResetPassFaild(String message) {
        ToastUtils.show(message);
    }

    /**
     * 验证码成功
     */
    @Override
    public void getCodeSucess() {
        ToastUtils.show("发送成功！");
        // Hides the loading indicator shown in onClickListener and starts the resend countdown.
        mCodeView.setLodingVisibility(View.GONE);
        mCodeView.startTimer();
    }

    /**
     * 验证码失败
     */
    @Override
    public void getCodeFaild(String message) {
        ToastUtils.show(message);
        mCodeView.setLodingVisibility(View.GONE);
        // The send button shows a retry label, and getImgCode fetches a fresh captcha and clears
        // the field, which disables the reset button.
        mCodeView.setText("重新发送");
        getImgCode();
    }

    /**
     * 图片验证码成功
     */
    @Override
    public void getImgCodeSucess(byte[] data) {
        // BitmapFactory.decodeByteArray returns null for undecodable bytes, leaving the image view
        // empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        mImaCode.setImageBitmap(bitmap);
    }

    /**
     * 图片验证码失败
     */
    @Override
    public void getImgCodeFaild(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only finger-down events are examined; KeyBoardUtils decides from the focused view and
        // the touch whether to close the keyboard, and the event is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyBoardUtils.isShouldHideKeyboard(view, event)) {
                KeyBoardUtils.hideKeyboard(this, view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

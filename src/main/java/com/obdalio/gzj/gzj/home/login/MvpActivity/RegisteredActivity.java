/*
 * Runs a sign-up screen that collects a phone number, a picture captcha, an SMS code and a
 * password typed twice, then registers through RegisteredPresenter. initView binds the widgets and
 * initData creates the presenter, requests the first captcha image and attaches listeners, so
 * initView has to run first. Each text edit and each agreement toggle reruns inputIsCorrect, which
 * enables the register button only when every field passes. The presenter gets this activity as
 * its view; it reads the input maps and answers through the success and failure callbacks, which
 * update the captcha image or the SMS countdown, or open LoginSucceed.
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
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.home.login.MvpPresenter.RegisteredPresenter;
import com.obdalio.gzj.gzj.home.login.MvpView.RegisteredView;
import com.obdalio.gzj.gzj.home.setting.WebViewActivity;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.KeyBoardUtils;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.NewVerificationCodeView;

import java.util.HashMap;
import java.util.Map;

public class RegisteredActivity extends BaseNewActivity implements RegisteredView,View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewVerificationCodeView.ClickListener, TextWatcher {

    private static final String TAG = "RegisteredActivity";
    /**
     * 图形验证码
     */
    private ImageView mImaCode;
    /**
     * 头部
     */
    private HeadView mHeadView;
    /**
     * 密码控件
     */
    private CheckBox mCheckBox1, mCheckBox2,mAgreement;
    /**
     * 输入框
     */
    private EditText mPass1, mPass2, mImgCode, mPhone;
    /**
     * 验证码控件
     */
    private NewVerificationCodeView mCodeView;
    /**
     * 注册按钮
     */
    private TextView mLoginButton,mUserAgreement;
    /**
     * 逻辑类
     */
    private RegisteredPresenter mRegisteredPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
    }

    @Override
    public void initData() {
        // The presenter must exist before getImgCode below, which calls into it.
        mRegisteredPresenter = new RegisteredPresenter(this);
        // Runs before the text watchers are attached below, so clearing the captcha field here
        // does not trigger inputIsCorrect.
        getImgCode();
        mImaCode.setOnClickListener(this);
        // The header's right-side text closes this screen: its click reaches onClick, which
        // finishes the activity for the id rl_right.
        mHeadView.setRightText("登录");
        mHeadView.setRightColor(getResources().getColor(R.color.white));
        mHeadView.setRightSize(18);
        mHeadView.setOnRightClick(this);
        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2.setOnCheckedChangeListener(this);
        mCodeView.setMyOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mUserAgreement.setOnClickListener(this);
        mPass1.addTextChangedListener(this);
        mPass2.addTextChangedListener(this);
        mImgCode.addTextChangedListener(this);
        mPhone.addTextChangedListener(this);
        mCodeView.addTextChangedListener(this);
        // The agreement box gets its own listener instead of this, so toggling it only revalidates
        // and never reaches the password-visibility switch in onCheckedChanged.
        mAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inputIsCorrect();
            }
        });
    }

    @Override
    public void initView() {
        // Every field assigned here is dereferenced by initData, so this has to run before it.
        mImaCode = findView(R.id.iv_img_code);
        mHeadView = findView(R.id.hv_tilte);
        mCheckBox1 = findView(R.id.cb_checkbox1);
        mCheckBox2 = findView(R.id.cb_checkbox2);
        mPass1 = findView(R.id.et_pass1);
        mPass2 = findView(R.id.et_pass2);
        mCodeView = findView(R.id.nvcv_codeview);
        mImgCode = findView(R.id.et_img_code);
        mPhone = findView(R.id.et_phone);
        mLoginButton = findView(R.id.tv_login_button);
        mUserAgreement = findView(R.id.tv_user_agreement);
        mAgreement = findView(R.id.cb_agreement);
    }

    /**
     * 获取图形验证码
     */
    private void getImgCode() {
        // A new image makes the old answer useless, so the typed captcha is cleared; once the
        // watchers are attached, this clearing also reruns inputIsCorrect and disables the
        // register button.
        mRegisteredPresenter.getImgCode();
        mImgCode.setText("");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_img_code) {
            getImgCode();
        }else if (view.getId()==R.id.rl_right){
            finish();
        }else if (view.getId()==R.id.tv_login_button){
            // The button is only enabled while inputIsCorrect passes, so the presenter is reached
            // with input that has already passed those checks.
            mRegisteredPresenter.getRegistered();
        }else if (view.getId()==R.id.tv_user_agreement){
            Bundle bundle = new Bundle();
            // The agreement page address comes from HttpRequestTool for the "protocol" path and is
            // shown in WebViewActivity under the given title.
            bundle.putString("url",HttpRequestTool.getInstance().addAnimintionUrl("protocol"));
            bundle.putString("head","用户协议");
            IntentUtil.get().goActivity(this, WebViewActivity.class,bundle);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two password boxes are registered with this listener, so the else branches here
        // act on cb_checkbox2.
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

    /**
     * 验证码控件接收事件
     */
    @Override
    public void onClickListener(View view) {
        // Checks the captcha length before the phone, and only when both pass shows the loading
        // indicator and asks for the SMS code; for example, a 3-character captcha gives the
        // captcha toast whatever the phone holds.
        if (view.getId() == mCodeView.getSendId()) {
            if (TextUtils.isEmpty(mImgCode.getText())||mImgCode.getText().length()<4){
                Toast.makeText(this,"请输入图片验证码！",Toast.LENGTH_SHORT).show();
            }else {
                if (IsTool.isPhoneCode(mPhone.getText().toString())){
                    mCodeView.setLodingVisibility(View.VISIBLE);
                    mRegisteredPresenter.getCode();
                }else {
                    Toast.makeText(this,"手机号码不正确！",Toast.LENGTH_SHORT).show();
                }
            }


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
        // Shared by all five watched inputs, so any edit re-evaluates the whole form.
        inputIsCorrect();
    }

    @Override
    public Map<String, String> getInputCode() {
        // Keys the presenter receives for the SMS request: the phone and the typed captcha.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mPhone.getText().toString());
        map.put("img_code", mImgCode.getText().toString());
        return map;
    }

    @Override
    public Map<String, String> getInputRegistered() {
        // Only the first password is checked against the second in inputIsCorrect; both are sent
        // so they can be compared again on the receiving side.
        Map<String, String> map = new HashMap<>();
        map.put("mobile",mPhone.getText().toString());
        map.put("code",mCodeView.getText().toString());
        map.put("password",mPass1.getText().toString());
        map.put("confirm_password",mPass2.getText().toString());
        return map;
    }

    /**
     * 检查输入控件
     */
    @Override
    public void inputIsCorrect() {
        // Every condition must hold; for example, a valid phone, "abc123" in both password fields,
        // a 4-character captcha, a 4-character SMS code and a ticked agreement enable the button,
        // while changing the second password to "abc12" (5 characters, and not equal) disables it.
        if (!TextUtils.isEmpty(mPhone.getText().toString())
                &&IsTool.isPhoneCode(mPhone.getText().toString())
                &&!TextUtils.isEmpty(mPass1.getText())
                &&mPass1.getText().length()>=6
                &&!TextUtils.isEmpty(mPass2.getText())
                &&mPass2.getText().length()>=6
                &&mPass2.getText().toString().equals(mPass1.getText().toString())
                &&!TextUtils.isEmpty(mImgCode.getText())
                &&mImgCode.getText().length()>=4
                &&!TextUtils.isEmpty(mCodeView.getText())
                &&mCodeView.getText().length()>=4
                &&mAgreement.isChecked()){
            mLoginButton.setBackgroundResource(R.drawable.login_login_bg);
            mLoginButton.setEnabled(true);
        }else {
            mLoginButton.setEnabled(false);
            mLoginButton.setBackgroundResource(R.drawable.login_line_bg);
        }
    }

    /**
     * 注册成功
     */
    @Override
    public void getRegisteredSucess() {
        Bundle bundle = new Bundle();
        bundle.putString("head","注册成功");
        // The header text is passed in the bundle so LoginSucceed can show a registration-specific
        // title.
        IntentUtil.get().goActivityKill(this, LoginSucceed.class,bundle);
    }

    /**
     * 注册失败
     */
    @Override
    public void getRegisteredFaild(String message) {
        ToastUtils.show(message);
    }

    /**
     * 验证码成功
     */
    @Override
    public void getCodeSucess() {
        ToastUtils.show("发送成功");
        // Hides the indicator shown in onClickListener and starts the resend countdown.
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
        // The button text becomes a retry label, and getImgCode fetches a fresh captcha and clears
        // the field, which disables the register button again.
        mCodeView.setText("重新发送");
        getImgCode();
    }

    /**
     * 图形验证码成功
     */
    @Override
    public void getImgCodeSucess(byte[] data) {
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, in which case the
        // image view is left empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        mImaCode.setImageBitmap(bitmap);
    }

    /**
     * 图形验证码失败
     */
    @Override
    public void getImgCodeFaild(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down is checked; KeyBoardUtils decides from the focused view and the touch
        // whether to close the keyboard, and the event is still passed on normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyBoardUtils.isShouldHideKeyboard(view, event)) {
                KeyBoardUtils.hideKeyboard(this, view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }
}

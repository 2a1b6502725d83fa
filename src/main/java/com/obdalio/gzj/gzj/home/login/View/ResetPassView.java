/*
 * Collects a phone number, an optional image code, an SMS code and a new password entered twice,
 * then hands them to a LoginCallBack as a reset request. Each of the five inputs re-runs
 * isDataCorrect after every edit. The confirm button stays enabled and checked only while the
 * phone passes IsTool.isPhoneCode, the SMS code has at least 4 characters and both passwords have
 * at least 6; no agreement box is involved. The SMS request shows SendSmsView's loading state and
 * calls sendCode, after which the host reports back through sendCodeSuccess or sendCodeFailure.
 * setCodeIma decides whether the image-code row is shown and therefore required.
 */
package com.obdalio.gzj.gzj.home.login.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.login.callback.LoginCallBack;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.SendSmsView;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class ResetPassView extends RelativeLayout implements TextWatcher {

    private EditText mPhone, mIptImgCode, mIptSmsCode;
    private EditText mPass1, mPass2;
    private ImageView mImageView;
    private RadioButton mDetermine;
    private CheckBox mPassCb1, mPassCb2;
    private SendSmsView mSendSms;
    /**
     * Only setCodeIma changes its visibility, and the send-SMS click reads that visibility to
     * decide whether img_code is mandatory.
     */
    private LinearLayout mImgCodeLayout;
    /**
     * Null until setLoginCallBack; while it is null, the confirm, image and send-SMS clicks
     * silently do nothing.
     */
    private LoginCallBack mLoginCallBack;//回调

    public ResetPassView(Context context) {
        this(context, null);
    }

    public ResetPassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first, because initData and initEvent dereference the fields it assigns.
     */
    public ResetPassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_reset_pass, this);
        initView(view);
        initData();
        initEvent();
    }

    private void initData() {
        mDetermine.setEnabled(isDataCorrect());
        mDetermine.setChecked(isDataCorrect());
    }

    private void initEvent() {
        mPhone.addTextChangedListener(this);
        mIptImgCode.addTextChangedListener(this);
        mIptSmsCode.addTextChangedListener(this);
        mPass1.addTextChangedListener(this);
        mPass2.addTextChangedListener(this);
        mDetermine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length and format are already enforced through the enabled state, so this click
                // only compares the two trimmed passwords; "qwerty1" and " qwerty1" match.
                if (getPass1().equals(getPass2())) {
                    if (mLoginCallBack != null) {
                        // Built with the same keys as a registration request but delivered through
                        // resetPasswrod.
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", getPhone());
                        map.put("code", getSmsCode());
                        map.put("password", getPass1());
                        map.put("confirm_password", getPass2());
                        mLoginCallBack.resetPasswrod(map);
                    }
                } else {
                    ToastUtils.show("两次密码不一致！");
                }

            }
        });
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginCallBack != null) {
                    mLoginCallBack.getImageCode();
                }
            }
        });
        mSendSms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginCallBack != null) {
                    // An invalid phone number gets a toast; a valid one gets a map with mobile,
                    // plus img_code when the image row is showing.
                    if (IsTool.isPhoneCode(getPhone())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", getPhone());
                        if (mImgCodeLayout.getVisibility() == View.VISIBLE) {
                            // The image code needs at least 4 trimmed characters. A shorter one
                            // returns early, before the loading state, so the user can retry
                            // immediately.
                            if (getImageCode().length() > 3) {
                                map.put("img_code", getImageCode());
                            } else {
                                ToastUtils.show("请输入正确的图形验证码！");
                                return;
                            }
                        }
                        // Loading is shown before sendCode so the host's success or failure call
                        // has a waiting state to resolve.
                        sendCodeSun();
                        mLoginCallBack.sendCode(map);
                    } else {
                        ToastUtils.show("请输入正确的手机号码！");
                    }
                }
            }
        });
        mPassCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the first password as plain text and unchecked masks it again.
                mPass1.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        mPassCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mPass2.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
    }

    private void initView(View view) {
        mPhone = (EditText) view.findViewById(R.id.et_phone);
        mIptImgCode = (EditText) view.findViewById(R.id.et_img_code);
        mImageView = (ImageView) view.findViewById(R.id.iv_img_code);
        mIptSmsCode = (EditText) view.findViewById(R.id.et_sms_code);
        mSendSms = (SendSmsView) view.findViewById(R.id.ssv_send_sms);
        mPass1 = (EditText) view.findViewById(R.id.et_pass_1);
        mPass2 = (EditText) view.findViewById(R.id.et_pass_2);
        mDetermine = (RadioButton) view.findViewById(R.id.rb_determine);
        mPassCb1 = (CheckBox) view.findViewById(R.id.cb_pass_1);
        mPassCb2 = (CheckBox) view.findViewById(R.id.cb_pass_2);
        mImgCodeLayout = (LinearLayout) view.findViewById(R.id.ll_img_code);
    }

    public LoginCallBack getLoginCallBack() {
        return mLoginCallBack;
    }

    public void setLoginCallBack(LoginCallBack mLoginCallBack) {
        this.mLoginCallBack = mLoginCallBack;
    }

    private boolean isDataCorrect() {
        // Example: a valid phone, SMS "5678" and passwords "pass12" and "pass12" give true;
        // dropping either password to 5 characters gives false. Whether the two passwords match is
        // checked only on click.
        return IsTool.isPhoneCode(getPhone()) && getSmsCode().length() > 3
                && getPass1().length() > 5 && getPass2().length() > 5;
    }

    private String getPhone() {
        // Whitespace-only text passes isEmpty but trims to "", so callers get trimmed text or "".
        return mPhone != null && !TextUtils.isEmpty(mPhone.getText().toString()) ? mPhone.getText().toString().trim() : "";

    }

    private String getImageCode() {
        return mIptImgCode != null && !TextUtils.isEmpty(mIptImgCode.getText().toString()) ? mIptImgCode.getText().toString().trim() : "";
    }

    private String getPass1() {
        return mPass1 != null && !TextUtils.isEmpty(mPass1.getText().toString()) ? mPass1.getText().toString().trim() : "";
    }

    private String getSmsCode() {
        return mIptSmsCode != null && !TextUtils.isEmpty(mIptSmsCode.getText().toString()) ? mIptSmsCode.getText().toString().trim() : "";
    }

    private String getPass2() {
        return mPass2 != null && !TextUtils.isEmpty(mPass2.getText().toString()) ? mPass2.getText().toString().trim() : "";
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after each edit in any of the five watched fields, including the image code, which
        // the test does not use.
        mDetermine.setEnabled(isDataCorrect());
        mDetermine.setChecked(isDataCorrect());
    }

    public void setCodeIma(Bitmap bitmap) {
        // A non-null bitmap reveals the row, shows the image and clears the previous entry. A null
        // bitmap hides the row, so SMS requests stop requiring img_code.
        if (mImageView != null && bitmap != null) {
            mImgCodeLayout.setVisibility(View.VISIBLE);
            mImageView.setImageBitmap(bitmap);
            mIptImgCode.setText("");
        } else {
            mImgCodeLayout.setVisibility(View.GONE);
        }
    }

    //验证码动画开始
    private void sendCodeSun() {
        if (mSendSms != null) {
            mSendSms.setLoding();
        }
    }

    //验证码发送成功
    public void sendCodeSuccess() {
        if (mSendSms != null) {
            mSendSms.startTimer();
        }
    }

    //验证码发送失败
    public void sendCodeFailure() {
        // Clearing the image code on failure means the user must type it again before the next
        // request while the row is visible.
        mIptImgCode.setText("");
        if (mSendSms != null) {
            mSendSms.stopTimer();
        }
    }

}

/*
 * Collects a phone number, an optional image code, an SMS code and two passwords for registration,
 * then passes them as string maps to a LoginCallBack set by the host. Every edit in the five
 * inputs, and every change of the agreement box, re-runs isDataCorrect. That check keeps the
 * confirm button enabled and checked only while the phone passes IsTool.isPhoneCode, the SMS code
 * has at least 4 characters, both passwords have at least 6, and the agreement is ticked.
 * Requesting an SMS code shows SendSmsView's loading state and calls sendCode. The host must then
 * call sendCodeSuccess or sendCodeFailure, and can call setCodeIma to show or hide the image-code
 * row.
 */
package com.obdalio.gzj.gzj.home.login.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.login.callback.LoginCallBack;
import com.obdalio.gzj.gzj.home.setting.WebViewActivity;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.SendSmsView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */
public class RegisteredView extends LinearLayout implements TextWatcher {
    private EditText mPhone, mIptImgCode, mIptSmsCode;
    private EditText mPass1, mPass2;
    private ImageView mImageView;
    /**
     * Only setCodeIma changes its visibility, and that visibility decides whether an SMS request
     * must carry img_code.
     */
    private LinearLayout mImgCodeLauyout;
    private RadioButton mDetermine;//注册，确定按钮
    private CheckBox mCbProtocol, mPassCb1, mPassCb2;
    private SendSmsView mSendSms;
    /**
     * Stays null until setLoginCallBack is called; while it is null, the confirm, image and
     * send-SMS clicks do nothing, not even show a toast.
     */
    private LoginCallBack mLoginCallBack;
    private TextView mProtocol;

    public RegisteredView(Context context) {
        this(context, null);
    }

    public RegisteredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initView fills the fields that initData and initEvent dereference, and
     * initData sets the button state before any listener is attached.
     */
    public RegisteredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_registered, this);
        initView(view);
        initData();
        initEvent();
    }

    //各种点击事件
    private void initEvent() {
        //输入框监听
        mPhone.addTextChangedListener(this);
        mIptImgCode.addTextChangedListener(this);
        mIptSmsCode.addTextChangedListener(this);
        mPass1.addTextChangedListener(this);
        mPass2.addTextChangedListener(this);
        //确定按钮点击事件
        mDetermine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only equality is checked here, because length and format are already enforced by
                // the button being enabled. Both values are trimmed, so "abc123 " and "abc123"
                // count as equal.
                if (getPass1().equals(getPass2())) {
                    //注册回调，由父容器来处理
                    if (mLoginCallBack != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", getPhone());
                        map.put("code", getSmsCode());
                        map.put("password", getPass1());
                        map.put("confirm_password", getPass2());
                        mLoginCallBack.registered(map);
                    }
                } else {
                    ToastUtils.show("两次密码不一致！");
                }
            }
        });
        //获取验证码的图片，由父容器来处理
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginCallBack != null) {
                    mLoginCallBack.getImageCode();
                }
            }
        });
        //点击获取验证码按钮
        mSendSms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginCallBack != null) {
                    // A phone number that fails the check gets a toast and nothing is sent. The
                    // image-code check below applies only while its row is visible.
                    if (IsTool.isPhoneCode(getPhone())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", getPhone());
                        if (mImgCodeLauyout.getVisibility() == View.VISIBLE) {
                            // The image code needs at least 4 characters after trimming. A shorter
                            // one returns before the loading state is set, so the send button
                            // stays usable.
                            if (getImageCode().length() > 3) {
                                map.put("img_code", getImageCode());
                            } else {
                                ToastUtils.show("请输入正确的图形验证码！");
                                return;
                            }
                        }
                        // The loading state is set before the callback, so the host's later
                        // sendCodeSuccess or sendCodeFailure finds the view already waiting.
                        sendCodeSun();
                        mLoginCallBack.sendCode(map);
                    } else {
                        ToastUtils.show("请输入正确的手机号码！");
                    }
                }
            }
        });
        //密码是否可见
        mPassCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text and unchecked masks it; each box is
                // bound to one password field.
                mPass1.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        //密码是否可见
        mPassCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mPass2.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        //同意用户协议
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The agreement box is part of isDataCorrect, so ticking or unticking it must
                // refresh the button just as a text edit does.
                mDetermine.setEnabled(isDataCorrect());
                mDetermine.setChecked(isDataCorrect());
            }
        });
        //加点击事件，点击跳转到WebViewActivity
        mProtocol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The page address comes from HttpRequestTool under the "protocol" key, and "head"
                // carries the title shown by WebViewActivity.
                bundle.putString("url", HttpRequestTool.getInstance().addAnimintionUrl("protocol"));
                bundle.putString("head", "用户协议");
                IntentUtil.get().goActivity(getContext(), WebViewActivity.class, bundle);
            }
        });
    }

    //View的初始化
    private void initView(View view) {
        mPhone = (EditText) view.findViewById(R.id.et_phone);
        mIptImgCode = (EditText) view.findViewById(R.id.et_img_code);
        mImageView = (ImageView) view.findViewById(R.id.iv_img_code);
        mIptSmsCode = (EditText) view.findViewById(R.id.et_sms_code);
        mSendSms = (SendSmsView) view.findViewById(R.id.ssv_send_sms);
        mPass1 = (EditText) view.findViewById(R.id.et_pass_1);
        mPass2 = (EditText) view.findViewById(R.id.et_pass_2);
        mDetermine = (RadioButton) view.findViewById(R.id.rb_determine);
        mCbProtocol = (CheckBox) view.findViewById(R.id.cb_protocol);
        mPassCb1 = (CheckBox) view.findViewById(R.id.cb_pass_1);
        mPassCb2 = (CheckBox) view.findViewById(R.id.cb_pass_2);
        mProtocol = (TextView) view.findViewById(R.id.tv_protocol);
        mImgCodeLauyout = (LinearLayout) view.findViewById(R.id.ll_img_code);
    }

    //View的数据初始化
    private void initData() {
        // Runs once before any listener exists, so the starting button state reflects whatever the
        // freshly inflated fields hold.
        mDetermine.setEnabled(isDataCorrect());
        mDetermine.setChecked(isDataCorrect());
    }

    //判断输入是否符合条件
    private boolean isDataCorrect() {
        // Example: a valid phone, SMS "1234", passwords "abcdef" and "abcdef", and the box ticked
        // give true. A 5-character password or a 3-digit code gives false. The image code plays no
        // part in this test.
        return IsTool.isPhoneCode(getPhone()) && getSmsCode().length() > 3
                && getPass1().length() > 5 && getPass2().length() > 5 && mCbProtocol.isChecked();
    }

    //获取手机号码
    private String getPhone() {
        // Whitespace-only input passes the isEmpty test but trims to "", so every getter returns
        // trimmed text, or "" when the field is null or empty.
        return mPhone != null && !TextUtils.isEmpty(mPhone.getText().toString()) ? mPhone.getText().toString().trim() : "";
    }

    //获取图形验证码
    private String getImageCode() {
        return mIptImgCode != null && !TextUtils.isEmpty(mIptImgCode.getText().toString()) ? mIptImgCode.getText().toString().trim() : "";
    }

    //获取密码1
    private String getPass1() {
        return mPass1 != null && !TextUtils.isEmpty(mPass1.getText().toString()) ? mPass1.getText().toString().trim() : "";
    }

    //获取短信验证码
    private String getSmsCode() {
        return mIptSmsCode != null && !TextUtils.isEmpty(mIptSmsCode.getText().toString()) ? mIptSmsCode.getText().toString().trim() : "";
    }

    //获取密码2
    private String getPass2() {
        return mPass2 != null && !TextUtils.isEmpty(mPass2.getText().toString()) ? mPass2.getText().toString().trim() : "";
    }

    //显示或隐藏验证码的界面，并显示获取到的验证码的图片
    public void setCodeIma(Bitmap bitmap) {
        // A non-null bitmap shows the row, displays the image and clears the typed code, so an old
        // entry is not sent with a new image. A null bitmap hides the row, and later SMS requests
        // then go out without img_code.
        if (mImageView != null && bitmap != null) {
            mImgCodeLauyout.setVisibility(View.VISIBLE);
            mImageView.setImageBitmap(bitmap);
            mIptImgCode.setText("");
        } else {
            mImgCodeLauyout.setVisibility(View.GONE);
        }
    }

    //验证码显示加载图标
    private void sendCodeSun() {
        if (mSendSms != null) {
            mSendSms.setLoding();
        }
    }

    //发送验证码成功回调，开始倒计时
    public void sendCodeSuccess() {
        // The host calls this after its sendCode request succeeds; it moves SendSmsView from
        // loading to its countdown.
        if (mSendSms != null) {
            mSendSms.startTimer();
        }
    }

    //发送验证码失败回调，停止倒计时
    public void sendCodeFailure() {
        // Clearing the typed image code forces a fresh entry before the next request while the row
        // is visible.
        mIptImgCode.setText("");
        if (mSendSms != null) {
            mSendSms.stopTimer();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    //监听输入框，随时更新按钮状态
    @Override
    public void afterTextChanged(Editable editable) {
        // Fires after every edit in any of the five fields, including the image-code field, even
        // though the test ignores that field.
        mDetermine.setEnabled(isDataCorrect());
        mDetermine.setChecked(isDataCorrect());
    }

    public LoginCallBack getLoginCallBack() {
        return mLoginCallBack;
    }

    /**
     * Must be set before any click other than the password toggles, the agreement box and the
     * agreement link has an effect.
     */
    public void setLoginCallBack(LoginCallBack mLoginCallBack) {
        this.mLoginCallBack = mLoginCallBack;
    }
}

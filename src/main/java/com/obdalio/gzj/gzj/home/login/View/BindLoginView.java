/*
 * Binds a phone number to the account named by open_id through SMS-code login, as a compound view
 * inflated from view_bind_login. The phone, image-code and SMS-code fields share one TextWatcher.
 * On every edit it re-runs isDataCarry and copies the result into both the checked and enabled
 * state of the login button. Clicks become string maps handed to the LoginCallBack given by
 * setLoginCallBack, and do nothing while none is set. The host reports back through setCodeIma,
 * sendCodeSuccess and sendCodeFailure.
 */
package com.obdalio.gzj.gzj.home.login.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.login.callback.LoginCallBack;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.SendSmsView;

import java.util.HashMap;
import java.util.Map;

public class BindLoginView extends LinearLayout implements TextWatcher {

    private EditText mPhone;
    private EditText mIptImgCode;
    private ImageView mImgCode;
    private EditText mIptSmsCode;
    private SendSmsView mSendEms;
    private RadioButton mLogin;
    private LinearLayout mImgCodeLayout;
    private LoginCallBack mLoginCallBack;

    private String open_id;

    public BindLoginView(Context context) {
        this(context, null);
    }

    public BindLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BindLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_bind_login, this);
        initView(view);
        initData();
        initEvent();
    }

    private void initView(View view) {
        mPhone = view.findViewById(R.id.et_phone);
        mIptImgCode = view.findViewById(R.id.et_img_code);
        mImgCode = view.findViewById(R.id.iv_img_code);
        mIptSmsCode = view.findViewById(R.id.et_sms_code);
        mSendEms = view.findViewById(R.id.ssv_send_sms);
        mLogin = view.findViewById(R.id.rb_login);
        mImgCodeLayout = view.findViewById(R.id.ll_img_code);

    }

    private void initData() {
        // Sets the button's first state before any watcher is attached; with empty fields
        // isDataCarry is false, so the button starts unchecked and disabled.
        mLogin.setChecked(isDataCarry());
        mLogin.setEnabled(isDataCarry());
    }

    private void initEvent() {
        mPhone.addTextChangedListener(this);
        mIptImgCode.addTextChangedListener(this);
        mIptSmsCode.addTextChangedListener(this);

        mLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLogin.isChecked() && mLoginCallBack != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", getPhome());
                    map.put("verify_code", getSmsCode());
                    map.put("open_id", open_id);
                    mLoginCallBack.codeLogin(map);
                }
            }
        });

        mImgCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginCallBack != null) {
                    mLoginCallBack.getImageCode();
                }
            }
        });
        mSendEms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginCallBack != null) {
                    // Checks run in order: the phone must pass isPhoneCode, and if the image-code
                    // row is visible its entry must be at least four characters. Failing either
                    // shows a toast and sends nothing. For example "abc" (length 3) is refused,
                    // while "abcd" is added as img_code.
                    if (IsTool.isPhoneCode(getPhome())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", getPhome());
                        if (mImgCodeLayout.getVisibility() == VISIBLE) {
                            if (getImageCode().length() > 3) {
                                map.put("img_code", getImageCode());
                            } else {
                                ToastUtils.show("请输入正确的图形验证码！");
                                return;
                            }
                        }
                        // The SendSmsView is put into its loading state before the request is
                        // handed to the callback.
                        sendCodeSun();
                        mLoginCallBack.sendCode(map);
                    } else {
                        ToastUtils.show("请输入正确的手机号码！");
                    }
                }
            }
        });


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Because all three fields share this watcher, editing the image-code field also recomputes
     * the state, though that field plays no part in isDataCarry.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mLogin.setChecked(isDataCarry());
        mLogin.setEnabled(isDataCarry());
    }


    /**
     * Example: with a phone that passes isPhoneCode, SMS code "123" gives false (3 is not above
     * 3), and "1234" gives true.
     */
    private boolean isDataCarry() {
        return IsTool.isPhoneCode(getPhome())
                && getSmsCode().length() > 3;
    }

    public String getPhome() {
        if (mPhone != null && !TextUtils.isEmpty(mPhone.getText().toString())) {
            return mPhone.getText().toString().trim();
        }
        return "";
    }

    public String getImageCode() {
        if (mIptImgCode != null && !TextUtils.isEmpty(mIptImgCode.getText().toString())) {
            return mIptImgCode.getText().toString().trim();
        }
        return "";
    }

    public String getSmsCode() {
        if (mIptSmsCode != null && !TextUtils.isEmpty(mIptSmsCode.getText().toString())) {
            return mIptSmsCode.getText().toString().trim();
        }
        return "";
    }

    /**
     * A non-null bitmap shows the picture, clears any earlier image-code entry and reveals the
     * row, so the send click then requires an image code. A null bitmap hides the row, and
     * sendCode receives only the mobile number.
     */
    public void setCodeIma(Bitmap bitmap) {
        if (mImgCode != null && bitmap != null) {
            mImgCode.setImageBitmap(bitmap);
            mIptImgCode.setText("");
            mImgCodeLayout.setVisibility(VISIBLE);
        } else {
            mImgCodeLayout.setVisibility(GONE);
        }
    }

    /**
     * A View keeps a single click listener, so a non-null listener passed here replaces the
     * validating send handler set in initEvent.
     */
    public void setmSendSmsOnClickListener(OnClickListener onClick) {
        if (mSendEms != null && onClick != null) {
            mSendEms.setOnClickListener(onClick);
        }
    }

    private void sendCodeSun() {
        if (mSendEms != null) {
            mSendEms.setLoding();
        }
    }

    public void sendCodeSuccess() {
        if (mSendEms != null) {
            mSendEms.startTimer();
        }
    }

    public void sendCodeFailure() {
        mIptImgCode.setText("");
        if (mSendEms != null) {
            mSendEms.stopTimer();
        }
    }

    public void setLoginCallBack(LoginCallBack callBack) {
        this.mLoginCallBack = callBack;
    }


    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

}

/*
 * Phone-and-SMS-code login form inflated from view_code_login, with links to password recovery,
 * registration and WeChat login. Edits to the phone, image-code and SMS-code fields all run the
 * same watcher. It checks and enables the login button only when the phone passes
 * IsTool.isPhoneCode and the trimmed SMS code has at least four characters. Each click goes to the
 * LoginCallBack from setLoginCallBack and is ignored while none is set. Send results come back
 * through sendCodeSuccess and sendCodeFailure, and the captcha picture through setCodeIma.
 */
package com.obdalio.gzj.gzj.home.login.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.login.callback.LoginCallBack;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.SendSmsView;

import java.util.HashMap;
import java.util.Map;

/***
 * 快捷登录
 */
public class CodeLoginView extends LinearLayout implements TextWatcher {

    private EditText mPhone;
    private EditText mIptImgCode;
    private ImageView mImgCode;
    private EditText mIptSmsCode;
    private SendSmsView mSendEms;
    private RadioButton mLogin;
    private TextView mForgetPass;
    private Button mRegistered;
    private ImageView mWeiXinLogin;
    private LinearLayout mImgCodeLayout;

    private LoginCallBack mLoginCallBack;


    public CodeLoginView(Context context) {
        this(context, null);
    }

    public CodeLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come first: initView finds the children in the inflated tree, and initEvent
     * needs those references to attach its listeners.
     */
    public CodeLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_code_login, this);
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
        mForgetPass = view.findViewById(R.id.tv_forget_pass);
        mLogin = view.findViewById(R.id.rb_login);
        mRegistered = view.findViewById(R.id.rb_registered);
        mWeiXinLogin = view.findViewById(R.id.iv_weixin_login);
        mImgCodeLayout = view.findViewById(R.id.ll_img_code);

    }

    private void initData() {
        // Runs before the watchers are attached, so the button's first state comes from the fields
        // as inflated; empty fields leave it unchecked and disabled.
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
                // Checked and enabled both follow isDataCarry, so this guard only lets a valid
                // phone and an SMS code of four or more characters reach codeLogin. Only mobile
                // and verify_code are sent here.
                if (mLogin.isChecked() && mLoginCallBack != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", getPhome());
                    map.put("verify_code", getSmsCode());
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
                // Nothing happens without a callback. An invalid phone shows a toast. When the
                // image-code row is visible, an entry shorter than four characters also shows a
                // toast and returns before any request. Otherwise the map carries mobile, plus
                // img_code when the row is shown.
                if (mLoginCallBack != null) {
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
                        // The SendSmsView enters its loading state before sendCode is called;
                        // sendCodeSuccess then starts its timer, and sendCodeFailure stops it and
                        // clears the image-code entry.
                        sendCodeSun();
                        mLoginCallBack.sendCode(map);
                    } else {
                        ToastUtils.show("请输入正确的手机号码！");
                    }
                }
            }
        });


        mForgetPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginCallBack != null) {
                    mLoginCallBack.goForgetPassword();
                }
            }
        });

        mRegistered.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginCallBack != null) {
                    mLoginCallBack.goRegistered();
                }
            }
        });

        mWeiXinLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginCallBack != null) {
                    mLoginCallBack.goWeiXinLogin();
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
     * All three fields feed this one method, so an edit to any of them re-validates, including the
     * image-code field, which isDataCarry ignores.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mLogin.setChecked(isDataCarry());
        mLogin.setEnabled(isDataCarry());
    }


    /**
     * Example: a phone passing isPhoneCode with SMS code "12 3" gives false (length 4 after trim?
     * no, "12 3" keeps its inner space, length 4, so true), while "123" gives false because 3 is
     * not above 3.
     */
    private boolean isDataCarry() {
        return IsTool.isPhoneCode(getPhome())
                && getSmsCode().length() > 3;
    }

    /**
     * Returns the trimmed text, or "" when the field is empty; whitespace-only input also ends as
     * "" because trim runs after the emptiness check.
     */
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
     * A non-null bitmap reveals the row, shows the picture and clears the previous image-code
     * entry. Any other case hides the row, so the send click stops asking for an image code.
     */
    public void setCodeIma(Bitmap bitmap) {
        if (mImgCode != null && bitmap != null) {
            mImgCodeLayout.setVisibility(VISIBLE);
            mImgCode.setImageBitmap(bitmap);
            mIptImgCode.setText("");
        } else {
            mImgCodeLayout.setVisibility(GONE);
        }
    }


    /**
     * A View holds one click listener, so a non-null listener here replaces the validating send
     * handler from initEvent.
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

}

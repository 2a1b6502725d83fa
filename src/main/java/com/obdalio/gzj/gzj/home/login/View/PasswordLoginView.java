/*
 * Phone-and-password login form inflated from view_password_login, with links to password
 * recovery, registration and WeChat login. The phone and password fields share one watcher. It
 * checks and enables the login button only when the phone passes IsTool.isPhoneCode and the
 * trimmed password has at least six characters. A click then hands a username/password map to
 * LoginCallBack.passwroidLogin, and a check box switches the password field between masked and
 * plain display.
 */
package com.obdalio.gzj.gzj.home.login.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.login.callback.LoginCallBack;
import com.obdalio.gzj.gzj.tool.IsTool;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginView extends LinearLayout implements TextWatcher {

    private EditText mPhone;
    private EditText mPass;
    private RadioButton mLogin;
    private TextView mForgetPass;
    private Button mRegistered;
    private ImageView mWeiXinLogin;
    private CheckBox cbPass;
    private LoginCallBack mLoginCallBack;


    public PasswordLoginView(Context context) {
        this(context, null);
    }

    public PasswordLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_password_login, this);
        initView(view);
        initData();
        initEvent();
    }

    private void initView(View view) {
        mPhone = view.findViewById(R.id.et_phone);
        mPass = view.findViewById(R.id.et_pass);
        mLogin = view.findViewById(R.id.rb_login);
        mRegistered = view.findViewById(R.id.btn_registered);
        mForgetPass = view.findViewById(R.id.tv_forget_pass);
        cbPass = view.findViewById(R.id.cb_pass);
        mWeiXinLogin = view.findViewById(R.id.iv_weixin_login);

    }

    private void initData() {
        // Only the enabled state is set here, so until the first edit the checked state is
        // whatever the layout declares.
        mLogin.setEnabled(isDataCarry());
    }

    private void initEvent() {
        mPhone.addTextChangedListener(this);
        mPass.addTextChangedListener(this);

        mLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username key carries the phone text, and both values are the trimmed field
                // contents.
                if (mLogin.isChecked() && mLoginCallBack != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("username", getPhome());
                    map.put("password", getPassWord());
                    mLoginCallBack.passwroidLogin(map);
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

        cbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked uses HideReturnsTransformationMethod, which shows the characters;
                // unchecked restores PasswordTransformationMethod masking. The text itself is not
                // changed.
                mPass.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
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
     * Unlike initData, both states are set together here from one isDataCarry result.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isDataCarry()) {
            mLogin.setChecked(true);
            mLogin.setEnabled(true);
        } else {
            mLogin.setChecked(false);
            mLogin.setEnabled(false);
        }
    }


    /**
     * Example: with a valid phone, password "12345" (5 characters) keeps the button off, and
     * "123456" turns it on. Length is measured after trimming, so " 12345 " still counts as 5.
     */
    private boolean isDataCarry() {
        return IsTool.isPhoneCode(getPhome())
                && getPassWord().length() > 5;
    }

    public String getPhome() {
        if (mPhone != null && !TextUtils.isEmpty(mPhone.getText().toString())) {
            return mPhone.getText().toString().trim();
        }
        return "";
    }

    /**
     * Returns the trimmed text or "". Leading and trailing spaces are dropped both from the length
     * check and from the value sent as "password".
     */
    public String getPassWord() {
        if (mPass != null && !TextUtils.isEmpty(mPass.getText().toString())) {
            return mPass.getText().toString().trim();
        }
        return "";
    }

    public LoginCallBack getLoginCallBack() {
        return mLoginCallBack;
    }

    public void setLoginCallBack(LoginCallBack mLoginCallBack) {
        this.mLoginCallBack = mLoginCallBack;
    }
}

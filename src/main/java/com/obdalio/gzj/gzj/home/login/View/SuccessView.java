/*
 * Shows a message and a single button after a successful registration. The button tells the host,
 * through LoginCallBack.goLogin, to return to the login screen. setDescription replaces the text,
 * and setLoginCallBack must be called before the button has any effect.
 */
package com.obdalio.gzj.gzj.home.login.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.home.login.callback.LoginCallBack;

/**
 * 注册成功界面
 */
public class SuccessView extends LinearLayout {
    private RadioButton mGoLogin;
    private TextView mDescription;
    private LoginCallBack mLoginCallBack;

    public SuccessView(Context context) {
        this(context, null);
    }

    public SuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_success, this);
        initView(view);
        initEvent();
    }

    //返回登录按钮点击事件
    private void initEvent() {
        mGoLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //通知父控件回到登录界面
                if (mLoginCallBack != null) {
                    // Without a callback the click is ignored, so the host must call
                    // setLoginCallBack after creating the view.
                    mLoginCallBack.goLogin();
                }
            }
        });
    }

    //设置显示文字
    public void setDescription(String description) {
        // A null or empty description leaves the current text untouched rather than blanking it.
        if (!TextUtils.isEmpty(description)) {
            mDescription.setText(description);
        }
    }

    private void initView(View view) {
        mDescription = (TextView) view.findViewById(R.id.tv_description);
        mGoLogin = (RadioButton) view.findViewById(R.id.rb_go_login);
    }

    public LoginCallBack getLoginCallBack() {
        return mLoginCallBack;
    }

    public void setLoginCallBack(LoginCallBack mLoginCallBack) {
        this.mLoginCallBack = mLoginCallBack;
    }

}

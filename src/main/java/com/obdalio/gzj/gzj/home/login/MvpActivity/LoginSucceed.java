/*
 * Shows a login-success screen whose heading comes from the "head" entry in the launching intent's
 * bundle; its button only closes the screen.
 */
package com.obdalio.gzj.gzj.home.login.MvpActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.tool.IntentUtil;

public class LoginSucceed extends BaseNewActivity implements View.OnClickListener {
    private TextView mHead,mLoginButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_succeed);
    }

    @Override
    public void initView() {
        mHead=findView(R.id.tv_head);
        mLoginButton=findView(R.id.tv_login_button);
    }

    @Override
    public void initData() {
        // The caller must put a bundle carrying "head" in the intent, because the bundle is read
        // here without a null check.
        Bundle bundle = IntentUtil.get().getBundleExtra(this);
        mHead.setText(bundle.getString("head"));
        mLoginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the login button has this listener, so this click always closes the screen.
        finish();
    }
}

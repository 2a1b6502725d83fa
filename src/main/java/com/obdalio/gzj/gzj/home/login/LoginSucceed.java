/*
 * Confirmation screen whose heading comes from the "head" string in the launching intent's bundle;
 * tapping the button closes it.
 */
package com.obdalio.gzj.gzj.home.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.tool.IntentUtil;

public class LoginSucceed extends BaseNewActivity implements View.OnClickListener{
    private TextView mHead;
    private TextView mLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_succeed);
    }

    @Override
    public void initData() {
        // Expects the launching intent to carry a bundle; the heading shows whatever the "head"
        // key holds.
        Bundle bundle = IntentUtil.get().getBundleExtra(this);
        mHead.setText(bundle.getString("head"));
        mLoginButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mHead = findView(R.id.tv_head);
        mLoginButton = findView(R.id.tv_login_button);
    }

    @Override
    public void onClick(View v) {
        // Only the login button is registered, so any click here closes the screen.
        finish();
    }
}

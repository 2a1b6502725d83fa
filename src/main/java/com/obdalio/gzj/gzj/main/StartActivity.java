/*
 * Splash screen that shows a default or cached ad image with a countdown view, starts ad loading,
 * prefetches football and basketball data and checks the saved login through StartPresenter. The
 * presenter reports back through the StartView methods. Ad results redraw the background from
 * BaseApplication.adBases, and login results update or clear the stored login and the NIM chat
 * login. The screen is left through setProgressEnd to HomeActivity or through an ad click to the
 * ad target, and mSkip lets only one of these run.
 */
package com.obdalio.gzj.gzj.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.AdTypeBase;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.balllist.Basketball.BasketballModel;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballModel;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.ui.RoundProgressView;
import com.obdalio.gzj.gzj.ui.StartLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class StartActivity extends AppCompatActivity implements View.OnClickListener, StartView {

    private RoundProgressView viewProgress;
    private boolean mSkip;
    private StartLayout mAdvertising;
    private StartPresenter mStartPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //返回到主页面
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        hideBottomUIMenu();
        setContentView(R.layout.activity_start);
        initView();
        initData();
    }

    public void initView() {
        mAdvertising = findViewById(R.id.iv_advertising);
        viewProgress = findViewById(R.id.progress);
        // Tapping the progress view skips the wait. Both tap and countdown end go through
        // setProgressEnd, so HomeActivity opens once.
        viewProgress.setOnClickListener(view -> setProgressEnd());
        viewProgress.setOnEndListener(() -> setProgressEnd());
    }

    public void initData() {
        // The default background is drawn first; setStartBg then replaces it with the cached ad
        // when BaseApplication.adBases already holds one.
        Glide.with(this).load(R.mipmap.start_bg).apply(new RequestOptions().centerCrop()).into(mAdvertising);
        setStartBg();
        mStartPresenter = new StartPresenter(this);
        //加载广告
        mStartPresenter.getAd();
        //刷新足球数据
        FootballModel footballModel = new FootballModel();
        // Passing null starts the fetch without a callback on this screen.
        footballModel.getFootBallData(null);
        //刷新篮球数据
        BasketballModel basketballModel = new BasketballModel();
        basketballModel.getBasketBallData(null);
        //验证登陆
        mStartPresenter.getVerificationLogin();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 设置广告背景
     */
    public void setStartBg() {
        // An ad is shown only when A1 exists with a non-empty image URL. Otherwise the default
        // image is shown and any earlier click listener is removed, so a stale ad cannot be
        // opened.
        if (BaseApplication.adBases != null && BaseApplication.adBases.getA1() != null
                && !TextUtils.isEmpty(BaseApplication.adBases.getA1().getImg_url())) {
            //设置广告
            PicassoTool.setImage(this, BaseApplication.adBases.getA1().getImg_url(), mAdvertising);
            mAdvertising.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on an ad of type 0 is ignored. Any other type sets mSkip first, so
                    // the countdown ending cannot also open HomeActivity.
                    if (BaseApplication.adBases.getA1().getAd_type() != 0) {
                        mSkip = true;
                        IntentUtil.get().goAD(StartActivity.this, BaseApplication.adBases.getA1());
                        finish();
                    }
                }
            });
        } else {
            mAdvertising.setOnClickListener(null);
            PicassoTool.setImage(this, R.mipmap.start_bg, mAdvertising);
        }
    }

    private void setProgressEnd() {
        // Both this method and an ad click set mSkip, so repeated taps or a later end event do
        // nothing.
        if (!mSkip) {
            mSkip = true;
            viewProgress.cancelAnim();
            startActivity(new Intent(StartActivity.this, HomeActivity.class));
            finish();
        }
    }

    /**
     * 设置聊天登陆
     */
    public void setChatLogin() {
        // BaseApplication.loginBean must be non-null. The chat account is "gqj_" plus the member
        // id, so member 42 gives "gqj_42".
        String accid = "gqj_" + BaseApplication.loginBean.getMember_id();
        String token = BaseApplication.loginBean.getNetease_im_token();
        LoginInfo info = new LoginInfo(accid, token);
        NIMClient.getService(AuthService.class).login(info);
    }

    @Override
    public void showVerificationSuccess(LoginBean loginBean) {
        if (loginBean != null) {
            // Only the type is copied from the server reply into the stored login, which is then
            // saved under "LOGIN". The presenter has already sent the same chat login before
            // calling this.
            BaseApplication.loginBean.setType(loginBean.getType());
            setChatLogin();
            SPTool.saveObject("LOGIN", BaseApplication.loginBean);
        }
    }

    @Override
    public void showVerificationFaild() {
        // The presenter has already started the visitor request before this runs.
        BaseApplication.loginBean = null;
        SPTool.clear("LOGIN");
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public void showADSuccess(AdTypeBase adBases) {
        // Both ad results redraw from BaseApplication.adBases, which the presenter sets or clears
        // before calling back.
        setStartBg();
    }

    @Override
    public void showADFaild() {
        setStartBg();
    }

    @Override
    public void finish() {
        super.finish();
        Log.d("StartView", "onFinish");
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // SDK 11 and below match neither branch, so the system bars stay as they are.
            View v = this.getWindow().getDecorView();
            // API 12–18 hides the navigation and status bars. API 19+ uses immersive sticky mode, so a swipe
            // shows the bars only for a moment.
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}

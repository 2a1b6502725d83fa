/*
 * Connects StartActivity to StartModel: it starts the login check and the ad request and turns
 * their results into shared state and StartView calls. A passed check logs into NIM chat from
 * BaseApplication.loginBean. A failed one asks for visitor credentials and logs in with those. Ad
 * results are stored in BaseApplication.adBases and under "guang_gao" before the view redraws.
 */
package com.obdalio.gzj.gzj.main;

import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.AdTypeBase;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class StartPresenter {

    private final StartModel mStartModel;
    private StartView mStartView;

    public StartPresenter(StartView startView) {
        this.mStartView = startView;
        mStartModel = new StartModel();
    }

    /**
     * 验证登陆
     */
    public void getVerificationLogin() {
        mStartModel.getVerificationLogin(new MvpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // The chat login uses the stored BaseApplication.loginBean, not the returned bean,
                // so a saved login must already exist.
                setChatLogin();
                mStartView.showVerificationSuccess(loginBean);
            }
            @Override
            public void onFailed(String modal, int code) {
                // The visitor request starts before the view clears the stored login.
                getTouristsData();
                mStartView.showVerificationFaild();
            }
        });
    }

    /**
     * 设置聊天登陆
     */
    public void setChatLogin() {
        String accid = "gqj_" + BaseApplication.loginBean.getMember_id();
        String token = BaseApplication.loginBean.getNetease_im_token();
        LoginInfo info = new LoginInfo(accid, token);
        NIMClient.getService(AuthService.class).login(info);
    }

    /**
     * 获取游客token
     */
    public void getTouristsData() {
        mStartModel.getTouristsData(new MvpCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // 游客登陆
                NIMClient.getService(AuthService.class).login(loginInfo);
            }
            @Override
            public void onFailed(String modal, int code) {

            }
        });
    }

    /**
     * 获取广告
     */
    public void getAd() {
        mStartModel.getAdData(new MvpCallback<AdTypeBase>() {

            @Override
            public void onSuccess(AdTypeBase adBases) {
                // The ad is stored before the view call because setStartBg reads
                // BaseApplication.adBases, not the argument.
                BaseApplication.adBases = adBases;
                SPTool.saveObject("guang_gao", adBases);
                mStartView.showADSuccess(adBases);
            }

            @Override
            public void onFailed(String modal, int code) {
                BaseApplication.adBases = null;
                // Clears the cached ad in memory and the one saved under "guang_gao", like
                // clear("LOGIN") in StartActivity.
                SPTool.clear("guang_gao");
                mStartView.showADFaild();
            }
        });
    }
}

/*
 * Wraps three GET requests for the start screen: the login check, visitor chat credentials and the
 * ad list. Each OkHttpCallBack turns the response text into a typed object in onJson and hands it
 * to the MvpCallback's onSuccess. onFlunk's message and code go on to onFailed unchanged. No state
 * is kept between calls.
 */
package com.obdalio.gzj.gzj.main;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.bean.AdTypeBase;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class StartModel {


    //登陆验证
    public void getVerificationLogin(final MvpCallback<LoginBean> mvpCallback) {
        OkHttpUtil.GET("https://api.scoreapp.example/is_login", null, new OkHttpCallBack<LoginBean>() {

            @Override
            public void onSuccess(LoginBean loginBean) {
                mvpCallback.onSuccess(loginBean);
            }

            @Override
            public LoginBean onJson(String json) {
                // fastjson maps the whole body onto LoginBean by field name.
                return JSON.parseObject(json, LoginBean.class);
            }

            @Override
            public void onFlunk(String modal, int code) {
                mvpCallback.onFailed(modal, code);
            }

        });
    }

    //获取游客数据
    public void getTouristsData(final MvpCallback<LoginInfo> mvpCallback) {
        OkHttpUtil.GET("https://api.scoreapp.example/get_visitor", null, new OkHttpCallBack<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                mvpCallback.onSuccess(loginInfo);
            }

            @Override
            public LoginInfo onJson(String json) {
                // Only the accid and token fields are read. fastjson's getString gives null for a
                // missing key, so a reply without them still yields a LoginInfo, holding null
                // values.
                JSONObject response = JSON.parseObject(json);
                String accid = response.getString("accid");
                String token = response.getString("token");
                LoginInfo info = new LoginInfo(accid, token);
                return info;
            }

            @Override
            public void onFlunk(String modal, int code) {
                mvpCallback.onFailed(modal, code);
            }

        });
    }

    /**
     * 获取广告
     * @param mvpCallback
     */
    public void getAdData(final MvpCallback<AdTypeBase> mvpCallback) {
        OkHttpUtil.GET("https://api.scoreapp.example/get_ad_list", null, new OkHttpCallBack<AdTypeBase>() {

            @Override
            public void onSuccess(AdTypeBase adBases) {
                mvpCallback.onSuccess(adBases);
            }

            @Override
            public AdTypeBase onJson(String json) {
                // The body is mapped onto AdTypeBase the same way, and setStartBg later reads its
                // A1 entry.
                return JSON.parseObject(json, AdTypeBase.class);
            }

            @Override
            public void onFlunk(String modal, int code) {
                mvpCallback.onFailed(modal, code);
            }

        });
    }
}

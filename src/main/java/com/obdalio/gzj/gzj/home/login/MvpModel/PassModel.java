/*
 * Performs a password login by posting a form map to the login endpoint. The JSON reply is parsed
 * into a LoginBean with fastjson and delivered through an MvpCallback, or turned into a failure
 * with the library's error or a fixed message and code 100.
 */
package com.obdalio.gzj.gzj.home.login.MvpModel;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

public class PassModel {


    /**
     * 密码登陆
     * @param map
     * @param loginBeanMvpCallback
     */
    public void sendPassLogin(Map<String, String>map, final MvpCallback<LoginBean>loginBeanMvpCallback) {
        OkHttpUtil.POST("https://api.sample-app.example/login", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A null cast stays null, so the null check that follows still works. A missing
                // bean becomes onFailed("登录失败", 100) instead of a success with null.
                LoginBean bean= (LoginBean) o;
                if (o != null) {
                    loginBeanMvpCallback.onSuccess(bean);
                }else {
                    loginBeanMvpCallback.onFailed("登录失败",100);
                }
            }

            @Override
            public Object onJson(String data) {
                LoginBean loginBean= JSON.parseObject(data,LoginBean.class);
                return loginBean;
            }

            @Override
            public void onFlunk(String error, int error_code) {
                loginBeanMvpCallback.onFailed(error,error_code);
            }
        });

    }
}

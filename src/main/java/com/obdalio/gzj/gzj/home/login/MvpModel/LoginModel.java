/*
 * Wraps the HTTP calls of an SMS login flow (sending a text-message code, fetching an image code
 * as bytes, and verifying the code to log in) and reports each outcome through an MvpCallback.
 * Each method sends one request via OkHttpUtil and adapts the library callback for the caller.
 * Failures are forwarded unchanged with their message and code. Successes become a fixed string, a
 * byte array or a LoginBean parsed with fastjson.
 */
package com.obdalio.gzj.gzj.home.login.MvpModel;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.MyCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

public class LoginModel {
    private static final int LOGIN  = 578;
    private static final int IMG_CODE  = 579;



    /**
     * 获取短信验证码
     * @param jsonObject
     * @param mvpCallback
     */
    public void sendCode(Map<String, String> jsonObject, final MvpCallback<String>mvpCallback){
        // The response body is never parsed: onJson returns null and onSuccess ignores its
        // argument, so the caller learns only that the request succeeded, through the fixed
        // string.
        OkHttpUtil.POST("https://api.sample-app.example/sms_send_code", jsonObject, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess("成功");
            }

            @Override
            public void onFlunk(String error, int error_code) {
                mvpCallback.onFailed(error,error_code);
            }

            @Override
            public Object onJson(String data) {
                return null;
            }

        });
    }

    /**
     * 获取图片验证
     * @param mvpCallback
     */
    public void getImgCode(final MvpCallback<byte[]>mvpCallback) {
        // onSuccess casts the delivered Object to byte[], so any other type throws
        // ClassCastException, while a null is passed on as null.
        OkHttpUtil.GET("https://api.sample-app.example/get_img_code", null, new MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess((byte[])o);
            }

            @Override
            public void onFlunk(String error, int error_code) {
                mvpCallback.onFailed(error,error_code);
            }
        });
    }

    /**
     * 登陆
     * @param map
     * @param loginBeanMvpCallback
     */
    public void sendLogin(Map<String, String> map, final MvpCallback<LoginBean> loginBeanMvpCallback) {
        OkHttpUtil.POST("https://api.sample-app.example/sms_verify_code", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Casting before the null check is harmless in Java because casting null yields
                // null; a null result is turned into a failure with the fixed message and code 100
                // instead of a success.
                LoginBean bean= (LoginBean) o;
                if (o != null) {
                    loginBeanMvpCallback.onSuccess(bean);
                }else {
                    loginBeanMvpCallback.onFailed("登录失败",100);
                }
            }

            @Override
            public Object onJson(String data) {
                // fastjson maps the raw response text onto LoginBean fields, which is the type
                // onSuccess later casts to.
                LoginBean loginBean=JSON.parseObject(data,LoginBean.class);
                return loginBean;
            }

            @Override
            public void onFlunk(String error, int error_code) {
                loginBeanMvpCallback.onFailed(error,error_code);
            }
        });
    }
}

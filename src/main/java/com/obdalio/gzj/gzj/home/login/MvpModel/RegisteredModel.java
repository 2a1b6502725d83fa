/*
 * Drives registration over HTTP: it sends an SMS code, fetches an image code as raw bytes, and
 * posts the registration form. Each result is adapted to an MvpCallback. The SMS and register
 * calls discard the response body and report a fixed success string. Their error texts are first
 * passed through IsString.isString, while the image-code call forwards errors as received.
 */
package com.obdalio.gzj.gzj.home.login.MvpModel;

import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.MyCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.Map;

public class RegisteredModel {
    /**
     * 获取短信验证码
     * @param jsonObject
     * @param mvpCallback
     */
    public void sendCode(Map<String, String> jsonObject, final MvpCallback<String>mvpCallback){
        OkHttpUtil.POST("https://api.sample-app.example/sms_send_code", jsonObject, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess("成功");
            }

            @Override
            public void onFlunk(String error, int error_code) {
                // The error text goes through IsString.isString before it reaches the callback,
                // but the error code is forwarded untouched.
                mvpCallback.onFailed(IsString.isString(error),error_code);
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
        OkHttpUtil.GET("https://api.sample-app.example/get_img_code", null, new MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The delivered Object is cast to byte[], so a different type throws
                // ClassCastException and a null stays null.
                mvpCallback.onSuccess((byte[])o);
            }

            @Override
            public void onFlunk(String error, int error_code) {
                mvpCallback.onFailed(error,error_code);
            }
        });
    }


    /**
     * 注册
     * @param jsonObject
     * @param mvpCallback
     */
    public void sendRegistered(Map<String, String> jsonObject, final MvpCallback<String>mvpCallback){
        OkHttpUtil.POST("https://api.sample-app.example/register", jsonObject, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The reply is not parsed, since onJson returns null. Success is signalled only by
                // this fixed string.
                mvpCallback.onSuccess("注册成功");
            }

            @Override
            public void onFlunk(String error, int error_code) {

                mvpCallback.onFailed(IsString.isString(error),error_code);
            }

            @Override
            public Object onJson(String data) {
                return null;
            }

        });
    }

}

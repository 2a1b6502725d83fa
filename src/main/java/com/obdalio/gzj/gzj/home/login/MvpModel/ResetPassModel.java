/*
 * Handles the HTTP side of a password reset: sending an SMS code, fetching an image code as bytes,
 * and posting the new password to set_pw. Each request reports through an MvpCallback. The SMS and
 * reset calls ignore the response body and return a fixed success string. Their error texts pass
 * through IsString.isString, while the image-code call forwards errors as received.
 */
package com.obdalio.gzj.gzj.home.login.MvpModel;

import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.MyCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.Map;

public class ResetPassModel {

    private static final int LOGIN  = 578;
    private static final int IMG_CODE  = 579;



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

                // Only the message is run through IsString.isString, and the error code is passed
                // on as received.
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
                // The cast requires the delivered value to be a byte[]. Any other type throws
                // ClassCastException, and a null reaches the caller as null.
                mvpCallback.onSuccess((byte[])o);
            }

            @Override
            public void onFlunk(String error, int error_code) {
                mvpCallback.onFailed(error,error_code);
            }
        });
    }


    /**
     * Posts the reset form to set_pw. Success is reported only as a fixed string because onJson
     * returns null and the body is never read.
     */
    public void getResetPass(Map<String,String> jsonObject,final MvpCallback<String>mvpCallback) {
        OkHttpUtil.POST("https://api.sample-app.example/set_pw", jsonObject, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess("成功");
            }

            @Override
            public void onFlunk(String error, int error_code) {
                // The error text is passed through IsString.isString here too, matching sendCode
                // but not getImgCode.
                mvpCallback.onFailed(IsString.isString(error),error_code);
            }

            @Override
            public Object onJson(String data) {
                return null;
            }
        });
    }
}

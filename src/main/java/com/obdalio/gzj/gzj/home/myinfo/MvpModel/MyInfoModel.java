/*
 * Posts the wx_bind and un_bind requests and logs each response body. It tells the MvpCallback
 * only whether the call succeeded, always passing an empty string on success and the hint and tag
 * on failure.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpModel;

import android.util.Log;

import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

public class MyInfoModel {

    public void wx_bind(Map<String, String> map, final MvpCallback<String> mvpCallback) {
        // The callback is a raw OkHttpCallBack, so onJson and onSuccess deal in Object; the parsed
        // value is never read.
        OkHttpUtil.POST("https://api.app.example/wx_bind", map, new OkHttpCallBack(){
            @Override
            public void onSuccess(Object data) {
                Log.e("MyInfoModel","成功");
                mvpCallback.onSuccess("");
            }

            @Override
            public Object onJson(String response) {
                Log.e("MyInfoModel", "onJson" + response);
                // Returning null discards the body once it has been logged; onSuccess ignores its
                // argument anyway.
                return null;
            }

            @Override
            public void onFlunk(String hint, int tag) {
                Log.e("MyInfoModel","失败");
                mvpCallback.onFailed(hint,tag);
            }
        });
    }

    public void un_bind(final MvpCallback<String> mvpCallback) {
        // Passes null instead of a parameter map; like wx_bind, it reports success with an empty
        // string.
        OkHttpUtil.POST("https://api.app.example/un_bind", null, new OkHttpCallBack(){
            @Override
            public void onSuccess(Object data) {
                mvpCallback.onSuccess("");
            }

            @Override
            public Object onJson(String response) {
                Log.e("MyInfoModel", response);
                return null;
            }

            @Override
            public void onFlunk(String hint, int tag) {
                mvpCallback.onFailed(hint,tag);
            }
        });
    }

}

/*
 * Requests the advert data with a GET that has no parameters, keeps only the "content" field of
 * the JSON response as a string, and passes it or the failure hint to the callback.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpModel;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

public class HomeMyFragmentModel {

    public void getHomeMyAD(final MvpCallback<String> mvpCallback) {
        OkHttpUtil.GET("https://api.app.example/getadverts", null, new OkHttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mvpCallback.onSuccess(data);
            }

            @Override
            public String onJson(String response) {
                // parseObject needs the body to be a JSON object; only the content field is kept,
                // so any other fields of the response are dropped.
                return JSON.parseObject(response).getString("content");
            }

            @Override
            public void onFlunk(String hint, int tag) {
                mvpCallback.onFailed(hint,tag);
            }
        });
    }

}

/*
 * Sends two GET requests, one for a single pick's detail and one for a follow action, and passes
 * the caller's parameter map through unchanged. Each response body is parsed in onJson and the
 * result is then cast in onSuccess for the MVP callback. Failures are forwarded as they are.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.bean.AnalystTextBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

public class LuckyTextInfoModel {

    public void getLuckyTextInfoData(Map<String, String> params, MvpCallback<AnalystTextBase> mvpCallback) {
        OkHttpUtil.GET("https://api.sample-host.example/daily_fine_push_detail", params, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess((AnalystTextBase) o);
            }

            @Override
            public Object onJson(String json) {
                // The whole body maps onto AnalystTextBase, and fields the JSON lacks keep their
                // defaults.
                AnalystTextBase analystTextBase = JSON.parseObject(json, AnalystTextBase.class);
                return analystTextBase;
            }

            @Override
            public void onFlunk(String errorJson, int error) {
                mvpCallback.onFailed(errorJson, error);
            }
        });
    }


    public void getAddLuckyAttention(Map<String, String> params, MvpCallback<Integer> mvpCallback) {
        OkHttpUtil.GET("https://api.sample-host.example/addfollow", params, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess((Integer) o);
            }

            @Override
            public Object onJson(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                // fastjson's getIntValue returns 0 when "type" is missing, so a body without it is
                // reported as status 0. The int is autoboxed here, which lets onSuccess cast it
                // back to Integer.
                int type = jsonObject.getIntValue("type");
                return type;
            }

            @Override
            public void onFlunk(String errorJson, int error) {
                mvpCallback.onFailed(errorJson, error);
            }
        });
    }
}

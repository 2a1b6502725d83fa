/*
 * Fetches the daily pick list and an advert text over HTTP GET, each through an OkHttpCallBack. In
 * that callback, onJson turns the raw body into a result object, onSuccess hands that result to
 * the MVP callback, and onFlunk reports errors. The pick list is regrouped during parsing into an
 * ongoing group followed by an ended group.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.callback.MvpCallbackList;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeLuckyModel {

    public void getLuckyData(MvpCallbackList<List<FinepushBase>> mvpCallback){
        OkHttpUtil.GET("https://api.sample-host.example/daily_fine_push", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess((List<List<FinepushBase>>) o);
            }

            @Override
            public Object onJson(String json) {
                // Items keep their original order and are split on state: zero or more goes to the
                // first group, negative to the second. For example, states 1, 0, -1 give two
                // ongoing items and one ended item.
                List<FinepushBase> finepushBases = JSON.parseArray(json, FinepushBase.class);
                if(finepushBases != null && finepushBases.size() > 0){
                    List<List<FinepushBase>> data = new ArrayList<>();
                    List<FinepushBase> ongoing = new ArrayList<>();
                    List<FinepushBase> end = new ArrayList<>();

                    for(int i = 0; i < finepushBases.size(); i++) {
                        if (finepushBases.get(i).getState() >= 0) {
                            ongoing.add(finepushBases.get(i));
                        } else {
                            end.add(finepushBases.get(i));
                        }
                    }

                    data.add(ongoing);
                    data.add(end);
                    return data;
                }

                // An empty parse result, or a null one, is returned as parsed, without grouping.
                return finepushBases;
            }

            @Override
            public void onFlunk(String errorJson, int error) {
                // Error code 199 is reported as success with two empty groups, which are the same
                // list instance added twice. Every other code goes to onFailed.
                if(error == 199){
                    List<FinepushBase> empty = new ArrayList<>();
                    List<List<FinepushBase>> data = new ArrayList<>();
                    data.add(empty);
                    data.add(empty);
                    mvpCallback.onSuccess(data);
                }else {
                    mvpCallback.onFailed(errorJson,error);
                }
            }
        });
    }

    public void getLuckyAD(MvpCallback<String> mvpCallback) {
        OkHttpUtil.GET("https://api.sample-host.example/getadvert", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess((String) o);
            }

            @Override
            public Object onJson(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                // Only the "content" string is kept, which is null when the field is absent.
                String content = jsonObject.getString("content");
                return content;
            }

            @Override
            public void onFlunk(String errorJson, int error) {
                mvpCallback.onFailed(errorJson,error);
            }
        });
    }
}

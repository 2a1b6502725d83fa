/*
 * Two GET requests whose JSON array bodies are parsed with fastjson: one for the match beans and
 * one for the tab titles. Each onSuccess casts its argument to the list type its onJson returns
 * and forwards it. Each failure is forwarded with its message and code.
 */
package com.obdalio.gzj.gzj.home.live.MvpModel;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.OtherBallBean;
import com.obdalio.gzj.gzj.bean.OtherTab;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.List;

public class OtherLiveModel {

    public void getOtherList(final MvpCallback<List<OtherBallBean>> list) {
        OkHttpUtil.GET("https://api.sportsdata.example/get_synthesis_list/1", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                list.onSuccess((List<OtherBallBean>) object);
            }

            @Override
            public Object onJson(String jsonString) {
                // Inside onJson this local list shadows the callback parameter of the same name.
                // That parameter is still the target used in onSuccess and onFlunk.
                List<OtherBallBean> list = JSON.parseArray(jsonString, OtherBallBean.class);
                return list;
            }

            @Override
            public void onFlunk(String error,int code) {
                list.onFailed(error,code);
            }
        });
    }

    public void getTitleData(final MvpCallback<List<OtherTab>> callback){
        OkHttpUtil.GET("https://api.sportsdata.example/get_type", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                callback.onSuccess((List<OtherTab>) object);
            }

            @Override
            public Object onJson(String jsonString) {
                // The element type here is OtherTab, matching the unchecked cast in onSuccess
                // above.
                return JSON.parseArray(jsonString,OtherTab.class);
            }

            @Override
            public void onFlunk(String error, int code) {
                callback.onFailed(error,code);
            }
        });
    }
}

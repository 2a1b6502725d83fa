/*
 * Requests one football day's match list and passes every stage to the caller's BaseRequest,
 * always with tag 0. Parsing is done by the caller's baseOnJson, not here. A parse exception is
 * printed and replaced by null rather than reported through baseOnFaild.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpModel;

import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

public class FootballScheduleModel {

    public void getFootballDayList(Map<String, String >params, final BaseRequest okHttpCallBack){
        OkHttpUtil.GET("https://api.score-app.example/getfootball_applist", params,new OkHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                okHttpCallBack.baseOnSucess(data,0);
            }

            @Override
            public Object onJson(String data) {
                // Any exception from the caller's parser is swallowed here; only the stack trace
                // is printed and null is returned.
                try {
                    return okHttpCallBack.baseOnJson(data,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFlunk(String error, int code) {
                okHttpCallBack.baseOnFaild(error,0 , code);
            }
        });
    }
}

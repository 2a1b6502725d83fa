/*
 * Fetches the featured league lists for football and basketball from two endpoints. Both methods
 * send the given map to OkHttpUtil.GET and delegate parsing, success and failure to the supplied
 * BaseRequest. Both pass tag 0, so a BaseRequest used for both calls cannot tell the two replies
 * apart by tag. If baseOnJson throws, the exception is printed and null is returned instead of
 * reaching baseOnFaild.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpModel;

import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

/**
 * 精选
 */
public class SelectionModel {

    public void getFootballSelection(Map<String,String> map,final BaseRequest okHttpCallBack){
        OkHttpUtil.GET("https://api.score-app.example/app/football_league", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                okHttpCallBack.baseOnSucess(data,0);
            }

            @Override
            public Object onJson(String data) {
                try {
                    return okHttpCallBack.baseOnJson(data,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFlunk(String error, int code) {
                okHttpCallBack.baseOnFaild(error,0,code);
            }
        });
    }

    /**
     * Same flow as the football call; only the endpoint differs.
     */
    public void getBasketballSelection(Map<String,String> map,final BaseRequest okHttpCallBack){
        OkHttpUtil.GET("https://api.score-app.example/app/basketball_league", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                okHttpCallBack.baseOnSucess(data,0);
            }

            @Override
            public Object onJson(String data) {
                // As above, a parse exception is only printed and null is returned.
                try {
                    return okHttpCallBack.baseOnJson(data,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFlunk(String error, int code) {
                okHttpCallBack.baseOnFaild(error,0,code);
            }
        });
    }
}

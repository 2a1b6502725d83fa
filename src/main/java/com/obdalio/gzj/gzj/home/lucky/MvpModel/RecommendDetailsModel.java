/*
 * Sends the recommender-detail request and the follow request as GET calls, with the caller
 * supplying the parameter map. Parsing happens in onJson and the cast result reaches the MVP
 * callback in onSuccess. Errors go straight to onFailed.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.bean.RecommendDataBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

public class RecommendDetailsModel {

    public void getDetailsData(Map<String,String> map, MvpCallback<RecommendDataBean> callback){
        OkHttpUtil.GET("https://api.sample-host.example/red_recommend_detail",map,new OkHttpCallBack(){

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess((RecommendDataBean)o);
            }

            @Override
            public Object onJson(String json) {
                // Parses the body into one RecommendDataBean, holding the page list and the
                // optional member_info read by the activity.
                RecommendDataBean data = JSON.parseObject(json,RecommendDataBean.class);
                return data;
            }

            @Override
            public void onFlunk(String errorJson, int error) {
                callback.onFailed(errorJson,error);
            }
        });
    }

    /**
     * It uses the same endpoint and the same parsing as the follow request in LuckyTextInfoModel.
     */
    public void attention(Map<String, String> parms, MvpCallback<Integer> mvpCallback) {
        OkHttpUtil.GET("https://api.sample-host.example/addfollow", parms, new OkHttpCallBack() {

            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess((Integer) o);
            }

            @Override
            public Object onJson(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                // A missing "type" reads as 0 through getIntValue. The view shows the followed
                // label only for 1.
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

/*
 * Wraps three endpoints for followed anchors: a GET that reads one page of the followed list into
 * an AnchorAttentionListBean, and two POSTs, one for following and one for the push setting, whose
 * raw response body is passed through as a string. Each request logs the body in onJson and
 * forwards results and failures to the given MvpCallback unchanged.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpModel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.AnchorAttentionListBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

public class AttentionAnchorModel {

    public void getFollowAnchor(Map<String, String> param, final MvpCallback<AnchorAttentionListBean> mvpCallback) {
        OkHttpUtil.GET("https://api.app.example/follow_anchor_applist", param, new OkHttpCallBack<AnchorAttentionListBean>() {

            @Override
            public void onSuccess(AnchorAttentionListBean data) {
                mvpCallback.onSuccess(data);
            }

            @Override
            public AnchorAttentionListBean onJson(String response) {
                Log.e("getFollowAnchor",response);
                // The whole body is mapped onto AnchorAttentionListBean by parseObject; the
                // presenter checks the result for null before using it.
                return JSON.parseObject(response, AnchorAttentionListBean.class);

            }

            @Override
            public void onFlunk(String hint, int tag) {
                mvpCallback.onFailed(hint,tag);
            }
        });
    }

    /**
     * Sends the follow request as a POST with the caller's map; nothing is parsed, so a success
     * here carries only the raw body text.
     */
    public void getAttention(Map<String, String> param, final MvpCallback<String> mvpCallback) {
        OkHttpUtil.POST("https://api.app.example/follow_anchor_app", param, new OkHttpCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                mvpCallback.onSuccess(data);
            }

            @Override
            public String onJson(String response) {
                Log.e("getAttention",response);
                return response;
            }

            @Override
            public void onFlunk(String hint, int tag) {
                mvpCallback.onFailed(hint,tag);
            }
        });
    }

    /**
     * Same flow as getAttention, but against the push-setting endpoint; the body string is
     * returned from onJson unchanged, and the presenter ignores it.
     */
    public void getPushAttention(Map<String, String> param, final MvpCallback<String> mvpCallback) {
        OkHttpUtil.POST("https://api.app.example/follow_anchor_set", param, new OkHttpCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                mvpCallback.onSuccess(data);
            }

            @Override
            public String onJson(String response) {
                Log.e("getPushAttention",response);
                return response;
            }

            @Override
            public void onFlunk(String hint, int tag) {
                mvpCallback.onFailed(hint,tag);
            }
        });
    }

}

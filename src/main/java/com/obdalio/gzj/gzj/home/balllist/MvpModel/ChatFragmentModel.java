/*
 * Wraps the chat screen's HTTP calls to the score backend: a visitor login, the mute list, follow
 * or unfollow, and chat room info. Each call gives OkHttpUtil a callback with three parts. onJson
 * turns the response body into a typed value. onSuccess hands the value to the caller's
 * MvpCallback, and onFlunk passes on the error text and code unchanged. In the untyped callbacks,
 * the cast in onSuccess must match the type that onJson builds.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpModel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.bean.ChatInfoBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.List;
import java.util.Map;

public class ChatFragmentModel {
    /**
     * 获取游客账号
     */
    public void getTouristAccount(final MvpCallback<LoginInfo> mvpCallback) {
        OkHttpUtil.GET("https://api.score-app.example/get_visitor", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                mvpCallback.onSuccess((LoginInfo) data);
            }

            @Override
            public Object onJson(String data) {
                // The body must be a JSON object carrying "accid" and "token"; that pair becomes
                // the instant-messaging login credentials.
                JSONObject jsonObject = JSON.parseObject(data);
                LoginInfo info = new LoginInfo(jsonObject.getString("accid"), jsonObject.getString("token"));
                return info;
            }

            @Override
            public void onFlunk(String error, int code) {
                mvpCallback.onFailed(error, code);
            }
        });
    }

    /**
     * 获取禁言名单
     */
    public void getMutedList(final MvpCallback<List<Long>> mvpCallback) {
        OkHttpUtil.GET("https://api.score-app.example/get_mute_list", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                mvpCallback.onSuccess((List<Long>) data);
            }

            @Override
            public Object onJson(String data) {
                // Expects a JSON array of numbers, e.g. "[12,34]" gives [12L, 34L]; the presenter
                // compares these ids against message senders.
                List<Long> strings = JSON.parseArray(data, Long.class);
                return strings;
            }

            @Override
            public void onFlunk(String error, int code) {
                mvpCallback.onFailed(error, code);
            }
        });
    }

    /**
     * 关注
     */
    public void getFollowAnchor(Map<String, String> params, final MvpCallback<Object> mvpCallback) {
        OkHttpUtil.POST("https://api.score-app.example/follow_anchor_app", params, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                mvpCallback.onSuccess(data);
            }

            @Override
            public Object onJson(String data) {
                // The body is not parsed; the raw string is returned as the success value.
                Log.e("getFollowAnchor", data);
                return data;
            }

            @Override
            public void onFlunk(String error, int code) {
                mvpCallback.onFailed(error, code);
            }
        });
    }

    public void getChatInfo(Map<String, String> params, final MvpCallback<ChatInfoBase> mvpCallback) {
        // Typed with ChatInfoBase, so onSuccess gets a ChatInfoBase without a cast.
        OkHttpUtil.GET("https://api.score-app.example/get_chat_room", params, new OkHttpCallBack<ChatInfoBase>() {
            @Override
            public void onSuccess(ChatInfoBase data) {
                mvpCallback.onSuccess(data);
            }

            @Override
            public ChatInfoBase onJson(String data) {
                Log.e("getChatInfo", data);
                return JSON.parseObject(data, ChatInfoBase.class);
            }

            @Override
            public void onFlunk(String error, int code) {
                mvpCallback.onFailed(error, code);
            }
        });
    }
}

/*
 * Fetches a member's live-stream entries with a GET carrying the caller's parameters. It turns the
 * response body into a list of AnchorLiveBean and hands that list, or the failure hint and tag, on
 * to the MvpCallback.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpModel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.AnchorLiveBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.List;
import java.util.Map;

public class AnchorLiveModel {

    public void getAnchorLive(Map<String, String> param, final MvpCallback<List<AnchorLiveBean>> mvpCallback) {
        OkHttpUtil.GET("https://api.app.example/get_anchor_applive", param, new OkHttpCallBack<List<AnchorLiveBean>>() {

            @Override
            public void onSuccess(List<AnchorLiveBean> data) {
                mvpCallback.onSuccess(data);
            }

            @Override
            public List<AnchorLiveBean> onJson(String response) {
                Log.e("getAnchorLive",response);
                // parseArray expects the body to be a top-level JSON array; the list it builds is
                // what onSuccess later receives and forwards unchanged.
                return JSON.parseArray(response, AnchorLiveBean.class);
            }

            @Override
            public void onFlunk(String hint, int tag) {
                mvpCallback.onFailed(hint,tag);
            }
        });
    }

}

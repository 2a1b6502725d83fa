/*
 * Loads one detail record for an id and gives the callback either an OtherInfoBean or the error
 * text and code. The cast in onSuccess assumes it receives the object that onJson built.
 */
package com.obdalio.gzj.gzj.home.live.MvpModel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.OtherInfoBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

public class OtherLiveInfoModel {

    public void getOtherInfo(String id, final MvpCallback<OtherInfoBean> mvpCallback) {
        OkHttpUtil.GET("https://api.sportsdata.example/get_synthesis_detail/" + id, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                mvpCallback.onSuccess((OtherInfoBean) object);
            }

            @Override
            public Object onJson(String jsonString) {
                // Logs the whole raw response body at error level under the tag getOtherInfo
                // before parsing.
                Log.e("getOtherInfo",jsonString);
                return JSON.parseObject(jsonString,OtherInfoBean.class);
            }

            @Override
            public void onFlunk(String error,int code) {
                mvpCallback.onFailed(error,code);
            }
        });
    }
}

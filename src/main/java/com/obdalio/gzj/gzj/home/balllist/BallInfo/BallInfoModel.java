/*
 * Fetches one match's detail record with an HTTP GET built from the given query map, parses the
 * JSON body into a FootballInfoBase and reports the result or the failure through the MvpCallback.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.Map;

public class BallInfoModel  {
    public void getInfoData(Map<String,String> map,final MvpCallback<FootballInfoBase> mvpCallback){
        OkHttpUtil.GET("https://api.scorefeed.example/getappdetail", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The cast here must match the type parsed in onJson below; if one changes, the
                // other must change with it.
                mvpCallback.onSuccess((FootballInfoBase) object);
            }

            @Override
            public Object onJson(String var) {
                Log.e("qqqqqq", var);
                return JSON.parseObject(var, FootballInfoBase.class);
            }

            @Override
            public void onFlunk(String e, int code) {
                // The failure message and code go to the caller unchanged; nothing here retries or
                // logs.
                mvpCallback.onFailed(e,code);

            }
        });
    }




}

/*
 * Fetches the football match list over HTTP, parses it as a JSON array of FootBallListBase and
 * keeps it in the shared FootballData singleton. The callback gets only null on success, so
 * FootballLivePresenter reads the stored list from that singleton instead.
 */
package com.obdalio.gzj.gzj.home.live.MvpModel;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballData;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.List;

public class FootballLiveModel {

    public void getFootBallData(final MvpCallback mvpCallbackList) {
        OkHttpUtil.GET("https://api.sportsdata.example/app/getfootball_list", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // A null callback is skipped on success and on failure, but the data is still
                // stored.
                if(mvpCallbackList != null){
                    mvpCallbackList.onSuccess(null);
                }
            }

            @Override
            public Object onJson(String jsonString) {
                List<FootBallListBase> list = JSON.parseArray(jsonString, FootBallListBase.class);
                // The returned list is not used by onSuccess below. Only the singleton carries the
                // parsed data onward.
                FootballData.getSingleton().setHomeData(list);
                return list;
            }

            @Override
            public void onFlunk(String error,int code) {
                if(mvpCallbackList != null){
                    mvpCallbackList.onFailed(error,code);
                }
            }
        });
    }
}

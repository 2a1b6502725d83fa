/*
 * Fetches the basketball match list over HTTP, parses the body as a JSON array of
 * BasketBallListBase and hands it to the shared BasketballData singleton. The caller's onSuccess
 * always receives null, so callers read the list back from that singleton.
 */
package com.obdalio.gzj.gzj.home.live.MvpModel;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.balllist.Basketball.BasketballData;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.List;

public class BasketLiveModel {

    public void getBasketData(final MvpCallback mvpCallbackList){
        OkHttpUtil.GET("https://api.sportsdata.example/app/getbasketball_list", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The callback may be null. The parsed list is still stored in the singleton
                // either way, because storing happens in onJson rather than here.
                if(mvpCallbackList != null){
                    mvpCallbackList.onSuccess(null);
                }
            }

            @Override
            public Object onJson(String jsonString) {
                List<BasketBallListBase> list = JSON.parseArray(jsonString, BasketBallListBase.class);
                // Storing in the singleton is the only way the parsed list reaches callers, since
                // onSuccess ignores its argument.
                BasketballData.getSingleton().setHomeData(list);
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

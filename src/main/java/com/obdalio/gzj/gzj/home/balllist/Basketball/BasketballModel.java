/*
 * Makes two HTTP calls through OkHttpUtil: one for the basketball match list and one to follow or
 * unfollow a match. In each callback, onJson parses the response body. attention's onSuccess casts
 * its argument to FollowBean, the type its onJson returns.
 */
package com.obdalio.gzj.gzj.home.balllist.Basketball;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.bean.FollowBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.List;
import java.util.Map;

public class BasketballModel {
    public void getBasketBallData(final MvpCallback mvpCallbackList) {
        OkHttpUtil.GET("https://api.sports.example/app/getbasketball_list", null, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Success carries null, so listeners must read the parsed list from
                // BasketballData, which onJson has already filled.
                if (mvpCallbackList != null)
                    mvpCallbackList.onSuccess(null);
            }

            @Override
            public Object onJson(String callBack) {
                List<BasketBallListBase> list = JSON.parseArray(callBack, BasketBallListBase.class);
                BasketballData.getSingleton().setHomeData(list);
                return list;
            }

            @Override
            public void onFlunk(String error, int code) {
                if (mvpCallbackList != null)
                    mvpCallbackList.onFailed(error, code);
            }
        });
    }

    /**
     * Unlike the list call, this does not null-check the callback, so callers must pass one.
     */
    public void attention(Map<String, String> parem, final MvpCallback<FollowBean> mvpCallbackList) {
        OkHttpUtil.POST("https://api.sports.example/follow_new", parem, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                FollowBean bean=(FollowBean)o;
                mvpCallbackList.onSuccess(bean);
            }

            @Override
            public Object onJson(String callBack) {
                FollowBean bean= JSON.parseObject(callBack,FollowBean.class);
                return bean;
            }

            @Override
            public void onFlunk(String error, int code) {
                mvpCallbackList.onFailed(error, code);
            }
        });
    }
}

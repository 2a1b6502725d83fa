/*
 * Makes the two network calls behind the football list: a GET for all matches and a POST that
 * follows or unfollows a match, with responses parsed by fastjson. The list is stored into
 * FootballData inside onJson, before onSuccess runs, which is why success reports null and callers
 * read the shared store. The follow response is parsed into a FollowBean and passed to the
 * callback as is.
 */
package com.obdalio.gzj.gzj.home.balllist.Football;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.FollowBean;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;

import java.util.List;
import java.util.Map;

//足球数据来源，接口
public class FootballModel {


    private static final String TAG = "FootballModel";


    public void getFootBallData(final MvpCallback mvpCallbackList) {
        OkHttpUtil.GET("https://api.football-live.example/app/getfootball_list", null, new OkHttpCallBack() {

            @Override
            public Object onJson(String json) {

                // setHomeData turns a null parse result into an empty list and rebuilds the
                // derived lists at once.
                List<FootBallListBase> mList = JSON.parseArray(json, FootBallListBase.class);
                FootballData.getSingleton().setHomeData(mList);
                return mList;
            }

            @Override
            public void onSuccess(Object data) {
                if (mvpCallbackList != null) {
                    // Null is passed on purpose; the parsed list is already in FootballData.
                    mvpCallbackList.onSuccess(null);
                }
            }

            @Override
            public void onFlunk(String msg, int code) {
                if (mvpCallbackList != null) {
                    mvpCallbackList.onFailed(msg, code);
                }
            }

        });
    }

    //关注
    public void attention(Map<String, String> map, final MvpCallback<FollowBean> mvpCallbackList) {
        // The map must not be null, since toString is called on it before the request.
        Log.e(TAG, "map=" + map.toString());
        OkHttpUtil.POST("https://api.football-live.example/follow_new", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                FollowBean followBean = (FollowBean) data;
                // The callback is used without a null check here, so it must be non-null.
                mvpCallbackList.onSuccess(followBean);
            }

            @Override
            public Object onJson(String json) {
                FollowBean followBean = JSON.parseObject(json, FollowBean.class);
                return followBean;
            }

            @Override
            public void onFlunk(String msg, int code) {
                mvpCallbackList.onFailed(msg, code);
            }
        });
    }
}

/*
 * Callbacks BallInfoWebSocket uses to hand decoded socket messages to BallInfoPresenter. The
 * presenter forwards most of them to BallInfoView and applies setData to its stored match record.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.bean.JsonOddsBean;
import com.obdalio.gzj.gzj.bean.Tlive;

import org.json.JSONArray;
import org.json.JSONObject;

public  interface BallInfoWebSocketView {
     void setData(JSONObject object);

     void setOdds(JsonOddsBean jsonOddsBean);

     void setBasketTextLive(BasketTvLiveBean basketTvLiveBean);

     void setFootTextLive(Tlive tlive);

     void setEvenLive(EvenBean evenBean);

     void refreshData();

    void pushVideoToBallInfo(JSONObject mJsonObject);

    void notifyVipMember(JSONArray jsonArray);
}

/*
 * Callbacks the match detail screen implements to receive the fetched record, fetch errors and
 * each kind of live socket push, all delivered by BallInfoPresenter.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.bean.JsonOddsBean;
import com.obdalio.gzj.gzj.bean.Tlive;

import org.json.JSONArray;
import org.json.JSONObject;

public  interface BallInfoView {
     void showBallInfoData(FootballInfoBase footballInfoBase);

     void showError(String e);

     void setFootTextLive(Tlive tlive);

     void setBasketTextLive(BasketTvLiveBean basketTvLiveBean);

     void setEvenLive(EvenBean bean);

     /**
      * Receives the raw match or technical object only after jsonParsing has applied its watched
      * fields to the stored record.
      */
     void setData(JSONObject object);

     void setOdds(JsonOddsBean jsonOddsBean);

     void setVipMember(JSONArray jsonArray);

    void pushVideoPlayer(JSONObject mJsonObject);
}

/*
 * Drives the match detail screen. Construction opens the match's websocket at once. getBallInfo
 * then loads the full record through BallInfoModel and keeps it as the current state. Socket
 * pushes either go straight to BallInfoView or, for match and technical updates, patch fields of
 * that kept record and redraw it. Patches have nothing to apply to until a fetch succeeds, and
 * onDestroy clears the state and stops the socket.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import android.os.Handler;

import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.bean.JsonOddsBean;
import com.obdalio.gzj.gzj.bean.Tlive;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.tool.LogUtils;
import com.obdalio.gzj.gzj.tool.TimeTools;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BallInfoPresenter implements BallInfoWebSocketView {
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * construction must happen on a looper thread such as the UI thread; posted score patches run
     * there.
     */
    private Handler mHandler=new Handler();
    private Map<String,String> mMap;
    /**
     * Holds the last record from getBallInfo; socket patches change it in place, and while it is
     * null every patch skips its fields.
     */
    private FootballInfoBase mFootballInfoBase;
    private BallInfoView mBallInfoView;
    private final BallInfoWebSocket mBallInfoWebSocket;
    private BallInfoModel mBallInfoModel;

    /**
     * map must be non-null, and its "id" entry names the match for the socket subscription;
     * isTheSport 0 selects football and any other value basketball, as BallInfoWebSocket.sendText
     * shows.
     */
    public BallInfoPresenter(Map<String, String> map, BallInfoView ballInfoView,int isTheSport) {

            this.mMap = map;
            this.mBallInfoView = ballInfoView;
            mBallInfoModel=new BallInfoModel();
            mBallInfoWebSocket = new BallInfoWebSocket(this,mMap.get("id"),isTheSport);//socket

    }



    /**
     * Becomes a no-op after onDestroy clears mMap. On success the record is stored before it is
     * shown, so later socket patches apply to the same object the view received.
     */
    public void getBallInfo() {
        if (mMap!=null){
            //网络请求
            mBallInfoModel.getInfoData(mMap, new MvpCallback<FootballInfoBase>() {
                @Override
                public void onSuccess(FootballInfoBase footballInfoBase) {
                    mFootballInfoBase=footballInfoBase;
                    mBallInfoView.showBallInfoData(footballInfoBase);

                }

                @Override
                public void onFailed(String e, int code) {
                    LogUtils.e("HomeLuckyPresenter",e+"code"+code);
                    mBallInfoView.showError(e);
                }
            });
        }

    }


    @Override
    public void setBasketTextLive(BasketTvLiveBean basketTvLiveBean) {
        mBallInfoView.setBasketTextLive(basketTvLiveBean);
    }

    @Override
    public void setFootTextLive(Tlive tlive) {
        mBallInfoView.setFootTextLive(tlive);
    }

    @Override
    public void setEvenLive(EvenBean bean) {
        mBallInfoView.setEvenLive(bean);
    }

    /**
     * A JSONException from jsonParsing skips the view's setData, so the view gets the raw object
     * only when every watched key was read as an int.
     */
    @Override
    public void setData(JSONObject object) {
        if (object != null) {
            try {
                jsonParsing(object);
                if (mBallInfoView != null)
                    mBallInfoView.setData(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //解析
    public void jsonParsing(final JSONObject result) throws JSONException {
        // This first pass reads each watched key with getInt, which throws for values that cannot
        // convert. For example, "home_score":"2" passes but "home_score":"x" aborts, so a
        // malformed message changes no field and posts nothing.
        Iterator<String> keys = result.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equals("state") || key.equals("home_score") || key.equals("away_score")
                    || key.equals("surplus_time_int") || key.equals("start_time"))
                result.getInt(key);
        }
        // Applies the update and redraws on the handler's thread, not the socket callback's. The
        // view may get null here before the first fetch completes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
        Iterator<String> it = result.keys();
        while (it.hasNext()) {
            String title = it.next();
            switch (title){
                // A state of -1 also stamps an end time from TimeTools.getDayThis(null).
                case "state":
                    if(mFootballInfoBase!=null)
                        mFootballInfoBase.setState(result.getInt(title));
                    if(mFootballInfoBase!=null && result.getInt(title)==-1){
                        mFootballInfoBase.setEnd_time(TimeTools.getDayThis(null));
                    }
                    break;
                case "home_score":
                    if(mFootballInfoBase!=null)
                        mFootballInfoBase.setHome_score(result.getInt(title));
                    break;
                case "away_score":
                    if(mFootballInfoBase!=null)
                        mFootballInfoBase.setAway_score(result.getInt(title));
                    break;
                // Example: if the clock reads 1,000 s and surplus_time_int is 300, start_time
                // becomes 1,300, which is 300 s ahead of now.
                case "surplus_time_int":
                    // The time left, in seconds: the header shows start_time minus now as the time left.
                    if(mFootballInfoBase!=null)
                        mFootballInfoBase.setStart_time(System.currentTimeMillis() / 1000 + result.getInt(title));
                    break;
                // Keys are applied in the object's iteration order, so if start_time and
                // surplus_time_int both arrive, whichever comes later sets the value.
                case "start_time":
                    if(mFootballInfoBase!=null)
                        mFootballInfoBase.setStart_time(result.getInt(title));
                    break;

            }
        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the catch, so a failure partway through the loop still redraws,
                // showing the fields applied before it.
                mBallInfoView.showBallInfoData(mFootballInfoBase);
            }
        });
    }

    @Override
    public void setOdds(JsonOddsBean jsonOddsBean) {
        mBallInfoView.setOdds(jsonOddsBean);
    }

    @Override
    public void notifyVipMember(JSONArray jsonArray) {
        mBallInfoView.setVipMember(jsonArray);
    }

    @Override
    public void pushVideoToBallInfo(JSONObject mJsonObject) {
        mBallInfoView.pushVideoPlayer(mJsonObject);
    }


    /**
     * The socket's refresh signal reaches here and is ignored.
     */
    @Override
    public void refreshData() {

    }

    /**
     * Clearing mMap turns later getBallInfo calls into no-ops, and clearing mFootballInfoBase
     * makes queued patches skip every field. mBallInfoView stays set.
     */
    public void onDestroy() {
        mHandler=null;
        mMap=null;
        mFootballInfoBase=null;
        mBallInfoWebSocket.onDestroy();
    }
}

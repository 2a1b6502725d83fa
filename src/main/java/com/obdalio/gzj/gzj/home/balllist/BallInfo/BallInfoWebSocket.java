/*
 * Opens a websocket for one match at construction and subscribes to it with an init message. It
 * then decodes each incoming JSON text by its "type" field into beans that it hands to a
 * BallInfoWebSocketView. JieOkHttpClient handles the connection and calls back into this class as
 * a MySoketClient: sendText supplies the init text and JsonParsing receives each message.
 * onDestroy stops the client.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.bean.JsonOdds;
import com.obdalio.gzj.gzj.bean.JsonOddsBean;
import com.obdalio.gzj.gzj.bean.Tlive;
import com.obdalio.gzj.gzj.httpbase.websoket.ConnectionType;
import com.obdalio.gzj.gzj.httpbase.websoket.JieOkHttpClient;
import com.obdalio.gzj.gzj.httpbase.websoket.MySoketClient;
import com.obdalio.gzj.gzj.tool.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class  BallInfoWebSocket implements MySoketClient {
    private JieOkHttpClient mSoketFoot;
    private BallInfoWebSocketView mBallInfoWebSocketView;
    private String id="";
    /**
     * 0 subscribes to the football feed; any other value subscribes to the basketball feed.
     */
    private int type=0;

    public BallInfoWebSocket(BallInfoWebSocketView ballInfoWebSocketView,String mid,int isTheSport){
        type=isTheSport;
        id=mid;
        mBallInfoWebSocketView=ballInfoWebSocketView;
        // The client is built and started inside the constructor, so messages can arrive before
        // the presenter's first fetch completes.
        mSoketFoot = new JieOkHttpClient.Builder()
                .wsUrl("wss://ws.scorefeed.example/")
                .soketClient(this,0)
                .build();
        mSoketFoot.startScoket();
    }

    @Override
    public String sendText(int gameType) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("type", "init");
            jsonObject.put("task_id", (type==0)?"app_fmatches_"+ id:"app_bmatches_"+ id);
            Log.e("BallInfoWebSocket", jsonObject.toString() );
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void JsonParsing(String mJsonObject, int gameType) throws Exception {
        LogUtils.d("BallInfo",mJsonObject);
        JSONObject jsonObject=new JSONObject(mJsonObject);
        // This local type is the message kind and shadows the field that selects football or
        // basketball.
        String type=jsonObject.getString("type");
        // Empty types and "ping" keepalives are dropped before any dispatch.
        if (TextUtils.isEmpty(type) || "ping".equals(type))return;
        if("btlive".equals(type)){
            BasketTvLiveBean basketTvLiveBean = JSON.parseObject(jsonObject.getString("result"), BasketTvLiveBean.class);
            if(mBallInfoWebSocketView!=null)
                mBallInfoWebSocketView.setBasketTextLive(basketTvLiveBean);
        }else if("matches".equals(type)){
            // Match updates and both technical kinds all go to setData, where the presenter
            // patches the stored record from the "result" object.
            JSONObject result = jsonObject.getJSONObject("result");
            if(mBallInfoWebSocketView!=null)
                mBallInfoWebSocketView.setData(result);
        }else if("ftechnicals".equals(type)||
                "btechnicals".equals(type)) {
            JSONObject result = jsonObject.getJSONObject("result");
            if(mBallInfoWebSocketView!=null)
                  mBallInfoWebSocketView.setData(result);
                return;
        }else if("ftLive".equals(type)){
            Tlive tlive = JSON.parseObject(jsonObject.getString("result"), Tlive.class);
            if(mBallInfoWebSocketView!=null)
                mBallInfoWebSocketView.setFootTextLive(tlive);
        }else if("odds".equals(type)){
            // The odds object fills the asia, bs and eu slots from keys of the same names and
            // ignores other keys; slots with no key stay unset. Any exception inside discards the
            // whole odds update with no log.
            try {
                String result = jsonObject.getString("result");
                JSONObject  resultJson=new JSONObject(result);
                Iterator<String> it = resultJson.keys();
                JsonOddsBean jsonOddsBean=new JsonOddsBean();
                while(it.hasNext()){//遍历JSONObject
                    String key = it.next();
                    if("asia".equals(key)){
                        JsonOdds jsonOdds_a = JSON.parseObject(resultJson.getString(key), JsonOdds.class);
                        jsonOddsBean.setAsia(jsonOdds_a);
                    }else if("bs".equals(key)){
                        JsonOdds jsonOdds_b = JSON.parseObject(resultJson.getString(key), JsonOdds.class);
                        jsonOddsBean.setBs(jsonOdds_b);
                    }else if("eu".equals(key)){
                        JsonOdds jsonOdds_e = JSON.parseObject(resultJson.getString(key), JsonOdds.class);
                        jsonOddsBean.setEu(jsonOdds_e);
                    }
                }
                if(mBallInfoWebSocketView!=null)
                    mBallInfoWebSocketView.setOdds(jsonOddsBean);
            }catch (Exception e){

            }

        }else if("even".equals(type)){
            String result = jsonObject.getString("result");
            if (mBallInfoWebSocketView != null) {
                // The even payload is parsed only when a listener is present.
                EvenBean bean = JSON.parseObject(result, EvenBean.class);
                mBallInfoWebSocketView.setEvenLive(bean);
            }
        }else if ("super_vip_member".equals(type)) {
            // This kind carries its payload in "data" rather than "result".
            mBallInfoWebSocketView.notifyVipMember(jsonObject.getJSONArray("data"));
        } else if ("tv".equals(type)) {//视频数据进行推送
            // The whole message, including its type field, is forwarded rather than just a result
            // object.
            mBallInfoWebSocketView.pushVideoToBallInfo(jsonObject);
        }
    }

    @Override
    public void connectionType(ConnectionType msg, int gameType) {

    }

    @Override
    public void refreshData(int i) {
        // Forwards the refresh signal to the presenter, whose refreshData currently does nothing.
        mBallInfoWebSocketView.refreshData();
    }

//停止socket
    public void onDestroy() {
        mSoketFoot.stopScoket();
    }
}

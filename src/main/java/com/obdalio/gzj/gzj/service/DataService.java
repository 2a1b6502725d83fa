/*
 * Keeps football and basketball match lists current for bound screens. onCreate fetches both full
 * lists over HTTP and opens two websockets. HTTP callbacks parse the JSON into the FootBallTool
 * and BasketBallTool singletons and cache each sport's tournament-id map; socket messages then
 * change matching entries in place. Changes are posted as mHandler messages so the four registered
 * DataRequest listeners redraw whole lists or single rows on the handler's thread. Shared state is
 * two load flags that block duplicate list requests, plus the cached maps, which must be filled by
 * a successful load before live updates can be applied.
 */
package com.obdalio.gzj.gzj.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.httpbase.websoket.ConnectionType;
import com.obdalio.gzj.gzj.httpbase.websoket.JieOkHttpClient;
import com.obdalio.gzj.gzj.httpbase.websoket.MySoketClient;
import com.obdalio.gzj.gzj.tool.NotificationUtils;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the HTTP callback (BaseRequest) for every list request and as the socket callback
 * (MySoketClient) for both websockets, telling the streams apart only by the integer id passed
 * with each call.
 */
@Deprecated
public class DataService extends Service implements BaseRequest, MySoketClient {
    private final String TAG = "TestServiceOne";
    //足球soket
    private JieOkHttpClient mSoketFoot;
    //篮球soket
    private JieOkHttpClient mSoketBasket;
    //服务关联
    private LocalBinder mBinder = new LocalBinder();
    //layout下列表fragment关联
    private DataRequest footRequest;
    //layout下列表fragment关联
    private DataRequest basketRequest;
    //layout下列表fragment关联
    private DataRequest footLiveRequest;
    //layout下列表fragment关联
    private DataRequest basketLiveRequest;

    /**
     * Both load states start at SUCCESS so the first initFootData or initBasketData call passes
     * its guard; LOAD marks a request in flight and blocks duplicates until baseOnSucess or
     * baseOnFaild moves it on.
     */
    private HttpType footType = HttpType.SUCCESS;
    private HttpType basketType = HttpType.SUCCESS;
    /**
     * 信息类型
     */
    //全数据刷新
    private static final int FOOT_ALL = 1;
    //全数据刷新
    private static final int BASKET_ALL = 2;
    //单条数据刷新
    private static final int FOOT_SINGLE = 3;
    //单条数据刷新
    private static final int BASKET_SINGLE = 4;
    //全数据刷新
    private static final int FOOT_ALL_LIVE = 5;
    //全数据刷新
    private static final int BASKET_ALL_LIVE = 6;
    //单条数据刷新
    private static final int FOOT_SINGLE_LIVE = 7;
    //单条数据刷新
    private static final int BASKET_SINGLE_LIVE = 8;
    /**
     * 17 and 19 serve two roles: they are HTTP request ids for the live-only lists
     * (getFootLiveData, getBasketLiveData), and they are mHandler codes when that live list is
     * already held. 12 and 15 are the ids for the full lists and for the two sockets. Every code
     * in this block must stay distinct, because the callbacks and the handler switch compare
     * against all of them.
     */
    private static final int FOOT_DATA_LIVE = 17;
    private static final int BASKET_DATA_LIVE = 19;
    private static final int FOOT_DATA_CODE = 12;
    private static final int BASKET_DATA_CODE = 15;
    /**
     * Message code for a goal on a started football match; the handler routes it to
     * footRequest.onGoBall with the tournament id.
     */
    private static final int GO_BALL = 9;
    /**
     * Tournament-id maps read from the tool singletons on each successful load. Each is null until
     * the first baseOnSucess for that sport; socket handlers look matches up here and mutate the
     * stored beans directly.
     */
    private Map<Long, FootBallListBase> mFootAllMap;
    private Map<Long, BasketBallListBase> mBasketAllMap;

    public DataService() {
    }

    /**
     * Bound clients receive LocalBinder and call getService to reach this instance, so they can
     * attach listeners and request live data.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind方法被调用");
        return mBinder;
    }

    /**
     * Starts each sport's HTTP load before opening its socket. Until a load succeeds, the matching
     * map is null, and liveData skips football updates in that window.
     */
    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate方法被调用");
        super.onCreate();
        initFootData();
        initFootSocket();
        initBasketData();
        initBasketSocket();
    }

    /**
     * Builds a socket's initial message from its id. 12 yields
     * {"type":"init","task_id":"footballlive"}, 15 yields the same with basketballlive, and any
     * other id yields null.
     */
    @Override
    public String sendText(int type) {
        JSONObject jsonObject = new JSONObject();
        if (FOOT_DATA_CODE == type) {
            jsonObject.put("type", "init");
            jsonObject.put("task_id", "footballlive");
            return jsonObject.toString();
        } else if (BASKET_DATA_CODE == type) {
            jsonObject.put("type", "init");
            jsonObject.put("task_id", "basketballlive");
            return jsonObject.toString();
        } else {
            return null;
        }
    }

    /**
     * Routes raw socket text by the id each socket was built with in initFootSocket or
     * initBasketSocket; other ids are dropped. JSON errors propagate to the caller as exceptions.
     */
    @Override
    public void JsonParsing(String text, int id) throws Exception {
        if (FOOT_DATA_CODE == id) {
            footSocketData(text);
        } else if (BASKET_DATA_CODE == id) {
            basketSocketData(text);
        }
    }

    /**
     * Re-requests the full HTTP list for the socket's sport. The load-state guard in initFootData
     * and initBasketData makes this a no-op while a request is already in flight.
     */
    @Override
    public void refreshData(int type) {
        if (FOOT_DATA_CODE == type) {
            initFootData();
        } else if (BASKET_DATA_CODE == type) {
            initBasketData();
        }

    }

    /**
     * Forwards each connection change as a broadcast on ACTION_ANCHOR_NET and posts a
     * notification. Its content is 成功 only for ConnectionType.SUCCESS and 失败 for every other
     * value. The type parameter is not read, so both sockets produce the same notification.
     */
    @Override
    public void connectionType(ConnectionType connectionType, int type) {
        SendReceiverTool.sendReceiver(this, SendReceiverTool.ACTION_ANCHOR_NET, connectionType);
        NotificationUtils notificationUtils = new NotificationUtils(this);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putLong("analyst", 11111);
        bundle.putString("title", "状态");
        bundle.putString("content", connectionType == ConnectionType.SUCCESS ? "成功" : "失败");
        notificationUtils.sendNotification(bundle);
    }

    /**
     * Started mode defers to Service; all setup happens in onCreate, so starting the service after
     * it is bound opens no extra sockets.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被启动执行该方法
        Log.e(TAG, "onStartCommand方法被调用");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Stops each socket before super.onDestroy and clears the field, so a later
     * setRefreshDataWebSocket call skips the socket instead of reusing a stopped one.
     */
    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy方法被调用");
        if (mSoketFoot != null) {
            mSoketFoot.stopScoket();
            mSoketFoot = null;
        }
        if (mSoketBasket != null) {
            mSoketBasket.stopScoket();
            mSoketBasket = null;
        }
        super.onDestroy();
    }


    /**
     * socket 初始化
     */
    private void initFootSocket() {
        // Both sockets are built the same way. Only the id given to soketClient (12 for football,
        // 15 for basketball) separates them in sendText, JsonParsing and refreshData.
        mSoketFoot = new JieOkHttpClient.Builder(this).wsUrl("wss://ws.livescore.example/").soketClient(this, FOOT_DATA_CODE).build();
        mSoketFoot.startScoket();
    }

    private void initBasketSocket() {
        mSoketBasket = new JieOkHttpClient.Builder(this).wsUrl("wss://ws.livescore.example/").soketClient(this, BASKET_DATA_CODE).build();
        mSoketBasket.startScoket();
    }

    /**
     * 初始化数据
     */
    public void initFootData() {
        Log.e(TAG, "initFootData");
        // Sends the request only from SUCCESS or FAILURE, setting LOAD first. A second call before
        // the reply, such as a new_football socket message during a load, therefore sends nothing.
        if (footType == HttpType.SUCCESS || footType == HttpType.FAILURE) {
            footType = HttpType.LOAD;
            HttpRequestTool.getInstance().getFootballApplist(this, FOOT_DATA_CODE);

        }

    }

    public void initBasketData() {
        // Same guard as initFootData, keyed on basketType, with the reply arriving under id 15.
        if (basketType == HttpType.SUCCESS || basketType == HttpType.FAILURE) {
            basketType = HttpType.LOAD;
            HttpRequestTool.getInstance().getBasketballApplist(this, BASKET_DATA_CODE);
        }

    }

    /**
     * Reloads both lists, each skipped if already loading, then calls isSendSocket on whichever
     * sockets still exist. After onDestroy, only the reloads are attempted.
     */
    public void setRefreshDataWebSocket() {
        initFootData();
        initBasketData();
        if (mSoketFoot != null) {
            mSoketFoot.isSendSocket();
        }
        if (mSoketBasket != null) {
            mSoketBasket.isSendSocket();
        }
    }

    @Override
    public void baseOnSucess(Object o, int id) {
        if (FOOT_DATA_CODE == id || FOOT_DATA_LIVE == id) {
            footType = HttpType.SUCCESS;
            mFootAllMap = FootBallTool.getInstance().getAllMap();
            if (footRequest != null) footRequest.onSucess();
            if (footLiveRequest != null) footLiveRequest.onSucess();
        } else if (BASKET_DATA_CODE == id || BASKET_DATA_LIVE == id) {
            basketType = HttpType.SUCCESS;
            mBasketAllMap = BasketBallTool.getInstance().getAllMap();
            if (basketRequest != null) basketRequest.onSucess();
            if (basketLiveRequest != null) basketLiveRequest.onSucess();
        }
    }

    @Override
    public void baseOnFaild(String failReaon, int id, int requestId) {
        if (FOOT_DATA_CODE == id) {
            footType = HttpType.FAILURE;
            if (footRequest != null) footRequest.onFaild(failReaon, requestId, id);
        } else if (BASKET_DATA_CODE == id) {
            basketType = HttpType.FAILURE;
            if (basketRequest != null) basketRequest.onFaild(failReaon, requestId, id);
        } else if (FOOT_DATA_LIVE == id) {
            if (footLiveRequest != null) footLiveRequest.onFaild(failReaon, requestId, id);
        } else if (BASKET_DATA_LIVE == id) {
            if (basketLiveRequest != null) basketLiveRequest.onFaild(failReaon, requestId, id);
        }
    }

    @Override
    public Object baseOnJson(String s, int id) throws Exception {
        if (FOOT_DATA_CODE == id) {
            List<FootBallListBase> footList = JSON.parseArray(s, FootBallListBase.class);
            FootBallTool.getInstance().setFootBallListBaseList(footList);
            FootBallTool.getInstance().stateType();
        } else if (BASKET_DATA_CODE == id) {
            List<BasketBallListBase> basketList = JSON.parseArray(s, BasketBallListBase.class);
            BasketBallTool.getInstance().setBasketList(basketList);
            BasketBallTool.getInstance().stateType();
        } else if (FOOT_DATA_LIVE == id) {
            List<FootBallListBase> footList = JSON.parseArray(s, FootBallListBase.class);
            FootBallTool.getInstance().setListLive(footList);
        } else if (BASKET_DATA_LIVE == id) {
            List<BasketBallListBase> basketList = JSON.parseArray(s, BasketBallListBase.class);
            BasketBallTool.getInstance().setListLive(basketList);
        }
        return null;
    }

    public HttpType getFootType() {
        return footType;
    }

    /**
     * fragemnt list 关联
     *
     * @param footRequest
     */
    public void setFootRequest(DataRequest footRequest) {
        // Replays the current state to a newly attached listener. SUCCESS calls onSucess at once;
        // FAILURE starts a reload; LOAD does nothing because the pending baseOnSucess or
        // baseOnFaild will reach this listener. Passing null detaches it, and handler messages for
        // it are then skipped.
        this.footRequest = footRequest;
        if (this.footRequest != null && footType != null) {
            if (footType == HttpType.SUCCESS) {
                footRequest.onSucess();
            } else if (footType == HttpType.FAILURE) {
                initFootData();
            }
        }
    }

    /**
     * fragemnt list 关联
     *
     * @param basketRequest
     */
    public void setBasketRequest(DataRequest basketRequest) {
        // Same replay as setFootRequest, applied to basketType and the basketball reload.
        this.basketRequest = basketRequest;
        if (this.basketRequest != null && basketType != null) {
            if (basketType == HttpType.SUCCESS) {
                basketRequest.onSucess();
            } else if (basketType == HttpType.FAILURE) {
                initBasketData();
            }
        }
    }

    public HttpType getBasketType() {
        return basketType;
    }

    /**
     * Live listeners get no replay on attach. They hear about data only through getBasketLiveData,
     * getFootLiveData or later callbacks and handler messages.
     */
    public void setBasketLiveRequest(DataRequest basketLiveRequest) {
        this.basketLiveRequest = basketLiveRequest;
    }

    public void setFootLiveRequest(DataRequest footLiveRequest) {
        this.footLiveRequest = footLiveRequest;
    }

    /**
     * 足球socket服务端返回数据
     *
     * @param text
     */
    private void footSocketData(String text) throws JSONException {
        // Dispatches on the message's type field. getString throws JSONException when type is
        // absent; an empty value becomes "", which matches no case, so unknown types are ignored.
        // new_football triggers a full reload rather than a patch.
        Log.e(TAG, text);
        org.json.JSONObject jsonObject = new org.json.JSONObject(text);
        String type = jsonObject.getString("type");
        if (TextUtils.isEmpty(type)) type = "";
        switch (type) {
            case "live"://普通信息更新 滚球 结束
                liveData(jsonObject);
                break;
            case "odds"://赔率更新
                oddsData(jsonObject);
                break;
            case "new_football": //添加新比赛
                initFootData();
                break;
            case "tv": //信号变化
                tvData(jsonObject);
                break;
        }
    }

    /**
     * 篮球socket服务端返回数据
     *
     * @param text
     */
    private void basketSocketData(String text) throws Exception {
        // Basketball counterpart of footSocketData, with new_basketball as the reload trigger and
        // basketball handlers for live, odds and tv.
        Log.e(TAG, "basketSocketData");
        org.json.JSONObject jsonObject = new org.json.JSONObject(text);
        String type = jsonObject.getString("type");
        if (TextUtils.isEmpty(type)) type = "";
        switch (type) {
            case "live"://普通信息更新 滚球 结束
                basketLiveData(jsonObject);
                break;
            case "odds"://赔率更新
                basketOddsData(jsonObject);
                break;
            case "new_basketball": //添加新比赛
                initBasketData();
                break;
            case "tv": //信号变化
                basketTvData(jsonObject);
                break;
        }
    }

    /**
     * Posts a single-row refresh for the list listener. The tournament id travels as a boxed Long
     * in msg.obj, and the handler unboxes it. Ids other than 12 and 15 post nothing.
     */
    private void isRefreshList(long tour_id, int id) {
        if (FOOT_DATA_CODE == id) {
            Message msg = new Message();
            msg.what = FOOT_SINGLE;
            msg.obj = tour_id;
            mHandler.sendMessage(msg);
        } else if (BASKET_DATA_CODE == id) {
            Message msg = new Message();
            msg.what = BASKET_SINGLE;
            msg.obj = tour_id;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Re-sorts the tool's list with stateType before posting the whole-list refresh, so the
     * listener redraws in the new order on the handler's thread.
     */
    private void isAllRefreshList(int id) {
        if (FOOT_DATA_CODE == id) {
            FootBallTool.getInstance().stateType();
            mHandler.sendEmptyMessage(FOOT_ALL);
        } else if (BASKET_DATA_CODE == id) {
            BasketBallTool.getInstance().stateType();
            mHandler.sendEmptyMessage(BASKET_ALL);
        }

    }

    /**
     * Same as isRefreshList, but targets the live listener through FOOT_SINGLE_LIVE or
     * BASKET_SINGLE_LIVE.
     */
    private void isRefreshLive(long tour_id, int id) {
        if (FOOT_DATA_CODE == id) {
            Message msg = new Message();
            msg.what = FOOT_SINGLE_LIVE;
            msg.obj = tour_id;
            mHandler.sendMessage(msg);
        } else if (BASKET_DATA_CODE == id) {
            Message msg = new Message();
            msg.what = BASKET_SINGLE_LIVE;
            msg.obj = tour_id;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Like isAllRefreshList, but ends in the live listener's onRefreshAll instead of the list
     * listener's.
     */
    private void isAllRefreshLive(int id) {
        if (FOOT_DATA_CODE == id) {
            FootBallTool.getInstance().stateType();
            mHandler.sendEmptyMessage(FOOT_ALL_LIVE);
        } else if (BASKET_DATA_CODE == id) {
            BasketBallTool.getInstance().stateType();
            mHandler.sendEmptyMessage(BASKET_ALL_LIVE);
        }

    }

    /**
     * Posts GO_BALL carrying the tournament id. Only football score changes on a match whose state
     * is above zero reach this.
     */
    private void showGoBall(long tour_id) {
        Log.e(TAG, "进球了");
        Log.e(TAG, "有关注");
        Message msg = new Message();
        msg.what = GO_BALL;
        msg.obj = tour_id;
        mHandler.sendMessage(msg);
    }

    /**
     * For each entry in result, looks up the match by tournament_id and applies every recognised
     * key to the stored bean. Unknown keys, over_time, and ids absent from the map change nothing.
     * Each score, time or remark field posts its own single-row refresh, so an entry with three
     * such fields posts three messages for the same row.
     */
    private void basketLiveData(org.json.JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            org.json.JSONObject object = jsonArray.getJSONObject(i);
            long tour_id = object.getLong("tournament_id");
            if (mBasketAllMap.containsKey(tour_id)) {
                BasketBallListBase basketBallBase = mBasketAllMap.get(tour_id);
                Iterator it = object.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    switch (key) {
                        case "state":
                            int state = object.getInt(key);
                            // Acts only when the state actually changes. Moving to 1 or to any
                            // negative value re-sorts and redraws the whole list, plus the live
                            // list when is_tv is 1; any other new state redraws only this row.
                            if (basketBallBase.getState() != state) {
                                basketBallBase.setState(object.getInt(key));
                                //刷新列表
                                if (basketBallBase.getState() == 1 || basketBallBase.getState() < 0) {
                                    BasketBallTool.getInstance().stateType();
                                    isAllRefreshList(BASKET_DATA_CODE);
                                    if (basketBallBase.getIs_tv() == 1) {
                                        BasketBallTool.getInstance().getLiveData();
                                        isAllRefreshLive(BASKET_DATA_CODE);
                                    }
                                } else {
                                    isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                                }
                            }
                            break;
                        case "surplus_time":
                            basketBallBase.setSurplus_time(object.getString(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "surplus_time_int":
                            basketBallBase.setSurplus_time_int(object.getLong(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "home_score":
                            basketBallBase.setHome_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            // Total-score changes also redraw the row in the live list when is_tv
                            // is 1. Quarter and overtime scores only touch the main list.
                            if (basketBallBase.getIs_tv() == 1)
                                isRefreshLive(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "away_score":
                            basketBallBase.setAway_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            if (basketBallBase.getIs_tv() == 1)
                                isRefreshLive(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "home_one_score":
                            basketBallBase.setHome_one_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "away_one_score":
                            basketBallBase.setAway_one_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "home_two_score":
                            basketBallBase.setHome_two_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "away_two_score":
                            basketBallBase.setAway_two_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "home_three_score":
                            basketBallBase.setHome_three_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "away_three_score":
                            basketBallBase.setAway_three_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "home_four_score":
                            basketBallBase.setHome_four_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "away_four_score":
                            basketBallBase.setAway_four_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "home_overtime_one_score":
                            basketBallBase.setHome_overtime_one_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "away_overtime_one_score":
                            basketBallBase.setAway_overtime_one_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "home_overtime_two_score":
                            basketBallBase.setHome_overtime_two_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "away_overtime_two_score":
                            basketBallBase.setAway_overtime_two_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "home_overtime_three_score":
                            basketBallBase.setHome_overtime_three_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "away_overtime_three_score":
                            basketBallBase.setAway_overtime_three_score(object.getInt(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;
                        case "over_time":

                            break;
                        case "remark":
                            basketBallBase.setRemark(object.getString(key));
                            isRefreshList(basketBallBase.getTournament_id(), BASKET_DATA_CODE);
                            break;

                    }
                }

            } else {
                Log.e("basketballwebsocket", "没有这场赛事ID=" + object.getLong("tournament_id"));
            }
        }
    }

    /**
     * 足球实时数据处理
     *
     * @param jsonObject 服务端返回数据
     * @throws JSONException
     */
    private void liveData(org.json.JSONObject jsonObject) throws JSONException {
        // Example: result [{"tournament_id":42,"home_score":2}] with a stored home score of 1 sets
        // it to 2, stamps the goal time, sets goal team 1, and posts FOOT_SINGLE for 42. It also
        // posts FOOT_SINGLE_LIVE if is_tv is 1 and GO_BALL if state is above 0. Nothing happens
        // while mFootAllMap is null or empty, or for ids not in it.
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            org.json.JSONObject object = jsonArray.getJSONObject(i);
            long tour_id = object.getLong("tournament_id");
            if (mFootAllMap != null && mFootAllMap.size() > 0) {
                if (mFootAllMap.containsKey(tour_id)) {
                    FootBallListBase footBallBase = mFootAllMap.get(tour_id);
                    Iterator it = object.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        switch (key) {
                            case "start_time":
                                footBallBase.setStart_time(object.getLong(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                break;
                            case "state"://状态
                                int state = object.getInt(key);
                                // Only a real change of state acts. Moving to 1 or below 0
                                // re-sorts the whole list and, for a match with is_tv 1, calls
                                // getLiveData and redraws the live list; other states redraw one
                                // row. The per-state sendNotice calls below run only on the same
                                // change.
                                if (footBallBase.getState() != state) {
                                    footBallBase.setState(state);
                                    //刷新列表
                                    if (footBallBase.getState() == 1 || footBallBase.getState() < 0) {
                                        FootBallTool.getInstance().stateType();
                                        Log.e(TAG, "重新排序");
                                        isAllRefreshList(FOOT_DATA_CODE);
                                        if (footBallBase.getIs_tv() == 1) {
                                            FootBallTool.getInstance().getLiveData();
                                            isAllRefreshLive(FOOT_DATA_CODE);
                                        }
                                    } else {
                                        isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                    }
                                    //状态
                                    if (state == 1) {//开赛
                                        sendNotice(footBallBase, 1);
                                    } else if (state == 2) {//上半场
                                        sendNotice(footBallBase, 4);
                                    } else if (state == 3) {//全场
                                        sendNotice(footBallBase, 5);
                                    } else if (state == -1) {//结束
                                        sendNotice(footBallBase, 6);
                                    }
                                }
                                break;
                            // Red cards also record the side through setGoalRed (1 home, 2 away)
                            // and call sendNotice with code 3. Yellow cards and corners only
                            // redraw the row.
                            case "home_red":
                                footBallBase.setHome_red(object.getInt(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                footBallBase.setGoalRed(1);
                                sendNotice(footBallBase, 3);
                                break;
                            case "home_yellow":
                                footBallBase.setHome_yellow(object.getInt(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                break;
                            case "away_yellow":
                                footBallBase.setAway_yellow(object.getInt(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                break;
                            case "away_red":
                                footBallBase.setAway_red(object.getInt(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                footBallBase.setGoalRed(2);
                                sendNotice(footBallBase, 3);
                                break;
                            case "home_corner":
                                footBallBase.setHome_corner(object.getInt(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                break;
                            case "away_corner":
                                footBallBase.setAway_corner(object.getInt(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                break;
                            case "home_score_up":
                                footBallBase.setHome_score_up(object.getInt(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                break;
                            case "away_score_up":
                                footBallBase.setAway_score_up(object.getInt(key));
                                isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                break;
                            case "home_score":
                                // Compared first so a repeated score does not fire again. Goal
                                // time is the current time in seconds plus 10: a clock of 5000000
                                // ms gives 5010. Goal team 1 marks the home side.
                                if (footBallBase.getHome_score() != object.getInt(key)) {
                                    footBallBase.setHome_score(object.getInt(key));
                                    footBallBase.setGoalTime(System.currentTimeMillis() / 1000 + 10);
                                    footBallBase.setGoalTeam(1);
                                    isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                    Log.e(TAG, footBallBase.getHome_name_zh() + "主队进球" + object.getInt(key));
                                    Log.e(TAG, "home_score" + footBallBase.getGoalTeam());
                                    sendNotice(footBallBase, 2);

                                    if (footBallBase.getIs_tv() == 1)
                                        isRefreshLive(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                    if (footBallBase.getState() > 0) {
                                        showGoBall(footBallBase.getTournament_id());
                                    }
                                }
                                break;
                            case "away_score":
                                // Mirror of the home-score case: the stored away score is compared
                                // first, then goal team is set to 2, with the same refresh, notice
                                // and GO_BALL steps.
                                if (footBallBase.getAway_score() != object.getInt(key)) {
                                    footBallBase.setAway_score(object.getInt(key));
                                    footBallBase.setGoalTime(System.currentTimeMillis() / 1000 + 10);
                                    footBallBase.setGoalTeam(2);
                                    Log.e(TAG, footBallBase.getHome_name_zh() + "副队进球" + object.getInt(key));
                                    isRefreshList(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                    Log.e(TAG, "away_score" + footBallBase.getGoalTeam());
                                    sendNotice(footBallBase, 2);

                                    if (footBallBase.getIs_tv() == 1)
                                        isRefreshLive(footBallBase.getTournament_id(), FOOT_DATA_CODE);
                                    if (footBallBase.getState() > 0) {
                                        showGoBall(footBallBase.getTournament_id());
                                    }
                                }
                                break;
                            case "explain":

                                break;
                        }
                    }


                }

            }
        }
    }

    private void tvData(org.json.JSONObject jsonObject) throws JSONException {
        // Signal updates carry one object under result, keyed by id rather than tournament_id.
        // is_tv and is_zb are copied when present; then the row is redrawn,
        // FootBallTool.getLiveData is called, and the whole live list is redrawn. An id missing
        // from the map changes nothing.
        org.json.JSONObject object = jsonObject.getJSONObject("result");
        if (object != null) {
            long tour_id = object.getLong("id");
            FootBallListBase footBallBase = mFootAllMap.get(tour_id);
            if (footBallBase != null) {
                Iterator it = object.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    if ("is_tv".equals(key)) {
                        footBallBase.setIs_tv(object.getInt("is_tv"));
                    } else if ("is_zb".equals(key)) {
                        footBallBase.setIs_zb(object.getInt("is_zb"));
                    }
                }
                isRefreshList(tour_id, FOOT_DATA_CODE);
                FootBallTool.getInstance().getLiveData();
                isAllRefreshLive(FOOT_DATA_CODE);
            }
        }
    }

    private void basketTvData(org.json.JSONObject jsonObject) throws Exception {
        // Basketball counterpart of tvData, driving BasketBallTool and the basketball listeners.
        org.json.JSONObject object = jsonObject.getJSONObject("result");
        if (object != null) {
            long tour_id = object.getLong("id");
            BasketBallListBase basketBall = mBasketAllMap.get(tour_id);
            if (basketBall != null) {
                Iterator it = object.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    if ("is_tv".equals(key)) {
                        basketBall.setIs_tv(object.getInt("is_tv"));
                    } else if ("is_zb".equals(key)) {
                        basketBall.setIs_zb(object.getInt("is_zb"));
                    }
                }
                isRefreshList(tour_id, BASKET_DATA_CODE);
                BasketBallTool.getInstance().getLiveData();
                isAllRefreshLive(BASKET_DATA_CODE);

            }
        }
    }

    private void sendNotice(FootBallListBase footBallBase, int type) {
    }


    /**
     * 后台线程获取直播数据，本地已有则直接通知，否则发起请求
     */
    public synchronized void getBasketLiveData() {
        // synchronized covers only creating and starting the thread; the check and the request run
        // on the new thread. When getLiveData returns true, the handler delivers BASKET_DATA_LIVE,
        // which calls basketLiveRequest.onSucess on the handler's thread. Otherwise a request with
        // type=1 under id 19 returns through baseOnJson (setListLive) and baseOnSucess.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (BasketBallTool.getInstance().getLiveData()) {
                    mHandler.sendEmptyMessage(BASKET_DATA_LIVE);
                } else {
                    Map<String, String> parms = new HashMap<>();
                    parms.put("type", "1");
                    HttpRequestTool.getInstance().getBasketballApplist(parms, DataService.this, BASKET_DATA_LIVE);
                }
            }
        }).start();

    }

    public synchronized void getFootLiveData() {
        // Football counterpart: posts FOOT_DATA_LIVE when the tool reports live data, else sends a
        // type=1 request under id 17.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (FootBallTool.getInstance().getLiveData()) {
                    mHandler.sendEmptyMessage(FOOT_DATA_LIVE);
                } else {
                    Map<String, String> parms = new HashMap<>();
                    parms.put("type", "1");
                    HttpRequestTool.getInstance().getFootballApplist(parms, DataService.this, FOOT_DATA_LIVE);
                }
            }
        }).start();

    }

    private void oddsData(org.json.JSONObject jsonObject) throws JSONException {
        // Each result entry replaces the stored odds string of the matching football match and
        // redraws its row. Ids not in the map are only logged.
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            org.json.JSONObject object = jsonArray.getJSONObject(i);
            FootBallListBase footBallBase = mFootAllMap.get(object.getLong("tournament_id"));
            if (footBallBase != null) {
                footBallBase.setOdds(object.getString("odds"));
                isRefreshList(object.getLong("tournament_id"), FOOT_DATA_CODE);
                Log.e(TAG, footBallBase.getHome_name_zh() + "----------" + footBallBase.getOdds());
            } else {
                Log.e(TAG, "没有这场赛事ID=" + object.getLong("tournament_id"));
            }
        }

    }

    private void basketOddsData(org.json.JSONObject jsonObject) throws Exception {
        // Basketball version of oddsData, writing odds onto the BasketBallListBase found in
        // mBasketAllMap.
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            org.json.JSONObject object = jsonArray.getJSONObject(i);
            BasketBallListBase basketBall = mBasketAllMap.get(object.getLong("tournament_id"));
            if (basketBall != null) {
                basketBall.setOdds(object.getString("odds"));
                isRefreshList(object.getLong("tournament_id"), BASKET_DATA_CODE);
                Log.e(TAG, basketBall.getHome_team_zh() + "----------" + basketBall.getOdds());
            } else {
                Log.e(TAG, "没有这场赛事ID=" + object.getLong("tournament_id"));
            }
        }

    }


    /**
     * 在主线程对数据进行处理
     */
    private Handler mHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the looper of the thread
        // that constructs the service. Every listener call below happens there and is skipped when
        // that listener is detached. msg.obj, when used, is a Long tournament id.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FOOT_ALL:
                    if (footRequest != null) footRequest.onRefreshAll();
                    break;
                case BASKET_ALL:
                    if (basketRequest != null) basketRequest.onRefreshAll();
                    break;
                case FOOT_SINGLE:
                    if (footRequest != null) footRequest.onRefreshSingleLine((long) msg.obj);
                    break;
                case BASKET_SINGLE:
                    if (basketRequest != null) basketRequest.onRefreshSingleLine((long) msg.obj);
                    break;
                case FOOT_ALL_LIVE:
                    if (footLiveRequest != null) footLiveRequest.onRefreshAll();
                    break;
                case BASKET_ALL_LIVE:
                    if (basketLiveRequest != null) basketLiveRequest.onRefreshAll();
                    break;
                case FOOT_SINGLE_LIVE:
                    if (footLiveRequest != null) footLiveRequest.onRefreshSingleLine((long) msg.obj);
                    break;
                case BASKET_SINGLE_LIVE:
                    if (basketLiveRequest != null)
                        basketLiveRequest.onRefreshSingleLine((long) msg.obj);
                    break;
                // Reached when getFootLiveData finds live data already held; the reply to a live
                // request instead notifies through baseOnSucess.
                case FOOT_DATA_LIVE:
                    if (footLiveRequest != null) footLiveRequest.onSucess();
                    break;
                case BASKET_DATA_LIVE:
                    if (basketLiveRequest != null) basketLiveRequest.onSucess();
                    break;
                case GO_BALL:
                    if (footRequest != null) footRequest.onGoBall((long) msg.obj);
                    break;
            }
        }
    };

    /**
     * The binder handed out by onBind; it holds no state of its own.
     */
    protected final class LocalBinder extends Binder {

        /**
         * 获取当前Service的实例
         *
         * @return
         */
        public DataService getService() {
            // Returns the outer service so a bound client can call setFootRequest, getFootLiveData
            // and the other public methods directly.
            return DataService.this;
        }
    }
}

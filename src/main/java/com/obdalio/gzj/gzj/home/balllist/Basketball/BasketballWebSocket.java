/*
 * Keeps the shared basketball match data current from a websocket score feed and tells the list
 * and live views what to redraw. A single instance, created on first use, opens the connection at
 * once and answers the client's callbacks. Each message is routed by its "type" field to a handler
 * that updates the BasketBallListBase entries held in BasketballData, keyed by tournament id. Each
 * view call is posted to the main-thread Handler, so the list view and live view registered
 * through initScoket and initLiveScoket are only touched on the UI thread. Until a view is
 * registered, its refresh requests are dropped.
 */
package com.obdalio.gzj.gzj.home.balllist.Basketball;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.home.live.MvpView.BasketballLiveSocketView;
import com.obdalio.gzj.gzj.httpbase.websoket.ConnectionType;
import com.obdalio.gzj.gzj.httpbase.websoket.JieOkHttpClient;
import com.obdalio.gzj.gzj.httpbase.websoket.MySoketClient;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed handler that turns socket messages into changes on shared match objects, then schedules row
 * or full redraws on the registered views.
 */
public class BasketballWebSocket implements MySoketClient {
    private Handler mHandler;
    /**
     * volatile so the double-checked locking in getSingleton never hands another thread a partly
     * built instance.
     */
    private static volatile BasketballWebSocket singleton;
    private JieOkHttpClient mSoketFoot;
    private BasketSocketView mWebSocketView;
    private BasketballLiveSocketView mBasketballLiveSocketView;
    private BasketballData mBasketballData;

    /**
     * Lazily creates the one instance; the first call also opens the socket, because the
     * constructor starts the connection.
     */
    public static BasketballWebSocket getSingleton() {
        if (singleton == null) {
            synchronized (BasketballWebSocket.class) {
                if (singleton == null) {
                    singleton = new BasketballWebSocket();
                }
            }
        }
        return singleton;
    }

    private BasketballWebSocket() {
        // Handler bound to the main looper; every view refresh below is posted here instead of
        // being run on the socket callback's thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Starts with the shared data singleton; initLiveScoket may later swap in another
        // BasketballData, and every handler then reads that one.
        mBasketballData = BasketballData.getSingleton();
        mSoketFoot = new JieOkHttpClient.Builder()
                .wsUrl("wss://ws.scores.example/")
                .soketClient(this, 0)
                .build();
        // The connection starts inside the constructor, so no separate start call is needed after
        // getSingleton.
        mSoketFoot.startScoket();
    }

    public void initScoket(BasketSocketView webSocketView) {
        // Only one list view is held: a later call (a list built again) replaces the earlier one.
        mWebSocketView = webSocketView;
    }

    /**
     * Registers the live view and replaces the data source used for every later lookup, including
     * the updates that feed the list view.
     */
    public void initLiveScoket(BasketballData basketballData, BasketballLiveSocketView basketballLiveSocketView) {
        mBasketballData = basketballData;
        mBasketballLiveSocketView = basketballLiveSocketView;
    }

    @Override
    public String sendText(int webSoketType) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "init");
            object.put("task_id", "basketballlive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void JsonParsing(String result, int webSoketType) throws Exception {
        basketSocketData(result);
    }

    @Override
    public void connectionType(ConnectionType type, int webSoketType) {

    }

    @Override
    public void refreshData(int webSoketType) {
        reloadData();
    }

    /**
     * getString throws when "type" is absent, so such a frame goes up as an exception; a type not
     * listed below is ignored.
     */
    private void basketSocketData(String result) throws Exception {
        JSONObject object = new JSONObject(result);
        String type = object.getString("type");
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        switch (type) {
            case "new_basketball":
                reloadData();
                break;
            case "live":
                basketLiveData(object);
                break;
            case "odds":
                basketOddsData(object);
                break;
            case "tv":
                basketTvData(object);
                break;
        }
    }

    /**
     * Applies partial live updates: each result entry carries tournament_id plus only the fields
     * that changed, and each known field key updates one property and asks for a redraw.
     */
    private void basketLiveData(JSONObject jsonObject) throws Exception {
        JSONArray resultArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < resultArray.length(); i++) {
            JSONObject object = resultArray.getJSONObject(i);
            long tournamentId = object.getLong("tournament_id");
            // Entries for tournaments not in the map are skipped without error.
            if (mBasketballData.getAllMap().indexOfKey(tournamentId) > -1) {
                BasketBallListBase listBase = mBasketballData.getAllMap().get(tournamentId);
                final Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    switch (key) {
                        // A state change redraws only when the value really differs. State 1 or
                        // any negative state changes which matches belong in each list, so the
                        // whole list (and, for is_tv == 1, the live list) is redrawn; any other
                        // state redraws only that row. For example, a move from state 2 to 1 calls
                        // isAllRefreshList.
                        case "state": {
                            int state = object.getInt(key);
                            if (listBase.getState() != state) {
                                listBase.setState(object.getInt(key));
                                if (listBase.getState() == 1 || listBase.getState() < 0) {
                                    isAllRefreshList();
                                    if (listBase.getIs_tv() == 1) {
                                        refreshLiveList();
                                    }
                                } else {
                                    isRefreshList(listBase.getTournament_id());
                                    if (listBase.getIs_tv() == 1) {
                                        refreshLiveRow(listBase.getTournament_id());
                                    }
                                }
                            }
                        }
                        break;
                        case "surplus_time":
                            listBase.setSurplus_time(object.getString(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "surplus_time_int":
                            listBase.setSurplus_time_int(object.getLong(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "home_score":
                            listBase.setHome_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            // Score changes also update the live row, but only for matches with
                            // is_tv == 1.
                            if (listBase.getIs_tv() == 1) {
                                refreshLiveRow(listBase.getTournament_id());
                            }
                            break;
                        case "away_score":
                            listBase.setAway_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            if (listBase.getIs_tv() == 1) {
                                refreshLiveRow(listBase.getTournament_id());
                            }
                            break;
                        case "home_one_score":
                            listBase.setHome_one_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "away_one_score":
                            listBase.setAway_one_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "home_two_score":
                            listBase.setHome_two_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "away_two_score":
                            listBase.setAway_two_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "home_three_score":
                            listBase.setHome_three_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "away_three_score":
                            listBase.setAway_three_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "home_four_score":
                            listBase.setHome_four_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "away_four_score":
                            listBase.setAway_four_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "home_overtime_one_score":
                            listBase.setHome_overtime_one_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "away_overtime_one_score":
                            listBase.setAway_overtime_one_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "home_overtime_two_score":
                            listBase.setHome_overtime_two_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "away_overtime_two_score":
                            listBase.setAway_overtime_two_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        // over_time is accepted but not stored and causes no redraw.
                        case "over_time":
                            break;
                        case "home_overtime_three_score":
                            listBase.setHome_overtime_three_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "away_overtime_three_score":
                            listBase.setAway_overtime_three_score(object.getInt(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                        case "remark":
                            listBase.setRemark(object.getString(key));
                            isRefreshList(listBase.getTournament_id());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the odds text for each listed tournament; get returns null for an unknown id, so
     * those entries are skipped.
     */
    private void basketOddsData(JSONObject jsonObject) throws Exception {
        JSONArray resultArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < resultArray.length(); i++) {
            JSONObject object = resultArray.getJSONObject(i);
            BasketBallListBase listBase = mBasketballData.getAllMap().get(object.getLong("tournament_id"));
            if (listBase != null) {
                listBase.setOdds(object.getString("odds"));
                isRefreshList(object.getLong("tournament_id"));
            }
        }
    }

    /**
     * Unlike the other messages, "result" here is a single object keyed by "id". Only is_tv and
     * is_zb are read from it, and the row is redrawn once after all keys are applied.
     */
    private void basketTvData(JSONObject jsonObject) throws Exception {
        JSONObject json = jsonObject.getJSONObject("result");
        if (json != null) {
            long id = json.getLong("id");
            BasketBallListBase listBase = mBasketballData.getAllMap().get(id);
            if (listBase != null) {
                Log.e("ceshi", json.toString());
                final Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String json1 = iterator.next();
                    if ("is_tv".equals(json1)) {
                        listBase.setIs_tv(json.getInt("is_tv"));
                    } else if ("is_zb".equals(json1)) {
                        listBase.setIs_zb(json.getInt("is_zb"));
                    }
                }
                isRefreshList(id);
            }
        }
    }

    /**
     * Asks the list view for a full redraw; used when a state change can move matches between
     * lists.
     */
    private void isAllRefreshList() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebSocketView != null) {
                    mWebSocketView.refreshALL();
                }
            }
        });
    }

    /**
     * Asks the list view to redraw the one row for this tournament; the id is final so the posted
     * Runnable can capture it.
     */
    private void isRefreshList(final long tournament_id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebSocketView != null) {
                    mWebSocketView.refreshRow(tournament_id);
                }
            }
        });
    }

    /**
     * Full reload for both views, posted together so both run in the same main-thread task.
     */
    private void reloadData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebSocketView != null) {
                    mWebSocketView.reloadData();
                }
                if (mBasketballLiveSocketView != null) {
                    mBasketballLiveSocketView.reloadData();
                }
            }
        });
    }

    /**
     * Full redraw of the live view only; does nothing if no live view is registered.
     */
    public void refreshLiveList() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBasketballLiveSocketView != null) {
                    mBasketballLiveSocketView.refreshALL();
                }
            }
        });
    }

    /**
     * Redraws one tournament's row in the live view only.
     */
    public void refreshLiveRow(final long tournament_id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBasketballLiveSocketView != null) {
                    mBasketballLiveSocketView.refreshRow(tournament_id);
                }
            }
        });
    }
}

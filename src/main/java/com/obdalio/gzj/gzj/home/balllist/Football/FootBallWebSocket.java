/*
 * Holds one socket connection for the app and turns pushed JSON messages into changes on shared
 * match objects in FootballData, then tells the list presenter and an optional live view what to
 * redraw. footSocketData dispatches on the message "type": live updates scores, cards and state,
 * odds updates odds text, tv updates broadcast flags, and new_football triggers a full reload.
 * Each view notification is posted to a main-thread Handler, and each posted task checks for a
 * listener only when it runs, so updates that arrive before initScoket or initLiveScoket change
 * data but redraw nothing. Each listener field holds a single receiver, and a later init call
 * replaces the earlier one.
 */
package com.obdalio.gzj.gzj.home.balllist.Football;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.home.live.MvpView.FootballLiveSocketView;
import com.obdalio.gzj.gzj.httpbase.websoket.ConnectionType;
import com.obdalio.gzj.gzj.httpbase.websoket.JieOkHttpClient;
import com.obdalio.gzj.gzj.httpbase.websoket.MySoketClient;
import com.obdalio.gzj.gzj.service.FootBallTool;
import com.obdalio.gzj.gzj.tool.LogUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootBallWebSocket implements MySoketClient {
    private JieOkHttpClient mSoketFoot;
    private static final String TAG = "FootBallWebSocket";
    /**
     * Bound to the main looper so that every listener callback runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private FootballSocketView mWebSocketView;

    private FootballLiveSocketView mFootballLiveSocketView;

    /**
     * Starts as the FootballData singleton; initLiveScoket may swap in another instance, after
     * which every lookup and rebuild uses that one.
     */
    private FootballData mFootballData;

    private static volatile FootBallWebSocket singleton;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create a single
     * instance.
     */
    public static FootBallWebSocket getSingleton() {
        if (singleton == null) {
            synchronized (FootBallWebSocket.class) {
                if (singleton == null) {
                    singleton = new FootBallWebSocket();
                }
            }
        }
        return singleton;
    }

    private FootBallWebSocket() {
        mFootballData = FootballData.getSingleton();
        mSoketFoot = new JieOkHttpClient.Builder()
                .wsUrl("wss://ws.football-live.example/")
                .soketClient(this, 0)
                .build();
        // The connection starts inside the constructor, so the first getSingleton call opens the
        // socket.
        mSoketFoot.startScoket();
    }

    public void initScoket(FootballSocketView mWebSocketView) {
        this.mWebSocketView = mWebSocketView;
    }

    public void initLiveScoket(FootballData mFootballData, FootballLiveSocketView mFootballLiveSocketView) {
        this.mFootballData = mFootballData;
        this.mFootballLiveSocketView = mFootballLiveSocketView;
    }

    @Override
    public String sendText(int i) {
        // Builds the init message naming the task; the int argument is unused, and a JSONException
        // is only printed, which leaves whatever keys were already put.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("type", "init");
            jObj.put("task_id", "footballlive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    @Override
    public void JsonParsing(String json, int i) throws Exception {
        footSocketData(json);
    }

    @Override
    public void refreshData(int i) {

        // The client's refresh request is turned into a full reload for both the list and the live
        // listener.
        reloadData();

    }

    @Override
    public void connectionType(ConnectionType connectionType, int i) {

    }


    //足球数据
    private void footSocketData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Message types not matched below, including an empty one, fall through the switch and
        // have no effect.
        String type = jsonObject.getString("type");
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        switch (type) {
            case "live":
                liveData(jsonObject);
                break;
            case "odds":
                oddsData(jsonObject);
                break;
            case "new_football":
                reloadData();
                break;
            case "tv":
                tvData(jsonObject);
                break;
        }
    }

    private void liveData(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("result");

        // True if "cancel" appears anywhere in the whole message text, key or value, and it is
        // applied to every goal in this batch, not per entry.
        boolean isCancel = jsonObject.toString().contains("cancel");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            long tournament_id = object.getLong("tournament_id");
            // Only matches already in the map are touched; indexOfKey returns a negative value for
            // unknown ids, so those entries are skipped.
            if (mFootballData.getAllMap() != null && mFootballData.getAllMap().size() > 0 && mFootballData.getAllMap().indexOfKey(tournament_id) > -1) {
                FootBallListBase base = (FootBallListBase) mFootballData.getAllMap().get(tournament_id);
                // Each known key updates one field of the stored match; unrecognised keys,
                // including tournament_id itself, are ignored, and "explain" is matched but does
                // nothing.
                Iterator<String> it = object.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    switch (key) {
                        case "start_time":
                            base.setStart_time(object.getLong(key));
                            isRefreshList(base.getTournament_id());
                            break;
                        case "home_score":
                            // A goal is handled only when the pushed score differs, so a repeated
                            // push of the same score does not fire again. goalTime is now in
                            // seconds plus 10 (now 1000 gives 1010), and goalTeam 1 means home.
                            if (base.getHome_score() != object.getInt(key)) {
                                base.setHome_score(object.getInt(key));
                                base.setGoalTime((System.currentTimeMillis() / 1000) + 10);
                                base.setGoalTeam(1);
                                isRefreshList(base.getTournament_id());
                                base.setCancelEnter(isCancel);
                                if (base.getIs_tv() == 1) {
                                    refreshLiveRow(base.getTournament_id());
                                }
                                // The goal popup is shown only for matches whose state is above 0,
                                // the in-progress group in FootballData.
                                if (base.getState() > 0) {
                                    showGoBall(base.getTournament_id());
                                }
                            }
                            break;
                        case "away_score":
                            if (base.getAway_score() != object.getInt(key)) {
                                base.setAway_score(object.getInt(key));
                                base.setGoalTime((System.currentTimeMillis() / 1000) + 10);
                                // goalTeam 2 marks an away goal; the rest mirrors the home case.
                                base.setGoalTeam(2);
                                isRefreshList(base.getTournament_id());
                                base.setCancelEnter(isCancel);
                                if (base.getIs_tv() == 1) {
                                    refreshLiveRow(base.getTournament_id());
                                }
                                if (base.getState() > 0) {
                                    showGoBall(base.getTournament_id());
                                }
                            }
                            break;
                        case "home_score_up":
                            base.setHome_score_up(object.getInt(key));
                            isRefreshList(base.getTournament_id());
                            break;
                        case "away_score_up":
                            base.setAway_score_up(object.getInt(key));
                            isRefreshList(base.getTournament_id());
                            break;
                        case "home_red":
                            // Red cards have no change check, so every push carrying this key
                            // records the side (goalRed 1 home, 2 away) and raises warning message
                            // 1 again.
                            base.setHome_red(object.getInt(key));
                            isRefreshList(base.getTournament_id());
                            base.setGoalRed(1);
                            showWarn(base.getTournament_id(), 1);
                            break;
                        case "away_red":
                            base.setAway_red(object.getInt(key));
                            isRefreshList(base.getTournament_id());
                            base.setGoalRed(2);
                            showWarn(base.getTournament_id(), 1);
                            break;
                        case "home_corner":
                            base.setHome_corner(object.getInt(key));
                            isRefreshList(base.getTournament_id());
                            break;
                        case "away_corner":
                            base.setAway_corner(object.getInt(key));
                            isRefreshList(base.getTournament_id());
                            break;
                        case "home_yellow":
                            base.setHome_yellow(object.getInt(key));
                            isRefreshList(base.getTournament_id());
                            break;
                        case "away_yellow":
                            base.setAway_yellow(object.getInt(key));
                            isRefreshList(base.getTournament_id());
                            break;

                        case "state":
                            int state = object.getInt(key);
                            LogUtils.e(TAG, base.getHome_name_zht() + "state=" + state);

                            // A state change to 1 or to any negative value moves the match between
                            // groups (above 0 in progress, 0 not started, below 0 finished), so
                            // all lists are rebuilt. Other changes, for example 1 to 2, keep it in
                            // the in-progress group, so one row refresh is enough.
                            if (base.getState() != state) {
                                base.setState(state);
                                if (state < 0) {
                                    LogUtils.e(TAG, base.getHome_name_zht() + "比赛结束");
                                }
                                if (state == 1 || state < 0) {
                                    LogUtils.e(TAG, "重新排序");
                                    isAllRefreshList();
                                    if (base.getIs_tv() == 1) {
                                        refreshLiveList();
                                    }

                                } else {
                                    isRefreshList(base.getTournament_id());
                                    if (base.getIs_tv() == 1) {
                                        refreshLiveRow(base.getTournament_id());
                                    }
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

    private void oddsData(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Ids not in the map give null and are skipped; the odds value is stored as a plain
            // string.
            FootBallListBase base = (FootBallListBase) mFootballData.getAllMap().get(object.getLong("tournament_id"));
            if (base != null) {
                LogUtils.d("Mozator", base.getHome_name_zh() + "     " + base.getTournament_id() + "   " + object.getString("odds"));
                base.setOdds(object.getString("odds"));
                isRefreshList(object.getLong("tournament_id"));
            }

        }
    }

    private void tvData(JSONObject jsonObject) throws JSONException {

        // A tv message carries a single object keyed by "id" rather than an array.
        JSONObject object = jsonObject.getJSONObject("result");
        if (object != null) {
            long key = object.getLong("id");
            FootBallListBase base = (FootBallListBase) mFootballData.getAllMap().get(key);

            if (base != null) {
                LogUtils.e("ceshi", object.toString());
                Iterator<String> it = object.keys();
                while (it.hasNext()) {
                    String keys = it.next();
                    // Only is_tv and is_zb are copied; the other keys in the object are ignored.
                    if ("is_tv".equals(keys)) {
                        base.setIs_tv(object.getInt("is_tv"));
                    } else if ("is_zb".equals(keys)) {
                        base.setIs_zb(object.getInt("is_zb"));
                    }
                }
                LogUtils.e("ceshi", "is_tv" + base.getIs_tv() + "\nis_zb=" + base.getIs_zb());
                isRefreshList(key);
                // The row is refreshed, then the live data is fetched again through FootBallTool.
                FootBallTool.getInstance().getLiveData();
            }
        }
    }

    private void isAllRefreshList() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The rebuild itself runs inside the posted task, so it happens on the main thread
                // and only while a list listener is registered.
                if (mWebSocketView != null) {
                    mFootballData.initData();
                    mWebSocketView.refreshALL();
                }
            }
        });
    }

    /**
     * The argument is a tournament id, not a list position.
     */
    private void isRefreshList(long postion) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebSocketView != null) {
                    mWebSocketView.refreshRow(postion);
                }
            }
        });
    }

    private void showGoBall(long postion) {
        mHandler.post(() -> {
            if (mWebSocketView != null) {
                mWebSocketView.goBall(postion);
            }
        });

    }

    private void showWarn(long postion, int msg) {
        mHandler.post(() -> {
            if (mWebSocketView != null) {

                mWebSocketView.goWarn(postion, msg);
            }
        });
    }

    private void reloadData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both listeners are notified in one posted task, the list first and then the live
                // view, each only if registered.
                if (mWebSocketView != null) {
                    mWebSocketView.reloadData();
                }
                //直播重新加载数据
                if (mFootballLiveSocketView != null) {
                    mFootballLiveSocketView.reloadData();
                }
            }
        });
    }

    /**
     * Redraws only the live view; the list listener is not involved.
     */
    public void refreshLiveList() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFootballLiveSocketView != null) {
                    mFootballLiveSocketView.refreshALL();
                }
            }
        });
    }

    /**
     * Redraws only the live view's row for this tournament id.
     */
    public void refreshLiveRow(long postion) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFootballLiveSocketView != null) {
                    mFootballLiveSocketView.refreshRow(postion);
                }
            }
        });
    }
}

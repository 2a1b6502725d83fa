/*
 * Shows one match's detail screen. It reads the match id, type, analyst and starting state from
 * the launching intent, loads the match info over HTTP into a FootballInfoBase for the header
 * view, and opens a websocket whose init message names the match. Pushed messages are routed by
 * their "type" field: score and state changes update the stored info and redraw the header through
 * the handler, while other payloads go to whichever data, odds or detail fragment already exists.
 * Six tabs each build their fragment on first use, and switchFragment swaps them in one container.
 * roomid and name are written by the HTTP result and by local broadcasts, and the chat tab reads
 * them once when it is first built.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.base.HeadTabEntity;
import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.bean.JsonOdds;
import com.obdalio.gzj.gzj.bean.JsonOddsBean;
import com.obdalio.gzj.gzj.bean.Tlive;
import com.obdalio.gzj.gzj.home.shared.WebViewFragment;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.httpbase.websoket.ConnectionType;
import com.obdalio.gzj.gzj.httpbase.websoket.JieOkHttpClient;
import com.obdalio.gzj.gzj.httpbase.websoket.MySoketClient;
import com.obdalio.gzj.gzj.tool.ActivityUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.TimeTools;
import com.obdalio.gzj.gzj.ui.BallHeadView;
import com.obdalio.gzj.gzj.ui.ZhiBoView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FootballInfoActivity extends BaseNewActivity implements BaseRequest,MySoketClient {

    private static final String TAG = "FootballInfoActivity";

    private BallHeadView mBallHeadView;

    private ZhiBoView mZhiBoView;

    /**
     * Tab titles in the same order as the cases of onTabSelected, so index 0 to 5 here must stay
     * aligned with those cases.
     */
    private String[] mTitles = {"逛球推", "数据", "阵容", "聊天室", "指数","分析"};


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private CommonTabLayout mCommonTabLayout;

    /**
     * Each fragment field below stays null until its tab is first selected and is then reused, so
     * its arguments are fixed at creation.
     */
    private GQTTweetsFragment tweetsFragment;//球推

    private FootDataFragment footDataFragment;

    private BasketDataFragment basketDataFragment;

    private OddsFragment oddsFragment;


    private WebViewFragment webViewFragment;

    private WebViewFragment mBattleWebViewFragment;

    private ChatFootballFragment mChatFootballFragment;

    //决定默认选中的标签
    private  int state;

    //聊天室使用数据
    private String roomid;
    //聊天室使用数据
    private String name;



    /**
     * Match id from the intent. It is sent in the HTTP request, the websocket task id and every
     * fragment's arguments.
     */
    private long id;

    /**
     * 0 selects the football variants (FootDataFragment, lineup path, "-1" analysis suffix,
     * "app_fmatches_" task prefix); any other value selects the basket ones.
     */
    private int type;

    private Long analyst;
    //初始数据对象
    private  FootballInfoBase infoBase;

    /**
     * The fragment currently shown in R.id.fl_layout; switchFragment hides it before showing the
     * next one.
     */
    private Fragment currentFragment;

    private JieOkHttpClient mSoketFoot;

    /**
     * Listens only for ACTION_ANCHOR_CHAT on the app-local bus; onDestroy unregisters the same
     * receiver instance.
     */
    private void registerReceiver(){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SendReceiverTool.ACTION_ANCHOR_CHAT);
        localBroadcastManager.registerReceiver(broadcastReceiver,intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())){
                if (SendReceiverTool.ACTION_ANCHOR_CHAT.equals(intent.getAction())){
                   Bundle bundleExtra = intent.getBundleExtra(SendReceiverTool.SEND_RECEIVER);
                   // A broadcast with an empty roomid is ignored, so an earlier value from the
                   // HTTP result is not wiped out.
                   if (bundleExtra != null && !(TextUtils.isEmpty(bundleExtra.getString("roomid")))){
                       roomid = bundleExtra.getString("roomid");
                       name = bundleExtra.getString("user");
                   }
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
        // Bundle.getLong and getInt return 0 for missing keys, so a missing state opens the odds
        // tab (see initData).
        Bundle bundleExtra = IntentUtil.get().getBundleExtra(this);
         id = bundleExtra.getLong("id");
         type = bundleExtra.getInt("type");
         analyst = bundleExtra.getLong("analyst");
         state = bundleExtra.getInt("state");

        setSetStatusBar(false);
        setContentView(R.layout.football_info_activity);

        ActivityUtils.getInstance().finishActivity();
    }



    /**
     * Relies on initView having already assigned mCommonTabLayout and mBallHeadView.
     */
    @Override
    public void initData() {
        getHttpBallInfo();
        // requestCode 0 is what sendText, JsonParsing and refreshData receive back from this
        // socket client.
        mSoketFoot = new JieOkHttpClient.Builder(this).wsUrl("wss://live.example/").soketClient(this, 0).build();
        mSoketFoot.startScoket();

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new HeadTabEntity(mTitles[i], 0, 0));
        }

        mCommonTabLayout.setTabData(mTabEntities);
        // state above 0 or exactly -1 opens tab 1 (data); 0 or any other negative value opens tab
        // 4 (odds). For example, state 2 gives 1, and state -2 gives 4.
        mCommonTabLayout.setCurrentTab(state > 0||state == -1 ? 1 :4);
        // Called directly as well, so the matching fragment is attached along with the tab being
        // marked.
        onTabSelected(state > 0||state == -1 ? 1 :4);


    }

    /**
     * Also called again from refreshData. Each successful reply replaces infoBase and resets
     * roomid.
     */
    private void getHttpBallInfo() {
        Map<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(id));
        map.put("type",String.valueOf(type));
        HttpRequestTool.getInstance().getBallInfo(0,map,this);
    }


    @Override
    public void initView() {
        mBallHeadView = (BallHeadView) findView(R.id.bhv_view);
        mZhiBoView = (ZhiBoView) findView(R.id.zbv_zhiboview);

        // Needs type, which onCreate has already read from the intent.
        mBallHeadView.setType(type);


        mCommonTabLayout = (CommonTabLayout) findView(R.id.ctl_commontab);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.e("mCommonTabLayout", position +"------------");
                onTabSelected(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    /**
     * The ZhiBoView is handed to the header before the data, so the header can use it while
     * applying the info.
     */
    private void setDataInfo(FootballInfoBase base){

        if (mBallHeadView != null){
            mBallHeadView.setZhiBoView(mZhiBoView);
            mBallHeadView.setDataInfo(base);
        }

    }




    @Override
    public void baseOnSucess(Object data, int requestCode) {
        // data is the object returned by baseOnJson, so the cast holds for this request; a null
        // result skips the room update.
        infoBase = (FootballInfoBase) data;
        setDataInfo(infoBase);
        if (infoBase != null){
            // Overwrites any roomid received by broadcast; the chat fragment only sees whichever
            // value is present when tab 3 is first opened.
            roomid = infoBase.getRoomid();
            name = "示例频道";
        }

    }

    @Override
    public void baseOnFaild(String err, int requestCode, int errorCode) {

    }

    @Override
    public Object baseOnJson(String strJson, int requestCode) throws JSONException {
        // Parses the raw HTTP reply with fastjson; the result reaches baseOnSucess as its data
        // argument.
        return JSON.parseObject(strJson,FootballInfoBase.class);
    }

    /**
     * 选择Fragment
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        // Returns the transaction uncommitted, and every caller commits it straight away.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            // 第一次使用switchFragment()时currentFragment为null，所以要判断一下
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // The class name is used as the tag, so each fragment class can be looked up in the
            // manager by that name.
            transaction.add(R.id.fl_layout, targetFragment, targetFragment.getClass().getName());
        } else {
            // An already-added fragment is only unhidden, which keeps its view and state instead
            // of recreating it.
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated before commit, so the next call hides this fragment even if the transaction has
        // not run yet.
        currentFragment = targetFragment;
        return transaction;
    }

    public void onTabSelected(int position) {
        switch (position){
            case 0://球推
                if (tweetsFragment == null){
                    tweetsFragment = new GQTTweetsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",id);

                    bundle.putLong("analyst",analyst);
                    tweetsFragment.setArguments(bundle);
                }
                switchFragment(tweetsFragment).commit();

                break;
            case 1://数据
                // Only one of footDataFragment and basketDataFragment is ever created, because
                // type does not change for the life of the activity; JsonParsing depends on this
                // when it routes "matches".
                if (type == 0){

                    if (footDataFragment == null){
                        footDataFragment = new FootDataFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("id",id);
                        footDataFragment.setArguments(bundle);
                    }
                    switchFragment(footDataFragment).commit();
                }else {

                    if (basketDataFragment == null){
                        basketDataFragment = new BasketDataFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("id",id);
                        basketDataFragment.setArguments(bundle);
                    }
                    switchFragment(basketDataFragment).commit();
                }

                break;
            case 2://阵容
                if (mBattleWebViewFragment == null){
                    mBattleWebViewFragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    if (type == 0){
                        // The lineup page path differs by type, while the id is appended the same
                        // way in both cases.
                        bundle.putString("url", HttpRequestTool.getInstance().addUrl("lineup/?id=",String.valueOf(id)));
                    }else {
                        bundle.putString("url", HttpRequestTool.getInstance().addUrl("bklineup/?id=",String.valueOf(id)));
                    }

                    mBattleWebViewFragment.setArguments(bundle);
                }

                switchFragment(mBattleWebViewFragment).commit();



                break;
            case 3://聊天室

                if (mChatFootballFragment == null){
                    mChatFootballFragment = new ChatFootballFragment();

                    Bundle bundle = new Bundle();
                    // roomid and name are copied at first creation. Later broadcasts or HTTP
                    // replies do not reach an existing chat fragment.
                    bundle.putString("roomId",roomid);
                    bundle.putString("name",name);
                    mChatFootballFragment.setArguments(bundle);
                }

                switchFragment(mChatFootballFragment).commit();




                break;
            case 4://指数

                if (oddsFragment == null){

                    oddsFragment = new OddsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",id);
                    bundle.putInt("type",type);
                    oddsFragment.setArguments(bundle);

                }

                switchFragment(oddsFragment).commit();

                break;

            case 5://分析


                if (webViewFragment == null){
                    webViewFragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    if (type == 0){
                        // The analysis key is the id plus a type suffix. For example, id 42 with
                        // type 0 gives "42-1", and with type 2 gives "42-2".
                        bundle.putString("url", HttpRequestTool.getInstance().addUrl("get_match_analysis/",String.valueOf(id)+"-1"));
                    }else {
                        bundle.putString("url", HttpRequestTool.getInstance().addUrl("get_match_analysis/",String.valueOf(id)+"-2"));
                    }

                    webViewFragment.setArguments(bundle);
                }

                switchFragment(webViewFragment).commit();

                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, using the same receiver instance that
        // registerReceiver added.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

        if (mBallHeadView != null){
            mBallHeadView.setDestroy();
        }


        if (mSoketFoot != null){
            // Stops the socket and clears the field so the closed client is not reused.
            mSoketFoot.stopScoket();
            mSoketFoot = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBallHeadView != null){
            mBallHeadView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mBallHeadView != null){
            mBallHeadView.onResume();
        }

    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * the main looper. setFootballData posts here so that the header is redrawn on the UI thread
     * whatever thread delivered the socket data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);



            if (infoBase != null)setDataInfo(infoBase);
        }
    };

    //根据推送数据更新比赛信息
    private void setFootballData(JSONObject data) throws Exception{
        //遍历整个集合
        Iterator<String> resultKeys = data.keys();

        while (resultKeys.hasNext()) {
            String keyValue = resultKeys.next();
            switch (keyValue){
                case "home_score"://主队的比分
                    // Updates are dropped while infoBase is still null, that is, before the first
                    // HTTP reply arrives; the later reply then carries the current values.
                    if (infoBase != null) infoBase.setHome_score(data.getInt(keyValue));

                    break;
                case "away_score"://客队的比分
                    if (infoBase != null) infoBase.setAway_score(data.getInt(keyValue));

                    break;
                case "state"://比赛状态
                    if (infoBase != null) {
                        infoBase.setState(data.getInt(keyValue));

                        // A state of -1 also stamps the end time from TimeTools.getDayThis(null).
                        if (data.getInt(keyValue) == -1){
                            infoBase.setEnd_time(TimeTools.getDayThis(null));
                        }
                    }

                    break;
                case "start_time":
                    if (infoBase != null) infoBase.setStart_time(data.getInt(keyValue));
                    break;
                case "surplus_time_int":
                    // The time left, in seconds: the header shows start_time minus now as the time left.
                    if (infoBase != null) infoBase.setStart_time(System.currentTimeMillis() / 1000 + data.getInt(keyValue));

                    break;
            }
        }
        // One message per pushed batch, however many keys changed.
        if (mHandler != null) mHandler.sendEmptyMessage(0);
    }

    //软键盘隐藏非编辑框
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on to super, so the tapped
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * bounds. For example, with the field at left 10, top 100, size 200x50, a touch at (50,120) is
     * inside and returns false, while (50,300) returns true. The comparisons are strict, so a
     * touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            boolean iss = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !(iss);
        }
        return false;
    }

    /*
    * 隐藏软件盘
    * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A view without a window token is skipped, so nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public String sendText(int requestCode) {
        // Sent when the socket connects. It tells the server which match to push. For example,
        // type 0 and id 123 give task_id "app_fmatches_123".
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("type","init");
        jsonObject.put("task_id",(type == 0 ?"app_fmatches_": "app_bmatches_")+ String.valueOf(id));

        return jsonObject.toString();
    }

    @Override
    public void connectionType(ConnectionType type, int requestCode) {

    }

    @Override
    public void JsonParsing(String result, int requestCode) throws Exception {
        Log.e(TAG, result);

        // The local type shadows the activity's type field for the rest of this method.
        JSONObject obj = new JSONObject(result);

        String type = obj.getString("type");
        if (TextUtils.isEmpty(type)) return;
        // Keep-alive "ping" messages carry nothing to apply.
        if ("ping".equals(type)) return;

        if ("btlive".equals(type)){
            BasketTvLiveBean basketTvLiveBean = JSON.parseObject(obj.getString("result"), BasketTvLiveBean.class);

            if (basketDataFragment != null) basketDataFragment.setBasketballLive(basketTvLiveBean);

        }else if ("matches".equals(type)){//比分

            JSONObject jsonObject = obj.getJSONObject("result");
            // The header info is updated first, then the one data fragment that exists gets the
            // same object. Neither is reached if neither fragment has been created.
            setFootballData(jsonObject);
             if (footDataFragment != null){
                 footDataFragment.setFootballData(jsonObject);
             }else if (basketDataFragment != null){
                 basketDataFragment.setBasketballData(jsonObject);
             }

        }else if ("ftechnicals".equals(type)){//足球data
            JSONObject jsonObject = obj.getJSONObject("result");

             if (footDataFragment != null) footDataFragment.setFootballData(jsonObject);

        }else if ("btechnicals".equals(type)){//篮球data

            JSONObject jsonObject = obj.getJSONObject("result");
            if (basketDataFragment !=null) basketDataFragment.setBasketballData(jsonObject);

        }else if ("ftLive".equals(type)){

            Tlive tlive = JSON.parseObject(obj.getString("result"), Tlive.class);
            if (footDataFragment != null) footDataFragment.setFootballLive(tlive);

        }else if ("odds".equals(type)){//足球指数,篮球指数

            try {
                Log.e(TAG, obj.getString("result"));

                String resultStr = obj.getString("result");
                JSONObject resultJosn = new JSONObject(resultStr);

                Iterator<String> keys = resultJosn.keys();

                // Only the asia, bs and eu keys are read; any other key is ignored, and a missing
                // one leaves that field of the bean unset.
                JsonOddsBean josnOddsBean = new JsonOddsBean();

                while (keys.hasNext()) {
                    String key = keys.next();
                    if ("asia".equals(key)){
                        JsonOdds odds = JSON.parseObject(resultJosn.getString(key), JsonOdds.class);
                        josnOddsBean.setAsia(odds);
                        Log.e(TAG, "asia="+odds.toString());
                    }else if ("bs".equals(key)){
                        JsonOdds odds = JSON.parseObject(resultJosn.getString(key), JsonOdds.class);
                        josnOddsBean.setBs(odds);
                        Log.e(TAG, "bs="+odds.toString());
                    }else if ("eu".equals(key)){
                        JsonOdds odds = JSON.parseObject(resultJosn.getString(key), JsonOdds.class);
                        Log.e(TAG, "eu="+odds.toString());
                        josnOddsBean.setEu(odds);
                    }
                }
                // Any parse error skips this call entirely, so the odds tab keeps its previous
                // values.
                if (oddsFragment != null) oddsFragment.setOddsList(josnOddsBean);
            }catch (Exception e){
                Log.e(TAG,"解析错误"+e.getMessage());
            }


        }else if ("even".equals(type)){//足球 事件

            String eventStr = obj.getString("result");
            if (footDataFragment != null) {
                // The event text is parsed only when a football data fragment exists to take it.
                EvenBean evenBean = JSON.parseObject(eventStr, EvenBean.class);
                footDataFragment.setFootballEven(evenBean);
            }

        }

    }

    /**
     * Called back by the socket client; it reloads the full match info over HTTP and so resets
     * infoBase and roomid.
     */
    @Override
    public void refreshData(int requestCode) {
        getHttpBallInfo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes rotation and other configuration changes to the header view, since the activity
        // handles them itself.
        if (mBallHeadView != null) mBallHeadView.setOnConfigurationChanged(newConfig);
    }
}

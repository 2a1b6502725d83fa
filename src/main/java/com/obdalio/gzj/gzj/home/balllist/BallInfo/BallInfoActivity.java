/*
 * Shows one match's detail screen: it reads the match id, sport type, analyst id and state from
 * the launching intent and asks BallInfoPresenter for match info. The presenter pushes results
 * back through the BallInfoView methods, which cache the info and hand pieces to the video
 * controller, the stream list and whichever tab fragments already exist. A tab bar swaps six
 * lazily created fragments in one container, hiding the current one rather than replacing it.
 * Stream additions, edits and deletions arrive as JSON and change the cached stream list before
 * the video views are refreshed on the UI thread.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.base.HeadTabEntity;
import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.bean.JsonOddsBean;
import com.obdalio.gzj.gzj.bean.Tlive;
import com.obdalio.gzj.gzj.bean.Tv;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.View.BallInfoHeadView;
import com.obdalio.gzj.gzj.home.balllist.BasketDataFragment;
import com.obdalio.gzj.gzj.home.balllist.FootDataFragment;
import com.obdalio.gzj.gzj.home.balllist.GQTTweetsFragment;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.NewChatFragment;
import com.obdalio.gzj.gzj.home.balllist.OddsFragment;
import com.obdalio.gzj.gzj.home.shared.WebViewFragment;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.ActivityUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.KeyBoardUtils;
import com.obdalio.gzj.gzj.tool.LogUtils;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.TimeTools;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.InfoVideoControllerView;
import com.obdalio.gzj.gzj.ui.JiaPlaye.JieSelectControllerStatus;
import com.obdalio.gzj.gzj.ui.ZhiBoView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elrevo.jieijkplayer.JieControllerStatus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the callback target for stream selection, chat room
 * switching, controller visibility and overlay show/hide events from its child views.
 */
public class BallInfoActivity extends BaseNewActivity implements BallInfoView, VideoSelectCallback, VideoShow, ChatroomSelectCallback, JieControllerStatus, JieSelectControllerStatus {
    private long id;
    /**
     * Sport selector: 0 picks the football fragments and URLs, any other value picks the
     * basketball ones.
     */
    private int type;
    private long analyst;
    /**
     * Match state read from the intent; it only decides which tab opens first.
     */
    private int state;
    private BallInfoPresenter mPresenter;
    private InfoVideoControllerView mBallInfoTopView;
    private BallInfoHeadView mBallInfoHeadView;
    private CommonTabLayout mCommonTabLayout;
    private ZhiBoView mZhiBoView;
    /**
     * Tab titles by index: 0 tweets, 1 data, 2 lineup, 3 chat room, 4 odds, 5 analysis.
     * onTabSelected uses the same indices.
     */
    private String[] mTitles = {"\u901b\u7403\u63a8", "数据", "阵容", "聊天室", "指数", "分析"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private GQTTweetsFragment tweetsFragment; //逛球推
    private FootDataFragment footDataFragment; //数据
    private BasketDataFragment basketDataFragment; //数据
    private WebViewFragment webViewFragment; //分析
    private NewChatFragment newChatFragment; //聊天室
    private OddsFragment oddsFragment; //指数
    private WebViewFragment mBattleWebViewFragment; //阵容
    /**
     * The fragment currently shown in the container; switchFragment hides it before showing the
     * next one.
     */
    private Fragment currentFragment;
    /**
     * Chat room id and stream id kept for the chat fragment; a fragment created later reads them
     * from its arguments.
     */
    private String roomId;
    private long tvid;
    /**
     * Latest match info from the presenter. Stream pushes edit its stream list in place, and
     * sharing needs it to be non-null.
     */
    private FootballInfoBase mFootballInfoBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read before anything else so the ids are ready when the presenter and
        // fragments are built.
        Bundle bundle = IntentUtil.get().getBundleExtra(this);
        id = bundle.getLong("id");
        type = bundle.getInt("type");
        analyst = bundle.getLong("analyst");
        state = bundle.getInt("state");
        setContentView(R.layout.activity_ball_info);
        ActivityUtils.getInstance().finishActivity();
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("type", String.valueOf(type));
        // The request map and the presenter both carry id and type; getBallInfo starts the request
        // whose results come back through showBallInfoData and the other view callbacks.
        mPresenter = new BallInfoPresenter(map, this, type);
        mPresenter.getBallInfo();
        // initTab uses mCommonTabLayout, so initView must already have assigned it.
        initTab();
    }

    public void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new HeadTabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        int curPage = 1;
        // Picks the opening tab. A positive state or -1 opens tab 1 (data); 0 or any value below
        // -1 opens tab 4 (odds). For example, state 0 gives curPage 4 and state 3 gives curPage 1.
        if (state > 0 || state == -1) {
            curPage = 1;
        } else {
            curPage = 4;
        }
        mCommonTabLayout.setCurrentTab(curPage);
        // setCurrentTab only moves the indicator; this call creates and shows the matching
        // fragment.
        onTabSelected(curPage);
        // The listener is attached after the first selection, and reselecting a tab does nothing,
        // so the current fragment is not rebuilt.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabSelected(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void initView() {
        mBallInfoTopView = (InfoVideoControllerView) findView(R.id.ivcv_controllerView);
        mBallInfoTopView.setChatroomSelectCallback(this);
        mBallInfoHeadView = (BallInfoHeadView) findView(R.id.bihv_headview);
        mBallInfoHeadView.setRightImg(R.mipmap.share);
        mCommonTabLayout = (CommonTabLayout) findView(R.id.ctl_commontab);
        mZhiBoView = (ZhiBoView) findView(R.id.zbv_zhiboview);
        mZhiBoView.setVideoSelect(this);
        mBallInfoTopView.setJieControllerStatus(this);
        mBallInfoTopView.setJieSelectControllerStatus(this);
        mBallInfoHeadView.setOnClickLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the video controller's finish, the same path as the
                // hardware back key.
                if (mBallInfoTopView != null) {
                    mBallInfoTopView.finish();
                }
            }
        });
        mBallInfoHeadView.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs loaded match info; a tap before showBallInfoData has delivered
                // data does nothing.
                if (mFootballInfoBase != null) {
                    // The share title is the league name, home and away names joined by "VS", the
                    // match date as yyyy-MM-dd taken from match_time_int, and a fixed suffix.
                    final String title = mFootballInfoBase.getLeague_name_zh() + " " + mFootballInfoBase.getHome_name_zh()
                            + "VS" + mFootballInfoBase.getAway_name_zh() + TimeTools.timeStamp2Date(String.valueOf(mFootballInfoBase.getMatch_time_int()), "yyyy-MM-dd") + " \u8ddf\u6211\u5728\u901b\u7403\u8857\u6536\u770b\u6b63\u7248\u9ad8\u6e05\u8d5b\u4e8b";
                    final String url;
                    // Type 0 gives a football detail link that includes the type parameter; any
                    // other type gives the basketball link with the tournament id only.
                    if (mFootballInfoBase.getType() == 0) {
                        url = "https://m.sportsapp.example/football/detail/Footballdetail?id=" + mFootballInfoBase.getTournament_id() + "&type=" + mFootballInfoBase.getType();
                    } else {
                        url = "https://m.sportsapp.example/basketball/basketballdetail/Basketballdetail?id=" + mFootballInfoBase.getTournament_id();
                    }

                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setThumb(new UMImage(BallInfoActivity.this, R.drawable.logo));  //缩略图
                    web.setDescription("\u901b\u7403\u8857\u662f\u4e00\u6b3e\u4e3a\u7403\u8ff7\u63d0\u4f9b\u4e13\u4e1a\u7bee\u7403\u3001\u8db3\u7403\u8d5b\u4e8b\u89c6\u9891\u76f4\u64ad\u3001\u52a8\u753b\u76f4\u64ad\u3001\u6bd4\u5206\u76f4\u64ad\u3001\u8d5b\u4e8b\u6570\u636e\u7684APP\uff0c\u8986\u76d6\u5168\u7403\u8303\u56f4\u5185\u5927\u5c0f\u7bee\u7403\u3001\u8db3\u7403\u8d5b\u4e8b\u3002");//描述
                    // Opens the Umeng share panel limited to the four listed platforms, with no
                    // result callback.
                    new ShareAction(BallInfoActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(null)
                            .open();
                }
            }
        });
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showBallInfoData(FootballInfoBase footballInfoBase) {
        Log.e("aaaaa", "-----------------------------------");
        if (footballInfoBase != null) {
            // The room id is taken from the match info only while none is set. A room already
            // picked by the user is kept on later refreshes, and the first automatic pick uses
            // stream id 0.
            if (TextUtils.isEmpty(roomId)) {
                roomId = footballInfoBase.getRoomid();
                ChatroomSelectCallback(roomId, 0);
            }

            mFootballInfoBase = footballInfoBase;
            if (mBallInfoTopView != null) {
                mBallInfoTopView.setInfoBase(footballInfoBase);
            }

            if (mZhiBoView != null) {
                // The stream list view gets both the regular streams and the VIP member stream.
                mZhiBoView.setListData(footballInfoBase.getTv(), footballInfoBase.getVip_member());
            }

            if (mBallInfoHeadView != null) {
                // The header shows the league name, then on a second line the match time formatted
                // from match_time_int.
                String headStr = footballInfoBase.getLeague_name_zh() + "\n比赛时间:" + TimeTools.timeStamp2Date(String.valueOf(footballInfoBase.getMatch_time_int()), "yyyy年MM月dd日 HH:mm");
                mBallInfoHeadView.setContentText(headStr);
            }
        }
    }

    @Override
    public void setBasketTextLive(BasketTvLiveBean basketTvLiveBean) {
        // Text-live updates reach the data fragment only after its tab has been opened; earlier
        // updates are dropped.
        if (basketDataFragment != null && basketTvLiveBean != null) {
            basketDataFragment.setBasketballLive(basketTvLiveBean);
        }
    }

    @Override
    public void setFootTextLive(Tlive tlive) {
        if (footDataFragment != null && tlive != null) {
            footDataFragment.setFootballLive(tlive);
        }
    }

    @Override
    public void setEvenLive(EvenBean evenBean) {
        if (footDataFragment != null && evenBean != null) {
            footDataFragment.setFootballEven(evenBean);
        }
    }

    @Override
    public void setData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // Only one data fragment can exist, because onTabSelected builds the football one
                // for type 0 and the basketball one otherwise. The else-if therefore sends the
                // data to whichever was created, and nothing happens before the data tab is first
                // opened.
                if (footDataFragment != null) {
                    footDataFragment.setFootballData(jsonObject);
                } else if (basketDataFragment != null) {
                    basketDataFragment.setBasketballData(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOdds(JsonOddsBean jsonOddsBean) {
        if (oddsFragment != null && jsonOddsBean != null) {
            oddsFragment.setOddsList(jsonOddsBean);
        }
    }

    @Override
    public void setVipMember(JSONArray jsonArray) {
        try {
            // Only the first element of the array becomes the VIP stream, and an empty array
            // clears it. Any missing field throws, and the catch below skips both the update and
            // the refresh.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                Tv tv = new Tv();
                tv.setFace(jsonObject.getString("face"));
                tv.setUsername(jsonObject.getString("username"));
                tv.setId(jsonObject.getLong("id"));
                tv.setIs_follow(jsonObject.getInt("is_follow"));
                tv.setRoomid(jsonObject.getInt("roomid"));
                tv.setType(jsonObject.getInt("type"));
                tv.setUrl(jsonObject.getString("url"));
                tv.setWx_code(jsonObject.getString("wx_code"));
                tv.setWx_num(jsonObject.getString("wx_num"));
                tv.setSkin(jsonObject.getString("skin"));
                tv.setTournament_id(jsonObject.getLong("tournament_id"));
                mFootballInfoBase.setVip_member(tv);
            } else {
                mFootballInfoBase.setVip_member(null);
            }
            // The view refresh is posted to the UI thread so that this callback can arrive from
            // another thread.
            runOnUiThread(() -> {
                if (mBallInfoTopView != null) {
                    mBallInfoTopView.reLoadVideoList();
                }

                if (mZhiBoView != null) {
                    mZhiBoView.setListData(mFootballInfoBase.getTv(), mFootballInfoBase.getVip_member());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pushVideoPlayer(JSONObject jsonObject) {
        try {
            // A push has an action string and a result object describing one stream.
            JSONObject result = jsonObject.getJSONObject("result");
            Tv tv = new Tv();
            // A missing field stops the copying but keeps the fields already set. An add can
            // therefore insert a partly filled Tv, and an edit or delete still runs.
            try {
                tv.setFace(result.getString("face"));
                tv.setUsername(result.getString("username"));
                tv.setId(result.getLong("id"));
                tv.setIs_follow(result.getInt("is_follow"));
                tv.setRoomid(result.getInt("roomid"));
                tv.setType(result.getInt("type"));
                tv.setUrl(result.getString("url"));
                tv.setWx_code(result.getString("wx_code"));
                tv.setWx_num(result.getString("wx_num"));
                tv.setMember_id(result.getString("member_id"));
            } catch (Exception e) {
            }
            if ("add".equals(jsonObject.getString("action"))) {
                if (mFootballInfoBase != null) {
                    // For add, a non-empty list grows only while it holds fewer than 5 streams:
                    // with 4 the new one is appended, with 5 it is ignored. A null or empty list
                    // is replaced by a new list holding just this stream.
                    if (mFootballInfoBase.getTv() != null && mFootballInfoBase.getTv().size() != 0) {
                        if (mFootballInfoBase.getTv().size() < 5) {
                            mFootballInfoBase.getTv().add(tv);
                        }
                    } else {
                        ArrayList<Tv> tvs = new ArrayList<>();
                        tvs.add(tv);
                        mFootballInfoBase.setTv(tvs);
                    }
                }

                // The controller list, the stream list and the score view's video flag are
                // refreshed together on the UI thread. Exceptions are swallowed so that a bad push
                // cannot crash the screen.
                runOnUiThread(() -> {
                    try {
                        if (mBallInfoTopView != null) {
                            mBallInfoTopView.reLoadVideoList();
                        }

                        if (mZhiBoView != null) {
                            mZhiBoView.setListData(mFootballInfoBase.getTv(), mFootballInfoBase.getVip_member());
                        }

                        if (mBallInfoTopView != null && mBallInfoTopView.getScoreView() != null) {
                            mBallInfoTopView.getScoreView().isVideo(mFootballInfoBase.getTv().size() > 0);
                        }
                    } catch (Exception e) {

                    }
                });

            } else if ("edit".equals(jsonObject.getString("action"))) {
                // For edit, the first stream with the same member_id gets the new face, username,
                // follow flag and url. No refresh is posted, so views show the change only at the
                // next reload.
                if (mFootballInfoBase != null && mFootballInfoBase.getTv() != null) {
                    for (Tv tv1 : mFootballInfoBase.getTv()) {
                        if (tv1.getMember_id().equals(tv.getMember_id())) {
                            tv1.setFace(tv.getFace());
                            tv1.setUsername(tv.getUsername());
                            tv1.setIs_follow(tv.getIs_follow());
                            tv1.setUrl(tv.getUrl());
                            break;
                        }
                    }
                }
            } else if ("delete".equals(jsonObject.getString("action"))) {

                // For delete, streams are matched by numeric id, not member_id. With no cached
                // list the method returns before any refresh.
                if (mFootballInfoBase != null && mFootballInfoBase.getTv() != null) {
                    Tv delTv = null;
                    for (Tv tv1 : mFootballInfoBase.getTv()) {
                        if (result.getLong("id") == tv1.getId()) {
                            delTv = tv1;
                            break;
                        }
                    }
                    mFootballInfoBase.getTv().remove(delTv);
                } else {
                    return;
                }

                runOnUiThread(() -> {
                    try {
                        if (mBallInfoTopView != null) {
                            mBallInfoTopView.reLoadVideoList();
                        }

                        if (mZhiBoView != null) {
                            mZhiBoView.setListData(mFootballInfoBase.getTv(), mFootballInfoBase.getVip_member());
                        }

                        if (mBallInfoTopView != null && mBallInfoTopView.getScoreView() != null) {
                            mBallInfoTopView.getScoreView().isVideo(mFootballInfoBase.getTv().size() > 0);
                        }
                    } catch (Exception e) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the video controller's finish and reported as not consumed, so
        // the base class does not handle it here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBallInfoTopView != null) {
                mBallInfoTopView.finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onTabSelected(int position) {
        switch (position) {
            // Each case builds its fragment only on first selection and passes the needed ids as
            // arguments. Later selections reuse the same instance, so its arguments stay as first
            // set.
            case 0:
                //逛球推
                if (tweetsFragment == null) {
                    tweetsFragment = new GQTTweetsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    bundle.putLong("analyst", analyst);
                    tweetsFragment.setArguments(bundle);
                }
                switchFragment(tweetsFragment).commit();
                break;
            case 1:
                //数据
                if (type == 0) {
                    if (footDataFragment == null) {
                        footDataFragment = new FootDataFragment();
                        Bundle b = new Bundle();
                        b.putLong("id", id);
                        footDataFragment.setArguments(b);
                    }
                    switchFragment(footDataFragment).commit();
                } else {
                    if (basketDataFragment == null) {
                        basketDataFragment = new BasketDataFragment();
                        Bundle b = new Bundle();
                        b.putLong("id", id);
                        basketDataFragment.setArguments(b);
                    }
                    switchFragment(basketDataFragment).commit();
                }
                break;
            case 2:
                //阵容
                if (mBattleWebViewFragment == null) {
                    mBattleWebViewFragment = new WebViewFragment();
                    Bundle b = new Bundle();
                    // The lineup page URL comes from HttpRequestTool.addUrl with a football or
                    // basketball path followed by the match id.
                    if (type == 0) {
                        b.putString("url", HttpRequestTool.getInstance().addUrl("lineup/?id=", String.valueOf(id)));
                    } else {
                        b.putString("url", HttpRequestTool.getInstance().addUrl("bklineup/?id=", String.valueOf(id)));
                    }
                    mBattleWebViewFragment.setArguments(b);
                }
                switchFragment(mBattleWebViewFragment).commit();
                break;
            case 3:
                //聊天室
                if (newChatFragment == null) {
                    newChatFragment = new NewChatFragment();
                    Bundle b = new Bundle();
                    // The chat fragment starts with the room and stream ids current at its
                    // creation. Later switches reach it through setChatroomSwitch.
                    b.putString("roomId", roomId);
                    b.putLong("tvid", tvid);
                    newChatFragment.setArguments(b);
                }
                switchFragment(newChatFragment).commit();
                break;
            case 4:
                //指数
                if (oddsFragment == null) {
                    oddsFragment = new OddsFragment();
                    Bundle b = new Bundle();
                    b.putLong("id", id);
                    b.putInt("type", type);
                    oddsFragment.setArguments(b);
                }
                switchFragment(oddsFragment).commit();
                break;
            case 5:
                //分析
                if (webViewFragment == null) {
                    webViewFragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    if (type == 0) {
                        // The analysis URL appends the match id with a suffix of -1 for football
                        // or -2 for basketball; for example, id 42 and type 0 give "42-1".
                        bundle.putString("url", HttpRequestTool.getInstance().addUrl("get_match_analysis/", String.valueOf(id) + "-1"));
                    } else {
                        bundle.putString("url", HttpRequestTool.getInstance().addUrl("get_match_analysis/", String.valueOf(id) + "-2"));
                    }

                    webViewFragment.setArguments(bundle);
                }
                switchFragment(webViewFragment).commit();
                break;
        }
    }

    /**
     * Returns an uncommitted transaction, so the caller must call commit. currentFragment is
     * updated right away, before the commit is applied.
     */
    private FragmentTransaction switchFragment(Fragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment not yet added is added to the container under its class name as tag. One
        // already added is only shown again, so fragment state survives tab switches.
        if (!target.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_below_layout, target, target.getClass().getName());
        } else {
            // 隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(target);
        }
        currentFragment = target;
        return transaction;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events are checked. KeyBoardUtils decides from the focused view and the
        // touch whether the soft keyboard should close, and the event is passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View view = getCurrentFocus();
            if (KeyBoardUtils.isShouldHideKeyboard(view, ev)) {
                KeyBoardUtils.hideKeyboard(BallInfoActivity.this,
                        view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Callbacks from the video overlay: show starts the stream list's delayed hide, and hide
     * removes the list at once.
     */
    @Override
    public void show() {
        if (mZhiBoView != null) {
            mZhiBoView.setDelayedHide();
        }
    }

    @Override
    public void hide() {
        if (mZhiBoView != null) {
            mZhiBoView.setHideView();
        }
    }

    /**
     * Pause and resume are forwarded so the video controller can follow the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mBallInfoTopView != null) {
            mBallInfoTopView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBallInfoTopView != null) {
            mBallInfoTopView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBallInfoTopView != null) {
            mBallInfoTopView.onDestroy();
            // The controller is nulled after onDestroy so that later callbacks skip it through
            // their null checks.
            mBallInfoTopView = null;
        }

        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public void videoSelect(Tv tv) {
        if (tv != null && mBallInfoTopView != null) {
            mBallInfoTopView.isVideoType(tv);
        }
    }

    /**
     * Remembers the chosen room and stream so that a chat fragment created later starts in that
     * room; an existing chat fragment is switched right away.
     */
    @Override
    public void ChatroomSelectCallback(String getId, long tvid) {
        this.roomId = getId;
        this.tvid = tvid;
        if (newChatFragment != null) {
            newChatFragment.setChatroomSwitch(roomId, tvid);
        }
    }

    @Override
    public void onControllerStatusShow(boolean isShow) {
        if (mBallInfoHeadView != null) {
            mBallInfoHeadView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onControllerSelectShow(boolean isShow) {
        if (mZhiBoView != null) {
            mZhiBoView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * After a login broadcast, the chat fragment rejoins the current room.
     */
    @Override
    protected void setBroadcastReceiver(Intent intent) {
        Log.e("HomeMyFragment", intent.getAction() + "------------------------");
        if (SendReceiverTool.ACTION_LOGLIN.equals(intent.getAction())) {
            if (newChatFragment != null) {
                newChatFragment.setChatroomSwitch(roomId, tvid);
            }
        }
    }

    @Override
    public void finish() {
        // The presenter is told to shut down before the activity finishes. This relies on initData
        // having created mPresenter, and finish must not run after onDestroy has nulled it.
        mPresenter.onDestroy();
        super.finish();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("Mozator", "改变状态");
        // Keeps the application-wide isFullScreen flag in step with orientation: landscape sets it
        // true, any other orientation sets it false.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BaseApplication.isFullScreen = true;
        } else {
            BaseApplication.isFullScreen = false;
        }
    }
}

/*
 * Shows one match picked in OtherLiveFragment: a header, then either a video player or a score
 * panel, then tabbed fragments below. initData reads the tournament id, shows the chat tab at once
 * and asks the presenter for details. showData then fills the header, sets up the chat room, adds
 * the player or score view, and builds one or three tabs depending on the skin. Tab changes go
 * through onTabSelected and switchFragment, which share currentFragment to hide and show
 * fragments. The player follows the activity's pause, resume and destroy, and its controller
 * visibility shows or hides the header.
 */
package com.obdalio.gzj.gzj.home.live.MvpActivity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.base.HeadTabEntity;
import com.obdalio.gzj.gzj.bean.ChatInfoBase;
import com.obdalio.gzj.gzj.bean.OtherInfoBean;
import com.obdalio.gzj.gzj.bean.PastVideos;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.View.BallInfoHeadView;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.NewChatFragment;
import com.obdalio.gzj.gzj.home.live.MvpPresenter.OtherLiveInfoPresenter;
import com.obdalio.gzj.gzj.home.live.MvpView.OtherLiveInfoView;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.KeyBoardUtils;
import com.obdalio.gzj.gzj.tool.TimeTools;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.JiaPlaye.VideoPlaye;
import com.obdalio.gzj.gzj.ui.OtherScoreView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elrevo.jieijkplayer.JieControllerStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 其他赛事直播详情
 */

public class OtherLiveInfoActivity extends BaseNewActivity implements OtherLiveInfoView, JieControllerStatus {

    private RelativeLayout mLayout;
    private CommonTabLayout mCommonTabLayout;
    private BallInfoHeadView mBallInfoHeadView;
    private long tournament;
    private Fragment currentFragment;
    private OtherLiveInfoPresenter infoPresenter;
    private long mRoomid;
    private NewChatFragment mNewChatFragment;
    private String mUserName;
    private ChatInfoBase mChatInfoBase;
    private List<PastVideos> pastVideosList;
    private PastReviewFragment mPastReviewFragment;
    private AnchorFragment mAnchorFragment;
    /**
     * Holds only the chat title until showData swaps in the titles for the skin; the tab positions
     * match the cases in onTabSelected.
     */
    private String[] mTitles = {"聊天室"};
    private VideoPlaye mJieVideoView;
    /**
     * setTitleTab adds to this list on every call and never clears it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_live_info);
    }

    @Override
    public void initData() {
        // The chat fragment is built before details arrive, so its arguments carry room id 0 and a
        // null ChatInfoBase; showData later passes the real room through setChatroomSwitch.
        onTabSelected(0);
        tournament = IntentUtil.get().getBundleExtra(this).getLong("tournament");
        if (infoPresenter == null) {
            infoPresenter = new OtherLiveInfoPresenter(this);
        }
        String id = String.valueOf(tournament);
        infoPresenter.getInfoData(id);

        mBallInfoHeadView.setOnClickLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mJieVideoView != null) {
                    // Back while the player is full screen only leaves full screen; otherwise the
                    // screen closes.
                    if (mJieVideoView.getScreenState()) mJieVideoView.onBackFullScreen();
                    else finish();
                } else finish();
            }
        });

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

    /**
     * Adds one tab entity per entry of mTitles, hands them all to the tab layout and selects the
     * first tab.
     */
    public void setTitleTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new HeadTabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setCurrentTab(0);
    }

    @Override
    public void initView() {
        mLayout = (RelativeLayout) findView(R.id.fl_top_layout);
        mCommonTabLayout = (CommonTabLayout) findView(R.id.ctl_commontab);
        mBallInfoHeadView = (BallInfoHeadView) findView(R.id.bihv_headview);
    }

    @Override
    public void showData(OtherInfoBean data) {
        if (data != null) {
            // 主播界面和往期回顾的数据
            pastVideosList = data.getPast_videos();

            // 聊天室
            mRoomid = data.getRoomid();
            mUserName = data.getUsername();
            // A state of -1 is treated as finished (the score view gets isEnd(true) for it), so
            // the chat room is not switched for finished matches.
            if (mNewChatFragment != null && data.getState() != -1) {
                mChatInfoBase = new ChatInfoBase();
                mChatInfoBase.setIs_follow(data.getIs_follow());
                mChatInfoBase.setFace(data.getFace());
                mChatInfoBase.setMember_id(data.getMember_id());
                mChatInfoBase.setUsername(data.getUsername());
                mChatInfoBase.setType(data.getType());
                mNewChatFragment.setChatroomSwitch(String.valueOf(mRoomid), mChatInfoBase);
            }

            mBallInfoHeadView.setContentText(data.getLeague() + "\n" + TimeTools.formatterYMD(data.getStart_time_int()));
            // States other than 0 and -1 get the video player, and those two get the score panel.
            // Example: state 1 plays data.getUrl(); state 0 shows the panel as not ended; state -1
            // shows it as ended.
            if (data.getState() != 0 && data.getState() != -1) {
                mJieVideoView = new VideoPlaye(this);
                mJieVideoView.setVideoPath(data.getUrl());
                mLayout.addView(mJieVideoView);
                // Registering this activity makes the player report controller visibility to
                // onControllerStatusShow.
                mJieVideoView.setJieControllerStatus(this);
            } else {
                OtherScoreView scoreView = new OtherScoreView(this);
                scoreView.isEnd(data.getState() == -1);
                scoreView.setHomeName(data.getHome_team_zh());
                scoreView.setAwayName(data.getAway_team_zh());
                scoreView.setAwayPortrait(data.getAway_logo());
                scoreView.setHomePortrait(data.getHome_logo());
                mLayout.addView(scoreView);
            }
            // 根据皮肤类型决定显示的标签页
            if ("recommend".equals(data.getSkin())) {
                mTitles = new String[]{"聊天室", "主播", "往期回顾"};
            } else {
                mTitles = new String[]{"聊天室"};
            }
            setTitleTab();
        }
    }

    @Override
    public void showError(String msg, int code) {
        // Code 300 closes the screen after the toast; any other code only shows the message.
        if (code == 300) {
            ToastUtils.show("主播已下播！");
            finish();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mJieVideoView != null) mJieVideoView.onPauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mJieVideoView != null) mJieVideoView.onResumeVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁视频
        if (mJieVideoView != null) {
            mJieVideoView.release();
            // Nulling the field makes the back-button handler and any later lifecycle call skip
            // the released player.
            mJieVideoView = null;
        }
    }

    /**
     * Returns an uncommitted transaction, and every caller commits it. A fragment not yet added is
     * added under its class name while the current one is hidden; an added fragment is shown and
     * the current one hidden.
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            //第一次切换，隐藏当前的Fragment
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.add(R.id.fl_layout, fragment, fragment.getClass().getName());
        } else {
            //隐藏当前的Fragment
            fragmentTransaction.hide(currentFragment).show(fragment);
        }
        // currentFragment moves to the new fragment before the commit, so the next switch hides
        // this one.
        currentFragment = fragment;
        return fragmentTransaction;
    }

    public void onTabSelected(int position) {
        // Positions other than 0, 1 and 2 do nothing.
        switch (position) {
            case 0://聊天室
                if (mNewChatFragment == null) {
                    mNewChatFragment = new NewChatFragment();
                    Bundle chat = new Bundle();
                    chat.putString("roomId", String.valueOf(mRoomid));
                    // Arguments are fixed when the fragment is created; later room changes reach
                    // it only through setChatroomSwitch.
                    chat.putSerializable("ChatInfoBase", mChatInfoBase);
                    mNewChatFragment.setArguments(chat);
                }
                switchFragment(mNewChatFragment).commit();
                break;
            case 1://主播
                if (mAnchorFragment == null) {
                    mAnchorFragment = new AnchorFragment();
                }
                switchFragment(mAnchorFragment).commit();
                break;
            case 2://往期回顾
                if (mPastReviewFragment == null) {
                    mPastReviewFragment = new PastReviewFragment();
                    Bundle bundle = new Bundle();
                    // The list is captured when this fragment is first created. Because tab 2
                    // exists only after showData, pastVideosList has been set by then.
                    bundle.putSerializable("key", (Serializable) pastVideosList);
                    mPastReviewFragment.setArguments(bundle);
                }
                switchFragment(mPastReviewFragment).commit();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            // On each touch-down the keyboard is hidden when KeyBoardUtils says so for the focused
            // view; the event is always passed on afterwards.
            if (KeyBoardUtils.isShouldHideKeyboard(v, ev)) {
                KeyBoardUtils.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onControllerStatusShow(boolean isShow) {
        // The header is visible only while the player's controls are shown.
        mBallInfoHeadView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The app-wide isFullScreen flag follows the orientation: true in landscape, false
        // otherwise.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏， 在此处添加额外的处理代码
            BaseApplication.isFullScreen = true;
        } else {
            // 当前为竖屏， 在此处添加额外的处理代码
            BaseApplication.isFullScreen = false;
        }
    }
}

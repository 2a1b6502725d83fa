/*
 * Match detail header that stacks a title bar over a frame holding one content view at a time: the
 * score panel, a video player or a web page. The overridden addView swaps the frame's content, and
 * typeVideo, set just before each swap, decides whether the VideoShow callback is told to show or
 * hide. The three content views are created lazily and reused. Score-panel clicks switch to video
 * or web content, the back button walks back to the score panel before finishing the Activity, and
 * onPause, onResume and setDestroy pass lifecycle events to the player and web view.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo.View;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.bean.Tv;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.ChatroomSelectCallback;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.VideoShow;
import com.obdalio.gzj.gzj.tool.BallTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.TimeTools;
import com.obdalio.gzj.gzj.ui.JiaPlaye.VideoPlaye;
import com.obdalio.gzj.gzj.ui.LoadWebView;

import java.util.List;

/**
 * 废弃类
 */
@Deprecated
public class BallInfoTopView extends RelativeLayout {
    private FrameLayout mFrameLayout;
    private BallInfoScoreView mBallInfoScoreView;
    private VideoPlaye mJieVideoView;
    private LoadWebView mLoadWebView;
    private BallInfoHeadView mBallInfoHeadView;
    private Context mContext;
    private BallInfoVideoSelectView mBallInfoVideoSelectView;
    private FootballInfoBase mFootballInfoBase;
    /**
     * 0 while the score panel is shown, 1 for video and 2 for the animation page; only 1 makes
     * addView call VideoShow.show().
     */
    private int typeVideo = 0;
    private int mBallType = 0;

    private VideoShow mVideoShow;

    public VideoShow getVideoShow() {
        return mVideoShow;
    }

    public void setVideoShow(VideoShow videoShow) {
        mVideoShow = videoShow;
    }

    public BallInfoTopView(Context context) {
        this(context, null);
    }

    public BallInfoTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallInfoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // mFrameLayout must be assigned before goScore, since goScore goes through addView, which
        // reads it.
        View view = inflate(context, R.layout.view_ball_info_top, this);
        mFrameLayout = view.findViewById(R.id.fl_top_layout);
        mBallInfoHeadView = view.findViewById(R.id.bihv_headview);
        mBallInfoHeadView.setRightImg(R.mipmap.share);
        // Starts on the score panel, and the null listener installs the default back handling.
        goScore();
        setOnTopLeftClick(null);


    }

    @Override
    public void addView(View child) {
        if(mFrameLayout.getChildCount() > 0) mFrameLayout.removeAllViews();
        if(typeVideo == 1){
            if(mVideoShow != null) mVideoShow.show();
        }else{
            if(mVideoShow != null) mVideoShow.hide();
        }
        mFrameLayout.addView(child);
    }

    public BallInfoScoreView getScoreView() {
        // The panel is built once, but both click listeners are set again on every call and
        // replace the earlier ones; setBallInfoData calls this too.
        if (mBallInfoScoreView == null) mBallInfoScoreView = new BallInfoScoreView(mContext);
        mBallInfoScoreView.setVideoOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video is offered only when the match has at least one tv entry. typeVideo is set
                // before goVideo so that addView shows VideoShow.
                if (mFootballInfoBase != null && mFootballInfoBase.getTv() != null && mFootballInfoBase.getTv().size() > 0) {
                    typeVideo = 1;
                    goVideo();
                }
            }
        });
        mBallInfoScoreView.setAnimationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFootballInfoBase != null) {
                    typeVideo = 2;
                    String url = null;
                    // mBallType 0 selects the football animation page and any other value selects
                    // the basketball one; both are keyed by the tournament id.
                    if (mBallType == 0) {
                        url = "https://m.sports.example/animation/FootballAnimation?id=" + mFootballInfoBase.getTournament_id() + "&type=0";
                    } else {
                        url = "https://m.sports.example/animation/BasketballAnimation?id=" + mFootballInfoBase.getTournament_id() + "&type=0";
                    }
                    goWebView(url);
                }
            }
        });
        return mBallInfoScoreView;
    }

    public VideoPlaye getVideoView() {
        if (mJieVideoView == null) mJieVideoView = new VideoPlaye(mContext);
        return mJieVideoView;
    }

    public LoadWebView getWebView() {
        if (mLoadWebView == null) mLoadWebView = new LoadWebView(mContext);
        return mLoadWebView;
    }

    public BallInfoVideoSelectView getVideoSelectView() {
        if (mBallInfoVideoSelectView == null)
            mBallInfoVideoSelectView = new BallInfoVideoSelectView(mContext);
        return mBallInfoVideoSelectView;
    }

    /**
     * base must not be null. The score panel is filled with the same rules as
     * BallInfoScoreView.setFootballInfoBase, except that the sport comes from ballType instead of
     * base.getType(). The title bar also gets the league name and the formatted match time, and
     * ballType is kept for the animation link.
     */
    public void setBallInfoData(FootballInfoBase base, int ballType) {
        mBallType = ballType;
        mFootballInfoBase = base;
        if (getScoreView() != null) {
            if(BaseApplication.mLanguage == 0){
                mBallInfoScoreView.setHomeName(IsTool.isString(base.getHome_name_zh()) + " [主]");
                mBallInfoScoreView.setAwayName("[客] " + IsTool.isString(base.getAway_name_zh()));
            }else if(BaseApplication.mLanguage == 1){
                mBallInfoScoreView.setHomeName(IsTool.isString(base.getHome_name_sb()) + " [主]");
                mBallInfoScoreView.setAwayName("[客] " + IsTool.isString(base.getAway_name_sb()));
            }else if(BaseApplication.mLanguage == 2){
                mBallInfoScoreView.setHomeName(IsTool.isString(base.getHome_name_zht()) + " [主]");
                mBallInfoScoreView.setAwayName("[客] " + IsTool.isString(base.getAway_name_zht()));
            }

            mBallInfoScoreView.setHomePortrait(base.getHome_logo());
            mBallInfoScoreView.setAwayPortrait(base.getAway_logo());
            mBallInfoScoreView.setHomeScore(String.valueOf(base.getHome_score()));
            mBallInfoScoreView.setAwayScore(String.valueOf(base.getAway_score()));
            // match_time_int is passed as a string to timeStamp2Date with a year-month-day
            // hour:minute pattern to build the second line of the title text.
            String content = base.getLeague_name_zh() + "\n比赛时间:"
                    + TimeTools.timeStamp2Date(String.valueOf(base.getMatch_time_int()), "yyyy年MM月dd日 HH:mm");
            mBallInfoHeadView.setContentText(content);
            if(base.getTv() != null) mBallInfoScoreView.isVideo(base.getTv().size() > 0);
            if (ballType == 0) {
                long currentTimes = System.currentTimeMillis() / 1000;
                long state = currentTimes - base.getStart_time();
                if (base.getState() == 1) {
                    long time = TimeTools.longOrSecond(state);
                    String runTime = "";
                    if (time > 45) {
                        runTime = "45+'";
                    } else {
                        runTime = String.valueOf(time) + "'";
                    }
                    mBallInfoScoreView.setRunTime(IsString.isString(runTime));
                } else if (base.getState() == 3) {
                    long time = 45 + TimeTools.longOrSecond(state);
                    String runTime = "";
                    if (time > 90) {
                        runTime = "90+'";
                    } else {
                        runTime = String.valueOf(time) + "'";
                    }
                    mBallInfoScoreView.setRunTime(IsString.isString(runTime));
                } else {
                    mBallInfoScoreView.setRunTime(BallTool.isFootBallState(base.getState()));
                }
                if (base.getState() > 1 || base.getState() == -1) {
                    mBallInfoScoreView.setHalftimeScore(base.getHome_score_up(), base.getAway_score_up());
                    mBallInfoScoreView.getHalfScore().setVisibility(VISIBLE);
                } else {
                    mBallInfoScoreView.getHalfScore().setVisibility(GONE);
                }
            } else {
                if (base.getState() >= 1 && base.getState() != 50) {
                    String runTime = BallTool.isBasketBallState(base.getState(), base.getLeague_id());
                    long currentTimes = System.currentTimeMillis() / 1000;
                    String time = TimeTools.intOrMinute(base.getStart_time() - currentTimes);
                    mBallInfoScoreView.setRunTime(runTime + "    " + IsString.isString(time));
                } else {
                    mBallInfoScoreView.setRunTime(BallTool.isBasketBallState(base.getState(), base.getLeague_id()));
                }
                mBallInfoScoreView.getHalfScore().setVisibility(GONE);
            }

            mBallInfoScoreView.setBG(ballType == 0 ? R.mipmap.zuqiu : R.mipmap.lanqiu);
        }

    }


    /**
     * A null listener installs ballInfoTopback as the back action; any other listener replaces it
     * entirely.
     */
    public void setOnTopLeftClick(OnClickListener listener) {
        if (listener == null) {
            mBallInfoHeadView.setOnClickLeft(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ballInfoTopback();
                }
            });
        } else {
            mBallInfoHeadView.setOnClickLeft(listener);
        }
    }

    /**
     * Requires mContext to be an Activity. From the score panel, back finishes the Activity. From
     * video or web content, it first turns a landscape screen back to portrait and stops there;
     * only a later press restores the score panel and stops playback.
     */
    public void ballInfoTopback() {
        if (mFrameLayout.getChildAt(0) instanceof BallInfoScoreView) {
            ((Activity) mContext).finish();
        } else {
            if(((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            goScore();
            stop();
        }
    }

    private void stop() {
        // The player is released here, not just paused as in onPause; playVideo sets the path
        // again each time video is chosen.
        if (mJieVideoView != null) mJieVideoView.release();
        if (mLoadWebView != null) mLoadWebView.pauseTimers();
    }
    private void goVideo(){
        if(mFootballInfoBase != null && mFootballInfoBase.getTv() != null && mFootballInfoBase.getTv().size() > 0){
            List<Tv> mList = mFootballInfoBase.getTv();
            // Playback starts only when there is exactly one tv entry; with two or more entries
            // this method shows nothing.
            if (mList.size() == 1) {
                Tv tv = mList.get(0);
                playVideo(tv);
            }
        }
    }
    /**
     * The path is set on the shared player before it is added, so the player enters the frame with
     * its source already set.
     */
    public void playVideo(Tv tv){
        getVideoView().setVideoPath(tv.getUrl());
        addView(getVideoView());
    }
    private void goWebView(String url){
        LoadWebView loadWebView = getWebView();
        // Timers are resumed before loading because stop and onPause pause them on this same
        // shared web view.
        loadWebView.resumeTimers();
        loadWebView.setUrlAddress(url);
        addView(loadWebView);
    }
    private void goScore(){
        // typeVideo is reset before addView, so VideoShow is hidden when the score panel returns.
        typeVideo = 0;
        addView(getScoreView());
    }

    private void clear() {
        if (mLoadWebView != null) mLoadWebView.pauseTimers();
        if (mJieVideoView != null) mJieVideoView.onPauseVideo();
    }

    /**
     * Final cleanup: the fields keep pointing at the released player and the destroyed web view,
     * and later getters return those same objects.
     */
    public void setDestroy() {
        if (mJieVideoView != null) mJieVideoView.release();
        if (mLoadWebView != null) {
            mLoadWebView.clearCache(true);
            mLoadWebView.clearHistory();
            mLoadWebView.destroy();
        }
    }

    public void onPause() {
        if (mLoadWebView != null) mLoadWebView.pauseTimers();
        if (mJieVideoView != null) mJieVideoView.onPauseVideo();
    }

    public void onResume() {
        // Only the view currently in the frame is resumed, chosen by the first child's type: the
        // web view's timers or the player's video. The score panel needs nothing.
        if (mFrameLayout.getChildCount() > 0) {

            if(mFrameLayout.getChildAt(0) instanceof LoadWebView){
                if (mLoadWebView != null) mLoadWebView.resumeTimers();
            }

            if(mFrameLayout.getChildAt(0) instanceof VideoPlaye){
                if (mJieVideoView != null)mJieVideoView.onResumeVideo();
            }
        }
    }

    private ChatroomSelectCallback mChatroomSelectCallback;

    public void setChatroomSelectCallback(ChatroomSelectCallback callback) {
        mChatroomSelectCallback = callback;
    }
    /**
     * Forwards to the title bar, whose right area ignores a null listener.
     */
    public void setShareClick(OnClickListener listener){
        if(mBallInfoHeadView != null) mBallInfoHeadView.setOnRightClick(listener);
    }

}

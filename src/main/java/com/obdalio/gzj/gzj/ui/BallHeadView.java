/*
 * Shows the header of a football or basketball match: a score panel and, in one shared frame, one
 * of a native stream player, a web page for a stream or animation, or a line selector. The
 * constructor inflates the layout and puts the score panel in the frame, then setType and
 * setDataInfo fill it; setDataInfo reads the type, so setType should come first. Clicks change
 * isVideoAnimention and swap the frame's child through the overridden addView, which always clears
 * the frame first. The host must forward onPause, onResume, setDestroy and configuration changes.
 */
package com.obdalio.gzj.gzj.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.bean.Tv;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.BallTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.ScreenTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.TimeTools;
import com.obdalio.gzj.gzj.ui.JiaPlaye.VideoPlaye;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 足球篮球头部数据
 */
@Deprecated
public class BallHeadView extends LinearLayout implements View.OnClickListener, ZhiBoSelect.TextClick, ZhiBoView.onClickItem {
    private static final String TAG="BallHeadView";
    private Context context;
    private LayoutInflater inflater;
    //头部标题区域
    private InfoHeadView infoHeadView;
    //比分区域
    private View mScoreLayout;
    private TextView mHomeScore;
    private TextView mAwayScore;
    private ImageView mHomePortrait;
    private ImageView mAwayPortrait;
    private TextView mHomeName;
    private TextView mAwayName;
    private TextView mStartTime;
    private TextView mVideoLive;
    private TextView mAnimentionLive;
    private TextView mHalftimeScore;
    private View vVideo;
    private ImageView mInfoBg;
    private LinearLayout mVideoLayout;
    //选择直播
    private View mVideoSelect;
    private ZhiBoSelect mZhiBoSelect;
    //视频播放
    private FrameLayout mFrameLayout;
    private VideoPlaye jieVideoView;
    private LoadWebView loadWebView;
    private ZhiBoView zhiBoView;
    /**
     * Match clock for a running football match; it is cancelled on every setDataInfo and on
     * setDestroy, so only one ever ticks.
     */
    private CountDownTimer countDownTimer;


    // 1是视频直播2是动画直播0是都不是
    private int isVideoAnimention;
    /**
     * Stream lines from the last setDataInfo; the video button reads its size, so setDataInfo must
     * run before that button is used.
     */
    private List<Tv> listTv;
    private int type;
    private FootballInfoBase infoBase;


    public BallHeadView(Context context) {
        this(context, null);
    }

    public BallHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initView finds infoHeadView and mFrameLayout, initData and initScoreView
     * use infoHeadView, and addView needs mFrameLayout set, or the score panel would be dropped.
     */
    public BallHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView(inflater.inflate(R.layout.view_ball_head, this));
        initData();
        addView(initScoreView());
        initEvent();

    }

    private void initData() {
        infoHeadView.showTitle(true);
        infoHeadView.setRightImg(R.mipmap.share);
    }

    private void initEvent() {
        mVideoLive.setOnClickListener(this);
        mAnimentionLive.setOnClickListener(this);
        infoHeadView.setOnClickLeft(this);
        infoHeadView.setOnRightClick(this);
    }


    private void initView(View view) {
        infoHeadView = view.findViewById(R.id.ihv_head);
        mFrameLayout = view.findViewById(R.id.fl_info_layout);
    }

    /**
     * listTv and infoBase are stored before the early return so the buttons still work even if the
     * score panel was never built.
     */
    public void setDataInfo(FootballInfoBase infoBase) {
        this.infoBase = infoBase;
        listTv = infoBase.getTv();
        if (mScoreLayout == null) return;
        mHomeScore.setText(String.valueOf(infoBase.getHome_score()));
        mAwayScore.setText(String.valueOf(infoBase.getAway_score()));
        // BaseApplication.mLanguage picks which name fields to show; values other than 0, 1 or 2
        // leave the previous names in place.
        if (BaseApplication.mLanguage == 0) {
            mHomeName.setText(IsTool.isString(infoBase.getHome_name_zh()) + " [主]");
            mAwayName.setText("[客] " + IsTool.isString(infoBase.getAway_name_zh()));
        } else if (BaseApplication.mLanguage == 1) {
            mHomeName.setText(IsTool.isString(infoBase.getHome_name_sb()) + " [主]");
            mAwayName.setText("[客] " + IsTool.isString(infoBase.getAway_name_sb()));
        } else if (BaseApplication.mLanguage == 2) {
            mHomeName.setText(IsTool.isString(infoBase.getHome_name_zht()) + " [主]");
            mAwayName.setText("[客] " + IsTool.isString(infoBase.getAway_name_zht()));
        }
        String isString = infoBase.getLeague_name_zh() + "\n" + "比赛时间:" + TimeTools.timeStamp2Date(String.valueOf(infoBase.getMatch_time_int()), "yyyy年MM月dd日 HH:mm");
        infoHeadView.setContentText(isString);
        // The video button and its divider show only when there is at least one stream line; an
        // empty or null list hides both.
        mVideoLive.setVisibility(infoBase.getTv() != null && infoBase.getTv().size() > 0 ? View.VISIBLE : View.GONE);
        vVideo.setVisibility(infoBase.getTv() != null && infoBase.getTv().size() > 0 ? View.VISIBLE : View.GONE);
        mVideoLayout.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (type == 0) {
            PicassoTool.setFootTeamLogo(getContext(), infoBase.getHome_logo(), mHomePortrait);
            PicassoTool.setFootTeamLogo(getContext(), infoBase.getAway_logo(), mAwayPortrait);
            mInfoBg.setImageResource(R.mipmap.zuqiu);
            //滚球状态
            if (infoBase.getState() <= 1 && infoBase.getState() != -1) {
                mHalftimeScore.setVisibility(GONE);
            } else {
                mHalftimeScore.setVisibility(VISIBLE);
                mHalftimeScore.setText("( " + infoBase.getHome_score_up() + " - " + infoBase.getAway_score_up() + " )");
            }

            //结束时间设定： 上半场  +45  开始， 下半场  +90  开始
            if (infoBase.getState() == 1 || infoBase.getState() == 3) {

                // Runs for 100 minutes (1000 × 60 × 100 ms) and ticks every 30 s, recomputing
                // elapsed time from start_time on each tick rather than counting ticks.
                countDownTimer = new CountDownTimer(1000 * 60 * 100, 30000) {
                    @Override
                    public void onTick(long l) {
                        long time = System.currentTimeMillis() / 1000 - infoBase.getStart_time();
                        if (infoBase.getState() == 1) {// 上半场
                            // In state 1 the minute is capped as "45+'": if TimeTools.longOrSecond
                            // returns 50, the text is "45+'". In the other branch 45 is added
                            // first, so a value of 30 shows "75'" and 50 shows "90+'".
                            long minute = TimeTools.longOrSecond(time);
                            mStartTime.setText(IsString.isString(minute > 45 ? "45+'" : (String.valueOf(minute) + "'")));
                        } else { // 后半场
                            long minute = 45 + TimeTools.longOrSecond(time);
                            mStartTime.setText(IsString.isString(minute > 90 ? "90+'" : (String.valueOf(minute) + "'")));
                        }
                    }

                    @Override
                    public void onFinish() {
                        Log.e("time006", "onFinish");
                    }
                };
                countDownTimer.start();
            } else {
                mStartTime.setText(BallTool.isFootBallState(infoBase.getState()));
            }

        } else {
            PicassoTool.setBasketTeamLogo(getContext(), infoBase.getHome_logo(), mHomePortrait);
            PicassoTool.setBasketTeamLogo(getContext(), infoBase.getAway_logo(), mAwayPortrait);
            mInfoBg.setImageResource(R.mipmap.lanqiu);
            mHalftimeScore.setVisibility(GONE);
            // States 1 and above, except 50, show the state text followed by the difference
            // between start_time and now formatted by TimeTools.intOrMinute; other states show the
            // state text alone.
            if (infoBase.getState() >= 1 && (infoBase.getState() != 50)) {
                String state = BallTool.isBasketBallState(infoBase.getState(), infoBase.getLeague_id());
                long currentTime = System.currentTimeMillis() / 1000;
                String timell = TimeTools.intOrMinute(infoBase.getStart_time() - currentTime);
                mStartTime.setText(state + "    " + IsString.isString(timell));
            } else {
                mStartTime.setText(BallTool.isBasketBallState(infoBase.getState(), infoBase.getLeague_id()));
            }
        }

    }

    /**
     * Each call resets the mode to 0 (score panel), so going back from video or animation also
     * restores touch behaviour; the views are inflated once and reused.
     */
    private View initScoreView() {
        isVideoAnimention =0;
        infoHeadView.setContinueShow();
        if (mScoreLayout == null) {
            mScoreLayout = inflater.inflate(R.layout.view_score_layout, null);
            mHomeScore = mScoreLayout.findViewById(R.id.tv_home_score);
            mAwayScore = mScoreLayout.findViewById(R.id.tv_away_score);
            mHomePortrait = mScoreLayout.findViewById(R.id.iv_home_portrait);
            mAwayPortrait = mScoreLayout.findViewById(R.id.iv_away_portrait);
            mHomeName = mScoreLayout.findViewById(R.id.tv_home_name);
            mAwayName = mScoreLayout.findViewById(R.id.tv_away_name);
            mStartTime = mScoreLayout.findViewById(R.id.tv_start_time);
            mVideoLive = mScoreLayout.findViewById(R.id.tv_video_live);
            mAnimentionLive = mScoreLayout.findViewById(R.id.tv_animation_live);
            mHalftimeScore = mScoreLayout.findViewById(R.id.tv_halftime_score);
            vVideo = mScoreLayout.findViewById(R.id.v_video);
            mInfoBg = mScoreLayout.findViewById(R.id.iv_info_bg);
            mVideoLayout = mScoreLayout.findViewById(R.id.ll_video_layout);
        }
        return mScoreLayout;
    }

    @Override
    public void addView(View child) {
        // Height is 0.5629 of the screen width, so a 1080 px wide screen gives a 607 px high
        // frame.
        int width = (int) (ScreenTool.getScreenWidth(context) * 0.5629);
        addView(child, width);
    }

    @Override
    public void addView(View child, int height) {
        if (isFrameViewRemove()) {
            mFrameLayout.addView(child, LayoutParams.MATCH_PARENT, height);
        }
    }

    private VideoPlaye initVideo() {
        if (jieVideoView == null) {
            jieVideoView = new VideoPlaye(context);
        }
        return jieVideoView;
    }

    /**
     * Timers are resumed on each call because onPause pauses them; both calls in a click return
     * the same instance.
     */
    private LoadWebView initBrowser() {
        if (loadWebView == null) {
            loadWebView = new LoadWebView(context);
        }
        loadWebView.resumeTimers();
        return loadWebView;
    }

    /**
     * The video fills the screen in landscape and goes back to the frame's height in portrait.
     */
    public void setOnConfigurationChanged(Configuration newConfig) {
        // Landscape makes the player fill the parent; portrait restores the same 0.5629 × screen
        // width height as addView.
        if (jieVideoView != null && jieVideoView.getLayoutParams() != null) {
            jieVideoView.getLayoutParams().height = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? LayoutParams.MATCH_PARENT : (int) (ScreenTool.getScreenWidth(context) * 0.5629);
            jieVideoView.requestLayout();
        }
    }

    private View initVideoSelect() {
        if (mVideoSelect == null) {
            mVideoSelect = inflater.inflate(R.layout.video_select_layout, null);
            mZhiBoSelect = mVideoSelect.findViewById(R.id.zbs_zhibo_select);
        }
        return mVideoSelect;
    }

    // 只能添加一个view 所以需要判断mFrameLayout 是否有子view
    private boolean isFrameViewRemove() {
        if (mFrameLayout != null) {
            if (mFrameLayout.getChildCount() > 0) {
                mFrameLayout.removeAllViews();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While video or animation is showing, every touch restarts the delayed hide of the title
        // bar; on the score panel the bar stays shown.
        if (isVideoAnimention > 0) {
            infoHeadView.setDelayedHide();
        } else {
            infoHeadView.setContinueShow();
        }
        if (isVideoAnimention == 1 ) {
            if (zhiBoView != null) {
                zhiBoView.setDelayedHide();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Back closes the activity from the score panel; in video mode in landscape
                // (requested orientation 0) it only turns back to portrait; otherwise it pauses
                // playback and returns to the score panel.
                if (isVideoAnimention == 0) {
                    ((Activity) getContext()).finish();
                } else {
                    if (isVideoAnimention == 1 && ((Activity) context).getRequestedOrientation() == 0) { // 全屏
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return;
                    }
                    onPause();
                    addView(initScoreView());
                    if (zhiBoView != null) {
                        zhiBoView.setHideView();
                    }
                }
                break;
            case R.id.rl_right:
                if (infoBase != null) {
                    // Share text is built from the Chinese league and team names plus the match
                    // date; the link differs by infoBase type, 0 for football and anything else
                    // for basketball.
                    String title = infoBase.getLeague_name_zh() + " " + infoBase.getHome_name_zh() +
                            "VS" + infoBase.getAway_name_zh() +
                            TimeTools.timeStamp2Date(String.valueOf(infoBase.getMatch_time_int()), "yyyy-MM-dd") + " 跟我在逛球街收看正版高清赛事";
                    String url;
                    if (infoBase.getType() == 0) {
                        url = "https://m.sports-app.example/football/detail/Footballdetail?id=" + infoBase.getTournament_id()+"&type="+infoBase.getType();
                    } else {
                        url = "https://m.sports-app.example/basketball/basketballdetail/Basketballdetail?id=" + infoBase.getTournament_id();
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    web.setThumb(new UMImage(getContext(), R.drawable.logo));
                    web.setDescription("逛球街是一款为球迷提供专业篮球、足球赛事视频直播、动画直播、比分直播、赛事数据的APP，覆盖全球范围内大小篮球、足球赛事。");//描述
                    new ShareAction((Activity) getContext()).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(null).open();
                }
                break;
            case R.id.tv_video_live:
                isVideoAnimention = 1;
                if (infoHeadView != null) {
                    infoHeadView.setDelayedHide();
                }
                // More than one line shows the selector and waits for setClickItem; exactly one
                // plays at once; an empty list does nothing beyond switching the mode.
                if (listTv.size() > 1) {
                    addView(initVideoSelect());
                    mZhiBoSelect.setTextClick(this);
                    if (zhiBoView != null) {
                        zhiBoView.setDelayedHide();
                    }
                } else if (listTv.size() == 1) {
                    selectTv(listTv.get(0));
                }
                break;
            case R.id.tv_animation_live:
                isVideoAnimention = 2;
                // Sends the match room id with a fixed user name so the chat side switches room,
                // then loads the animation page for this tournament in the web view.
                Bundle bundle = new Bundle();
                bundle.putString("roomid", String.valueOf(infoBase.getRoomid()));
                bundle.putString("user", "高清源");
                SendReceiverTool.sendReceiver(context, SendReceiverTool.ACTION_ANCHOR_CHAT, bundle);
                if (infoHeadView != null) {
                    infoHeadView.setDelayedHide();
                }
                addView(initBrowser());
                if (infoBase.getType() == 0) {
                    initBrowser().setUrlAddress(HttpRequestTool.getInstance().addAnimintionUrl("animation/FootballAnimation?id=" + infoBase.getTournament_id() + "&type=" + 0));
                } else {
                    initBrowser().setUrlAddress(HttpRequestTool.getInstance().addAnimintionUrl("animation/BasketballAnimation?id=" + infoBase.getTournament_id() + "&type=" + 0));
                }
                break;
        }
    }

    /**
     * Releases the timer, player and web view; call once when the host is destroyed, as the web
     * view is not usable afterwards.
     */
    public void setDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (jieVideoView != null) {
            jieVideoView.release();
        }
        if (loadWebView != null) {
            loadWebView.clearCache(true);
            loadWebView.clearHistory();
            loadWebView.destroy();
        }
    }

    /**
     * Pairs with onResume; only the components already created are touched.
     */
    public void onPause() {
        if (loadWebView != null) {
            loadWebView.pauseTimers();
        }
        if (jieVideoView != null) {
            jieVideoView.onPauseVideo();
        }
    }

    public void onResume() {
        if (loadWebView != null) {
            loadWebView.resumeTimers();
        }
        if (jieVideoView != null) {
            jieVideoView.onResumeVideo();
        }
    }


    public void setType(int type) {
        this.type = type;
        // Puts sport placeholder images in place until setDataInfo loads the team logos; the type
        // is also read by setDataInfo.
        if (mHomePortrait != null && mAwayPortrait != null) {
            if (type == 0) {
                mHomePortrait.setImageResource(R.mipmap.info_zuqiu);
                mAwayPortrait.setImageResource(R.mipmap.info_zuqiu);
            } else {
                mHomePortrait.setImageResource(R.mipmap.info_lanqiu);
                mAwayPortrait.setImageResource(R.mipmap.info_lanqiu);
            }
        }
    }

    // 选择播放线路
    private void selectTv(Tv tv) {
        if (tv != null) {
            Bundle bundle = new Bundle();
            bundle.putString("roomid", String.valueOf(tv.getRoomid()));
            bundle.putString("user", tv.getUsername());
            SendReceiverTool.sendReceiver(context, SendReceiverTool.ACTION_ANCHOR_CHAT, bundle);
            // A URL containing "rtmp:", ".m3u8" or ".flv" goes to the native player and the web
            // view is blanked so only one stream plays; any other URL releases the player and
            // loads in the web view. For example a link ending in "/live.m3u8" uses the player.
            if (tv.getUrl().contains("rtmp:") || tv.getUrl().contains(".m3u8") || tv.getUrl().contains(".flv")) {
                Log.e(TAG,"走播放器");
                if (loadWebView != null) {
                    loadWebView.setUrlAddress("about:blank");
                }
                addView(initVideo());
                initVideo().setVideoPath(tv.getUrl());
            } else {
                Log.e(TAG,"走浏览器");
                if (jieVideoView != null) {
                    jieVideoView.release();
                }
                addView(initBrowser());
                initBrowser().setUrlAddress(tv.getUrl());
            }
        }
    }

    /**
     * Only the first non-null view is kept; later calls are ignored once it is set.
     */
    public void setZhiBoView(ZhiBoView zhiBoView) {
        if (this.zhiBoView == null) {
            this.zhiBoView = zhiBoView;
        }
    }

    @Override
    public void setClickItem(Tv tv) {
        if (tv != null) {
            selectTv(tv);
        }

    }

    @Override // 直播选项
    public void onItemClick(Tv tv) {
        if (tv != null) {
            selectTv(tv);
        }
    }
}

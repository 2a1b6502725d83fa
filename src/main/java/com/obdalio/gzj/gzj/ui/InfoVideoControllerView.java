/*
 * A container that shows one of four views at a time (a score view, a live-source chooser, a
 * native video player or a web player), swapped through addViewNew. Buttons on the score view open
 * either a source through goVideo or an animation page in the web player. isVideoType sends a
 * chosen source to the native player when its URL matches a media pattern and to the web player
 * otherwise, then reports the room and source id to the chat-room callback. finish steps back from
 * a player to the score view and closes the activity from the score view. Players are built lazily
 * and are reset, paused, resumed or released through the host's lifecycle calls.
 */
package com.obdalio.gzj.gzj.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.bean.Tv;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.ChatroomSelectCallback;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.View.BallInfoScoreView;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.View.BallInfoVideoSelectView;
import com.obdalio.gzj.gzj.home.live.MvpActivity.OtherLiveInfoActivity;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.JiaPlaye.JieSelectControllerStatus;
import com.obdalio.gzj.gzj.ui.JiaPlaye.JieWebPlayerView;
import com.obdalio.gzj.gzj.ui.JiaPlaye.VideoPlaye;
import com.elrevo.jieijkplayer.JieControllerStatus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoVideoControllerView extends RelativeLayout implements JieControllerStatus {

    private VideoPlaye mJiePlayerView; //播放器
    private JieWebPlayerView mJieWebPlayerView; //H5
    private BallInfoScoreView mScoreView; //得分
    private BallInfoVideoSelectView mVideoSelectView; //直播源
    private LayoutInflater mInflater;
    private FootballInfoBase mInfoBase; //数据
    private Context mContext;
    private JieSelectControllerStatus mJieSelectControllerStatus;
    /**
     * True only while the native or web player is the current child; onControllerStatusShow
     * forwards visibility events only while it is set.
     */
    private boolean isShowTitleSwitch = false;
    private JieControllerStatus mJieControllerStatus;
    private ChatroomSelectCallback mChatroomSelectCallback; //选择了直播源
    /**
     * Set when a source is chosen and cleared on opening the animation or returning to the score
     * view; every view swap passes it to the select-status listener.
     */
    private boolean isVideo = false; //是否以选择直播源

    public InfoVideoControllerView(Context context) {
        this(context, null);
    }

    public InfoVideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initEvent();
        // The score view is the first child, so finish treats the starting state as the scoreboard
        // page.
        addView(getScoreView());
    }

    private void initEvent() {
        getScoreView().setVideoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //直播
                goVideo(true);
            }
        });
        getScoreView().setAnimationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //动画
                // Without match data there is no tournament id for the animation URL, so the tap
                // does nothing.
                if(mInfoBase==null) return;
                isVideo = false;
                String url="";
                // Type 0 picks the football animation page and any other type picks the basketball
                // page; both carry the tournament id in the query string.
                if (mInfoBase.getType() == 0) {
                    url = "https://m.sports.example/animation/FootballAnimation?id=" + mInfoBase.getTournament_id() + "&type=0";
                } else {
                    url = "https://m.sports.example/animation/BasketballAnimation?id=" + mInfoBase.getTournament_id() + "&type=0";
                }
                addViewNew(getJieWebViewPlayer());
                getJieWebViewPlayer().setUrlAddress(url);
                // The animation reports the match room with source id 0.
                if(mChatroomSelectCallback!=null)
                    mChatroomSelectCallback.ChatroomSelectCallback(String.valueOf(mInfoBase.getRoomid()),0);
            }
        });
        getVideoSelectView().setOnItemClick(new ZhiBoSelect.TextClick() {
            @Override
            public void onItemClick(Tv tv) { //播放直播
                isVideoType(tv);
            }
        });
    }

    /**
     * 获取计分
     * @return
     */
    public BallInfoScoreView getScoreView(){
        if(mScoreView==null)
            mScoreView=new BallInfoScoreView(mContext);
        return mScoreView;
    }

    /**
     * 获取播放器
     * @return
     */
    public VideoPlaye getJiePlayer(){
        if(mJiePlayerView==null) {
            mJiePlayerView = new VideoPlaye(mContext);
            mJiePlayerView.setJieControllerStatus(this);
        }
        return mJiePlayerView;
    }

    /**
     * 获取H5播放器
     * @return
     */
    public JieWebPlayerView getJieWebViewPlayer(){
        if(mJieWebPlayerView==null){
            mJieWebPlayerView=new JieWebPlayerView(mContext);
            mJieWebPlayerView.setJieControllerStatus(this);
        }
        return mJieWebPlayerView;
    }

    /**
     * 直播源选择
     * @return
     */
    public BallInfoVideoSelectView getVideoSelectView(){
        if(mVideoSelectView==null){
            mVideoSelectView=new BallInfoVideoSelectView(mContext);
        }
        return mVideoSelectView;
    }

    public void setInfoBase(FootballInfoBase infoBase){
        if(infoBase==null) return;
        mInfoBase=infoBase;
        getScoreView().setFootballInfoBase(infoBase);
    }

    /**
     * 重新加载视频列表
     */
    public void reLoadVideoList(){
        // Refreshes only while the source chooser is attached; passing false makes goVideo always
        // show the list, even when there is a single source.
        if(getVideoSelectView().getParent()!=null){ //需要刷新
            goVideo(false);
        }
    }

    private void goVideo(boolean isTrue){
        // With no match data or an empty source list, the current view stays as it is.
        if(mInfoBase==null || mInfoBase.getTv()==null || mInfoBase.getTv().size()<=0) return;
        List<Tv> tvs = mInfoBase.getTv();
        // A single source with no VIP member info is played directly on a user tap; for example,
        // one source, a null getVip_member and isTrue true skip the chooser.
        if (tvs.size() == 1 && mInfoBase.getVip_member() == null && isTrue) {
            isVideoType(tvs.get(0));
        } else {
            getVideoSelectView().setZhiBoSelect(tvs,mInfoBase.getVip_member());
            addViewNew(getVideoSelectView());
        }
    }

    /**
     * 播放直播
     * @param tv 直播源
     */
    public void isVideoType(Tv tv) {
        isVideo = true;
        // A source whose skin is "recommend" opens OtherLiveInfoActivity with its tournament id
        // instead of playing, and the chat-room callback is not called.
        if (!TextUtils.isEmpty(tv.getSkin()) && "recommend".equals(tv.getSkin())) { //推广
            Bundle bundle = new Bundle();
            bundle.putLong("tournament", tv.getTournament_id());
            IntentUtil.get().goActivity(mContext, OtherLiveInfoActivity.class, bundle);
        } else if (!TextUtils.isEmpty(tv.getUrl())) {
            // find() matches anywhere in the URL, so a URL with a media extension such as ".rm"
            // or ".avi" ending a word, or containing "rtmp:", goes to the native player.
            String regex = "(\\.(mp4|flv|avi|rm|rmvb|wmv|m3u8)\\b|rtmp:)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(tv.getUrl());
            if (m.find()) { //播放器播放
                // If the native player is already the shown child, only its path changes, which
                // skips removeAllViews and the status callbacks in addViewNew.
                if (getChildCount() == 0 || !(getChildAt(0) instanceof VideoPlaye)) {
                    addViewNew(getJiePlayer());
                    getJiePlayer().setVideoPath(tv.getUrl());
                } else {
                    getJiePlayer().setVideoPath(tv.getUrl());
                }
            } else { //H5 播放
                addViewNew(getJieWebViewPlayer());
                // A URL that does not start with http is treated as a path on the player host; for
                // example, "abc" becomes the player host address followed by abc.
                if(tv.getUrl().startsWith("http")){
                    getJieWebViewPlayer().setUrlAddress(tv.getUrl());
                }else{
                    getJieWebViewPlayer().setUrlAddress("https://player.sports.example/"+tv.getUrl());
                }
            }
            // Reports the source's room id and source id so the chat room follows the chosen
            // source; a source with an empty URL skips both playback and this callback.
            if(mChatroomSelectCallback!=null)
                mChatroomSelectCallback.ChatroomSelectCallback(String.valueOf(tv.getRoomid()),tv.getId());
        }
    }

    /**
     * 添加View
     * @param view
     */
    private void addViewNew(View view){
        // Replacing all children keeps one view at a time. The removed view is not reset here;
        // finish calls reset before it returns to the score view.
        removeAllViews();
        addView(view);
        // Set before the listeners fire, so visibility events that the new player sends later are
        // forwarded.
        isShowTitleSwitch= view instanceof JieWebPlayerView || view instanceof VideoPlaye;
        // Every swap shows the controls on the external listener, whatever the type of the new
        // view.
        if(mJieControllerStatus!=null)
            mJieControllerStatus.onControllerStatusShow(true);
        if(mJieSelectControllerStatus!=null)
            mJieSelectControllerStatus.onControllerSelectShow(isVideo);
    }
    /**
     * 计分页则关闭页面；播放器全屏时退出全屏；其余情况返回计分页
     */
    public void finish() {
        // With no child, the score view is restored and nothing is closed.
        if(getChildCount() <= 0) {
            addViewNew(getScoreView());
            return;
        }

        View view = getChildAt(0);
        // On the score view, back closes the host; the cast needs the view to have been created
        // with an Activity context, or it throws ClassCastException.
        if(view instanceof BallInfoScoreView){ //计分情况
            ((Activity)mContext).finish();
        } else if(view instanceof VideoPlaye) { //播放器，
            // Back in full screen only shrinks the player; the next back resets it and returns to
            // the score view.
            if(mJiePlayerView.getScreenState()) {
                mJiePlayerView.onBackFullScreen(); //如果全屏则为小屏
            } else {
                isVideo = false;
                reset();
                addViewNew(getScoreView());
            }
        } else {
            isVideo = false;
            reset();
            addViewNew(getScoreView());
        }
    }

    public void setJieControllerStatus(JieControllerStatus jieControllerStatus){
        mJieControllerStatus = jieControllerStatus;
    }

    @Override
    public void onControllerStatusShow(boolean isShow) {
        // Player visibility events go to the status listener only while a player is the current
        // child, and to the select listener only when a source was also chosen.
        if(mJieControllerStatus!=null && isShowTitleSwitch)
            mJieControllerStatus.onControllerStatusShow(isShow);
        if(mJieSelectControllerStatus!=null && isShowTitleSwitch && isVideo)
            mJieSelectControllerStatus.onControllerSelectShow(isShow);
    }

    public void setJieSelectControllerStatus(JieSelectControllerStatus jieSelectControllerStatus) {
        this.mJieSelectControllerStatus = jieSelectControllerStatus;
    }

    /**
     * 选择直播源
     * @param mChatroomSelectCallback
     */
    public void setChatroomSelectCallback(ChatroomSelectCallback mChatroomSelectCallback) {
        this.mChatroomSelectCallback = mChatroomSelectCallback;
    }

    /**
     * 重置
     */
    public void reset(){
        // Resets each player that was ever created, whichever one is on screen.
        if(mJiePlayerView!=null){
            mJiePlayerView.reset();
        }
        if(mJieWebPlayerView!=null)
            mJieWebPlayerView.reset();
    }

    /**
     * 暂停
     */
    public void onPause(){
        if(mJiePlayerView!=null)
            mJiePlayerView.onPauseVideo();
        if(mJieWebPlayerView!=null)
            mJieWebPlayerView.pauseTimers();
    }

    /**
     * 播放
     */
    public void onResume(){
        if(mJiePlayerView!=null)
            mJiePlayerView.onResumeVideo();
        if(mJieWebPlayerView!=null)
            mJieWebPlayerView.resumeTimers();
    }

    /**
     * 销毁
     */
    public void onDestroy(){
        // The fields are set to null so that the getters build new players if the view is used
        // again after it is destroyed.
        if(mJiePlayerView!=null){
            mJiePlayerView.release();
            mJiePlayerView=null;
        }
        if(mJieWebPlayerView!=null){
            mJieWebPlayerView.destroy();
            mJieWebPlayerView=null;
        }
    }

}

/*
 * Plays a live stream through PLVideoView, with its own play, full-screen, refresh and cast
 * buttons and an overlay area for error and casting states. JieController drives the player as its
 * media controller and calls back through VideoControl. Player errors and info events switch the
 * overlay and the loading view. TvCastScreen reports a found device through DeviceStatus. The host
 * Activity must forward configuration changes, onPause, onResume and setDestroy, and the view
 * holds a screen wake lock while attached and resumed.
 */
package com.obdalio.gzj.gzj.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.controller.JieController;
import com.obdalio.gzj.gzj.controller.VideoControl;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.Cast_screen.DeviceStatus;
import com.obdalio.gzj.gzj.tool.Cast_screen.TvCastScreen;
import com.obdalio.gzj.gzj.tool.NetTool;
import com.obdalio.gzj.gzj.tool.ScreenTool;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.Map;

/**
 * Each implemented interface routes its callbacks back into this view: controller commands, player
 * errors and info, button clicks and cast results.
 */
public class JieVideoView extends FrameLayout implements  VideoControl,View.OnClickListener, PLOnErrorListener, PLOnInfoListener,DeviceStatus
{
    /**
     * The last url given to the single-argument setVideoPath; casting and every reload reuse it.
     */
    private String url;
    private static final String TAG = "JieVideoView";
    /**
     * Set by casting the constructor's Context, so the view must be created with an Activity
     * context or construction throws ClassCastException.
     */
    private Activity context;
    private LayoutInflater inflater;
    private View view;
    private JieController controller;
    private PLVideoView mVideoView;
    private RelativeLayout mControllerLayout;
    private ImageView mCastScreen;
    private ImageView mControlPlay;
    private ImageView mFullScreen;
    private PowerManager.WakeLock wakeLock;
    private RelativeLayout llLoading;
    private ImageView mLodingImage;
    /**
     * Holds one overlay at a time, either the error view or the casting view; removeAllViews runs
     * before each addView so a reused view never has two parents.
     */
    private FrameLayout mStateLayout;
    private View mErrorType;
    private ImageView mErrorImg;
    private TvCastScreen tcsScreen;
    private ImageView mRefresh;
    private View mScreen;

    public JieVideoView(Context context) {
        this(context,null);
    }

    public JieVideoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JieVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context= (Activity) context;
        inflater=LayoutInflater.from(context);
        view=inflater.inflate(R.layout.view_jie_video,this);
        initView(view);
        initData();
    }

    /**
     * Case 1 has no break, so it runs the same code as case 2; case 0 only clears the overlay. The
     * error view is inflated once and reused.
     */
    private void initErrorView(int Error) {
        if (mErrorType == null) {
            mErrorType = inflater.inflate(R.layout.video_state_type, null);
            mErrorImg = (ImageView) mErrorType.findViewById(R.id.iv_error_img);
        }
        switch (Error) {
            case 1:
                //直播源无信号
            case 2:
                //网络异常
                llLoading.setVisibility(GONE);
                Log.e(TAG,"直播源无型号");
                // If the network answers, the stream itself is treated as unavailable: the
                // no-signal image is not clickable and playback stops. Without network, the no-net
                // image becomes clickable, routing to iv_error_img in onClick for a reload, and
                // playback only pauses.
                if (NetTool.ping()){
                    mErrorImg.setImageResource(R.mipmap.video_no_signal);
                    mErrorImg.setOnClickListener(null);
                    release();
                }else {
                    mErrorImg.setImageResource(R.mipmap.video_no_net);
                    mErrorImg.setOnClickListener(this);
                    mVideoView.pause();
                }
                if (mStateLayout.getChildCount() > 0) {
                    mStateLayout.removeAllViews();
                }
                mStateLayout.addView(mErrorType);
                break;
            case 0:
                if (mStateLayout.getChildCount() > 0) {
                    mStateLayout.removeAllViews();
                }
                break;
            default:
                break;

        }
    }

    private void initData() {
        controller = new JieController();
        controller.setVideoControl(this);
        // The wiring runs both ways: the player drives the controller, and the controller calls
        // back through VideoControl. The options are applied here, before any path is set.
        mVideoView.setMediaController(controller);
        // Also hands llLoading to the player as its buffering indicator, alongside the manual
        // visibility changes in setVideoPath and onInfo.
        mVideoView.setBufferingIndicator(llLoading);
        mVideoView.setDisplayAspectRatio(3);
        final AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 2);
        options.setInteger("timeout", 3000);
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 1);
        setAVOptions(options);

        mControlPlay.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mCastScreen.setOnClickListener(this);
    }

    private void initView(View view) {
        mVideoView = (PLVideoView) view.findViewById(R.id.PLVideoView);
        Log.e(TAG,"已注册");
        mControllerLayout = (RelativeLayout) view.findViewById(R.id.rl_Controller);
        mCastScreen = (ImageView) view.findViewById(R.id.iv_Cast_screen);
        mControlPlay = (ImageView) view.findViewById(R.id.iv_control_play);
        mFullScreen = (ImageView) view.findViewById(R.id.iv_full_screen);
        llLoading = (RelativeLayout) view.findViewById(R.id.LoadingView);
        mLodingImage = (ImageView) view.findViewById(R.id.iv_loding_image);
        // mLodingImage's drawable must be an AnimationDrawable, or the cast in
        // water_animation_start throws.
        water_animation_start(mLodingImage);
        mStateLayout = (FrameLayout) view.findViewById(R.id.fl_state_layout);
        mRefresh = (ImageView) view.findViewById(R.id.iv_refresh);
    }

    public void setVideoPath(String url){
        this.url=url;
        if (mVideoView!=null) {
            // The previous stream is stopped and its cache cleared before the new path is set. The
            // loading view is shown and any stale error overlay cleared, listeners are registered,
            // and only then does playback start.
            release();
            mVideoView.delCache(null);
            llLoading.setVisibility(View.VISIBLE);
            initErrorView(0);
            mVideoView.setOnErrorListener(this);
            mVideoView.setOnInfoListener(this);
            mVideoView.setVideoPath(url);
            videoStart();
        }
    }
    /**
     * Unlike the single-argument form, this passes url and headers straight to the player without
     * recording url, releasing or starting playback.
     */
    public void setVideoPath(String url, Map<String, String> headers){
        if (mVideoView!=null) {
            mVideoView.setVideoPath(url,headers);
        }
    }
    public void setAVOptions(AVOptions avOptions){
        if (mVideoView!=null) {
            mVideoView.setAVOptions(avOptions);
        }
    }

    @Override
    public void videoStart() {
        if (mVideoView!=null) {
            mVideoView.start();
        }
        if (mControlPlay!=null) {
            // While playing, the button shows the stop image; videoStop switches it back to the
            // play image.
            mControlPlay.setImageResource(R.mipmap.video_stop);
        }
    }

    @Override
    public void videoStop() {
        if (mVideoView!=null) {
            mVideoView.pause();
        }
        if (mControlPlay!=null) {
            mControlPlay.setImageResource(R.mipmap.video_play);
        }
    }

    @Override
    public void videoHide() {
        if (mControllerLayout!=null) {
            mControllerLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void videoShow() {
        if (mControllerLayout!=null) {
            mControllerLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_Cast_screen:
                // The cast helper is created on the first tap and reused, with this view as its
                // DeviceStatus listener, so a found device arrives in onSuccess.
                if (tcsScreen==null){
                    tcsScreen = new TvCastScreen(context);
                    tcsScreen.setDeviveStatus(this);
                }
                tcsScreen.searchTV(url);
                break;
            case R.id.iv_control_play:
                controller.updatePausePlay();
                controller.show();
                break;
            case R.id.iv_full_screen:
                // Only requests the new orientation; the resizing happens in
                // setOnConfigurationChanged once the host passes the new configuration on.
                int orientation = context.getRequestedOrientation();
                if (orientation== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // tv_change and tv_quit belong to the casting overlay inflated in onSuccess.
            case R.id.tv_change:
                if (tcsScreen!=null){
                    tcsScreen.searchTV(url);}
                break;
            case R.id.tv_quit:
                if (tcsScreen!=null){
                    tcsScreen.stopTV();
                }
                if (mStateLayout.getChildCount()>0)
                {
                    mStateLayout.removeAllViews();
                }
                // Stops the TV session first, then restarts local playback from the stored url.
                setVideoPath(url);
                break;
            case R.id.iv_error_img:
                initErrorView(0);
                setVideoPath(url);
                break;
            case R.id.iv_refresh:
                // Refresh pauses, drops both caches and restarts the same stream without releasing
                // the player.
                mVideoView.setBufferingEnabled(true);
                videoStop();
                mVideoView.delIOCache(null);
                mVideoView.delCache(null);
                videoStart();
                break;
        }
    }


    /**
     * 监听屏幕横竖屏的切换
     * @param newConfig
     */
    public void setOnConfigurationChanged(Configuration newConfig) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        // Null params mean the view is not yet in a parent. Otherwise they must be
        // FrameLayout.LayoutParams.
        if (layoutParams == null) return;
        if (newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
            AppUtils.setFullScreen(context);
            AppUtils.hideBottomUIMenu(context);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
            mVideoView.setDisplayAspectRatio(3);
        }else {
            AppUtils.cancelFullScreen(context);
            AppUtils.showBottomUIMenu(context);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Portrait height is the screen width times 0.5629, truncated; a width of 1080 gives
            // 607.93, so 607 pixels.
            layoutParams.height = (int) (ScreenTool.getScreenWidth(context)*0.5629);
            setLayoutParams(layoutParams);
            mVideoView.setDisplayAspectRatio(3);
        }
    }

    @Override
    public boolean onError(int errorCode) {
        Log.e(TAG,"JieVideoView="+errorCode);
        // IO errors pause playback and then show overlay 2, while open failures show overlay 1,
        // which runs the same branch. Other codes are only logged.
        switch (errorCode) {
            case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                //网络异常
                videoStop();
                initErrorView(2);
                break;
            case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                //直播源无信号
                initErrorView(1);
                break;
            default:
                break;
        }
        //根据 errorCode 返回的值来做相关的处理

        return false;
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what){
            case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                initErrorView(0);
                llLoading.setVisibility(VISIBLE);
                break;
            case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                initErrorView(0);
                llLoading.setVisibility(GONE);
                break;
            // This code only hides the loading view and leaves the overlay as it is.
            case 340:
                 llLoading.setVisibility(GONE);
                break;
        }
    }

    public void release()
    {
        if (mVideoView!=null) {
            mVideoView.stopPlayback();
        }
    }

    public void water_animation_start(ImageView imageView) {
        AnimationDrawable loadingDrawable = (AnimationDrawable) imageView
                .getDrawable();
        // Stopping before starting makes an already running animation restart from its first
        // frame.
        loadingDrawable.stop();
        loadingDrawable.start();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(TAG, "onAttachedToWindow附加在Window");
        // Keeps the screen awake while attached; onDetachedFromWindow and onPause release the
        // lock.
        getWakeLock().acquire();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(TAG, "onDetachedFromWindow去掉Window");
        if (getWakeLock()!=null&&getWakeLock().isHeld()) {
            getWakeLock().release();
        }
    }

    /**
     * Created lazily on first use and then reused; FULL_WAKE_LOCK keeps the screen on while held.
     * Returns null only when context is null.
     */
    private PowerManager.WakeLock getWakeLock() {
        if (context!=null&&wakeLock==null) {
            //需要申请CPU锁
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager!=null) {
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            }
        }
        return context!=null ? wakeLock : null;
    }

    @Override
    public void onSuccess() {
        // Logs whether the callback came on the main thread, since it then changes views.
        Log.e(TAG,"onSuccess"+(Thread.currentThread()== Looper.getMainLooper().getThread()));
        // A device has taken the stream, so local playback stops and the casting overlay replaces
        // any overlay shown.
        release();
        if (mScreen==null) {
            mScreen = inflater.inflate(R.layout.layout_screen, null);
            mScreen.findViewById(R.id.tv_change).setOnClickListener(this);
            mScreen.findViewById(R.id.tv_quit).setOnClickListener(this);
        }
        if (mStateLayout.getChildCount() > 0) {
            mStateLayout.removeAllViews();
        }
        mStateLayout.addView(mScreen);
    }

    @Override
    public void onFailure() {
    }
    /**
     * Meant for when the host is leaving: stops playback and tells the cast helper to stop
     * searching.
     */
    public void setDestroy(){
        release();
       if (tcsScreen!=null){
           tcsScreen.noSearchTV();
       }
    }

    public void onPause() {
        if (getWakeLock()!=null&&getWakeLock().isHeld())
        getWakeLock().release();
        videoStop();
    }

    public void onResume() {
        // Wake locks are reference-counted by default, so acquiring only when not held keeps a
        // single release enough.
        if (getWakeLock() != null && !getWakeLock().isHeld())
            getWakeLock().acquire();
        videoStart();
    }
}

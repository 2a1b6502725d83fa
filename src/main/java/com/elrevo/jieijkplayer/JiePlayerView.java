/*
 * A FrameLayout that wraps an IjkMediaPlayer with its own controls: play/pause checkbox, seek bar
 * with time label, refresh, fullscreen and cast buttons, a loading spinner and an error layout.
 * setVideoPath resets the player and opens it at once if a SurfaceTexture exists; otherwise the
 * texture-available callback opens it, so either order works. Player callbacks drive the UI:
 * prepared shows the controls and, for mp4 paths, sets the seek range and total time; info toggles
 * the spinner; errors show an image chosen by network state. Each touch shows the controls, and a
 * Handler hides them five seconds later. release() frees the player, Surface and texture.
 */
package com.elrevo.jieijkplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class JiePlayerView extends FrameLayout implements View.OnClickListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnVideoSizeChangedListener {
    //无网络
    private static final int NO_NET = 2000;
    //无信号
    private static final int NO_SIGNAL = 3000;
    //容纳view的layout
    private FrameLayout mAttachLayout;
    //显示视频的view
    private TextureView mTextureView;
    //视频view
    private SurfaceTexture mSurfaceTexture;
    /**
     * Wraps mSurfaceTexture; it is built once in openMediaPlayer, reused for every later open of a
     * new path, and released and nulled only in release().
     */
    private Surface mSurface;
    //全屏按钮
    private ImageView mFullScreen;
    //刷新
    private ImageView mRefresh;
    //加载中
    private ImageView mLoding;
    //控制播放按钮
    private CheckBox mControlPlay;
    //错误布局
    private RelativeLayout mErrorLayout;
    //错误图标
    private ImageView mErrorImg;
    //错误文字
    private TextView mErrorText;
    //上下文
    private Activity mContext;
    //视频地址
    private String mPath;

    /**
     * Optional listener that gets true from show() and false from hide(); null means no one is
     * told.
     */
    private JieControllerStatus mJieControllerStatus;
    //控制器
    private RelativeLayout mController;
    //进度条
    private SeekBar mSchedule;
    //投屏
    private RelativeLayout mCastScreen;
    /**
     * Optional listener that gets mPath from the cast button and from the cast overlay's change
     * button, and a cancel call from its quit button.
     */
    private JieCastScreen mJieCastScreen;
    //时间
    private TextView mTime;
    //整体
    private RelativeLayout mMp4Layout;

    /**
     * Created in initOption and set to null only by release(); reset(), openMediaPlayer and
     * getCurrentState use it without a null check, so they need an unreleased player.
     */
    private IjkMediaPlayer ijkMediaPlayer;
    /**
     * Only posts and removes the auto-hide runnable; it is bound to the looper of the thread that
     * builds this view.
     */
    private Handler mHandler = new Handler();

    //视频总时长
    private String sunTime;
    private LayoutInflater mLayoutInflater;
    private static final String TAG = "JiePlayerView";
    /**
     * Created lazily on the first successful cast and reused afterwards, so the same overlay is
     * added back each time.
     */
    private CastScreenView mCastScreenView;

    //播放类型
    private int playType=0;//1是mp4  0是视频流


    public JiePlayerView(Context context) {
        this(context,null);
    }

    public JiePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JiePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, because window flags, orientation and fullscreen all go
        // through it; any other context fails this cast.
        mContext= (Activity) context;
        // Order matters: initEvent registers listeners on the views found by initView and on the
        // player made by initOption, so it must run last.
        initView();
        //初始化配置
        initOption();
        //初始化控制事件
        initEvent();
    }

    /**
     * 初始化控制事件
     */
    private void initEvent() {
        //播放器控制事件
        mFullScreen.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        // This view handles every player callback itself, so the UI state below follows the
        // player's state.
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnInfoListener(this);
        ijkMediaPlayer.setOnErrorListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        ijkMediaPlayer.setOnBufferingUpdateListener(this);
        ijkMediaPlayer.setOnBufferingUpdateListener(this);
        //投屏点击事件
        mCastScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes whatever path is current, which is null if no path has been set yet.
                if (mJieCastScreen!=null) mJieCastScreen.onCastScreen(mPath);
            }
        });
        //进度条监听事件
        mSchedule.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs for user drags and also for the setProgress calls in onBufferingUpdate;
                // progress is in milliseconds, e.g. 75000 becomes 75 s and shows as "01:15".
                Log.e(TAG,"进度="+seekBar.getProgress());
                mTime.setText(calculateTime(seekBar.getProgress()/1000)+"/"+sunTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the thumb pauses playback so the position does not move while the user
                // drags.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the dragged position in milliseconds, then resumes even if playback was
                // paused before the drag.
                if (ijkMediaPlayer!=null) ijkMediaPlayer.seekTo(seekBar.getProgress());
                start();
            }
        });
        //播放暂停按钮监听事件
        mControlPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // start() and pause() only call setChecked when the box differs from the wanted
                // state, and CompoundButton only notifies on a real change, so this listener does
                // not loop.
                if (b){
                    start();
                }else {
                    pause();
                }

            }
        });
        //TextureView监听事件
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                Log.e(TAG,"onSurfaceTextureAvailable");
                // The first texture is kept until release. Later callbacks, such as
                // after a re-attach, put it back so the Surface built on it stays valid.
                if (mSurfaceTexture==null){
                    Log.i(TAG,"onSurfaceTextureAvailable");
                    mSurfaceTexture=surfaceTexture;
                    // Opens only if a path arrived before the texture; otherwise setVideoPath
                    // opens the player once a path is given.
                    if (!TextUtils.isEmpty(mPath) && ijkMediaPlayer!=null){
                        openMediaPlayer();
                    }
                }else {
                    mTextureView.setSurfaceTexture(mSurfaceTexture);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                Log.e(TAG,"onSurfaceTextureSizeChanged");

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Log.e(TAG,"onSurfaceTextureDestroyed");
                // After release the view releases the texture itself.
                if (ijkMediaPlayer==null) mSurfaceTexture=null;
                // Returning true lets the TextureView release the texture itself; while a player
                // exists it returns false so the texture, and the Surface built on it, stay
                // usable.
                return ijkMediaPlayer==null;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mLayoutInflater=LayoutInflater.from(mContext);
        // Inflates with this view as root, so every control below is a child of this FrameLayout.
        View inflate = mLayoutInflater.inflate(R.layout.jie_player_view, this);

        mAttachLayout = inflate.findViewById(R.id.fl_attach_layout);
        mTextureView = inflate.findViewById(R.id.sv_SurfaceView);
        mFullScreen= inflate.findViewById(R.id.iv_full_screen);
        mRefresh= inflate.findViewById(R.id.iv_refresh);
        mLoding= inflate.findViewById(R.id.iv_loading);
        mControlPlay= inflate.findViewById(R.id.cb_control_play);
        mErrorLayout= inflate.findViewById(R.id.rl_error_layout);
        mErrorImg= inflate.findViewById(R.id.iv_error_img);
        mErrorText= inflate.findViewById(R.id.tv_error_text);
        mController= inflate.findViewById(R.id.rl_bg);
        mSchedule= inflate.findViewById(R.id.sb_schedule);
        mCastScreen= inflate.findViewById(R.id.rl_cast_screen);
        //修改进度条样式
        mSchedule.getThumb().setColorFilter(Color.BLACK,PorterDuff.Mode.SRC_ATOP);
        mSchedule.getProgressDrawable().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_ATOP);

        mTime= inflate.findViewById(R.id.tv_time);
        mMp4Layout= inflate.findViewById(R.id.rl_mp4_layout);
        //加载中旋转
        ((AnimationDrawable)mLoding.getDrawable()).start();
    }

    /**
     * 初始化ijkMediaPlayr
     */
    private void initOption() {
        //音频后台处理
        AudioManager mAudioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting music focus with no listener, so focus loss is never reported back;
        // release() gives the focus up again.
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Options are set on the fresh player here, before any data source is given.
        ijkMediaPlayer=new IjkMediaPlayer();
        //缩短分析时长
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        //设置探测文件大小
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024 * 10);
        //设置清空刷新缓冲区
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        //不进行编码缓存
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        //变速
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
        //跳过循环过滤，在DECODE_FRAME中
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,"skip_loop_filter", 48L);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,"analyzemaxduration", 100L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024 * 10);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L);
        // Asks ijkplayer for hardware decoding through Android MediaCodec, with rotation and
        // resolution changes handled by the decoder.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec-handle-resolution-change",1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek",1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
    }


    /**
     * 设置视频路径
     */
    public void setVideoPath(String path) {
        // A null or empty path keeps the previous mPath and only switches the view to stream mode
        // with the refresh button shown.
        if (!TextUtils.isEmpty(path)){
            mPath=path;
            Log.e(TAG,"视频连接="+path);
            // The player goes back to idle before a new source is set; this also unchecks the play
            // box, which pauses through its listener.
            reset();
            // Without a texture, opening waits for onSurfaceTextureAvailable, which checks mPath.
            if (mSurfaceTexture!=null){
                openMediaPlayer();
            }
            // Mode is chosen by substring: a path such as video.mp4?t=1 gives mp4 mode with the
            // seek bar; any path without ".mp4" is a stream with a refresh button instead.
            // prepareAsync reports back later, so playType is set before onPrepared reads it.
            if (mPath.contains(".mp4")){
                playType=1;
                mRefresh.setVisibility(GONE);
                mMp4Layout.setVisibility(VISIBLE);
            }else {
                playType=0;
                mRefresh.setVisibility(VISIBLE);
                mMp4Layout.setVisibility(GONE);
            }

        }else {
            mRefresh.setVisibility(VISIBLE);
            mMp4Layout.setVisibility(GONE);
            Log.e(TAG,"视频连接为空");
        }


    }

    /**
     * 打开播放器
     */
    private void openMediaPlayer() {
        try {
            ijkMediaPlayer.setDataSource(mPath);
            // The Surface is built once and handed to the player on each open.
            if (mSurface==null)mSurface=new Surface(mSurfaceTexture);
            //赋值给播放器
            ijkMediaPlayer.setSurface(mSurface);
            // Returns at once; onPrepared, onInfo or onError report the result later.
            ijkMediaPlayer.prepareAsync();
            Log.i(TAG,"播放器准备中");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "打开播放器错误",e);
            // A failed open shows the no-signal image when a network is up and the no-network
            // image otherwise.
            setError(isNetworkConnected(mContext)? NO_SIGNAL:NO_NET);
        }
    }

    /**
     * 开始播放
     */
    public void start(){
        // Keeps the screen on while playing; pause() and release() clear the flag.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (ijkMediaPlayer!=null){

            // Starts the player only if it is not already playing, so calls coming back through
            // the checkbox listener do nothing extra.
            if (!ijkMediaPlayer.isPlaying()) ijkMediaPlayer.start();
            if (!mControlPlay.isChecked()) mControlPlay.setChecked(true);
            Log.e(TAG,"start="+ijkMediaPlayer.isPlaying());

        }
    }

    /**
     * 暂停播放
     */
    public void pause(){
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (ijkMediaPlayer!=null){
            if (ijkMediaPlayer.isPlaying()) ijkMediaPlayer.pause();
            if (mControlPlay.isChecked()) mControlPlay.setChecked(false);
            Log.e(TAG,"pause="+ ijkMediaPlayer.isPlaying());

        }
    }

    /**
     * 重新加载
     */
    public void reset() {
        // Returns the player to idle, shows the spinner and hides any earlier error until the new
        // source reports.
        ijkMediaPlayer.reset();
        mControlPlay.setChecked(false);
        mLoding.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(GONE);
    }

    /**
     * 释放
     */
    public void release() {
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        if (ijkMediaPlayer!=null){
            // After this the player field is null, so most later calls on this view skip the
            // player.
            ijkMediaPlayer.release();
            ijkMediaPlayer=null;
        }
        if (mSurface!=null){
            mSurface.release();
            mSurface=null;
        }
        // A texture no longer shown is released here; one still shown is released by the view
        // when it is destroyed.
        if (mSurfaceTexture!=null && !mTextureView.isAvailable()){
            mSurfaceTexture.release();
            mSurfaceTexture=null;
        }
        if (mHandler!=null){
            // Drops any pending auto-hide so the runnable does not touch this view after release.
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 设置进入全屏
     */
    public void onStartFullScreen(){
        /**隐藏状态栏和标题栏*/
        hideBottomUIMenu(mContext);
        // The system UI is hidden and the window flag set before resizing, so the layout is
        // measured without the bars.
        setFullScreen(mContext);
        setVideoHeight(-1);
        // The texture width is the screen width read before the rotation request, times 1.777;
        // e.g. 1080 gives (int)(1080*1.777) = 1919.
        setVideoWidth((int) ((ScreenUtils.getScreenWidth(mContext))*1.777));
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    /**
     * 返回竖屏
     */
    public void onBackFullScreen(){
        int heightPixels = ScreenUtils.getScreenHeight(mContext);
        int widthPixels = ScreenUtils.getScreenWidth(mContext);
        // Uses the shorter screen side so the result is the same from landscape or portrait; e.g.
        // 1080 gives (int)(1080*0.5629) = 607, roughly a 16:9 height for the full width.
        setVideoHeight((int) ((heightPixels>widthPixels?widthPixels:heightPixels)*0.5629));
        RelativeLayout.LayoutParams params_surfaces = (RelativeLayout.LayoutParams) mTextureView.getLayoutParams();
        // Undoes the fixed width set on the texture by setVideoWidth when entering fullscreen.
        if (params_surfaces!=null) params_surfaces.width=LayoutParams.MATCH_PARENT;
        cancelFullScreen(mContext);
        //显示状态栏
        showBottomUIMenu(mContext);
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 继续播放
     */
    public void onResumeVideo(){
        start();
        // Restores the volume muted by onPauseVideo.
        if (ijkMediaPlayer!=null) ijkMediaPlayer.setVolume(1.f, 1.f);
    }

    /**
     * 暂停播放
     */
    public void onPauseVideo(){
        pause();
        // Mutes as well as pauses, so nothing is heard if playback restarts before onResumeVideo.
        if (ijkMediaPlayer!=null) ijkMediaPlayer.setVolume(0, 0);
    }

    /**
     * 获取当前状态
     */
    public boolean getCurrentState(){
        // Needs an unreleased player, because there is no null check here.
        return ijkMediaPlayer.isPlaying();
    }


    public boolean getScreenState() {
        // Fullscreen state is read from the current orientation, not kept in a field.
        return getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 全屏要隐藏的东西
     */
    private void hideBottomUIMenu(Activity context) {
        // API 12 to 18 hide only the navigation bar; 19 and up add immersive sticky, so swiped-in
        // bars hide again by themselves; API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 设置全屏
     */
    private void setFullScreen(Activity context){
        // Hides the status bar; cancelFullScreen clears the same flag.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置高度
     */
    private void setVideoHeight(int height){
        //RelativeLayout容纳的父布局宽高设置
        RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) getLayoutParams();
        // getLayoutParams is cast to RelativeLayout.LayoutParams, so this view must sit in a
        // RelativeLayout; the null check covers a view that has no params yet.
        if (rl_params!=null){
            rl_params.width=LayoutParams.MATCH_PARENT;
            rl_params.height=height;
        }
    }
    /**
     * 设置宽度
     */
    private void setVideoWidth(int width) {
        //RelativeLayout容纳的父布局宽高设置
        RelativeLayout.LayoutParams rl_params =(RelativeLayout.LayoutParams) getLayoutParams();
        if (rl_params!=null){
            // The parent params are set to fill both ways here, which overrides the height passed
            // to setVideoHeight just before.
            rl_params.width=LayoutParams.MATCH_PARENT;
            rl_params.height=LayoutParams.MATCH_PARENT;
        }
        //RelativeLayout容纳的实体容器宽高设置
        RelativeLayout.LayoutParams params_surfaces = (RelativeLayout.LayoutParams) mTextureView.getLayoutParams();
        // The texture must also sit in a RelativeLayout for this cast; its width becomes the
        // computed pixel width while its height fills the parent.
        if (params_surfaces!=null){
            params_surfaces.width=width;
            params_surfaces.height=LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * 退出全屏
     */
    private void cancelFullScreen(Activity context){
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示状态栏和标题栏
     */
    private static void showBottomUIMenu(Activity context) {
        // Both branches pass View.VISIBLE, which is 0, so every flag set by hideBottomUIMenu is
        // cleared; API 11 and below get no call.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            context.getWindow().getDecorView().setSystemUiVisibility (View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            context.getWindow().getDecorView().setSystemUiVisibility (View.VISIBLE);
        }
    }

    /**
     * 最开始加载的尺寸
     */
    @Override
    public void onAttachedToWindow() {
        // Each attach applies portrait sizing and asks for portrait orientation, so the view
        // always starts out small.
        super.onAttachedToWindow();
        onBackFullScreen();
    }

    /**
     * 控件点击事件类型
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.iv_full_screen){
            // Landscape means fullscreen is on, so the button toggles back to portrait; otherwise
            // it enters fullscreen.
            if (getScreenState()){
                onBackFullScreen();
            }else {
                onStartFullScreen();
            }

        }else if (id==R.id.iv_refresh){
            // Refresh reuses setVideoPath with the same path, which resets the player and opens it
            // again.
            if (!TextUtils.isEmpty(mPath))setVideoPath(mPath);

        }
    }

    /**
     * 播放错误
     * @param iMediaPlayer
     * @param i
     * @param i1
     * @return
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Returning false makes ijkplayer follow the error with onCompletion, which pauses again
        // and, when offline, shows the no-network image.
        setError(isNetworkConnected(mContext)? NO_SIGNAL:NO_NET);
        return false;
    }


    /**
     * 缓存部分播放信息回调
     * @param iMediaPlayer
     * @param i
     * @param i1
     * @return
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        //初始化播放
        if (i==IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            mControlPlay.setChecked(true);
            mLoding.setVisibility(View.GONE);
        }

        // The spinner shows while the player buffers and hides when buffering ends or the first
        // frame is drawn.
        switch (i) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://视频开始播放
                mControlPlay.setChecked(true);
                mLoding.setVisibility(View.GONE);
                break;

            case IMediaPlayer.MEDIA_INFO_BUFFERING_START://视频缓冲中
                mLoding.setVisibility(View.VISIBLE);
                break;

            case IMediaPlayer.MEDIA_INFO_BUFFERING_END://视频缓冲结束
                mLoding.setVisibility(View.GONE);
                break;
        }

        return false;
    }

    /**
     * 设置播放进度回调
     * @param iMediaPlayer
     * @param i
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        // Seek bar and time move only in mp4 mode and only when a buffering update arrives;
        // setProgress also triggers onProgressChanged, which sets the label again.
        if (playType==1){
            mSchedule.setProgress((int) iMediaPlayer.getCurrentPosition());
            mTime.setText(calculateTime((int) (iMediaPlayer.getCurrentPosition()/1000))+"/"+sunTime);
        }
    }

    /**
     * 错误信息设置
     * @param type 错误类型
     */
    private void setError(int type) {
        // The loading spinner is hidden first so it never shows on top of the error layout.
        mLoding.setVisibility(GONE);
        mErrorLayout.setVisibility(VISIBLE);
        // Only NO_NET and NO_SIGNAL choose an image; any other value keeps the image shown before.
        if (type==NO_NET){
            mErrorImg.setImageResource(R.mipmap.video_no_net);
            mErrorText.setText("");
        }else if (type==NO_SIGNAL){
            mErrorImg.setImageResource(R.mipmap.video_no_signal);
            mErrorText.setText("");
        }
        // Pausing also unchecks the play box and clears the keep-screen-on flag.
        pause();
    }

    /**
     * 检查网络
     * @param mContext 上下文
     * @return 状态
     */
    public boolean isNetworkConnected(Context mContext) {
        // A null context, or no active network, both count as not connected.
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null) return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 播放器准备完成
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.e(TAG,"onPrepared");
        // Shows the controls and starts the five-second hide timer once the player is ready.
        show();
        if (playType==1){
            // The seek bar's range is the duration in milliseconds, matching the seekTo in
            // onStopTrackingTouch.
            mSchedule.setMax((int) iMediaPlayer.getDuration());

            // E.g. a duration of 125000 ms becomes 125 s and gives "02:05"; sunTime stays unset
            // for streams.
            sunTime=calculateTime((int) (iMediaPlayer.getDuration()/1000));
            mTime.setText(calculateTime((int) (iMediaPlayer.getCurrentPosition()/1000))+"/"+sunTime);
        }

    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.e(TAG,"onCompletion");
        pause();
        // The end of playback counts as an error only when no network is up, for example when a
        // stream dropped.
        if (!isNetworkConnected(mContext)) setError(NO_NET);
    }

    /**
     * 视频尺寸改变
     * @param iMediaPlayer
     * @param i
     * @param i1
     * @param i2
     * @param i3
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        Log.e(TAG,"onVideoSizeChanged");
    }

    /**
     * 点击事件分发
     * @param ev 事件
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, drags included, shows the controls and restarts the hide timer; super still
        // sends the event to the children.
        show();
        return super.dispatchTouchEvent(ev);
    }

    public void show() {
        Log.e(TAG,"show");
        // The pending hide is removed before the new one is posted, so only one is ever waiting
        // and the five seconds count from the latest call.
        mController.setVisibility(VISIBLE);
        //先移除runnable
        mHandler.removeCallbacks(runnable);
        //再加runnable,5秒消失
        mHandler.postDelayed(runnable,5000);
        if (mJieControllerStatus!=null)mJieControllerStatus.onControllerStatusShow(true);
    }

    public void hide() {
        Log.e(TAG,"hide");
        mController.setVisibility(GONE);
        if (mJieControllerStatus!=null)mJieControllerStatus.onControllerStatusShow(false);
    }

    /**
     * Shared by show(), which posts it, and release(), which removes it.
     */
    public Runnable runnable =new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Turns whole seconds into "MM:SS" with no hours part: 5 gives "00:05", 75 gives "01:15", 605
     * gives "10:05", 3600 gives "60:00", and 6000 gives "100:00".
     */
    public String calculateTime(int rece) {

        /*1.首先判断数值大小，决定下面的方法*/

        //数值大于等于60

        if(rece>=60){
            //分数
            int aa=rece/60;
            int bb=rece%60;
            // Minutes and seconds under 10 get a leading zero; 10 and up are printed as they are.
            if(aa>=0&&aa<10){
                if(bb>=0&&bb<10) {
                    return "0"+aa+":0"+bb;
                }else{
                    return "0"+aa+":"+bb;
                }
            }else {
                if(bb>=0&&bb<10) {
                    return aa+":0"+bb;
                }else{
                    return aa+":"+bb;
                }
            }

        }
        //数值小于60
        else if(rece<60){
            // Only values from 0 to 9 get the leading zero here.
            if(rece>=0&&rece<10) {
                return "00"+":0"+rece;
            }else {
                return "00"+":"+rece;
            }
        }else {
            return null;
        }
    }

    public void setJieControllerStatus(JieControllerStatus jieControllerStatus){
        mJieControllerStatus=jieControllerStatus;
    }

    public void setJieCastScreen(JieCastScreen jieCastScreen){
        mJieCastScreen=jieCastScreen;
    }

    /**
     * 投屏成功
     */
    public void setCastScreenSuccess(){
        // Local playback pauses while the video plays on the cast target.
        pause();
        if (mCastScreenView==null)mCastScreenView=new CastScreenView(mContext);
        // The parent check stops the reused overlay being added twice when casting succeeds again.
        if (mCastScreenView.getParent()==null)mAttachLayout.addView(mCastScreenView);
        // The callback is replaced on each call and always reads the current mPath.
        mCastScreenView.setCastScreen(new CastScreenView.CastScreen() {
            @Override
            public void setOnChange() {
                if (mJieCastScreen!=null) mJieCastScreen.onCastScreen(mPath);
            }

            @Override
            public void setOnQuit() {
                if (mJieCastScreen!=null) mJieCastScreen.onCancelCastScreen();
                // Quitting removes the overlay, resumes local playback and hides any error shown
                // while casting.
                mAttachLayout.removeView(mCastScreenView);
                start();
                mErrorLayout.setVisibility(GONE);
            }
        });
    }

    public void seekTo(long currentTime) {

    }
}

package com.obdalio.gzj.gzj.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pili.pldroid.player.IMediaController;

/**
 * The media controller JieVideoView gives its PLVideoView. It draws nothing itself: showing and
 * hiding go to the VideoControl (the view's own controller bar), and a shown bar hides itself
 * again after the timeout.
 */
public class JieController implements IMediaController {

    private static final int DEFAULT_TIMEOUT = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private VideoControl mVideoControl;
    private MediaPlayerControl mPlayer;
    private boolean mShowing;
    private boolean mEnabled = true;

    public JieController() {
    }

    public void setVideoControl(VideoControl videoControl) {
        this.mVideoControl = videoControl;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.mPlayer = player;
    }

    /**
     * The play button: pauses a playing video and plays a paused one, through the VideoControl,
     * which also swaps the button's icon.
     */
    public void updatePausePlay() {
        if (mPlayer == null || mVideoControl == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mVideoControl.videoStop();
        } else {
            mVideoControl.videoStart();
        }
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the bar; a timeout of 0 or less keeps it up until hide().
     */
    @Override
    public void show(int timeout) {
        if (!mEnabled) {
            return;
        }
        mShowing = true;
        if (mVideoControl != null) {
            mVideoControl.videoShow();
        }
        mHandler.removeCallbacks(mHideRunnable);
        if (timeout > 0) {
            mHandler.postDelayed(mHideRunnable, timeout);
        }
    }

    @Override
    public void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        mShowing = false;
        if (mVideoControl != null) {
            mVideoControl.videoHide();
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        if (!enabled && mShowing) {
            hide();
        }
    }

    /**
     * The bar is part of the VideoControl's own layout, so there is nothing to anchor.
     */
    @Override
    public void setAnchorView(View view) {
    }
}

/*
 * Player view that can cast to a TV, registering itself as its own cast-screen handler so the
 * player's cast requests arrive at onCastScreen. A TvCastScreen helper is created on the first
 * request, reused after that, and reports device status back here. onSuccess marks the cast as
 * successful, and onFailure does nothing.
 */
package com.obdalio.gzj.gzj.ui.JiaPlaye;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.obdalio.gzj.gzj.tool.Cast_screen.DeviceStatus;
import com.obdalio.gzj.gzj.tool.Cast_screen.TvCastScreen;
import com.elrevo.jieijkplayer.JieCastScreen;
import com.elrevo.jieijkplayer.JiePlayerView;

/**
 * 支持投屏的播放器
 */

public class VideoPlaye extends JiePlayerView implements JieCastScreen, DeviceStatus {


    private TvCastScreen tcsScreen;

    public VideoPlaye(Context context) {
        this(context, null);
    }

    public VideoPlaye(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlaye(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setJieCastScreen(this);
    }

    @Override
    public void onCastScreen(String trim) {
        // The context must be an Activity, or the cast throws ClassCastException.
        if (tcsScreen == null) {
            tcsScreen = new TvCastScreen((Activity) getContext());
            tcsScreen.setDeviveStatus(this);
        }
        tcsScreen.searchTV(trim);
    }

    @Override
    public void onCancelCastScreen() {
        // Cancelling before any cast request does nothing, because no helper exists yet.
        if (tcsScreen != null) {
            tcsScreen.stopTV();
        }
    }

    @Override
    public void onSuccess() {
        setCastScreenSuccess();
    }

    @Override
    public void onFailure() {

    }
}

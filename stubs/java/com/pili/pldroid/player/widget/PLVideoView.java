// Stand-in for Qiniu PLDroidPlayer, which no registry serves (a native video renderer): a video view that draws no
// picture; it records the path and options and keeps the play state.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

import java.util.Map;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private String videoPath;
    private AVOptions options;
    private boolean playing;
    private PLOnErrorListener onError;
    private PLOnInfoListener onInfo;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(IMediaController controller) {
        if (controller != null) controller.setMediaPlayer(this);
    }

    public void setBufferingIndicator(View indicator) {}

    public void setDisplayAspectRatio(int ratio) {}

    public void delCache(String url) {}

    public void delIOCache(String url) {}

    public void setBufferingEnabled(boolean enabled) {}

    public void setOnErrorListener(PLOnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        onInfo = l;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /**
     * The headers are dropped here, unlike the library, which sends them.
     */
    public void setVideoPath(String path, Map<String, String> headers) {
        videoPath = path;
    }

    @Override
    public void start() {
        // Only sets the flag; the real view opens the stream and reports failures to the error
        // listener, which this stub never calls.
        playing = videoPath != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
    }
}

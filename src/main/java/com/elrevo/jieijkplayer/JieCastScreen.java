/*
 * Callback that receives the video path to cast and is told when casting is cancelled.
 */
package com.elrevo.jieijkplayer;

/**
 * 投屏回调
 */

public interface JieCastScreen {
    void onCastScreen(String path);
    void onCancelCastScreen();
}

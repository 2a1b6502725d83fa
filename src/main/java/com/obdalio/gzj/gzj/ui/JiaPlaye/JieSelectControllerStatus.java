/*
 * Callback that reports whether the player's selection controls are shown or hidden.
 */
package com.obdalio.gzj.gzj.ui.JiaPlaye;

/**
 * <p>Description: 播放器控制状态改变监听接口<／p>
 */

public interface JieSelectControllerStatus {

    void onControllerSelectShow(boolean isShow);


}

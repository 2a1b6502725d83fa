/*
 * Callback told whether the player's control bar was just shown or hidden.
 */
package com.elrevo.jieijkplayer;

/**
 * 控制器状态回调
 */

public interface JieControllerStatus {

    void onControllerStatusShow(boolean isShow);

}

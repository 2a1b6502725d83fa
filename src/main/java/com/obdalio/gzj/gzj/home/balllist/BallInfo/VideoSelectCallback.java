/*
 * Callback that delivers a chosen Tv bean to its listener.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

import com.obdalio.gzj.gzj.bean.Tv;

public interface VideoSelectCallback {
    void videoSelect(Tv bean);
}

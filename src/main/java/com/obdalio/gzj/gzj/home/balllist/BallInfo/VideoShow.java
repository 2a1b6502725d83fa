/*
 * Interface with show and hide calls for a component that can be made visible or hidden.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

public interface VideoShow {
     void show();
     void hide();
}

/*
 * Callback pair that reports whether a cast attempt succeeded or failed.
 */
package com.obdalio.gzj.gzj.tool.Cast_screen;

public interface DeviceStatus {

    void onSuccess();
    void onFailure();
}

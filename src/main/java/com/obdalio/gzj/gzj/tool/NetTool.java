/*
 * Reports whether the device has a connected network.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdalio.gzj.gzj.base.BaseApplication;

/**
 * 网络检测
 */
public class NetTool {

    /**
     * 有可用网络时返回 true（BaseApplication.context 的 ConnectivityManager）
     */
    public static boolean ping() {
        // Needs BaseApplication.context to be set. Only the link state is read and nothing is
        // sent, so a reachable server is not implied.
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Thin gates over android.util.Log; with DEBUG set to true, both methods pass every message
 * through.
 */
package com.obdalio.gzj.gzj.tool;

import android.util.Log;

/**
 * 日志，DEBUG 为 false 时不输出
 */
public class LogUtils {

    private static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}

/*
 * Reads screen measurements in pixels from the context's resources: the current display width and
 * the height of the system status bar.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;

/**
 * 屏幕尺寸，单位像素
 */
public class ScreenTool {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度，取系统 dimen status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the platform's own dimen up by name; getIdentifier returns 0 when there is none,
        // which the next line turns into a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getStatusHeight(Context context) {
        return getStatusBarHeight(context);
    }
}

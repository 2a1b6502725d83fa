/*
 * Reads the current display width in pixels from the context's resources, the same value
 * ScreenTool.getScreenWidth returns.
 */
package com.obdalio.gzj.gzj.ui.JiaPlaye;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Delegates to ScreenTool.getScreenWidth, so both report the same pixel width.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;

/**
 * 屏幕宽度，单位像素
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return ScreenTool.getScreenWidth(context);
    }
}

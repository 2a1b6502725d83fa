/*
 * Sets text sizes across a whole view tree from the screen size. changeViewSize recurses into
 * every nested ViewGroup and applies the size from adjustFontSize, with buttons two units larger.
 */
package com.obdalio.gzj.gzj.tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

// 使界面上的字体大小统一化
public class FontSizeTool {
    /**
     * 改变布局中的字体大小
     * @param root 根视图
     * @param screenWidth 手机宽度
     * @param screenHeight 手机高度
     */
    public static void changeViewSize(ViewGroup root,int screenWidth, int screenHeight) {
        int textSize = adjustFontSize(screenWidth, screenHeight);
        for (int h = 0; h < root.getChildCount(); h++) {
            View v = root.getChildAt(h);
            // Button is checked before TextView because Button extends TextView; in the other
            // order, buttons would get the plain size.
            if (v instanceof ViewGroup) {
                changeViewSize((ViewGroup) v, screenWidth, screenHeight);
            }else if (v instanceof Button) {
                ((Button) v).setTextSize(textSize+2);
            }else if (v instanceof TextView) {
                ((TextView) v).setTextSize(textSize);
            }
        }
    }

    /**
     * 针对不同手机屏幕大小计算不同字体大小
     * @param screenWidth 手机宽度
     * @param screenHeight 手机高度
     * @return 相对应的字体大小
     */
    public static int adjustFontSize(int screenWidth, int screenHeight) {
        // Uses the larger dimension in either orientation. For example, 1080x1920 gives 5 * 1920 /
        // 320 = 30, while any larger dimension under 960 px is raised to the floor of 15.
        screenWidth = screenWidth > screenHeight ? screenWidth : screenHeight;
        int rawSize = (int) ( 5.0f * screenWidth / 320);
        return rawSize < 15 ? 15 : rawSize;
    }
}

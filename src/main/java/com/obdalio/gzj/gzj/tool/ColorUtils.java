/*
 * Computes a color part of the way from one ARGB color to another by interpolating alpha, red,
 * green and blue separately.
 */
package com.obdalio.gzj.gzj.tool;

import android.graphics.Color;

/**
 * 按比例计算两个颜色之间的过渡色
 */

public class ColorUtils {

    public static int getArgb(float fraction, int startColor, int endColor) {

        int startA = Color.alpha(startColor);
        int startR = Color.red(startColor);
        int startG = Color.green(startColor);
        int startB = Color.blue(startColor);

        int endA = Color.alpha(endColor);
        int endR = Color.red(endColor);
        int endG = Color.green(endColor);
        int endB = Color.blue(endColor);

        // Each channel moves linearly: fraction 0 gives the start value and 1 gives the end value.
        // For example, alpha from 0 to 255 at 0.5 gives 0 + (int) 127.5 = 127, because the cast
        // truncates.
        int currentA = startA + (int) (fraction * (endA - startA));
        int currentR = startR + (int) (fraction * (endR - startR ));
        int currentG = startG + (int) (fraction * (endG - startG));
        int currentB = startB + (int) (fraction * (endB - startB));

        return Color.argb(currentA, currentR, currentG, currentB);

    }


}

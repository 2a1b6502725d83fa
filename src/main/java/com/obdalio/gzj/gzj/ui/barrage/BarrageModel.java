/*
 * One barrage text item that moves left across a view of the given size. It starts at a random x
 * inside the width and a random y between 14 dp margins. Each refresh moves it left by speedX.
 * Once it is fully past the left edge it respawns just off the right edge with a new speed and
 * row.
 */
package com.obdalio.gzj.gzj.ui.barrage;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.tool.DensityUtils;

import java.util.Random;

public class BarrageModel {
    private String title;
    private float speedX;
    private float x;
    private float y;
    private int width;
    private int height;
    private Random random;
    private float textWidth;

    public BarrageModel(String title, int width, int height, Random random, float textWidth) {
        this.title = title;
        this.width = width;
        this.height = height;
        this.random = random;
        this.textWidth = textWidth;

        // nextInt(3) yields 0 to 2, so the speed is 1.2, 2.2 or 3.2 px per refresh.
        speedX = random.nextInt(3) + 1.2f;
        x = random.nextInt(width);
        // With margin m = dp2px(14), y falls in [m, height - m). For example, height 300 and m 42
        // gives nextInt(216) + 42, so y is 42 to 257. The height must exceed 2m and the width must
        // be positive, or nextInt throws IllegalArgumentException.
        y = random.nextInt(height - DensityUtils.dp2px(BaseApplication.context, 14) * 2) + DensityUtils.dp2px(BaseApplication.context, 14);
    }

    private void reset() {
        // Respawn speeds are 1.5, 2.5 or 3.5, and x = width + textWidth starts the text off-screen
        // right.
        speedX = random.nextInt(3) + 1.5f;
        x = width + textWidth;
        y = random.nextInt(height - DensityUtils.dp2px(BaseApplication.context, 14) * 2) + DensityUtils.dp2px(BaseApplication.context, 14);
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawText(title, x, y, paint);
    }

    public void refresh() {
        x -= speedX;
        // Respawns once the text's right end is more than 10 px left of the view.
        if ((x + textWidth) < -10) reset();
    }
}

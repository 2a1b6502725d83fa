/*
 * A spinner that animates itself: eight dots on a ring. Each onDraw turns the canvas 3 degrees
 * further than the last and asks for the next frame, so it keeps turning for as long as it is
 * drawn.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewProgressRotation extends View {
    /**
     * The fill colour for every dot, as an opaque ARGB value.
     */
    private final int COLOR = 0xFFFE0707;
    private Paint paint = new Paint();
    private float rotation = 0;

    public ViewProgressRotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(COLOR);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public ViewProgressRotation(Context context) {
        this(context, null);
    }

    public ViewProgressRotation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //每次都旋转一点角度才能形成一定的角度转动
        canvas.rotate(rotation % 360, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        //canvas默认移动至View的左上角，需要重新定位
        canvas.translate(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        // The dots sit 45 degrees apart on a ring whose radius is one third of the width. Dot
        // radius grows 10% per index from width / 20. For a width of 90, the ring radius is 30 and
        // the dot radii run from 4.5 to 7.65.
        final int MAX_ITEM_COUNT = 8;
        for (int i = 0; i < MAX_ITEM_COUNT; i++) {
            canvas.drawCircle((float) (getMeasuredWidth() / 3.0 * Math.cos(Math.toRadians(i * 360 / MAX_ITEM_COUNT))),
                    (float) (getMeasuredWidth() / 3.0 * Math.sin(Math.toRadians(i * 360 / MAX_ITEM_COUNT))),
                    getMeasuredWidth() / 20f * (1 + 0.1f * i),
                    paint);

        }

        // The value keeps growing; rotate applies it modulo 360.
        rotation += 3;

        // Asking for the next frame from inside onDraw keeps the loop going: at 60 frames a
        // second, it turns about 180 degrees a second.
        postInvalidateOnAnimation();
    }
}

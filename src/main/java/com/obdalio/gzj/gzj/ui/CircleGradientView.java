/*
 * Draws a stroked ring whose colour sweeps from pale to deep purple and back around the circle.
 * The gradient shader is rebuilt on each size change, and the ring is drawn on a rotated canvas so
 * the gradient starts at the top.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.obdalio.gzj.gzj.tool.DensityUtils;

public class CircleGradientView extends View {
    private Paint paint = new Paint();

    public CircleGradientView(Context context) {
        this(context, null);
    }

    public CircleGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(context,5f));
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float center = w / 2f;
        // Five colours with null positions are spread evenly, so the deepest purple lands halfway
        // round; half the width serves as both the x and y centre.
        SweepGradient sweepGradient = new SweepGradient(center, center, new int[] { 0xfff0e5f9,
                0xffba71e0, 0xff9c0bc2, 0xffba71e0, 0xfff0e5f9 }, null);
        paint.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // A SweepGradient starts at the right-hand side; turning the canvas -90 degrees moves that
        // pale seam to the top and the darkest point to the bottom.
        canvas.rotate(-90, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, getMeasuredWidth() / 2f - 10, paint);
        canvas.restore();
    }
}

/*
 * Draws a circular progress indicator: a light grey full ring with a red arc over it whose sweep
 * is currentValue out of MaxValue. startAnim drives currentValue from zero to a target with a
 * ValueAnimator and redraws on each frame, while onMeasure sizes the view from the measure spec
 * mode alone.
 */
package com.obdalio.gzj.gzj.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.obdalio.gzj.gzj.tool.DensityUtils;

public class CircleProgressBar extends View {
    private static final int DEFAULT_WIDTH_HEIGHT = 36;

    private Paint mPaint;
    /**
     * Stroke width in pixels; the constructor replaces this default with 4dp, and onDraw also
     * insets the ring and arc by this amount.
     */
    private int circleWidth = 15;
    private int currentValue = 50;
    private int getWidth;
    private int getHeigth;
    private int MaxValue = 100;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleWidth = DensityUtils.dp2px(context,4);
        init();
    }

    private void init() {
        this.mPaint = new Paint();
        this.mPaint.setStrokeWidth(this.circleWidth);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(Color.parseColor("#E2E2E5"));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared paint is still red from the previous frame's arc, so grey is set again before
        // the background ring.
        this.mPaint.setColor(Color.parseColor("#E2E2E5"));
        int radius = getWidth() / 2;
        this.mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(radius, radius, radius - this.circleWidth, this.mPaint);
        this.mPaint.setColor(Color.RED);
        RectF rectF = new RectF(this.circleWidth, this.circleWidth, getWidth() - this.circleWidth,
                getHeight() - this.circleWidth);
        // The arc starts at 90 degrees, which is six o'clock because angles run clockwise from
        // three o'clock; for example 50 of 100 sweeps 180 degrees and covers the left half.
        canvas.drawArc(rectF, 90.0F, this.currentValue * 360.0F / this.MaxValue, false, this.mPaint);
    }

    public void startAnim(int value) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] { 0, value });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = ((Integer) animation.getAnimatedValue()).intValue();
                invalidate();
            }
        });
        // The overshoot interpolator carries the value briefly past the target before it settles,
        // so the arc can sweep beyond it mid-animation.
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.setDuration(1000L);
        valueAnimator.start();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // 1073741824 is MeasureSpec.EXACTLY and -2147483648 is AT_MOST; an exact size is used as
        // given, AT_MOST yields 36 pixels, and any other mode yields 0.
        if (mode == 1073741824) {
            result = size;
            this.getWidth = size;
        } else if (mode == -2147483648) {
            result = 36;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == 1073741824) {
            result = size;
            this.getHeigth = size;
        } else if (mode == -2147483648) {
            result = 36;
        }
        return result;
    }

    public void setSetting(int circleWidth) {
        this.circleWidth = circleWidth;
    }

    public void setMaxValue(int maxValue) {
        this.MaxValue = maxValue;
    }
}

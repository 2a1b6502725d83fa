/*
 * Draws a ring-shaped progress indicator. It draws a full track circle, then an arc that sweeps
 * clockwise from the 3 o'clock position in proportion to progress/max. Once progress reaches at
 * least one percent, the text "跳过" is drawn in the centre. Progress comes in through setProgress,
 * either directly or from the ValueAnimator that startAnimation builds, and each accepted value
 * schedules a redraw. onDraw itself notices when progress equals max and notifies the ProgressBar
 * listener. The colour, size and width setters only store values, so their effect shows on the
 * next redraw.
 */
package com.obdalio.gzj.gzj.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.tool.DensityUtils;

/**
 * 类描述：自定义圆环进度条，进度不为0时在中心显示“跳过”
 */
@SuppressWarnings("unused")
public class RoundnessProgressBar extends View {
    private String TAG = RoundnessProgressBar.class.getSimpleName();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textShow;
    /**
     * Cleared by setProgress with any value below max, which lets the end callback fire again on
     * the next arrival at max.
     */
    private boolean endSent;
    private Paint mPaint;
    private ValueAnimator animator;
    public static final int STROKE = 0;
    public static final int FILL = 1;

    public RoundnessProgressBar(Context context) {
        this(context, null);
    }

    public RoundnessProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundnessProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        TypedArray mTypedArray = context
                .obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);

        // Indices 0 to 6 are positions in the R.styleable.CustomProgressBar array, so they must
        // follow that array's attribute order. Absent attributes fall back to max 100, an opaque
        // red track, an opaque blue arc, opaque green text, 25dp text and a 6dp ring, with sizes
        // converted through DensityUtils.dp2px.
        max = mTypedArray.getInteger(0, 100);
        roundColor = mTypedArray.getColor(1, 0xFFFF0000);
        roundProgressColor = mTypedArray.getColor(2, 0xFF0000FF);
        textColor = mTypedArray.getColor(4, 0xFF00FF00);
        textSize = mTypedArray.getDimension(6, DensityUtils.dp2px(context, 25));
        roundWidth = mTypedArray.getDimension(3, DensityUtils.dp2px(context, 6));
        textShow = mTypedArray.getBoolean(5, true);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is read, so the ring is laid out in the top-left square whose side is
        // getWidth(). The radius is pulled in by half the stroke so the stroke's outer edge meets
        // the view edge: width 200 and roundWidth 12 give centre 100 and radius 94, with the
        // stroke spanning 88 to 100.
        float centre = getWidth() / 2;
        float radius = centre - roundWidth / 2;
        mPaint.setColor(roundColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, mPaint);
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // percent is truncated, so the text stays hidden until progress is at least 1% of max:
        // progress 2 of max 300 gives 0.66, which becomes 0, while progress 3 gives 1.
        int percent = (int) (((float) progress / (float) max) * 100);
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        if (textShow && percent != 0) {
            // The baseline sits half the font box height below centre, minus the descent, which
            // centres the box vertically: top −30 and bottom 8 put the baseline 19 − 8 = 11 pixels
            // below centre.
            canvas.drawText("跳过", getWidth() / 2, getWidth() / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom, mPaint);
        }
        // The arc uses the same radius and stroke width as the track, so it lies exactly over it.
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        mPaint.setColor(roundProgressColor);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The sweep is integer arithmetic with the multiplication done first: progress 25 of max
        // 100 gives 9000 / 100 = 90 degrees, a quarter turn.
        canvas.drawArc(oval, 0, 360 * progress / max, false, mPaint);  //根据进度画圆弧
        // This fires once each time progress reaches max, not on every redraw after it.
        if (progress == max && mProgressBar != null && !endSent) {
            endSent = true;
            mProgressBar.setProgressEnd();
        }
    }

    public void setProgress(int progress) {
        // Negative values throw and values above max are clamped, so stored progress stays within
        // 0..max. A value below max re-arms the end callback. postInvalidate lets this be called
        // off the UI thread.
        if (progress < 0) {
            throw new java.lang.IllegalArgumentException("进度progress不能小于0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            if (progress < max) endSent = false;
            postInvalidate();
        }
    }

    /**
     * 开始显示动画
     *
     * @param animatorTime 动画一次走完时长
     */

    public void startAnimation(int animatorTime, int max) {

        // Animates from 0 to the max argument, not the field. setProgress clamps to the field, so
        // a larger argument keeps the ring full for the rest of the duration, and a smaller one
        // stops short of a full ring.
        animator = ValueAnimator.ofInt(0, max).setDuration(animatorTime);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                setProgress((Integer) animation.getAnimatedValue());
            }
        });

        animator.start();


    }

    /**
     * 停止动画
     */
    public void stopAnimation() {

        // Cancelling stops further updates and leaves progress at its last value. The null check
        // makes calls before startAnimation, or repeated calls, do nothing.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }


    }


    /**
     * Progress already stored is not re-clamped against the new value, and the change appears only
     * on the next redraw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextShow(boolean textShow) {
        this.textShow = textShow;
    }

    public void setmProgressBar(ProgressBar mProgressBar) {
        this.mProgressBar = mProgressBar;
    }

    //总进度的时候，提醒接口
    public interface ProgressBar {
        /**
         * Called from onDraw, so on the UI thread, when a drawn frame has progress equal to max.
         */
        void setProgressEnd();
    }

    /**
     * Public, so it can also be assigned directly. While it is null, reaching max notifies nobody.
     */
    public ProgressBar mProgressBar;


}

/*
 * Animated round checkbox view: mChecked is written only in setChecked, which every change goes
 * through, whether from a tap or from code. setChecked cancels any running animation, records the
 * new state, then either animates mFraction from wherever it stands or jumps to the target, and
 * only after that tells the listener. onDraw reads mFraction alone, so the picture follows the
 * animation rather than mChecked. The view defaults to 22dp square, subject to the parent's
 * measure spec.
 */
package com.obdalio.gzj.gzj.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obdalio.gzj.gzj.R;

/**
 * Round checkbox: a grey ring when unchecked, a filled circle with a white tick when checked. A
 * tap toggles it with a short animation. The listener hears every change of the checked state.
 */
public class SmoothCheckBox extends View {
    private static final long DURATION = 200;
    private boolean mChecked;
    /**
     * 0 draws the unchecked look, 1 the checked look; the animation runs it between the two.
     */
    private float mFraction;
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap always animates; because the click listener is set here, a later
                // setOnClickListener on this view replaces the toggling.
                setChecked(!mChecked, true);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked, boolean animate) {
        // Cancelling first stops an older animation from writing mFraction after the new target is
        // set, so a tap mid-animation reverses from wherever the fill has reached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // changed is computed before mChecked is overwritten; setting the current state again
        // starts no animation and fires no listener.
        boolean changed = mChecked != checked;
        mChecked = checked;
        float target = checked ? 1f : 0f;
        if (animate && changed) {
            // Starting from mFraction rather than from 0 or 1 keeps a reversal smooth: at 0.4,
            // unchecking runs 0.4 to 0 over the full 200 ms.
            mAnimator = ValueAnimator.ofFloat(mFraction, target);
            mAnimator.setDuration(DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            // Without animation, or when nothing changed, the fraction snaps to the target, e.g.
            // setChecked(true, false) draws the full check at once.
            mFraction = target;
            invalidate();
        }
        // The listener is called right after the animation starts, not when it ends.
        if (changed && mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 22dp converted to pixels, e.g. 66 px at density 3; resolveSize lets an exact spec, or a
        // smaller at-most spec, override it.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring fits the smaller half-dimension, so a non-square view still draws a circle; the
        // stroke is an eighth of that radius.
        float radius = Math.min(cx, cy);
        float stroke = radius / 8;

        // Ring
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#DFDFDF"));
        // Inset by half the stroke so the ring's outer edge stays inside the view.
        canvas.drawCircle(cx, cy, radius - stroke / 2, mPaint);

        if (mFraction > 0) {
            // Fill grows from the centre
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getResources().getColor(R.color.theme));
            // The fill radius scales with mFraction: at 0.5 the disc reaches half the radius, and
            // at 1 it covers the whole ring.
            canvas.drawCircle(cx, cy, radius * mFraction, mPaint);

            // Tick, drawn once the fill is complete enough
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(Color.WHITE);
            // Alpha follows mFraction, so the white tick fades in as the fill grows; the stroke
            // width set for the ring still applies to it.
            mPaint.setAlpha((int) (255 * mFraction));
            mTick.reset();
            // Tick points are fractions of the radius around the centre: at radius 30 it runs from
            // (cx-13.5, cy) down to (cx-3, cy+10.5) and up to (cx+13.5, cy-9).
            mTick.moveTo(cx - radius * 0.45f, cy);
            mTick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mTick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(mTick, mPaint);
        }
    }
}

/*
 * A two-state toggle drawn on a canvas as a rounded track with a white round knob. Its only state
 * is isOpen, which starts true. A click flips the state, schedules a redraw and reports the new
 * state to the OnClickOpen listener. open() and close() set the state from code and redraw, but
 * they never call the listener.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.tool.DensityUtils;

public class Switch extends View implements View.OnClickListener {
    private Paint mPaint;
    private RectF oval;
    private Context mContext;
    private float width, height;
    /**
     * Starts true, so a new switch draws open with the knob on the right.
     */
    private boolean isOpen = true;

    public Switch(Context context) {
        super(context);
        init(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // The track is fixed at 52dp, converted by DensityUtils, with half that as its height. The
        // oval is built once here, so the drawing never follows the measured size.
        width = DensityUtils.dp2px(context, 52);
        height = width / 2;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The view is its own click listener. A later outside call to setOnClickListener replaces
        // it and stops the toggling.
        setOnClickListener(this);
        oval = new RectF(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isOpen) {
            mPaint.setColor(getResources().getColor(R.color.select));
        } else {
            mPaint.setColor(Color.parseColor("#E7E7E7"));
        }
        mPaint.setStyle(Paint.Style.FILL);
        // The two radii are height / 2 and width / 4, which are equal because height is width / 2.
        // This gives fully round ends: for a width of 104 px, both radii are 26.
        canvas.drawRoundRect(oval, height / 2, width / 4, mPaint);
        mPaint.setColor(Color.WHITE);
        if (isOpen) {
            // The knob centre sits at three quarters of the width when open and one quarter when
            // closed, with radius height / 2 minus 2dp so a rim of track shows. For 104 x 52 px,
            // the centre x is 78 or 26 and y is 26.
            canvas.drawCircle(width / 4 * 3, height / 2, height / 2 - DensityUtils.dp2px(mContext, 2), mPaint);
        } else {
            canvas.drawCircle(width / 4, height / 2, height / 2 - DensityUtils.dp2px(mContext, 2), mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured size is based on 80dp, not the 52dp track the drawing uses, and the drawing
        // always starts at the top-left corner.
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                // AT_MOST takes 80dp plus horizontal padding, capped at the parent's limit.
                // UNSPECIFIED takes the same value with no cap.
                result = DensityUtils.dp2px(mContext, 80) + getPaddingLeft() + getPaddingRight();
                result = Math.min(result, specSize);
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                result = DensityUtils.dp2px(mContext, 80) + getPaddingLeft() + getPaddingRight();
                break;
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                // Height is half of 80dp plus vertical padding, capped the same way under AT_MOST.
                result = DensityUtils.dp2px(mContext, 80) / 2 + getPaddingTop() + getPaddingBottom();
                result = Math.min(result, specSize);
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                result = DensityUtils.dp2px(mContext, 80) / 2 + getPaddingTop() + getPaddingBottom();
                break;
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // The state is flipped before the listener runs, so the listener receives the new value.
        // postInvalidate only schedules the redraw.
        isOpen = !isOpen;
        postInvalidate();
        if (OnClickOpen != null) {
            OnClickOpen.onClick(isOpen);
        }
    }

    public void open() {
        // No redraw when the state already matches.
        if (!isOpen) {
            isOpen = true;
            postInvalidate();
        }
    }

    public void close() {
        if (isOpen) {
            isOpen = false;
            postInvalidate();
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Inside this class, the name OnClickOpen in an expression refers to this field, not to the
     * interface of the same name.
     */
    private OnClickOpen OnClickOpen;

    /**
     * Passing null stops click notifications.
     */
    public void setClick(OnClickOpen clickOpen) {
        this.OnClickOpen = clickOpen;
    }

    public interface OnClickOpen {
        void onClick(boolean isOpen);
    }
}

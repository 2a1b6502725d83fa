/*
 * Measures a plain View to the full offered width and, unless its height is given exactly, to the
 * height ScreenTool.getStatusHeight returns for its context.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obdalio.gzj.gzj.tool.ScreenTool;

/**
 * 高度为状态栏高度的view
 */
public class StatusBarHeightView extends View {
    public StatusBarHeightView(Context context) {
        super(context);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered width is used whatever its mode.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result;
        // An exact height wins. wrap_content or unspecified heights take the ScreenTool value,
        // ignoring any AT_MOST limit.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = ScreenTool.getStatusHeight(getContext());
        }
        return result;
    }
}

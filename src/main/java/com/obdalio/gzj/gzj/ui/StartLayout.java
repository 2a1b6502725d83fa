/*
 * Measures an ImageView to the full offered width. Unless the parent fixes the height exactly, the
 * height becomes 1.66 times the screen width reported by ScreenTool.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdalio.gzj.gzj.tool.ScreenTool;

/**
 * 这是首页加载界面layout
 * **/

public class StartLayout extends ImageView {
    private Context mContext;
    public StartLayout(Context context) {
        this(context, null);
    }

    public StartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public StartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width mode is not checked, so the offered size is used in every mode.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        // Any other mode, AT_MOST included, ignores the offered size: a screen width of 1080 gives
        // (int) 1792.8 = 1792 pixels.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int windowWidth = ScreenTool.getScreenWidth(mContext);

            result = (int) ( windowWidth * 1.66);

        }

        return result;
    }
}

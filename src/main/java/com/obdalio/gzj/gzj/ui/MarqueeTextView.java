/*
 * A single-line text view that keeps scrolling its text as a marquee without holding real focus.
 * isFocused always reports true, and focus-loss events from the view or the window are never
 * passed to TextView, so the marquee keeps running.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <p>始终保持焦点的跑马灯TextView</p>
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context,null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        // For setMarqueeRepeatLimit, -1 means the marquee repeats without end.
        setRepeatCount(-1);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Loss of focus is swallowed so that TextView does not stop the marquee; gaining focus
        // still goes through.
        if(focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public boolean isFocused() {
        // TextView runs the marquee for a view that reports itself focused, so returning true
        // keeps it scrolling while another view holds focus.
        return true;
    }

    /**
     * Applies all the marquee settings together; count goes to setMarqueeRepeatLimit, so a caller
     * can set a finite number of loops.
     */
    public void setRepeatCount(int count){
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFocusable(true);
        setMarqueeRepeatLimit(count);
        setFocusableInTouchMode(true);
    }
}

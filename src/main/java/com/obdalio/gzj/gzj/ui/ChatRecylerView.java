/*
 * Keeps a chat list pinned to its newest item unless the user has dragged it upward. Touch events
 * record whether a finger is down, onScrolled turns auto-scroll off for a finger-driven
 * non-downward scroll and back on when a downward scroll reaches the bottom, and
 * smoothMoveToBottom jumps to the last item only while auto-scroll is on.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ChatRecylerView extends MyRecyclerView {
    /**
     * Public so callers can force auto-scroll back on.
     */
    public boolean isSutomaticSlide = true;
    private boolean isManualSlide = false;

    public ChatRecylerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatRecylerView(Context context) {
        this(context, null);
    }

    public ChatRecylerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Call after adding a message; uses scrollToPosition, so it jumps without animation, and an
     * empty adapter gives position -1.
     */
    public void smoothMoveToBottom() {
        if (isSutomaticSlide && getAdapter() != null) {
            Log.e("ChatRecylerView", "自动滑动到底部p=");
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Any downward scroll that reaches the bottom turns auto-scroll back on, whether
        // touch-driven or not.
        if (dy > 0) {
            Log.e("ChatRecylerView", "下滑");
            if (!canScrollVertically(1)) {
                isSutomaticSlide = true;
                Log.e("ChatRecylerView", "滑动到了底部");
            }
        } else if (isManualSlide) {
            Log.e("ChatRecylerView", "上划");
            isSutomaticSlide = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A finger is treated as down from ACTION_DOWN until up, cancel or outside.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isManualSlide = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                isManualSlide = false;
                break;
        }
        return super.onTouchEvent(e);
    }
}

/*
 * A RelativeLayout that calls a listener for every touch event dispatched to it, before normal
 * dispatch. It never consumes the event itself.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {
    public TouchRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onTouch != null) {
            // Runs for each event of a gesture (down, each move, up) and always passes a null
            // view, so the listener gets many calls and cannot use its argument.
            onTouch.onClick(null);
        }
        return super.dispatchTouchEvent(ev);
    }

    private OnClickListener onTouch;

    public void setOnTouch(OnClickListener onTouch) {
        this.onTouch = onTouch;
    }
}

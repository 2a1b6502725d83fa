package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that keeps a State and tells subclasses through onSetState when it changes.
 */
public class StatefulLayout extends FrameLayout {

    public enum State {
        CONTENT, PROGRESS, OFFLINE
    }

    private State mState = State.CONTENT;

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setting the state it already has does nothing.
     */
    public void setState(State state) {
        if (mState != state) {
            mState = state;
            onSetState(state);
        }
    }

    protected void onSetState(State state) {
    }
}

/*
 * A StatefulLayout that swallows all touches to itself and its children while the state is
 * PROGRESS. It lets touches through in every other state.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TransLayout extends StatefulLayout implements View.OnClickListener {
    private boolean mTouchEnable = true;

    public TransLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TransLayout(Context context) {
        this(context, null);
    }

    public TransLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSetState(State state) {
        // Only PROGRESS turns touch off. Registering the empty onClick makes this layout
        // clickable, so taps that reach it are consumed instead of falling through to views behind
        // it.
        switch (state) {
            case PROGRESS:
                mTouchEnable = false;
                break;
            case OFFLINE:
                mTouchEnable = true;
                setOnClickListener(this);
                break;
            default:
                mTouchEnable = true;
                break;
        }
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchEnable) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Returning true claims the event, so neither the children nor views underneath
            // receive it.
            return true;
        }
    }

    @Override
    public void onClick(View v) {
    }

}

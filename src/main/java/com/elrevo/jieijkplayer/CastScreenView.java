/*
 * A LinearLayout that inflates a cast-screen prompt with change and quit buttons. Clicks on either
 * button go to the CastScreen callback set through setCastScreen. While no callback is set, clicks
 * are ignored.
 */
package com.elrevo.jieijkplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 投屏提示view
 */

public class CastScreenView extends LinearLayout implements View.OnClickListener {

    private CastScreen mCastScreen;

    public CastScreenView(Context context) {
        this(context,null);
    }

    public CastScreenView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CastScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置xml布局
        View inflate = View.inflate(context, R.layout.view_cast_screen, this);
        TextView tvChange = inflate.findViewById(R.id.tv_change);
        TextView tvQuit = inflate.findViewById(R.id.tv_quit);
        tvChange.setOnClickListener(this);
        tvQuit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mCastScreen!=null){
            int id = view.getId();
            // Buttons are told apart by view id, so the layout's tv_change and tv_quit ids must
            // stay in step with these checks; clicks on any other view do nothing.
            if (id == R.id.tv_change){
                mCastScreen.setOnChange();
            }else if (R.id.tv_quit == id){
                mCastScreen.setOnQuit();
            }
        }
    }


    public CastScreen getCastScreen() {
        return mCastScreen;
    }

    public void setCastScreen(CastScreen mCastScreen) {
        this.mCastScreen = mCastScreen;
    }

    /**
     * Implemented by the host: setOnChange runs for the change button and setOnQuit runs for the
     * quit button.
     */
    public interface CastScreen{
        void setOnChange();
        void setOnQuit();
    }


}

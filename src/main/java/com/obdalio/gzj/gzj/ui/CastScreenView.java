/*
 * Shows a casting control bar with a change button and a quit button, and forwards each click to a
 * CastScreen listener set by the host. Without a listener clicks do nothing.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;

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
        View view = View.inflate(context, R.layout.view_cast_screen, this);
        TextView tvChange = view.findViewById(R.id.tv_change);
        TextView tvQuit = view.findViewById(R.id.tv_quit);
        tvChange.setOnClickListener(this);
        tvQuit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler; the view id picks the callback.
        if(mCastScreen!=null){
            if(view.getId()== R.id.tv_change){
                mCastScreen.setOnChange();
            }else if(R.id.tv_quit==view.getId()){
                mCastScreen.setOnQuit();
            }
        }
    }

    /**
     * Callbacks for the host: setOnChange on the change button, setOnQuit on the quit button.
     */
    public interface CastScreen{
        void setOnChange();
        void setOnQuit();
    }

    public CastScreen getCastScreen() {
        return mCastScreen;
    }

    public void setCastScreen(CastScreen castScreen) {
        mCastScreen = castScreen;
    }
}

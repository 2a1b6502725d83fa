// Stand-in for FlycoTabLayout's MsgView (com.flyco.tablayout), which no registry serves:
// a small white-on-red count badge.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        super(context);
        background.setColor(Color.RED);
        setCornerRadius(8);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    /** Corner radius in dp. */
    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius * getResources().getDisplayMetrics().density);
    }
}

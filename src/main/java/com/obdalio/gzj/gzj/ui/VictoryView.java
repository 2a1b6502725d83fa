/*
 * A row of three inflated radio buttons (left, center, right). setSeletType checks them from a
 * comma-separated list of codes and hides the whole view when that list is null or empty.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.obdalio.gzj.gzj.R;

public class VictoryView extends LinearLayout {
    private RadioButton mLeft, mRight, mCenter;

    public VictoryView(Context context) {
        this(context, null);
    }

    public VictoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VictoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = View.inflate(context, R.layout.view_victory, null);
        mLeft = inflate.findViewById(R.id.rb_left);
        mCenter = inflate.findViewById(R.id.rb_center);
        mRight = inflate.findViewById(R.id.rb_right);
        addView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 传入数据，逗号分隔
     * 1-左
     * 2-右
     * 3-中
     */
    public void setSeletType(String type) {
        if (type != null && type.length() > 0) {
            setVisibility(VISIBLE);
            // Each part must parse as an integer, so an input such as "1, 2" with a space throws
            // NumberFormatException. Codes other than 1 to 3 are ignored. For "1,3", left and
            // center get checked. Buttons are only set checked here and are never cleared.
            String[] split = type.split("\\,");
            for (String value : split) {
                int i = Integer.valueOf(value);
                if (i == 1) {
                    mLeft.setChecked(true);
                } else if (i == 2) {
                    mRight.setChecked(true);
                } else if (i == 3) {
                    mCenter.setChecked(true);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }
}

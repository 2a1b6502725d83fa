/*
 * Builds a row of equal-width tabs from a string array, as radio buttons in a horizontal
 * RadioGroup, so checking one unchecks the others. Each tab's id is its index, and the first and
 * last tabs get end backgrounds. setPosition checks a tab by index.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.tool.DensityUtils;

/**
 * 这是一个选项卡组件
 */
public class SelectTabView extends RadioGroup {

    public SelectTabView(Context context) {
        this(context, null);
    }

    public SelectTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = DensityUtils.dp2px(context, 1);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.view_select_tab_bg);
    }

    public void setListData(String[] listStr, int check) {
        // Arrays with fewer than two entries are ignored, which leaves any existing tabs in place.
        // Otherwise the old tabs are removed first, so repeated calls replace the row rather than
        // append to it.
        if (listStr != null && listStr.length > 1) {
            if (getChildCount() > 0) {
                removeAllViews();
            }
            for (int i = 0; i < listStr.length; i++) {
                // Width 0 with weight 1 splits the row equally: three labels each get a third.
                LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                RadioButton btn = new RadioButton(getContext());
                btn.setText(listStr[i]);
                btn.setLayoutParams(layoutParams);
                // An empty BitmapDrawable hides the radio circle, so only the text and background
                // show.
                btn.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                btn.setTextColor(getResources().getColorStateList(R.drawable.view_select_tab_text));
                btn.setGravity(Gravity.CENTER);
                // Ids equal positions, so the group's checked id doubles as the selected index. A
                // check value outside 0..length−1 leaves no tab checked.
                btn.setId(i);

                if (i == check) {
                    btn.setChecked(true);
                }

                // With two labels the row is just left and right; centre backgrounds appear from
                // three labels on.
                if (i == 0) {
                    btn.setBackgroundResource(R.drawable.view_select_tab_left_bg);
                } else if (listStr.length - 1 == i) {
                    btn.setBackgroundResource(R.drawable.view_select_tab_right_bg);
                } else {
                    btn.setBackgroundResource(R.drawable.view_select_tab_center_bg);
                }
                addView(btn);
            }
            invalidate();
        }
    }

    public void setListData(String[] listStr) {
        setListData(listStr, 0);
    }

    public void setPosition(int position) {
        // Positions at or beyond the child count are ignored.
        if (getChildCount() > position) {
            RadioButton rb = (RadioButton) getChildAt(position);
            rb.setChecked(true);
        }
    }
}

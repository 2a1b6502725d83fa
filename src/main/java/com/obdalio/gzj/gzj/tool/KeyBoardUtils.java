/*
 * Shows and hides the soft keyboard through InputMethodManager. It also tells whether a touch fell
 * outside a given EditText, so a caller can then hide the keyboard with that view's window token.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBoardUtils {

    /**
     * 触摸点在输入框之外时返回 true；v 为 null 或不是 EditText 时返回 false
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // Edges are exclusive: for an EditText at (100, 200) sized 300 by 80, a raw touch at
            // (150, 250) is inside, and touches at (100, 250) or (50, 250) are outside.
            return !(event.getRawX() > left && event.getRawX() < left + v.getWidth()
                    && event.getRawY() > top && event.getRawY() < top + v.getHeight());
        }
        return false;
    }

    public static void hideKeyboard(Context context, IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED showing.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开软键盘
     */
    public static void openKeybord(EditText editText, Context context) {
        // The view is focused first because showSoftInput acts on the view that holds input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

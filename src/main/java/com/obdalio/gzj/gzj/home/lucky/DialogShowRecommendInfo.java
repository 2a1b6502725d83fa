/*
 * A dialog that shows the recommend-info layout with no title bar and a fully transparent window
 * background, so only the layout's own drawing is visible.
 */
package com.obdalio.gzj.gzj.home.lucky;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.obdalio.gzj.gzj.R;

public class DialogShowRecommendInfo extends Dialog {
    public DialogShowRecommendInfo(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_recommend_info);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}

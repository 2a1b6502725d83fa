package com.obdalio.gzj.gzj.ui.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.obdalio.gzj.gzj.R;

/**
 * Dialog without a title and with a transparent window background; the content layout brings its
 * own look.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context) {
        super(context, R.style.RxDialogStyle);
    }
}

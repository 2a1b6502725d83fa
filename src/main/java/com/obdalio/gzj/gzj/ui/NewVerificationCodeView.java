package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The verification-code field used by the older login screens; same API as VerificationCodeView,
 * ClickListener included.
 */
public class NewVerificationCodeView extends VerificationCodeView {

    public NewVerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Thin builder over the uCrop library's builder: source, destination and aspect ratio go straight
 * into the wrapped builder, while the activity to launch is kept here, defaulting to this
 * package's UCropActivity. start redirects the library's intent to that activity.
 */
package com.obdalio.gzj.gzj.ui.crop;

import android.app.Activity;
import android.net.Uri;

/**
 * Starts uCrop's crop screen (com.yalantis.ucrop) in the target activity, with request code 69:
 * UCrop.of(source, destination).withTargetActivity(..).withAspectRatio(x, y).start(activity).
 */
public class UCrop {
    private final com.yalantis.ucrop.UCrop mCrop;
    private Class<?> mTargetActivity = UCropActivity.class;

    private UCrop(Uri source, Uri destination) {
        mCrop = com.yalantis.ucrop.UCrop.of(source, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withTargetActivity(Class<?> targetActivity) {
        mTargetActivity = targetActivity;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        mCrop.withAspectRatio(x, y);
        return this;
    }

    public void start(Activity activity) {
        // setClass swaps only the target component; the extras the library put on the intent stay,
        // so the subclass gets the same crop options.
        activity.startActivityForResult(mCrop.getIntent(activity).setClass(activity, mTargetActivity),
                com.yalantis.ucrop.UCrop.REQUEST_CROP);
    }
}

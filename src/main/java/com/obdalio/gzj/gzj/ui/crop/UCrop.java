package com.obdalio.gzj.gzj.ui.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts a crop: UCrop.of(source, destination).withTargetActivity(..).withAspectRatio(x, y)
 * .start(activity). The crop screen answers with resultCode RESULT_OK_CROP (69) once the picture
 * is written to the destination, or RESULT_ERROR (96).
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_OK_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.obdalio.gzj.gzj.ui.crop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.obdalio.gzj.gzj.ui.crop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.obdalio.gzj.gzj.ui.crop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.obdalio.gzj.gzj.ui.crop.AspectRatioY";

    private Bundle mCropOptionsBundle = new Bundle();
    private Class<?> mTargetActivity = UCropActivity.class;

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withTargetActivity(Class<?> targetActivity) {
        mTargetActivity = targetActivity;
        return this;
    }

    /**
     * The crop is the largest centred area with this width-to-height ratio.
     */
    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, mTargetActivity);
        intent.putExtras(mCropOptionsBundle);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}

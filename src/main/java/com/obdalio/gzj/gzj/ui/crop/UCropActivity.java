package com.obdalio.gzj.gzj.ui.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * uCrop's crop screen. A saved crop answers resultCode 69 with the output Uri, as MyInfoActivity
 * reads it (the library answers RESULT_OK); an error stays the library's 96.
 */
public class UCropActivity extends com.yalantis.ucrop.UCropActivity {

    @Override
    protected void setResultUri(Uri uri, float resultAspectRatio, int imageWidth, int imageHeight) {
        setResult(69, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, uri));
    }
}

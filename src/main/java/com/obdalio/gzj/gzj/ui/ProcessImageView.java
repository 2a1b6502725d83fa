package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The avatar on the profile screen (activity_my_info, iv_head_portrait); the picture is set
 * through PicassoTool.setAvatar.
 */
public class ProcessImageView extends ImageView {

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

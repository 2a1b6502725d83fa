/*
 * Frame layout that inflates list_null_bg into itself and lets callers swap the picture in its
 * iv_image view. Only a Context constructor is provided, so it is built in code.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdalio.gzj.gzj.R;

public class EmptyView extends FrameLayout {
    private final ImageView mImageView;

    public EmptyView(Context context) {
        super(context);
        View itemView = View.inflate(context, R.layout.list_null_bg, this);
        mImageView = itemView.findViewById(R.id.iv_image);
    }

    public void setEmptyView(int id) {
        if (mImageView != null) {
            mImageView.setImageResource(id);
        }
    }
}

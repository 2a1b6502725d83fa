/*
 * Wraps a single advertisement in a clickable view. The image is loaded into a full-width strip
 * inside a RelativeLayout. A tap passes the same AdBase to IntentUtil.goAD.
 */
package com.obdalio.gzj.gzj.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.bean.AdBase;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.ScreenUtils;

/**
 * 广告视图
 */
public class AdView {
    private Activity context;
    private AdBase mAdBase;

    public AdView(Activity context, AdBase mAdBase) {
        this.context = context;
        this.mAdBase = mAdBase;
    }

    public View getAdView() {
        // Returns null when there is no ad or its image URL is empty, so callers must check before
        // adding the view.
        if (mAdBase != null && !TextUtils.isEmpty(mAdBase.getImg_url())) {
            String url = mAdBase.getImg_url();
            ImageView imageView = new ImageView(context);
            PicassoTool.setImage(context, url, imageView);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // The strip's height is 8.8% of the screen width, truncated to int; a 1080 px wide
            // screen gives 95 px.
            relativeLayout.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(ScreenUtils.getScreenWidth(context) * 0.088)));
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.get().goAD(context, mAdBase);
                }
            });
            return relativeLayout;
        }
        return null;
    }
}

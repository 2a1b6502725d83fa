/*
 * Loads images from a URL, a Uri or a resource id into ImageViews through Picasso. Every loader
 * fits the image to the view's bounds and crops the centre. The avatar and logo variants add a
 * circular transform and show the default-avatar placeholder. The shared instance is created
 * eagerly, and every loader uses BaseApplication.context, so that context must be set before the
 * first call.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.squareup.picasso.Picasso;

public class PicassoTool {
    private  static PicassoTool instance=new PicassoTool();
    private Context context;
    private PicassoTool(){
    }

    public static PicassoTool getInstance(){
        return instance;
    }
    public void init(Context context) {
    }

    /**
     * An empty url or a null view returns without loading, leaving whatever the view already
     * shows.
     */
    public void showImage(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)&&imageView!=null) {
            Picasso.with(BaseApplication.context)
                    .load(url)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }
    public void showImage(int resId, ImageView imageView) {
        // Android never assigns resource id 0, so 0 is treated like a missing url.
        if (resId!= 0 && imageView!=null) {
            Picasso.with(BaseApplication.context)
                    .load(resId)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }


    /**
     * Head portraits use CircleTransformFrame and team logos use CircleTransform; both show
     * default_avatar until the load finishes.
     */
    public void showHeadPortrait(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)&&imageView!=null) {
            Picasso.with(BaseApplication.context)
                    .load(url)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .transform(new CircleTransformFrame())
                    .placeholder(R.mipmap.default_avatar)
                    .into(imageView);
        }
    }

    public void showTeamLogo(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)&&imageView!=null) {
            Picasso.with(BaseApplication.context)
                    .load(url)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.default_avatar)
                    .into(imageView);
        }
    }

    public void showHeadPortrait(Uri url, ImageView imageView) {
        if (url!=null &&imageView!=null) {
            Picasso.with(BaseApplication.context)
                    .load(url)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .transform(new CircleTransformFrame())
                    .placeholder(R.mipmap.default_avatar)
                    .into(imageView);
        }
    }
    public void showImageIdCode(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)&&imageView!=null) {
            // Appends a fixed suffix that begins with "?", so it becomes the url's query string.
            Picasso.with(BaseApplication.context)
                    .load(url+"?imageView2/1/w/200/h/160")
                    .noFade()
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }


}

/*
 * Loads images into ImageViews with Glide, using one of four shared option sets. Three are circle
 * crops, with a default avatar, a default football logo or a default basketball logo; the fourth
 * is a plain centre crop. The option sets are built once as constants and reused by every call,
 * and each request follows the lifecycle Glide derives from the given context.
 */
package com.obdalio.gzj.gzj.tool.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdalio.gzj.gzj.R;

/**
 * 图片加载（Glide）。Avatars and team logos are cropped to a circle and show a default image
 * while loading and when the url is empty or fails; covers, ads and ID photos are centre-cropped.
 */
public class PicassoTool {

    private static final RequestOptions AVATAR = RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar);
    private static final RequestOptions FOOT_LOGO = RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.info_zuqiu).error(R.mipmap.info_zuqiu);
    private static final RequestOptions BASKET_LOGO = RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.info_lanqiu).error(R.mipmap.info_lanqiu);
    /**
     * Unlike the three circle-crop sets, this one sets no placeholder or error image.
     */
    private static final RequestOptions IMAGE = RequestOptions.centerCropTransform();

    /**
     * 列表中的头像
     */
    public static void setListAvatar(Context context, String url, ImageView imageView) {
        // All three avatar setters apply the same AVATAR options, so they render the same way.
        Glide.with(context).load(url).apply(AVATAR).into(imageView);
    }

    /**
     * 头像，url 也可以是本地 file:// 地址
     */
    public static void setAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(AVATAR).into(imageView);
    }

    /**
     * 我的页大头像
     */
    public static void setBigAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(AVATAR).into(imageView);
    }

    /**
     * 足球队徽
     */
    public static void setFootTeamLogo(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(FOOT_LOGO).into(imageView);
    }

    /**
     * 篮球队徽
     */
    public static void setBasketTeamLogo(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(BASKET_LOGO).into(imageView);
    }

    /**
     * 视频封面
     */
    public static void setQiuTan(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(IMAGE).into(imageView);
    }

    /**
     * 直播封面
     */
    public static void setAnchorLive(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(IMAGE).into(imageView);
    }

    /**
     * 身份证照片，网络地址或本地路径；为空时保留原图
     */
    public static void setIdentity(Context context, String url, ImageView imageView) {
        // Returning early leaves whatever the view already shows untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).apply(IMAGE).into(imageView);
    }

    /**
     * 广告图
     */
    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(IMAGE).into(imageView);
    }

    /**
     * A drawable or mipmap resource id loaded through Glide gets the same centre crop as a url.
     */
    public static void setImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(IMAGE).into(imageView);
    }
}

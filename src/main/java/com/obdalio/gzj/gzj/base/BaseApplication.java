package com.obdalio.gzj.gzj.base;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.obdalio.gzj.gzj.bean.AdTypeBase;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.httpbase.Client;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.tool.mobtech.CustomNotification;

import java.io.InputStream;

/**
 * The real application, started by SophixStubApplication through @SophixEntry. Holds the
 * app-wide state the screens share.
 */
public class BaseApplication extends Application {
    public static Context context;
    public static LoginBean loginBean;//null = 未登录
    public static AdTypeBase adBases;//广告
    public static int mLanguage;//0 简体 1 皇冠体 2 繁体
    public static boolean mSound;//声音
    public static boolean mYellow;//红黄牌
    public static boolean isFullScreen;
    public static String mRegistrationId;//MobPush 注册 id

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ToastUtils.init(this);
        loginBean = (LoginBean) SPTool.getObject("LOGIN");
        adBases = (AdTypeBase) SPTool.getObject("guang_gao");
        mLanguage = SPTool.getInt("Language", 0);
        mSound = SPTool.getBoolean("sound", false);
        mYellow = SPTool.getBoolean("yellow_red", false);
        MobSDK.init(this);
        MobPush.setTailorNotification(CustomNotification.class);
        AppUtils.getRegistrationId();
        // Glide fetches through the app's OkHttp client, so the gzj.host setting reaches pictures too.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(Client.getInstance().getOkHttpClient()));
    }
}

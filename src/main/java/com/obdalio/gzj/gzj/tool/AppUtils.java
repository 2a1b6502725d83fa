/*
 * Static helpers that read the app's version name and channel meta-data, decide from a server
 * version string whether an update is newer, start the APK installer and the notification settings
 * screen, store the MobPush registration id in BaseApplication, test whether the app's process is
 * in the foreground, and toggle full-screen and navigation-bar flags on an Activity's window. The
 * only state kept between calls is the registration id written into BaseApplication.
 */
package com.obdalio.gzj.gzj.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.UpgradeBean;

import java.io.File;
import java.util.List;

/**
 * 应用信息、安装、推送 id、全屏
 */
public class AppUtils {

    /**
     * 当前版本名，取不到时返回 null
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 渠道名：manifest 中 meta-data "channel" 的值，没有时返回 null
     */
    public static String getAppMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all, and a non-string
            // value such as an integer 1001 comes back as "1001".
            Object channel = info.metaData == null ? null : info.metaData.get("channel");
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 服务器版本 ver 比当前版本名新时返回 true，逐段比较数字，如 "1.2.10" &gt; "1.2.9"
     */
    public static boolean isUpgrade(Context context, UpgradeBean bean) {
        if (bean == null || bean.getVer() == null) {
            return false;
        }
        String current = getVersionName(context);
        String[] server = bean.getVer().split("\\.");
        // A missing local version counts as all zeros, so any server version with a non-zero
        // segment is newer.
        String[] local = current == null ? new String[0] : current.split("\\.");
        // Segments are compared left to right and the shorter array is padded with 0. For "1.2.10"
        // against "1.2.9", segments 1 and 2 are equal, then 10 > 9 gives true. For "1.2" against
        // "1.2.0", no segment differs, so the loop ends and returns false.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? toInt(server[i]) : 0;
            int l = i < local.length ? toInt(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    /**
     * A segment that is not a plain integer, such as "2-beta", counts as 0 instead of stopping the
     * comparison.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 安装 APK；API 24 起经 FileProvider 授权
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority has to be the one the FileProvider is registered under, or
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, "com.obdalio.gzj.gzj.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 打开本应用的系统通知设置
     */
    public static void goToSet(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    /**
     * 取 MobPush 注册 id 存入 BaseApplication.mRegistrationId
     */
    public static void getRegistrationId() {
        // The id arrives asynchronously, so BaseApplication.mRegistrationId keeps its earlier
        // value until the callback runs.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String id) {
                BaseApplication.mRegistrationId = id;
            }
        });
    }

    /**
     * 应用不在前台时返回 true
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // When the list is null or the app's own process is not in it, the method falls through
        // and reports background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity context) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    public static void cancelFullScreen(Activity context) {
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 隐藏虚拟按键
     */
    public static void hideBottomUIMenu(Activity context) {
        // From API 12 to 18 the navigation bar stays hidden only until the next touch. From 19,
        // IMMERSIVE_STICKY lets a swipe show the bar briefly and then hides it again.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 显示虚拟按键
     */
    public static void showBottomUIMenu(Activity context) {
        // View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so this clears every flag
        // set by hideBottomUIMenu.
        context.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
    }
}

/*
 * Singleton that opens activities and reads their extras under three fixed keys, so the caller
 * that puts a value and the page that reads it must use the matching pair of methods here. It also
 * gates actions behind login, routes ad taps by ad type, and runs WeChat authorization through
 * UMShareAPI, repackaging the result for an MvpCallback. When an activity is started from a
 * non-Activity context, FLAG_ACTIVITY_NEW_TASK is added.
 */
package com.obdalio.gzj.gzj.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.AdBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.login.MvpActivity.NewLoginActivity;
import com.obdalio.gzj.gzj.home.setting.WebViewActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转与取参
 * A Bundle travels under "open_activity" (tool/mobtech/CustomNotification builds its intents with
 * the same key), a Serializable under "open_serializable" and a String under "type".
 */
public class IntentUtil {

    private static final String KEY_BUNDLE = "open_activity";
    private static final String KEY_SERIALIZABLE = "open_serializable";
    private static final String KEY_STRING = "type";

    private static IntentUtil instance = new IntentUtil();

    private IntentUtil() {
    }

    /**
     * The instance is created eagerly and holds no state, so every caller shares it.
     */
    public static IntentUtil get() {
        return instance;
    }

    /**
     * 跳转页面
     */
    public void goActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * 跳转页面，Bundle 传参
     */
    public void goActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_BUNDLE, bundle);
        start(context, intent);
    }

    /**
     * 跳转页面，对象传参
     */
    public void goActivity(Context context, Class<?> cls, Serializable serializable) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_SERIALIZABLE, serializable);
        start(context, intent);
    }

    public void goActivityResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * The result returns to the Activity's onActivityResult under requestCode.
     */
    public void goActivityResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(KEY_BUNDLE, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started through the fragment, so onActivityResult reaches the fragment.
     */
    public void goActivityResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        // fragment.getActivity() is null while the fragment is detached, so this must run while it
        // is attached.
        Intent intent = new Intent(fragment.getActivity(), cls);
        intent.putExtra(KEY_BUNDLE, bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转页面并关闭当前页面
     */
    public void goActivityKill(Activity activity, Class<?> cls) {
        // finish() runs after the start call, so the new page takes the current one's place in the
        // back stack.
        goActivity(activity, cls);
        activity.finish();
    }

    public void goActivityKill(Activity activity, Class<?> cls, Bundle bundle) {
        goActivity(activity, cls, bundle);
        activity.finish();
    }

    /**
     * May be null when the page was opened without a Bundle.
     */
    public Bundle getBundleExtra(Activity activity) {
        return activity.getIntent().getBundleExtra(KEY_BUNDLE);
    }

    /**
     * Null when no Serializable was passed.
     */
    public Serializable getSerializableExtra(Activity activity) {
        return activity.getIntent().getSerializableExtra(KEY_SERIALIZABLE);
    }

    /**
     * Reads the String extra under "type"; no goActivity overload here writes that key.
     */
    public String getString(Activity activity) {
        return activity.getIntent().getStringExtra(KEY_STRING);
    }

    /**
     * 是否登录，未登录时打开登录页
     */
    public boolean isLogin(Context context) {
        // A non-null loginBean is the only test of a logged-in session, and a false result also
        // means the login page has been opened.
        if (BaseApplication.loginBean != null) {
            return true;
        }
        goActivity(context, NewLoginActivity.class);
        return false;
    }

    /**
     * 广告点击：1 在应用内网页打开，2 用浏览器打开，其它不处理
     */
    public void goAD(Context context, AdBase adBase) {
        // For ad_type 1, the url and title go to WebViewActivity under "url" and "head". For
        // ad_type 2, the url goes to whatever app handles ACTION_VIEW. Any other type, such as 0,
        // does nothing.
        if (adBase.getAd_type() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("url", adBase.getUrl());
            bundle.putString("head", adBase.getTitle());
            goActivity(context, WebViewActivity.class, bundle);
        } else if (adBase.getAd_type() == 2) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(adBase.getUrl())));
        }
    }

    /**
     * 微信授权，成功时回调的 map 含 "open_id" 与 "unid"，原样提交给 wx_login / wx_bind
     */
    public void goWeiXinLoginActivity(Activity activity, final MvpCallback<Map<String, String>> callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
                // WeChat's "openid" and "unionid" are renamed to the keys the login calls expect;
                // a key missing from data becomes a null value.
                Map<String, String> map = new HashMap<>();
                map.put("open_id", data.get("openid"));
                map.put("unid", data.get("unionid"));
                callback.onSuccess(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                callback.onFailed(throwable.getMessage(), i);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancel reaches the same onFailed as an error, with a fixed message and the
                // action code i.
                callback.onFailed("取消授权", i);
            }
        });
    }

    /**
     * Outside an Activity the intent needs a new task.
     */
    private void start(Context context, Intent intent) {
        // Starting an activity from an application or service context without
        // FLAG_ACTIVITY_NEW_TASK throws AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

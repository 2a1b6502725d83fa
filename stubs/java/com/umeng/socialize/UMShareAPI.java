// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), which no registry serves:
// getPlatformInfo is the WeChat sign-in; it answers with the account set by setSignInAccount, or
// cancels. It also keeps the last WeChat callback intent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> signInAccount;
    private static Intent wxCallback;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The account the next sign-ins report; null makes them cancel. */
    public static void setSignInAccount(Map<String, String> account) {
        signInAccount = account;
    }

    public static Intent getWXCallback() {
        return wxCallback;
    }

    public static void onWXCallback(Intent intent) {
        wxCallback = intent;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (signInAccount != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(signInAccount));
        } else {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

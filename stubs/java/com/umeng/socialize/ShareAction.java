// Stand-in for Umeng share's ShareAction (com.umeng.socialize), which no registry serves: open()
// keeps the share as the last one and reports it, shared to the first listed platform, to the
// callback; setShareError makes the next shares fail instead.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction lastShare;
    private static Throwable shareError;

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public static ShareAction getLastShare() { return lastShare; }

    /** null makes shares succeed. */
    public static void setShareError(Throwable error) { shareError = error; }

    public Activity getActivity() { return activity; }

    public UMWeb getMedia() { return media; }

    public SHARE_MEDIA[] getDisplayList() { return displayList; }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        lastShare = this;
        if (callback == null || displayList.length == 0) return;
        SHARE_MEDIA platform = displayList[0];
        callback.onStart(platform);
        if (shareError == null) callback.onResult(platform); else callback.onError(platform, shareError);
    }
}

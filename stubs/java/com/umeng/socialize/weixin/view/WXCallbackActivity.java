// Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize.weixin.view), which no
// registry serves: the page WeChat returns to; it hands the intent to UMShareAPI and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.onWXCallback(getIntent());
        finish();
    }
}

/*
 * Opens a simple web page whose title and address come from the intent bundle under "head" and
 * "url". The address is loaded only when it is non-empty and starts with "http", so both http and
 * https pass. The header back arrow and the hardware back key follow one rule. When ActivityUtils
 * reports more than one activity, the page simply finishes; otherwise it goes to HomeActivity
 * through goActivityKill.
 */
package com.obdalio.gzj.gzj.home.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.tool.ActivityUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.LoadWebView;

/***
 * webview加载页面  简单网页
 */
public class WebViewActivity extends BaseNewActivity {

    private HeadView mHeadView;
    private LoadWebView mLoadWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

    }


    @Override
    public void initData() {
        // A missing bundle leaves the header and page empty rather than failing.
        Bundle bundles = IntentUtil.get().getBundleExtra(this);
        if (bundles != null) {
            mHeadView.setContent(bundles.getString("head"));
            String url = bundles.getString("url");
            // Anything not starting with "http", such as a file or javascript address, is never
            // handed to the web view.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                mLoadWebView.setUrlAddress(url);
            }
        }
    }

    @Override
    public void initView() {
        mHeadView = findView(R.id.tv_head);
        mLoadWebView = findView(R.id.lwv_webview);
        mHeadView.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count from ActivityUtils decides whether finishing is enough or HomeActivity
                // must be opened instead.
                if (ActivityUtils.getInstance().getActivitySise() > 1) {
                    finish();
                } else {
                    IntentUtil.get().goActivityKill(WebViewActivity.this, HomeActivity.class);
                }
            }
        });
    }


    WebChromeClient wvcc = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Replaces the header text from the bundle with the page's own title once it arrives.
            mHeadView.setContent(title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (ActivityUtils.getInstance().getActivitySise() > 1) {
                finish();
            } else {
                IntentUtil.get().goActivityKill(this, HomeActivity.class);
            }
            // The back key is handled here in every case and is never passed to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Configures a platform WebView once, in its constructor: JavaScript and DOM storage on, every
 * link navigation kept in this view, and progress callbacks forwarded to the WebViewSchedule set
 * last. The schedule can be set or replaced at any time; progress reported before one is set is
 * dropped.
 */
package com.obdalio.gzj.gzj.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for live animations and HTML pages: JavaScript and DOM storage on, links open inside the
 * view, and load progress goes to the WebViewSchedule.
 */
public class X5WebView extends WebView {
    private WebViewSchedule mWebViewSchedule;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mWebViewSchedule != null) {
                    mWebViewSchedule.loadSchedule(newProgress);
                }
            }
        });
    }

    public void setWebViewSchedule(WebViewSchedule webViewSchedule) {
        this.mWebViewSchedule = webViewSchedule;
    }

    /**
     * Only loads the URL; settings and clients are already in place from the constructor.
     */
    public void setUrlAddress(String url) {
        loadUrl(url);
    }
}

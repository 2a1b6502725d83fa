package com.obdalio.gzj.gzj.ui.webview;

/**
 * Page load progress of an X5WebView, 0 to 100.
 */
public interface WebViewSchedule {
    void loadSchedule(int progress);
}

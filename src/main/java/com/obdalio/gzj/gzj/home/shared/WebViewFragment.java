/*
 * Shows a web page in a LoadWebView: setView names the layout, init finds the view and clears its
 * cache, initData loads the address passed in the arguments under "url", and onDestroy clears the
 * cache again.
 */
package com.obdalio.gzj.gzj.home.shared;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.ui.LoadWebView;

public class WebViewFragment extends BaseFragment {
    private LoadWebView mWebView;
    @Override
    protected int setView() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void init(View view) {
        mWebView = view.findViewById(R.id.lwv_webview);
        mWebView.clearCache(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle mBundle =getArguments();
        if (mBundle != null){
            // Every "v2/" is removed, so "a/v2/b" becomes "a/b"; only text starting with "http",
            // which includes https, is then loaded.
            String url = mBundle.getString("url").replace("v2/","");
            if (!TextUtils.isEmpty(url)&&url.startsWith("http")){
                mWebView.setUrlAddress(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null){
            mWebView.clearCache(true);
        }
    }
}

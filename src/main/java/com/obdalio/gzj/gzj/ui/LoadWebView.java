/*
 * Wraps an X5WebView with a progress overlay: the web view reports load progress through
 * loadSchedule, which shows the overlay with a percentage until progress reaches 100. show and
 * hide pass control-bar visibility to mJieControllerStatus when one is present; show also
 * schedules an automatic hide after 5 seconds on this view's Handler. The other methods pass URLs,
 * HTML, and cache, history, timer and destroy calls to the web view.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.ui.webview.WebViewSchedule;
import com.obdalio.gzj.gzj.ui.webview.X5WebView;
import com.elrevo.jieijkplayer.JieControllerStatus;

/**
 * <p>WebView分装，隐藏loading</p>
 */
public class LoadWebView extends LinearLayout implements WebViewSchedule {

    private JieControllerStatus mJieControllerStatus;
    private RelativeLayout mLoadBg;
    private X5WebView mWebView;
    private TextView mLoadSum;
    /**
     * Created when the view is built, so it runs on the looper of the thread that constructs the
     * view.
     */
    private Handler mHandler=new Handler();


    public LoadWebView(Context context) {
        this(context,null);
    }

    public LoadWebView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    private void initEvent() {
        // Registers this view for progress callbacks; it must run after init, which assigns
        // mWebView.
        mWebView.setWebViewSchedule(this);
    }

    private void init() {
        // Inflated without a parent and then added, so the inflated root becomes a single child of
        // this layout.
        View view= View.inflate(getContext(), R.layout.view_load_webview,null);

        mLoadBg=view.findViewById(R.id.rl_load_bg);
        mWebView=view.findViewById(R.id.xwv_webview);
        mLoadSum=view.findViewById(R.id.tv_load_sun);

        addView(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void show(){
        // Removing first restarts the 5-second countdown, so the controls stay up until 5 s after
        // the last call.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable,5000);
        if(mJieControllerStatus!=null)
            mJieControllerStatus.onControllerStatusShow(true);
    }

    public void hide(){
        if(mJieControllerStatus!=null)
            mJieControllerStatus.onControllerStatusShow(false);
    }

    public Runnable runnable=new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    @Override
    public void loadSchedule(int load) {
        // Any value other than 100 keeps the overlay visible; for example, 42 shows the text with
        // 42%, and only exactly 100 hides it.
        if(load!=100) {
            mLoadBg.setVisibility(VISIBLE);
            mLoadSum.setText("加载完成"+load+"%");
        }else{
            mLoadBg.setVisibility(GONE);
        }
    }

    /**
     * 设置URL
     * @param url
     */
    public void setUrlAddress(String url){
        // A null or empty URL is ignored.
        if(mWebView!=null && !TextUtils.isEmpty(url))
            mWebView.setUrlAddress(url);
    }

    /**
     * 加载HTML
     * @param data
     */
    public void loadDataWithBaseURL(String data){
        // The fragment is placed after a script that, on window load, gives every img full width
        // and automatic height; the body font is set to 13px.
        String html="<html> \n" +
                "<head> \n" +
                "<style type=\"text/css\"> \n" +
                "body {font-size:13px;}\n" +
                "</style> \n" +
                "</head> \n" +
                "<body><script type='text/javascript'>" +
                "window.onload = function(){\n" +
                "var $img = document.getElementsByTagName('img');\n" +
                "for(var p in  $img){\n" +
                " $img[p].style.width = '100%';\n" +
                "$img[p].style.height ='auto'\n" +
                "}\n" +
                "}" +
                "</script>"+data+"</body>" +
                "</html>";
        // The content is loaded as UTF-8 HTML with no base URL, so relative resource paths in the
        // fragment have no base to resolve against.
        mWebView.loadDataWithBaseURL(null,html, "text/html", "utf-8",null);
    }

    public void clearCache(boolean includeDiskFiles){
        if(mWebView!=null){
            mWebView.clearCache(includeDiskFiles);
        }
    }

    public void clearHistory(){
        if(mWebView!=null)
            mWebView.clearHistory();
    }

    public void destroy(){
        if(mWebView!=null){
            mWebView.destroy();
        }
    }

    public void pauseTimers(){
        if(mWebView!=null)
            mWebView.pauseTimers();
    }

    public void resumeTimers(){
        if(mWebView!=null)
            mWebView.resumeTimers();
    }
}

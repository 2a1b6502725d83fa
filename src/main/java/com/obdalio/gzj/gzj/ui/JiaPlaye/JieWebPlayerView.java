/*
 * Hosts a web view inside an inflated loading layout and shows a percentage overlay until the page
 * reports progress of exactly 100. The web view reports that progress to loadSchedule because the
 * constructor registers this view as its schedule listener. Any touch, and attaching to a window,
 * tells the controller status listener to show. It also queues a hide call 5000 ms later, and each
 * new touch restarts that delay. On attach the view's height is set from the screen width, and
 * detach or destroy cancels any pending hide.
 */
package com.obdalio.gzj.gzj.ui.JiaPlaye;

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
import com.obdalio.gzj.gzj.ui.InfoVideoControllerView;
import com.obdalio.gzj.gzj.ui.webview.WebViewSchedule;
import com.obdalio.gzj.gzj.ui.webview.X5WebView;
import com.elrevo.jieijkplayer.JieControllerStatus;

public class JieWebPlayerView extends LinearLayout implements WebViewSchedule {

    private X5WebView mWebView;
    private RelativeLayout mLoadBg;
    private TextView mLoadSum;
    private JieControllerStatus mJieControllerStatus;

    public JieWebPlayerView(Context context) {
        this(context, null);
    }

    public JieWebPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * init must run before initEvent, because initEvent uses mWebView, which init assigns.
     */
    public JieWebPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    private void initEvent() {
        mWebView.setWebViewSchedule(this);
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_load_webview, null);
        mLoadBg = view.findViewById(R.id.rl_load_bg);
        mWebView = view.findViewById(R.id.xwv_webview);
        mLoadSum = view.findViewById(R.id.tv_load_sun);
        addView(view);

    }

    /**
     * Every touch restarts the hide timer before normal dispatch, whether or not a child consumes
     * the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        show();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Removing the queued runnable first keeps at most one hide pending, so the hide fires 5000 ms
     * after the latest call.
     */
    public void show() {
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 5000);
        if (mJieControllerStatus != null) {
            mJieControllerStatus.onControllerStatusShow(true);
        }
    }

    public void hide() {
        if (mJieControllerStatus != null) {
            mJieControllerStatus.onControllerStatusShow(false);
        }
    }

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the hide runnable runs
     * on that thread.
     */
    private Handler mHandler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Any value other than 100 keeps the overlay visible, so 42 shows the text ending in "42%".
     * Only exactly 100 hides it.
     */
    @Override
    public void loadSchedule(int load) {
        if (load != 100) {
            mLoadBg.setVisibility(VISIBLE);
            mLoadSum.setText("加载完成" + load + "%");
        } else {
            mLoadBg.setVisibility(GONE);
        }

    }

    /**
     * A null or empty URL is ignored and the current page stays loaded.
     */
    public void setUrlAddress(String urlAddress) {
        if (mWebView != null && !TextUtils.isEmpty(urlAddress)) {
            mWebView.setUrlAddress(urlAddress);
        }
    }

    public void clearHistory() {
        if (mWebView != null) {
            mWebView.clearHistory();
        }

    }

    public void clearCache(boolean includeDiskFiles) {

    }

    public void pauseTimers() {

    }

    public void resumeTimers() {

    }

    public void reset() {
        setUrlAddress("about:blank");
    }

    /**
     * The pending hide is cancelled so the runnable cannot fire after the web view is destroyed.
     */
    public void destroy() {
        mHandler.removeCallbacks(runnable);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    public void setJieControllerStatus(InfoVideoControllerView mJieControllerStatus) {
        this.mJieControllerStatus = mJieControllerStatus;
    }

    /**
     * The cast requires a RelativeLayout parent, or it throws ClassCastException. If no layout
     * params are set yet, the call does nothing.
     */
    private void setVideoHeight(int height) {
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.width = LayoutParams.MATCH_PARENT;
            mLayoutParams.height = height;
            setLayoutParams(mLayoutParams);
        }
    }

    /**
     * A 1080 px wide screen gives (int)(0.5629 * 1080) = 607 px of height, because the fraction is
     * truncated.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setVideoHeight((int) (0.5629 * ScreenUtils.getScreenWidth(getContext())));
        show();
    }

    /**
     * Cancels the queued hide so the listener is not called after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        mHandler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }
}

/*
 * Shared setup for activities. onCreate adds the activity to ActivityUtils' registry and registers
 * a local receiver; onDestroy closes any loading dialog and then reverses both steps. The
 * overridden setContentView is where subclasses get initialised, so initView and initData run only
 * when a subclass calls it, after the optional transparent status bar is applied. At most one
 * loading dialog is tracked, in mLodingDialog.
 */
package com.obdalio.gzj.gzj.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.obdalio.gzj.gzj.tool.ActivityUtils;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;

/**
 * Base of the app's activities: setContentView(id) then calls initView() and initData(); the
 * local broadcasts of SendReceiverTool reach setBroadcastReceiver(intent).
 */
public abstract class BaseNewActivity extends AppCompatActivity {
    /**
     * Defaults to false, which leaves the status bar untouched.
     */
    private boolean isStatusBar;//透明状态栏
    /**
     * Replaced on each start; stopLoding stores whatever DialogTool.stopLoadDialog returns.
     */
    private RxDialog mLodingDialog;
    private BroadcastReceiver mBaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setBroadcastReceiver(intent);
        }
    };

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed again in onDestroy, after the receiver is unregistered.
        ActivityUtils.getInstance().addActivity(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mBaseReceiver, receiverFilter());
    }

    /** The SendReceiverTool actions that activities and fragments hear through setBroadcastReceiver. */
    static IntentFilter receiverFilter() {
        // A new filter is built on each call, so every registration gets its own instance. The
        // method is package-private so BaseFragment in this package can reuse the same eight
        // actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SendReceiverTool.ACTION_LANGUAGE);
        intentFilter.addAction(SendReceiverTool.ACTION_LOGLIN);
        intentFilter.addAction(SendReceiverTool.ACTION_MUSIC);
        intentFilter.addAction(SendReceiverTool.ACTION_FOOTBALL_ZHIBO);
        intentFilter.addAction(SendReceiverTool.ACTION_BASKETBALL_ZHIBO);
        intentFilter.addAction(SendReceiverTool.ACTION_YELLOW);
        intentFilter.addAction(SendReceiverTool.ACTION_ANCHOR_CHAT);
        intentFilter.addAction(SendReceiverTool.ACTION_ANCHOR_NET);
        return intentFilter;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Applied only on API 21 and above, where Window.setStatusBarColor exists. The layout
        // flags let content draw under the now transparent bar.
        if (isStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
        // Both hooks run inside setContentView, so subclass code placed after that call in
        // onCreate finds views and data already set up.
        initView();
        initData();
    }

    /**
     * 设置透明状态栏，在setContentView之前调用
     */
    protected void setSetStatusBar(boolean isStatusBar) {
        this.isStatusBar = isStatusBar;
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException is thrown where the result is assigned.
        return (T) findViewById(id);
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 开启加载对话框
     */
    protected void starteLoding() {
        starteLoding(false);
    }

    /**
     * @param cancelable true点击外部可以取消
     */
    protected void starteLoding(boolean cancelable) {
        // Closes any dialog already showing, so a second start does not leave the first one open
        // and untracked.
        stopLoding();
        mLodingDialog = DialogTool.startLoadDialog(this, cancelable);
    }

    /**
     * 关闭加载对话框
     */
    protected void stopLoding() {
        mLodingDialog = DialogTool.stopLoadDialog(mLodingDialog);
    }

    /**
     * 本地广播，子类按需重写
     */
    protected void setBroadcastReceiver(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        // Closes an open loading dialog before the activity is destroyed.
        stopLoding();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBaseReceiver);
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

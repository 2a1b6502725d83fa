/*
 * Merges three visibility signals into one state: the hidden flag, the pager's user-visible hint,
 * and resume and pause. Every callback funnels into dispatchVisibleState, which acts only when the
 * state changes and keeps currentVisibleState and isFirstVisible. isViewCreated holds back
 * callbacks that can arrive before a view exists. The broadcast receiver lives from onCreate to
 * onDestroy, so it outlasts any single view.
 */
package com.obdalio.gzj.gzj.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


/**
 * Base of the app's fragments: inflates setView(), then init(view) and initData(state).
 * loadData() runs the first time the fragment becomes visible, onFragmentResume() each later
 * time (shown after hidden, visible in a pager, or resumed while visible). The local broadcasts
 * of SendReceiverTool reach setBroadcastReceiver(intent).
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private boolean isViewCreated;//布局是否创建
    private boolean isFirstVisible = true;//是否第一次可见
    private boolean currentVisibleState;//当前可见状态
    /**
     * Registered in onCreate and unregistered in onDestroy, so it keeps receiving while the view
     * is destroyed and recreated.
     */
    private BroadcastReceiver mBaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setBroadcastReceiver(intent);
        }
    };

    protected abstract int setView();

    protected abstract void init(View view);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 第一次可见时加载数据
     */
    protected void loadData() {
    }

    /**
     * 再次可见
     */
    public void onFragmentResume() {
    }

    /**
     * 本地广播，子类按需重写
     */
    protected void setBroadcastReceiver(Intent intent) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mActivity, which onAttach has already set because attach precedes create in
        // the fragment lifecycle.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBaseReceiver, BaseNewActivity.receiverFilter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(setView(), container, false);
        // init gets the freshly inflated view before initData runs with the saved state, so
        // initData can use whatever init looked up.
        init(view);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Once this is set, hint and hidden changes may dispatch. A setUserVisibleHint(true) that
        // arrived earlier is still honoured by the check below, because getUserVisibleHint() keeps
        // the value.
        isViewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers can call this before the view exists; without this guard loadData could run with
        // no view to fill.
        if (isViewCreated) {
            dispatchVisibleState(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            dispatchVisibleState(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first showing is left to onActivityCreated. Example: a visible fragment is paused,
        // so onPause sets currentVisibleState to false; on resume this dispatch then calls
        // onFragmentResume.
        if (!isFirstVisible && !isHidden() && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVisibleState) {
            dispatchVisibleState(false);
        }
    }

    private void dispatchVisibleState(boolean visible) {
        // Repeated signals are ignored. Example: if the hint turns true while the fragment is
        // already visible, nothing runs a second time.
        if (currentVisibleState == visible) {
            return;
        }
        currentVisibleState = visible;
        // Turning invisible only records the flag; no hook is called for it.
        if (visible) {
            // The first true after the view is created calls loadData and clears isFirstVisible;
            // every later false-to-true change calls onFragmentResume instead.
            if (isFirstVisible) {
                isFirstVisible = false;
                loadData();
            } else {
                onFragmentResume();
            }
        }
    }

    /**
     * 当前是否可见
     */
    protected boolean isCurrentVisibleState() {
        return currentVisibleState;
    }

    protected void TLog(String msg) {
        // Logs at error level, tagged with the concrete subclass's simple name.
        Log.e(getClass().getSimpleName(), msg);
    }

    // AutoSize's CustomAdapt, for the tab fragments that implement it without these two.
    public boolean isBaseOnWidth() {
        // Sizes are scaled against the screen width, using the 360 dp design width returned below.
        return true;
    }

    public float getSizeInDp() {
        return 360;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here means that when the view is built again, for example from the back stack,
        // the next showing counts as the first and loadData runs again.
        isViewCreated = false;
        isFirstVisible = true;
        currentVisibleState = false;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate and uses the same mActivity.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBaseReceiver);
        super.onDestroy();
    }
}

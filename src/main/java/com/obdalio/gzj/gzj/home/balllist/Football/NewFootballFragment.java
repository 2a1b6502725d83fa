/*
 * Shows the football match list in a tabbed, pull-to-refresh RecyclerView, and serves as the
 * FootballView of a FootBallPresenter that it creates with itself. Tab choices and refreshes ask
 * the presenter for data, which comes back through showData or showError. Live updates arrive
 * through refreshRow, goBall and showWarn, which either redraw single rows or play a sound and
 * show a toast alert. initData relies on the views that init looks up, and follow taps reach the
 * presenter only once a push registration id exists.
 */
package com.obdalio.gzj.gzj.home.balllist.Football;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.FootballAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.base.HeadTabEntity;
import com.obdalio.gzj.gzj.bean.AdBase;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.callback.OnHomeTableSelected;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.FootballScheduleActivity;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.ClickSoundUtil;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.LogUtils;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.tool.jpush.NotificationTool;
import com.obdalio.gzj.gzj.ui.AdView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

public class NewFootballFragment extends BaseFragment implements CancelAdapt, FootballView, SpringView.OnFreshListener, OnHomeTableSelected {

    private SpringView mSpringView;
    private MyRecyclerView mRecyclerView;
    private CommonTabLayout mCommonTabLayout;
    private FootBallPresenter mPresenter;
    private FootballAdapter mAdapter;
    private TextView mHideText;
    /**
     * Set from outside through isVisiblePage(); when false, goal and event alerts fall back to
     * followed matches only, even on the 全部 or 进行中 tab.
     */
    private boolean isVisiblePage=true;
    /**
     * Index of the last list tab chosen, starting at 0; the schedule tab 2 is never stored here,
     * because selecting it restores this tab.
     */
    private int mPosition = 0;
    /**
     * Cleared after the first notification-permission hint, so the long toast appears at most once
     * per fragment instance.
     */
    private boolean isOpen = true;

    @Override
    public void isVisiblePage(boolean isVisiblePage){
        this.isVisiblePage = isVisiblePage;
    }

    /**
     * Tab order matters: index 2 opens the schedule screen instead of filtering the list, and
     * index 3 carries the follow-count badge.
     */
    private String[] mTitles = {"全部", "进行中", "赛程", "关注"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int setView() {
        return R.layout.fragment_home_football;
    }

    @Override
    protected void init(View view) {
        mCommonTabLayout = (CommonTabLayout) view.findViewById(R.id.ctl_commontab);
        mSpringView = (SpringView) view.findViewById(R.id.springview);
        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.rv_recyclerview);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));
        mSpringView.setListener(this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new FootBallPresenter(this);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new HeadTabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);

        mAdapter = new FootballAdapter(mActivity);
        // The ad header is added only when both the global ad set and its A2 entry exist.
        if (BaseApplication.adBases != null) {
            AdBase adBase = BaseApplication.adBases.getA2();
            if (adBase != null) {
                AdView adView = new AdView(mActivity, adBase);
                mAdapter.addHeadView(adView.getAdView());
            }
        }
        mRecyclerView.setAdapter(mAdapter);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing the schedule tab snaps the bar back to the previous list tab and opens
                // FootballScheduleActivity, so the list never shows a schedule page.
                if (position == 2) {
                    mCommonTabLayout.setCurrentTab(mPosition);
                    IntentUtil.get().goActivity(mActivity, FootballScheduleActivity.class);
                } else {
                    // Other tabs are remembered in mPosition before the presenter reloads.
                    mPosition = position;
                    mPresenter.getData();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mAdapter.setOnItemClickListener(new FootballAdapter.ItemClickListener() {
            @Override
            public void onItemClick(FootBallListBase base) {
                if (base != null) {
                    // The detail screen receives the match id under "id", a fixed type of 0, the
                    // recommend id under "analyst", and the match state.
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", base.getTournament_id());
                    bundle.putInt("type", 0);
                    bundle.putLong("analyst", base.getRecommend_id());
                    bundle.putInt("state", base.getState());
                    IntentUtil.get().goActivity(mActivity, BallInfoActivity.class,bundle);
                }
            }
        });
        mAdapter.setClickListener(new FootballAdapter.ClickListener() {
            @Override
            public void onItemClick(long id, int isFollow) {
                // Following needs the push registration id, because the request sends it together
                // with the match id and the follow flag, all as strings.
                if (!TextUtils.isEmpty(BaseApplication.mRegistrationId)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tournament_id", String.valueOf(id));
                    map.put("is_follow", String.valueOf(isFollow));
                    map.put("registration_id", BaseApplication.mRegistrationId);
                    mPresenter.setAttention(map);
                    if (!NotificationTool.isNotificationEnabled(mActivity)){
                        if (isOpen) {
                            isOpen=false;
                            Toast.makeText(mActivity, "请点击右上角“设置”，通知管理开启“允许通知”", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Without an id the tap is dropped: the user is told that push is starting,
                    // and a new id is requested, so they must tap again.
                    ToastUtils.show("推送初始化中...");
                    AppUtils.getRegistrationId();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // With data already loaded the presenter reloads directly; otherwise a SpringView refresh
        // is started after 100 ms, so the first load shows the refresh header.
        if (mPresenter != null && mPresenter.isData()) {
            mPresenter.getData();
        } else {
            mSpringView.callFreshDelay(100);
        }
    }


    @Override
    public void onLoadmore() {

    }

    @Override
    public void showData(List<FootBallListBase> base) {
        mAdapter.setData(base);
        // Each successful load sets code 10004 on the adapter, replacing any error code left by
        // showError, and then stops the refresh header.
        mAdapter.setErrorCode(10004);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public int getThisPage() {
        if (mCommonTabLayout != null) {
            // Maps tabs to pages: 0 and 1 stay as they are, while 3 (关注) gives 2. It returns 0
            // before the tab bar exists.
            int position = mCommonTabLayout.getCurrentTab() < 2 ? mCommonTabLayout.getCurrentTab() : 2;
            return position;
        } else {
            return 0;
        }
    }


    @Override
    public void showError(String msg, int type) {
        // The refresh header is stopped before the error is shown, so a failed load does not leave
        // it spinning.
        mSpringView.onFinishFreshAndLoad();
        if (mAdapter != null) {
            mAdapter.setErrorCode(type);
        }
        ToastUtils.show(msg);
    }

    @Override
    public void showAttentionNumber(int number) {
        if (number > 0) {
            // Tab 3 is the 关注 tab. A count of 5 shows a small badge with 5, while 0 or less
            // removes the badge.
            MsgView msgView = mCommonTabLayout.getMsgView(3);
            msgView.setTextSize(10);
            msgView.setCornerRadius(8);
            mCommonTabLayout.showMsg(3,number);
        } else {
            mCommonTabLayout.hideMsg(3);
        }
    }

    @Override
    public void refreshRow(final long match_id) {
        try {
            // Rows are patched in place only when the adapter list is as long as the presenter's
            // list for the current page. A size change means matches came or went, so the whole
            // list is replaced instead.
            if (mAdapter.getData().size() == mPresenter.getSelectData(getThisPage()).size()) {
                if (mRecyclerView == null || mAdapter == null) {
                    return;
                }

                //可见开始位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                int first = layoutManager.findFirstVisibleItemPosition();
                // Scans the visible rows plus two on each side. For example, first visible 5 and
                // last visible 12 give indices 3 to 13, clipped to the list size; a first position
                // of -1 becomes 0.
                first = Math.max(first - 2, 0);
                // 可见结束位置
                int end = layoutManager.findLastVisibleItemPosition();
                end += 2;
                List<FootBallListBase> data = mAdapter.getData();
                if (data == null) {
                    return;
                }
                int size = Math.min(end, data.size());
                for (int i = first; i < size; i++) {
                    if (data.get(i) != null) {
                        if (data.get(i).getTournament_id() == match_id) {
                            // Only the first row with that tournament id is redrawn; later
                            // duplicates are left alone.
                            mAdapter.notifyItemChangedNew(i);
                            return;
                        }
                    }
                }
            } else {
                mAdapter.setData(mPresenter.getSelectData(getThisPage()));
            }
        } catch (Exception e) {
            // Any failure, such as a layout manager that is not a LinearLayoutManager, falls back
            // to redrawing the whole list.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 进球提醒
     */
    @Override
    public void goBall(FootBallListBase base) {
        LogUtils.d("newFoot"," "+base.getTournament_id());
        // 在“全部”或“进行中”页可见时，提醒关注的或被显示的赛事；否则只提醒关注的赛事（非全屏时）
        if (isCurrentVisibleState()){
            if ((mPosition == 0 || mPosition == 1)&&isVisiblePage) {
                if (base.getIs_follow() == 1 || FootballData.getSingleton().isShow(base)) {
                    showGoBall(base);
                }
            }else if (base.getIs_follow() == 1&&!BaseApplication.isFullScreen) {
                showGoBall(base);
            }
        }else if (base.getIs_follow() == 1&&!BaseApplication.isFullScreen){
            showGoBall(base);
        }
    }

    public void showGoBall(FootBallListBase base) {
        try {
            // Alerts appear only while the requested orientation is not landscape and the app is
            // in the foreground. The sound also needs the global sound switch, and the toast gets
            // type 3, while event alerts pass their own type.
            if (isScreenOriatationPortrait(mActivity)&&!AppUtils.isBackground(mActivity)) {
                Log.e("goBall", base.getHome_name_zh() + "判断是否在全屏播放");
                if (BaseApplication.mSound) {
                    ClickSoundUtil.play(mActivity, R.raw.sound);
                }
                ToastTool.getInstance().setData(mActivity, base, 3).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 赛事事件提醒
     */
    @Override
    public void showWarn(FootBallListBase base, int isYellow) {
        // Same filter as goBall: tabs 0 and 1 on a visible page also alert for shown unfollowed
        // matches, and every other case needs a followed match outside full screen.
        if (isCurrentVisibleState()){
            if ((mPosition == 0 || mPosition == 1)&&isVisiblePage) {
                if (base.getIs_follow() == 1 || FootballData.getSingleton().isShow(base)) {
                    warn(base, isYellow);
                }
            }else if (base.getIs_follow() == 1&&!BaseApplication.isFullScreen){
                warn(base, isYellow);
            }
        }else if (base.getIs_follow() == 1&&!BaseApplication.isFullScreen) {
            warn(base, isYellow);
        }


    }

    private void warn(FootBallListBase base, int isRedYellow) {
        try {

            // Uses a different sound from goals and passes isRedYellow on as the toast type, under
            // the same orientation and foreground checks.
            if (isScreenOriatationPortrait(mActivity)&&!AppUtils.isBackground(mActivity)) {
                if (BaseApplication.mSound) {
                    ClickSoundUtil.play(mActivity, R.raw.football_musrc_2);
                }
                ToastTool.getInstance().setData(mActivity, base, isRedYellow).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHideNumber(String number) {
        // The label is injected through setTextView; counts that arrive before then are dropped.
        if (mHideText != null) {
            mHideText.setText(number);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for fresh data through getRefreshData, rather than the getData call
        // used by tab changes.
        mPresenter.getRefreshData();
    }

    public void setTextView(TextView textView) {
        mHideText = textView;
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        super.setBroadcastReceiver(intent);
        if (SendReceiverTool.ACTION_YELLOW.equals(intent.getAction())) {
            if (mAdapter != null) {
                // The global yellow-card switch maps to adapter mode 3 when on and 0 when off.
                if (BaseApplication.mYellow) {
                    mAdapter.setIsRedYellow(3);
                } else {
                    mAdapter.setIsRedYellow(0);
                }
            }

        } else if (SendReceiverTool.ACTION_LANGUAGE.equals(intent.getAction())) {
            if (mAdapter != null) {
                // The adapter takes the current global language whenever the language broadcast
                // arrives.
                mAdapter.setLanguage(BaseApplication.mLanguage);
            }
        }
    }


    /**
     * fragment重新显示方法
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (mPresenter != null) {
            // Each time the fragment is shown again, the hidden-match count is requested again.
            mPresenter.getHideNumber();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 33 triggers a reload; any other result leaves the list as it is.
        if (resultCode == 33) {
            mPresenter.getData();
        }
    }

    /**
     * 判断当前屏幕是否属于竖屏
     */
    public boolean isScreenOriatationPortrait(Context context) {
        // Checks the requested orientation, not the current one: any value other than
        // SCREEN_ORIENTATION_LANDSCAPE, such as unspecified or sensor landscape, counts as
        // portrait.
        return mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

}

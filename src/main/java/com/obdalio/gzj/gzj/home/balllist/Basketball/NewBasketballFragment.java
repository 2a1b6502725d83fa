/*
 * Shows the home basketball match list with four tabs, pull-to-refresh, an NBA-only toggle and
 * follow buttons. BasketballPresenter loads the data and answers through the BasketballView
 * callbacks: showData sets the whole list, refreshRow redraws one match, and the count callbacks
 * update the tab badge and an outside TextView. Tab 2 never becomes the selected tab. Picking it
 * opens the schedule screen, and the other tabs reload the data for themselves. Row clicks open
 * the match detail screen. Follow clicks send an attention request, but only once a push
 * registration id exists.
 */
package com.obdalio.gzj.gzj.home.balllist.Basketball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.BasketballAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.base.HeadTabEntity;
import com.obdalio.gzj.gzj.bean.AdBase;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.callback.OnHomeTableSelected;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.balllist.BasketballScheduleActivity;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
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

/**
 * List screen for basketball matches; the presenter is created in initData, and callbacks that
 * dereference it assume initData has run.
 */
public class NewBasketballFragment extends BaseFragment implements BasketballView, SpringView.OnFreshListener, CancelAdapt, OnHomeTableSelected {
    private BasketballPresenter mPresenter;
    private CommonTabLayout mCommonTabLayout;
    private SpringView mSpringView;
    private MyRecyclerView mRecyclerView;
    private BasketballAdapter mAdapter;
    /**
     * Set by the host through isVisiblePage; nothing else in this class reads it.
     */
    private boolean isVisiblePage = true;
    private String[] mTitles = {"全部", "进行中", "赛程", "关注"};
    /**
     * Last real tab index (0, 1 or 3); tab 2 is never stored, so returning from the schedule
     * screen keeps the previous tab.
     */
    private int mPosition;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private TextView mHideText;

    /**
     * Makes the notification-permission hint show at most once per fragment instance.
     */
    private boolean isOpen = true;
    private ImageView mCheckBox;

    @Override
    public void isVisiblePage(boolean isVisiblePage) {
        this.isVisiblePage = isVisiblePage;
    }

    @Override
    protected void init(View view) {
        mCommonTabLayout = (CommonTabLayout) view.findViewById(R.id.ctl_commontab);
        mSpringView = (SpringView) view.findViewById(R.id.springview);
        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.rv_recyclerview);
        mCheckBox = (ImageView) view.findViewById(R.id.cb_nba_bg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new BasketballPresenter(this);
        for (int i = 0; i < mTitles.length; i++) {
            // One tab per title, so the tab indexes 0 to 3 used below follow the order of mTitles.
            mTabEntities.add(new HeadTabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));
        mSpringView.setListener(this);

        mAdapter = new BasketballAdapter(mActivity);
        // The ad header is added only when the app's ad config and its A3 entry both exist;
        // otherwise the list starts straight with matches.
        if (BaseApplication.adBases != null) {
            AdBase a3 = BaseApplication.adBases.getA3();
            if (a3 != null) {
                AdView adView = new AdView(mActivity, a3);
                mAdapter.addHeadView(adView.getAdView());
            }
        }
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 2 is a link, not a filter: the tab bar snaps back to the stored tab and the
                // schedule activity opens instead.
                if (position == 2) {
                    mCommonTabLayout.setCurrentTab(mPosition);
                    IntentUtil.get().goActivity(mActivity, BasketballScheduleActivity.class);
                } else {
                    mPosition = position;
                    mPresenter.getData();
                }
                // Checked against mPosition, so after choosing tab 2 the toggle keeps the state of
                // the tab that stays shown; it is hidden only on tab 3.
                if (mPosition == 3) {
                    mCheckBox.setVisibility(View.GONE);
                } else {
                    mCheckBox.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mAdapter.setClickListener(new BasketballAdapter.ClickListener() {
            @Override
            public void onItemClick(long tournamentId, int isFollow) {
                // Following needs the push registration id; without it the user gets a wait
                // message and the id is requested again, and no attention request is sent.
                if (!TextUtils.isEmpty(BaseApplication.mRegistrationId)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("registration_id", BaseApplication.mRegistrationId);
                    map.put("tournament_id", String.valueOf(tournamentId));
                    map.put("is_follow", String.valueOf(isFollow));
                    mPresenter.setAttention(map);
                    //如果通知权限未打开，进行提示打开
                    boolean isEnabled = NotificationTool.isNotificationEnabled(mActivity);
                    if (!isEnabled && isOpen) {
                        isOpen = false;
                        Toast.makeText(mActivity, "请点击右上角“设置”，通知管理开启“允许通知”", Toast.LENGTH_LONG).show();
                    }
                } else {
                    ToastUtils.show("推送初始化中...");
                    AppUtils.getRegistrationId();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BasketballAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BasketBallListBase data) {
                // Opens match details with the tournament id, a fixed type of 1, the recommend id
                // and the current state.
                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getTournament_id());//赛事id
                    bundle.putInt("type", 1);
                    bundle.putLong("analyst", data.getRecommend_id());
                    bundle.putInt("state", data.getState());
                    IntentUtil.get().goActivity(mActivity, BallInfoActivity.class, bundle);
                }
            }
        });

        // Toggles the NBA-only filter on the shared BasketballData. The filter is set before
        // initData and getData run, so the rebuilt list uses it.
        mCheckBox.setOnClickListener(v -> {
            mCheckBox.setSelected(!mCheckBox.isSelected());
            BasketballData.getSingleton().setFilter(mCheckBox.isSelected() ? Filter.NBA : Filter.ALL);
            BasketballData.getSingleton().initData();
            mPresenter.getData();
        });
    }

    @Override
    protected void loadData() {
        if (mPresenter != null && mPresenter.isData()) {
            mPresenter.getData();
        } else {
            mSpringView.callFreshDelay(100);
        }
    }

    @Override
    public void showData(List<BasketBallListBase> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
        if (mPresenter != null) {
            mPresenter.getHideNumber();
        }
    }

    @Override
    public int getThisPage() {
        return mCommonTabLayout != null ? mCommonTabLayout.getCurrentTab() < 2 ? mCommonTabLayout.getCurrentTab() : 2 : 0;
    }

    @Override
    public void showError(String error, int errorCode) {
        mSpringView.onFinishFreshAndLoad();
        if (mAdapter != null) {
            mAdapter.setErrorCode(errorCode);
        }
        ToastUtils.show(error);
    }

    @Override
    public void showAttentionNumber(int number) {
        if (number > 0) {
            MsgView rtv_3 = mCommonTabLayout.getMsgView(3);
            rtv_3.setTextSize(10);
            rtv_3.setCornerRadius(8);
            mCommonTabLayout.showMsg(3, number);
        } else {
            mCommonTabLayout.hideMsg(3);
        }
    }

    @Override
    public void refreshRow(long tournamentId) {
        try {
            if (mAdapter.getData().size() == mPresenter.getSelectData(getThisPage()).size()) {
                if (mRecyclerView != null && mAdapter != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // Clamped at 0, so rows near the top don't give a negative start index.
                    int start = linearLayoutManager.findFirstVisibleItemPosition() - 2 < 0 ? 0 : linearLayoutManager.findFirstVisibleItemPosition() - 2;
                    int end = linearLayoutManager.findLastVisibleItemPosition() + 2;
                    List<BasketBallListBase> listBases = mAdapter.getData();
                    if (listBases != null) {
                        // Clamps end to the list size so get(i) stays in range near the bottom.
                        if (end > listBases.size()) {
                            end = listBases.size();
                        }
                        for (int i = start; i < end; i++) {
                            if (listBases.get(i).getTournament_id() == tournamentId) {
                                mAdapter.notifyItemChangedNew(i);
                                return;
                            }
                        }

                    }
                }
            } else {
                mAdapter.setData(mPresenter.getSelectData(getThisPage()));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showHideNumber(String number) {
        if (mHideText != null) {
            mHideText.setText(number);
        }
    }

    public void setTextView(TextView textView) {
        this.mHideText = textView;
    }

    @Override
    protected int setView() {
        return R.layout.fragment_home_basketball;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (mPresenter != null) {
            mPresenter.getHideNumber();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 34 causes a reload; other results leave the list as it is.
        if (resultCode == 34) {
            mPresenter.getData();
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getRefreshData();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        super.setBroadcastReceiver(intent);
        // A language change broadcast passes the new language to the adapter.
        if (SendReceiverTool.ACTION_LANGUAGE.equals(intent.getAction())) {
            if (mAdapter != null) {
                mAdapter.setLanguage(BaseApplication.mLanguage);
            }
        }
    }
}

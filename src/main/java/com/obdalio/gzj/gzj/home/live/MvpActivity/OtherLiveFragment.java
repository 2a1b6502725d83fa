/*
 * Lists live matches of other sports under tabs loaded from a presenter, with an optional ad
 * header and pull-to-refresh. initData creates the presenter and then starts a delayed refresh,
 * whose onRefresh callback asks the presenter for titles (first load only) and for the match list.
 * Results come back through the view interface to showTitle, showData or showError. getPage turns
 * the selected tab into that tab's type. Tapping a match opens OtherLiveInfoActivity with the
 * match's tournament id.
 */
package com.obdalio.gzj.gzj.home.live.MvpActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.OtherBallAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.AdBase;
import com.obdalio.gzj.gzj.bean.OtherBallBean;
import com.obdalio.gzj.gzj.bean.OtherTab;
import com.obdalio.gzj.gzj.home.live.MvpPresenter.OtherLivePresenter;
import com.obdalio.gzj.gzj.home.live.MvpView.OtherLiveView;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.AdView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 直播fragment
 */

public class OtherLiveFragment extends BaseFragment implements CancelAdapt, OtherLiveView, SpringView.OnFreshListener {

    private TabLayout mTabLayout;
    private MyRecyclerView mRecyclerView;
    private SpringView mSpringView;
    private OtherBallAdapter mAdapter;
    private OtherLivePresenter mOtherLivePresenter;
    private List<OtherTab> mTitleList = new ArrayList<>();

    @Override
    protected int setView() {
        return R.layout.fragment_other_live;
    }

    @Override
    protected void init(View view) {
        mTabLayout = view.findViewById(R.id.tabLayout);
        mRecyclerView = view.findViewById(R.id.mrv_recyclerview);
        mSpringView = view.findViewById(R.id.springview);

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));
        // Pull-to-refresh gestures and callFreshDelay both end up in onRefresh, and onLoadmore
        // does nothing.
        mSpringView.setListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mOtherLivePresenter == null) {
            mOtherLivePresenter = new OtherLivePresenter(this);
        }

        // The presenter must already exist here, because onRefresh skips all requests while it is
        // null.
        mSpringView.callFreshDelay();
        // The adapter outlives the fragment's view, so on a rebuilt view it is attached to the new
        // RecyclerView and refreshed instead of being recreated; this also keeps the ad header
        // from being added twice.
        if (mAdapter == null) {
            mAdapter = new OtherBallAdapter(mActivity);
            // The header ad is shown only when the app-wide ad config has loaded and holds an A6
            // slot.
            if (BaseApplication.adBases != null) {
                AdBase adBase = BaseApplication.adBases.getA6();
                if (adBase != null) {
                    AdView adView = new AdView(mActivity, adBase);
                    mAdapter.addHeadView(adView.getAdView());
                }
            }
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab change asks the presenter for data again.
                mOtherLivePresenter.getThisData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mAdapter.setItemClickListener(new OtherBallAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, OtherBallBean ball) {
                Bundle bundle = new Bundle();
                // The key "tournament" is the one OtherLiveInfoActivity reads back from its
                // bundle.
                bundle.putLong("tournament", ball.getTournament_id());
                IntentUtil.get().goActivity(mActivity, OtherLiveInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void showTitle(List<OtherTab> list) {
        mTitleList = list;
        if (mTabLayout.getTabCount() > 0)
            mTabLayout.removeAllTabs();
        // Tabs are rebuilt from the new list, and addTab's flag selects the tab whose type equals
        // getPage(). When no tab is selected, getPage returns 99.
        int i = getPage();
        for (int j = 0; j < list.size(); j++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(list.get(j).getName()), i == list.get(j).getType());
        }
    }

    @Override
    public void showData(List<OtherBallBean> list) {
        mAdapter.setData(list);
        // The refresh header is closed on success and on error alike, so the spinner never stays
        // stuck.
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void showError(String msg) {
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public int getPage() {
        Log.e("************", "-----------------" + mTabLayout.getSelectedTabPosition());
        Log.e("************", "-----------------" + mTitleList.size());
        // Guards against a short list and against -1 (no tab selected). Example: with three titles
        // and position 2 selected, the third title's type is returned; with position -1, 99 is
        // returned.
        if (mTitleList != null && mTitleList.size() > mTabLayout.getSelectedTabPosition() && mTabLayout.getSelectedTabPosition() >= 0) {
            return mTitleList.get(mTabLayout.getSelectedTabPosition()).getType();
        } else return 99;
    }

    @Override
    public void onRefresh() {
        if (mOtherLivePresenter != null) {
            // Titles are fetched only while none are held, but the match list is fetched on every
            // refresh.
            if (mTitleList == null || mTitleList.size() == 0) mOtherLivePresenter.getTitleData();
            mOtherLivePresenter.getOtherList();
        }
    }

    @Override
    public void onLoadmore() {

    }
}

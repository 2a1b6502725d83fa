/*
 * Football match list built like the basketball one: views bound in init, presenter and adapter
 * with an ad header created in initData, and data shown from the presenter or fetched through a
 * SpringView pull-to-refresh. FootballLivePresenter reports back through showData or showError,
 * both of which end the refresh animation. A row tap opens BallInfoActivity with type 0, and
 * onRefreshRow redraws a single updated match near the visible rows, falling back to a full redraw
 * if the scan throws. A language broadcast updates the adapter's language.
 */
package com.obdalio.gzj.gzj.home.live.MvpActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.FootballLiveAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.AdBase;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.live.MvpPresenter.FootballLivePresenter;
import com.obdalio.gzj.gzj.home.live.MvpView.FootballLiveView;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.AdView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 足球赛事列表
 */
public class FootballLiveFragment extends BaseFragment implements SpringView.OnFreshListener, FootballLiveView {
    private RecyclerView mRecyclerView;
    private SpringView mSpringView;

    private static final String TAG = "FootballLiveFragment";

    private List<FootBallListBase> listBases;

    private FootballLiveAdapter mAdapter;

    private FootballLivePresenter mFootballLivePresenter;

    @Override
    protected void init(View view) {
        //配置RecyclerView
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //配置springView
        mSpringView = (SpringView) view.findViewById(R.id.springview);
        mSpringView.setListener(this);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires init to have run first, since mRecyclerView is used below.
        mFootballLivePresenter = new FootballLivePresenter(this);
        //初始化adapter
        mAdapter = new FootballLiveAdapter(mActivity);
        // Unlike the basketball list, the header is added whenever the global ad config exists,
        // using its A4 entry without checking it for null.
        if (BaseApplication.adBases != null) {
            AdBase base = BaseApplication.adBases.getA4();
            AdView adView = new AdView(mActivity, base);
            mAdapter.addHeadView(adView.getAdView());
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FootballLiveAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the adapter's data list directly; type 0 marks football, and the
                // bundle also carries the tournament id, recommend id and match state.
                FootBallListBase base = mAdapter.getData().get(pos);
                Bundle bundle = new Bundle();
                bundle.putLong("id", base.getTournament_id());
                bundle.putInt("type", 0);
                bundle.putLong("analyst", base.getRecommend_id());
                bundle.putInt("state", base.getState());
                IntentUtil.get().goActivity(mActivity, BallInfoActivity.class, bundle);
            }
        });

    }

    @Override
    protected void loadData() {
        // Reuses the presenter's data when it has some; otherwise it triggers the header refresh
        // after 100 ms, which calls onRefresh and getFootballLiveData.
        if (mFootballLivePresenter != null && mFootballLivePresenter.isData()) {
            mFootballLivePresenter.getData();
        } else {
            mSpringView.callFreshDelay(100);
        }
    }


    @Override
    protected int setView() {
        return R.layout.foot_live_fragment;
    }

    @Override
    public void onRefresh() {
        mFootballLivePresenter.getFootballLiveData();
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        super.setBroadcastReceiver(intent);
        if (SendReceiverTool.ACTION_LANGUAGE.equals(intent.getAction())) {
            if (mAdapter != null) {
                mAdapter.setLanguage(BaseApplication.mLanguage);
            }
        }
    }

    @Override
    public void showData(List<FootBallListBase> baseList) {
        // Ending refresh and load here is what collapses the header after a fetch started by
        // onRefresh.
        mAdapter.setData(baseList);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void onRefreshRow(long id) {
        // Any exception during the scan, for instance a null data list reaching size(), is caught
        // and falls back to redrawing the whole list; mAdapter is non-null there because of the
        // early return.
        try {
            if (mRecyclerView == null || mAdapter == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int first;
            // The window starts at 0 if the first visible position is below 2, else at that
            // position, and ends two past the last visible row. Example: rows 4..8 visible with 6
            // items gives first 4 and count min(10, 6) = 6, so indices 4 and 5 are checked.
            if (layoutManager.findFirstVisibleItemPosition() - 2 < 0) {
                first = 0;
            } else {
                first = layoutManager.findFirstVisibleItemPosition();
            }
            int last = layoutManager.findLastVisibleItemPosition() + 2;
            List<FootBallListBase> baseList = mAdapter.getData();
            int count = Math.min(last, baseList.size());
            for (int i = first; i < count; i++) {
                FootBallListBase base = baseList.get(i);
                // Stops at the first matching tournament id, so only one row is redrawn.
                if (base.getTournament_id() == id) {
                    mAdapter.notifyItemChangedNew(i);
                    return;
                }
            }
        } catch (Exception e) {
            mAdapter.notifyDataSetChanged();
        }
    }
}

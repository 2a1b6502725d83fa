/*
 * Basketball match list: a vertical RecyclerView inside a SpringView pull-to-refresh container,
 * fed by BasketballLivePresenter, which answers through showData or showError. init binds the
 * views, initData builds the presenter and adapter with an optional ad header, and loadData either
 * redisplays the presenter's data or starts a refresh. Tapping a row opens BallInfoActivity with
 * the match's ids, and onRefreshRow redraws only the row of a match whose id changed, scanning a
 * window around the visible rows. A language broadcast pushes the current language into the
 * adapter.
 */
package com.obdalio.gzj.gzj.home.live.MvpActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.BasketLiveAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.AdBase;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.live.MvpPresenter.BasketballLivePresenter;
import com.obdalio.gzj.gzj.home.live.MvpView.BasketballLiveView;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.AdView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 篮球赛事列表
 */

public class BasketLiveFragment extends BaseFragment implements SpringView.OnFreshListener, BasketballLiveView {

    private RecyclerView mRecyclerView;
    private SpringView mSpringView;

    private BasketLiveAdapter mAdapter;

    private static final String TAG = "BasketLiveFragment";

    private BasketballLivePresenter mBasketballLivePresenter;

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

    /**
     * Requires init to have run first, because it uses mRecyclerView; the ad header is added only
     * when both the global ad config and its A5 entry exist.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化presenter
        mBasketballLivePresenter = new BasketballLivePresenter(this);
        //初始化adapter
        mAdapter = new BasketLiveAdapter(mActivity);
        if (BaseApplication.adBases != null) {
            AdBase base = BaseApplication.adBases.getA5();
            if (base != null) {
                AdView adView = new AdView(mActivity, base);
                mAdapter.addHeadView(adView.getAdView());
            }
        }
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BasketLiveAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos is used directly as an index into the adapter's data list; type 1 marks the
                // basketball list here, while the football list sends 0.
                BasketBallListBase base = mAdapter.getData().get(pos);
                Bundle bundle = new Bundle();
                bundle.putLong("id", base.getTournament_id());
                bundle.putInt("type", 1);
                bundle.putLong("analyst", base.getRecommend_id());
                bundle.putInt("state", base.getState());
                IntentUtil.get().goActivity(mActivity, BallInfoActivity.class, bundle);
            }
        });

    }

    @Override
    protected void loadData() {
        // When the presenter already holds data it is shown again via getData; otherwise,
        // including when initData has not yet created the presenter, the header refresh is
        // triggered after 100 ms, which lands in onRefresh and a fresh getBasketballLiveData
        // request.
        if (mBasketballLivePresenter != null && mBasketballLivePresenter.isData()) {
            mBasketballLivePresenter.getData();
        } else {
            mSpringView.callFreshDelay(100);
        }
    }




    @Override
    protected int setView() {
        return R.layout.basket_live_fragment;
    }

    @Override
    public void onRefresh() {
        mBasketballLivePresenter.getBasketballLiveData();
    }

    @Override
    public void onLoadmore() {
        // There is no paging: a load-more gesture is ended at once so the container does not stay
        // in its loading state.
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void showData(List<BasketBallListBase> baseList) {
        // Success and error both end the refresh animation, otherwise the header would stay
        // expanded.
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
        // Does nothing until the views exist and the adapter holds a list.
        if (mRecyclerView == null || mAdapter == null || mAdapter.getData() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first;
        // Scan window runs from 0 when the first visible position is below 2, otherwise from the
        // first visible position itself, to two past the last visible one, capped at the list
        // size. Example: rows 5..9 visible with 30 items scans 5..10; rows 1..4 visible scans
        // 0..5; an empty list gives first 0 and last capped to 0, so nothing is scanned.
        if (layoutManager.findFirstVisibleItemPosition() - 2 < 0) {
            first = 0;
        } else {
            first = layoutManager.findFirstVisibleItemPosition();
        }
        int last = layoutManager.findLastVisibleItemPosition() + 2;
        List<BasketBallListBase> baseList = mAdapter.getData();
        if (last >= baseList.size()) {
            last = baseList.size();
        }
        for (int i = first; i < last; i++) {
            BasketBallListBase base = baseList.get(i);
            // Only the first row with a matching tournament id is redrawn; a match outside the
            // window is left untouched.
            if (base.getTournament_id() == id) {
                mAdapter.notifyItemChangedNew(i);
                break;
            }
        }
        Log.e(TAG, "刷新单行");
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        super.setBroadcastReceiver(intent);
        // super runs first so the base class's broadcast handling still happens; the language
        // action is skipped if initData has not yet built the adapter.
        if (SendReceiverTool.ACTION_LANGUAGE.equals(intent.getAction())) {
            if (mAdapter != null) {
                mAdapter.setLanguage(BaseApplication.mLanguage);
            }
        }
    }
}

/*
 * Shows the live football match list with pull-to-refresh, and opens the match detail screen when
 * a row is tapped. loadData registers the fragment as the football live callback on the
 * ServiceConn singleton and starts a refresh, and onRefresh asks the service for data. Results
 * come back through the DataRequest callbacks, where onSucess loads the list cached in
 * FootBallTool into the adapter. A language broadcast re-applies the app language to the adapter,
 * and onDestroy removes the registration.
 */
package com.obdalio.gzj.gzj.home.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.FootballLiveAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.home.balllist.FootballInfoActivity;
import com.obdalio.gzj.gzj.service.DataRequest;
import com.obdalio.gzj.gzj.service.FootBallTool;
import com.obdalio.gzj.gzj.service.ServiceConn;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页面
 */

public class FootballLiveFragment extends BaseFragment implements SpringView.OnFreshListener, DataRequest {

    private RecyclerView mRecyclerView;
    private FootballLiveAdapter mAdapter;
    private List<FootBallListBase> listBases;
    private SpringView mSpringView;
    private static final String TAG = "FootballLiveFragment";

    @Override
    protected int setView() {
        return R.layout.foot_live_fragment;
    }

    @Override
    protected void init(View view) {
        // initData and loadData both dereference the views found here, so this setup has to come
        // first.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5));
        mSpringView = (SpringView) view.findViewById(R.id.springview);
        mSpringView.setListener(this);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list starts empty; it is filled only when onSucess reads the FootBallTool cache.
        mAdapter = new FootballLiveAdapter(mActivity, new ArrayList<FootBallListBase>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FootballLiveAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is looked up in the adapter's own list, so the bundle
                // describes the row on screen.
                FootBallListBase data = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("id", data.getTournament_id());
                // type is 0 here and 1 in the basketball list; the other keys are the same.
                bundle.putInt("type", 0);
                bundle.putLong("analyst", data.getRecommend_id());
                bundle.putInt("state", data.getState());
                IntentUtil.get().goActivity(mActivity, FootballInfoActivity.class, bundle);
            }
        });
    }

    @Override
    protected void loadData() {
        // Registering before the refresh starts means the service already has this fragment as its
        // callback when the data arrives.
        ServiceConn.getInstance().setFootDataLiveRequest(this);
        mSpringView.callFreshDelay();
    }

    /**下拉刷新*/
    @Override
    public void onRefresh() {
        // Only sends the request; onSucess or onFaild later update the list and end the refresh
        // animation.
        ServiceConn.getInstance().getService().getFootLiveData();
    }

    /**上拉加载*/
    @Override
    public void onLoadmore() {
    }

    @Override
    public void onGoBall(long pointer) {
    }


    @Override
    public void onSucess() {
        // Takes the data from the shared cache rather than from an argument, so onRefreshAll and
        // onFragmentResume can call this method to redraw.
        listBases = FootBallTool.getInstance().getListLive();
        mAdapter.setData(listBases);
        mAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void onFaild(String message, int code, int msg) {
        // Stops the refresh animation and leaves the current rows in place.
        mSpringView.onFinishFreshAndLoad();
    }


    @Override
    public void onRefreshSingleLine(long pointer) {
        // Returns early when an update comes in before init and initData have created the list and
        // adapter.
        if (mRecyclerView == null || mAdapter == null ) return;
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItem;
        // A first visible row below 2 starts the scan at 0; otherwise it starts at the first
        // visible row itself, so first visible 6 scans from 6. An empty list reports -1 and also
        // starts at 0.
        if (mLayoutManager.findFirstVisibleItemPosition() - 2 < 0) {
            firstItem = 0;
        } else {
            firstItem = mLayoutManager.findFirstVisibleItemPosition();
        }
        // Two rows past the last visible one are included: last visible 10 gives an end of 12, so
        // indexes up to 11 are checked.
        int lastItem = mLayoutManager.findLastVisibleItemPosition() + 2;
        List<FootBallListBase> lists = mAdapter.getData();
        // The end is cut to the list size so get(i) cannot run past the end: last visible 10 in an
        // 11-row list gives 12, cut to 11. Both branches stop at the first row with the matching
        // tournament id, and rows outside the window get no notification.
        if (lastItem >= lists.size()) {
            lastItem = lists.size(); //显示完就有效率
            for (int i = firstItem; i < lastItem; i++) {
                if (lists.get(i).getTournament_id() == pointer) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            for (int i = firstItem; i < lastItem; i++) {
                if (lists.get(i).getTournament_id() == pointer) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        Log.e(TAG, "刷新单行");
    }

    @Override
    public void onRefreshAll() {
        // Redraws all rows from the FootBallTool cache without a new request.
        onSucess();
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        // The base class handles the intent first; this override only adds the language case.
        super.setBroadcastReceiver(intent);
        String action = intent.getAction();
        if (SendReceiverTool.ACTION_LANGUAGE.equals(action)){
            // mAdapter is null until initData runs, so a broadcast arriving earlier is ignored.
            if (mAdapter != null) mAdapter.setLanguage(BaseApplication.mLanguage);
        }
    }

    @Override
    public void onFragmentResume() {
        // Reloads from the FootBallTool cache so the list reflects its current contents.
        onSucess();
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from ServiceConn as the football live callback.
        ServiceConn.getInstance().setFootDataLiveRequest(null);
        super.onDestroy();
    }
}

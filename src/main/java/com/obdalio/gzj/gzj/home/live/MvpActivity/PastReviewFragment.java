/*
 * Shows the past videos passed in the "key" argument. They first appear as a horizontal strip with
 * its heading views. The "more" view switches the same RecyclerView to a two-column grid with a
 * second adapter and hides those heading views. Both adapters report clicks to this fragment,
 * which opens GreatGodActivity with the full list and the chosen video. setDecoration makes sure
 * only one spacing decoration is attached at a time.
 */
package com.obdalio.gzj.gzj.home.live.MvpActivity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.GreatGodAdapter;
import com.obdalio.gzj.gzj.adapter.PastReviewAdapter;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.PastVideos;
import com.obdalio.gzj.gzj.tool.DensityUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * 往期回顾
 */

public class PastReviewFragment extends BaseFragment implements BaseAdapter.ItemClickListener {

    private LinearLayout mLinearLayout;
    private TextView mMore;
    private RecyclerView mRecyclerView;
    private PastReviewAdapter adapter;
    private GreatGodAdapter greatGodAdapter;
    private List<PastVideos> pastVideosList;
    private RelativeLayout mPast;
    private RecyclerView.ItemDecoration mDecoration;

    @Override
    protected int setView() {
        return R.layout.fragment_past_review;
    }

    @Override
    protected void init(View view) {
        mRecyclerView = view.findViewById(R.id.rv_recyclerview);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mMore = view.findViewById(R.id.tv_more);
        mPast = view.findViewById(R.id.rl_past);
        mLinearLayout = view.findViewById(R.id.ll_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Unchecked cast of the list OtherLiveInfoActivity stored under "key"; it is null if that
        // activity had no list.
        pastVideosList = (List<PastVideos>) getArguments().getSerializable("key");
        setPastReview();
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMoreReview();
            }
        });
    }

    public void setPastReview() {
        mLinearLayout.setVisibility(View.VISIBLE);
        mPast.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The strip uses 5dp converted to pixels, while the grid passes a raw 2 with no dp
        // conversion.
        setDecoration(new SpacesItemDecoration(DensityUtils.dp2px(mActivity, 5)));
        mRecyclerView.setLayoutManager(manager);
        // Each adapter is created once and then reused, with its data reset from pastVideosList
        // after it is attached.
        if (adapter == null) {
            adapter = new PastReviewAdapter(mActivity, pastVideosList);
            adapter.setOnItemClickListener(this);
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setData(pastVideosList);
    }

    public void setMoreReview() {
        mLinearLayout.setVisibility(View.GONE);
        mPast.setVisibility(View.GONE);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        setDecoration(new SpacesItemDecoration(2));
        mRecyclerView.setLayoutManager(manager);
        if (greatGodAdapter == null) {
            greatGodAdapter = new GreatGodAdapter(mActivity, pastVideosList);
            greatGodAdapter.setOnItemClickListener(this);
        }
        mRecyclerView.setAdapter(greatGodAdapter);
        greatGodAdapter.setData(pastVideosList);
    }

    private void setDecoration(RecyclerView.ItemDecoration decoration) {
        // Removing the old decoration first stops spacing from piling up each time the layout is
        // switched.
        if (mDecoration != null) {
            mRecyclerView.removeItemDecoration(mDecoration);
        }
        mDecoration = decoration;
        mRecyclerView.addItemDecoration(mDecoration);
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Both adapters must hand a PastVideos as data, or this cast fails.
        PastVideos videos = (PastVideos) data;
        Bundle bundle = new Bundle();
        //往期回顾列表
        bundle.putSerializable("videolist", (Serializable) pastVideosList);
        bundle.putLong("tvid", videos.getTv_id());
        bundle.putString("title", videos.getTitle());
        bundle.putString("video_url", videos.getVideo_url());
        IntentUtil.get().goActivity(mActivity, GreatGodActivity.class, bundle);
    }
}

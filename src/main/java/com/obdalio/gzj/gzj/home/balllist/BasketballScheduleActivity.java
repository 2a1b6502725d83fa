/*
 * Shows a basketball schedule as thirteen day tabs, one per ScheduleDateBase that
 * TimeTools.getScheduleTime builds for offsets -6 to +6, with the offset-0 tab selected. Selecting
 * a tab or pulling down calls onRefresh, which requests that day's list. baseOnJson parses it,
 * keeps the raw list and returns a grouped, sorted copy, which baseOnSucess hands to the adapter.
 * The header's right button opens SelectionActivity. Its result, a set of league ids, is applied
 * by setFilterSort on a worker thread against the last parsed list. mTab tracks the selected tab
 * and must be set before onRefresh reads its position.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.BasketballAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.bean.ScheduleDateBase;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.SelectionActivity;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.httpbase.MainHandler;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SortTool;
import com.obdalio.gzj.gzj.tool.TimeTools;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.autosize.internal.CancelAdapt;

public class BasketballScheduleActivity extends BaseNewActivity implements CancelAdapt,BaseRequest,SpringView.OnFreshListener{
    private TabLayout mTabLayout;
    private SpringView mSpringView;
    private MyRecyclerView mRecyclerView;
    private BasketballAdapter mAdapter;
    private HeadView mHeadView;
    /**
     * Request code for the SelectionActivity round trip; onActivityResult does not check it and
     * reacts to result code 34 instead.
     */
    private static final int REQUST_CODE = 17;
    private TabLayout.Tab mTab;
    /**
     * League ids picked in SelectionActivity; null or empty means no filter. onRefresh clears it,
     * so a fetch started there is grouped with an empty set and shows every league.
     */
    private Set<Long> select;
    /**
     * The list the adapter currently shows, already filtered, grouped and sorted.
     */
    private List<BasketBallListBase> mBasketballListFilterBase;
    /**
     * Dates backing the tabs, index-aligned with tab positions; onRefresh and the filter button
     * look up the date by mTab.getPosition().
     */
    private List<ScheduleDateBase> list;
    /**
     * Unfiltered list from the most recent response; setFilterSort re-filters from it and uses its
     * identity to notice a newer response.
     */
    private List<BasketBallListBase> mBasketBallListBases;
    /**
     * Last loop index: i runs 0..12, so offsets i-6 run -6..+6, giving 13 tabs with index 6 as
     * offset 0.
     */
    private static final int MAXDAY = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_schedule);
    }
    @Override
    public void initData() {
        // Tab i gets the date at offset i-6, e.g. i=0 is offset -6 and i=12 is offset +6. Only the
        // i==6 tab is added as selected, and mTab is seeded with it so onRefresh has a position
        // before any tab event fires.
        list = new ArrayList<>();
        for (int i = 0; i <= MAXDAY; i++) {
            list.add(TimeTools.getScheduleTime(i - 6));
            if (i == 6) {
                mTab = mTabLayout.newTab().setText(list.get(i).getmWeekDate());
                mTabLayout.addTab(mTab, (i - 6) == 0);
            }else{
                mTabLayout.addTab(mTabLayout.newTab()
                                .setText(list.get(i).getmWeekDate()),
                        (i - 6) == 0);
            }
        }
        // Posts a second selection of tab 6 after 100 ms; tab 6 was already added as selected, so
        // the listener registered below sees a reselect, which does nothing here.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.getTabAt(6).select();
            }
        },100);
        mAdapter = new BasketballAdapter(this, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setIsHide(View.GONE);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5));

        // Triggers the first onRefresh through the SpringView listener set in initView, loading
        // the offset-0 day.
        mSpringView.callFreshDelay();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTab = tab;
                // A new tab only updates mTab and refreshes; onRefresh reads the date from mTab's
                // position.
                mSpringView.callFresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mHeadView.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes ball type 1 and the selected day's date; the selection set is sent only
                // when non-empty, so SelectionActivity gets no "map" extra when nothing is
                // filtered.
                Bundle bundle = new Bundle();
                bundle.putInt("BallType", 1);
                bundle.putString("date", list.get(mTab.getPosition()).getmDate());
                if(select != null && select.size() > 0){
                    bundle.putSerializable("map", (Serializable)select);
                }
                IntentUtil.get().goActivityResult(BasketballScheduleActivity.this,SelectionActivity.class,bundle,REQUST_CODE);
            }
        });
        mAdapter.setOnItemClickListener(new BasketballAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BasketBallListBase footBallListBase) {
                if(footBallListBase != null){
                    Bundle bundle = new Bundle();
                    // Opens match details keyed by tournament id, with type 1 plus the match's
                    // recommend id and state.
                    bundle.putLong("id",footBallListBase.getTournament_id());
                    bundle.putInt("type", 1);
                    bundle.putLong("analyst",footBallListBase.getRecommend_id());
                    bundle.putInt("state", footBallListBase.getState());
                    IntentUtil.get().goActivity(BasketballScheduleActivity.this, BallInfoActivity.class,bundle);
                }
            }
        });
    }
    @Override
    public void initView() {
        // initData dereferences these views, so initView must run before it.
        mTabLayout = (TabLayout)findView(R.id.tabLayout);
        mSpringView = (SpringView)findView(R.id.springview);
        mRecyclerView = (MyRecyclerView)findView(R.id.rv_recyclerview);
        mHeadView = (HeadView)findView(R.id.hv_headview);

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(this));
        // This activity is the refresh listener, so both pull-down and callFresh land in
        // onRefresh.
        mSpringView.setListener(this);

        mHeadView.setContent("赛程");
        mHeadView.setRightImg(R.mipmap.home_filter);
    }

    @Override
    public void baseOnSucess(Object o, int requestCode) {
        // o is the list baseOnJson returned for this request, already filtered and sorted.
        mBasketballListFilterBase = (List<BasketBallListBase>)o;
        mAdapter.setData(mBasketballListFilterBase);
        mAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void baseOnFaild(String hintMsg, int requestCode, int code) {
        // Codes 10002 and 500 clear the list and redraw it; every failure then sets the adapter
        // data to null and ends the refresh animation, but other codes do not call
        // notifyDataSetChanged.
        if(code == 10002){
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
        }else
            if(code == 500){
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setData(null);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public Object baseOnJson(String json, int requestCode) throws JSONException {
        // Keeps the unfiltered parse so a later filter change can be reapplied without a new
        // request.
        mBasketBallListBases = JSON.parseArray(json, BasketBallListBase.class);
        return setFilter(mBasketBallListBases,select);
    }

    @Override
    public void onRefresh() {
        // Clearing before the request means the response is grouped with no league filter.
        if(select != null){
            select.clear();
        }
        Map<String,String> param = new HashMap<>();
        String date = list.get(mTab.getPosition()).getmDate();
        param.put("day",date);
        HttpRequestTool.getInstance().getBasketballApplist(param, this,0);
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 34 carries the chosen set in the "selection_foot_new" extra.
        if(resultCode == 34){
            select = (Set<Long>) data.getSerializableExtra("selection_foot_new");
            setFilterSort();
        }
    }

    private void setFilterSort(){
        // Snapshots the list reference and copies the set so the worker does not see later changes
        // to select.
        final List<BasketBallListBase> source = mBasketBallListBases;
        final Set<Long> selection = select == null ? null : new HashSet<>(select);
        // A one-off single-thread executor; shutdown below lets the queued task finish and then
        // ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<BasketBallListBase> result = setFilter(source,selection);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if a newer response replaced mBasketBallListBases while
                        // filtering ran, so a stale filter cannot overwrite fresh data.
                        if(mAdapter != null && source == mBasketBallListBases){
                            mBasketballListFilterBase = result;
                            mAdapter.setData(mBasketballListFilterBase);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        executor.shutdown();
    }

    //按状态分组(进行中、未开始、其他),各组按时间排序后依次拼接
    private List<BasketBallListBase> setFilter(List<BasketBallListBase> list, Set<Long> set){
        List<BasketBallListBase> list1 = new ArrayList<>();
        List<BasketBallListBase> list_jc = new ArrayList<>();
        List<BasketBallListBase> list_wzb = new ArrayList<>();
        if(list != null){
            for (int i = 0; i < list.size(); i++) {
                BasketBallListBase basketball = list.get(i);
                // A null or empty set keeps every match; otherwise only matches whose league id is
                // in the set are kept. Kept matches with state 0, above 0 and below 0 go to
                // separate lists.
                if(set != null && set.size() != 0){
                    if(set.contains(list.get(i).getLeague_id())){
                        if(basketball.getState() == 0){
                            list_wzb.add(basketball);
                        }else
                            if(basketball.getState() > 0){
                            list1.add(basketball);
                        }else{
                            list_jc.add(basketball);
                        }
                    }
                }else{
                    if(basketball.getState() == 0){
                        list_wzb.add(basketball);
                    }else
                        if(basketball.getState() > 0){
                        list1.add(basketball);
                    }else{
                        list_jc.add(basketball);
                    }
                }
            }
        }
        SortTool.sortBaskTime(list_jc);
        SortTool.sortBaskTime(list1);
        SortTool.sortBaskTime(list_wzb);
        // Final order is state above 0, then state 0, then state below 0; e.g. states [0,-1,2,3]
        // become [2,3] + [0] + [-1], each part ordered by sortBaskTime.
        list1.addAll(list_wzb);
        list1.addAll(list_jc);
        return list1;
    }
}

/*
 * Shows a seven-day football schedule, three days before today through three days after, as tabs
 * over a pull-to-refresh list. initView finds the views that initData then fills with tabs and
 * listeners. Each refresh loads the selected tab's date through HttpRequestTool. baseOnJson keeps
 * the raw list in mFootBallListBases and returns a filtered, sorted copy, which baseOnSucess
 * shows. A league selection coming back from SelectionActivity re-filters the cached raw list on a
 * worker thread without a new request.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.NewFootballAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.bean.ScheduleDateBase;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description：足球Activity
 */
public class FootballScheduleActivity extends BaseNewActivity implements BaseRequest, SpringView.OnFreshListener {

    /**
     * Last loop index in initData; indexes 0..6 make seven tabs, and index i holds the day at
     * offset i - 3, so index 3 is today.
     */
    private static final int MAXDAY = 6;
    private MyRecyclerView mRecyclerView;
    private List<ScheduleDateBase> list;
    private TabLayout mTabLayout;
    private TabLayout.Tab mTab;
    private NewFootballAdapter mAdapter;
    private List<FootBallListBase> mFootBallListBases;
    private List<FootBallListBase> mFootBallListFilterBases;
    private HeadView mHeadView;
    private SpringView mSpringView;

    /**
     * League filter keyed by league id; setFilter only checks the keys, and a null or empty map
     * keeps every match.
     */
    private Map<Long, Long> select;
    private static final int REQUST_CODE = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_schedule);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Example: i = 0 gives offset -3, and i = 3 gives offset 0, which becomes the selected tab
        // and the first value of mTab.
        for (int i = 0; i <= MAXDAY; i++) {
            list.add(TimeTools.getScheduleTime(i - 3));
            if (i - 3 == 0) {
                //当天的标签默认选中
                mTab = mTabLayout.newTab().setText(list.get(i).getmWeekDate());
                // The tab listener is added only after the loop, so selecting today's tab here
                // does not trigger a refresh; callFreshDelay below starts the first load instead.
                mTabLayout.addTab(mTab, i - 3 == 0);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(list.get(i).getmWeekDate()), i - 3 == 0);
            }
        }
        mAdapter = new NewFootballAdapter(this, new ArrayList<FootBallListBase>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setIsHide(View.GONE);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5));
        // Starts the first refresh, which loads the day of mTab (today); later tab changes use
        // callFresh through the same onRefresh path.
        mSpringView.callFreshDelay();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTab = tab;
                mSpringView.callFresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //右侧筛选点击
        mHeadView.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the current league selection, ball type 0 and the selected tab's date, so
                // SelectionActivity can build its choices for that day.
                bundle.putSerializable("selection_foot", (Serializable) select);
                bundle.putInt("BallType", 0);
                bundle.putString("date", list.get(mTab.getPosition()).getmDate());
                IntentUtil.get().goActivityResult(FootballScheduleActivity.this, SelectionActivity.class, bundle, REQUST_CODE);
            }
        });
        //点击列表中的条目
        mAdapter.setOnItemClickListener(new NewFootballAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the adapter's current data, so a click always maps to the filtered, sorted
                // list now on screen.
                FootBallListBase data = (FootBallListBase) mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("id", data.getTournament_id());
                bundle.putInt("type", 0);
                bundle.putLong("analyst", data.getRecommend_id());
                bundle.putInt("state", data.getState());
                IntentUtil.get().goActivity(FootballScheduleActivity.this, FootballInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void initView() {
        mTabLayout = (TabLayout) findView(R.id.tabLayout);
        mSpringView = (SpringView) findView(R.id.springview);
        mRecyclerView = (MyRecyclerView) findView(R.id.rv_recyclerview);
        mHeadView = (HeadView) findView(R.id.hv_headview);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setListener(this);
        mSpringView.setMoveTime(1500);
        mHeadView.setContent("赛程");
        mHeadView.setRightImg(R.mipmap.home_filter);
    }

    @Override
    public void baseOnSucess(Object o, int tab) {
        // Receives the List that baseOnJson built, already filtered and sorted.
        mFootBallListFilterBases = (List<FootBallListBase>) o;
        mAdapter.setData(mFootBallListFilterBases);
        mAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void baseOnFaild(String msg, int tab, int code) {
        // Only codes 10002 and 500 replace the list with an empty-state image and text; any other
        // failure just ends the refresh and keeps the old rows.
        if (code == 10002) {
            mAdapter.setCodeNull(R.mipmap.code_no_net, "没有网络！");
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
        } else if (code == 500) {
            mAdapter.setCodeNull(R.mipmap.data_null_bg, "暂时没有数据！");
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
        }
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public Object baseOnJson(String s, int tab) throws JSONException {
        // Keeps the unfiltered list so a later filter change can re-filter it without a new
        // request.
        mFootBallListBases = JSON.parseArray(s, FootBallListBase.class);
        return setFilter(mFootBallListBases, select);
    }

    @Override
    public void onRefresh() {
        // Every refresh, including a tab change, clears the league filter, so baseOnJson keeps all
        // matches of the newly loaded day.
        if (select != null) {
            select.clear();
        }
        Map<String, String> map = new HashMap<>();
        map.put("day", list.get(mTab.getPosition()).getmDate());
        HttpRequestTool.getInstance().getFootballApplist(map, this, 0);
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 33) {
            // With result code 33, replaces the filter with the returned selection and re-filters
            // the cached list; it sends no network request.
            select = (Map<Long, Long>) data.getSerializableExtra("selection_foot");
            setFilterSort();
        }
    }

    /**
     * 进行筛选与排序
     */
    private void setFilterSort() {
        // Takes the list and a copy of the filter before leaving the UI thread, so later changes
        // to the fields cannot affect the background work.
        final List<FootBallListBase> source = mFootBallListBases;
        final Map<Long, Long> selection = select == null ? null : new HashMap<>(select);
        // Creates a new single-thread executor per call; shutdown below lets its thread end once
        // this one task is done.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    return;
                }
                final List<FootBallListBase> result = setFilter(source, selection);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if a refresh has replaced mFootBallListBases in the
                        // meantime, so an old day's matches never overwrite the new list.
                        if (mAdapter != null && source == mFootBallListBases) {
                            mFootBallListFilterBases = result;
                            mAdapter.setData(mFootBallListFilterBases);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        service.shutdown();
    }

    /**
     * 在设置的筛选中提出要求的
     */
    private List<FootBallListBase> setFilter(List<FootBallListBase> footBallListBases, Map<Long, Long> select) {
        // Sorts matches into three groups by state: 0 is not started, a positive value is in
        // progress, and a negative value is ended.
        List<FootBallListBase> goingBases = new ArrayList<>();
        List<FootBallListBase> noStartBases = new ArrayList<>();
        List<FootBallListBase> endingBases = new ArrayList<>();
        for (int i = 0; i < footBallListBases.size(); i++) {
            FootBallListBase item = footBallListBases.get(i);
            if (select == null || select.size() == 0) {
                if (item.getState() == 0) {
                    noStartBases.add(item);
                } else if (item.getState() > 0) {
                    goingBases.add(item);
                } else {
                    endingBases.add(item);
                }
            } else {
                // With a non-empty filter, a match is kept only when its league id is a key of the
                // map.
                if (select.containsKey(footBallListBases.get(i).getLeague_id())) {
                    if (item.getState() == 0) {
                        noStartBases.add(item);
                    } else if (item.getState() > 0) {
                        goingBases.add(item);
                    } else {
                        endingBases.add(item);
                    }
                }
            }
        }
        //进行排序
        SortTool.sortFootTime(goingBases);
        SortTool.sortFootTime(noStartBases);
        SortTool.sortFootTime(endingBases);
        // Output order is in progress, then not started, then ended, each group sorted by
        // SortTool.sortFootTime. Example: states [0, 2, -1, 1] become [2 and 1 in time order, 0,
        // -1]; an empty input returns an empty list.
        goingBases.addAll(noStartBases);
        goingBases.addAll(endingBases);
        return goingBases;
    }
}

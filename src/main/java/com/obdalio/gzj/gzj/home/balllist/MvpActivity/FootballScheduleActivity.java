/*
 * Shows a football schedule for thirteen days centred on today, with one tab per day, and lets the
 * user narrow it to chosen leagues. Selecting a tab or pulling down calls onRefresh, which asks
 * the presenter for that day's matches. baseOnJson parses the reply and runs setFilter, and
 * baseOnSucess hands the result to the adapter. The filter screen returns a set of league ids,
 * which setFilterSort applies off the main thread to the last parsed list. That league set is
 * shared state, and onRefresh empties it whenever it exists.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.FootballAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.bean.ScheduleDateBase;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.balllist.MvpPresenter.FootballSchedulePresenter;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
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

public class FootballScheduleActivity extends BaseNewActivity implements CancelAdapt, BaseRequest, SpringView.OnFreshListener {


    private TabLayout mTabLayout;
    private MyRecyclerView mRecyclerView;
    private FootballAdapter mAdapter;
    private SpringView mSpringView;
    private List<ScheduleDateBase> list;
    /**
     * Half of this is the offset of the first tab from today. MAXDAY 12 gives 13 tabs for days -6
     * through +6, with today at index 6.
     */
    private static final int MAXDAY = 12;
    private TabLayout.Tab mTab;
    private HeadView mHeadView;
    /**
     * Request code passed to the league filter screen. onActivityResult reacts to result code 33
     * and does not compare this value.
     */
    private static final int REQUST_CODE = 17;
    /**
     * League ids chosen on the filter screen. Null or empty means no league filter, and onRefresh
     * empties it so each newly loaded day starts unfiltered.
     */
    private Set<Long> select;
    //数据原样
    private List<FootBallListBase> mFootBallListBases;
    //数据结果
    private List<FootBallListBase> mFootBallListFilterBases;
    private FootballSchedulePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_schedule);
    }

    @Override
    public void initData() {
        mPresenter = new FootballSchedulePresenter();
        list = new ArrayList<>();
        // i runs 0..12, so offsets run -6..+6. For example, i = 0 asks TimeTools for the date six
        // days back and i = 6 asks for offset 0.
        for (int i = 0; i <= MAXDAY; i++) {
            list.add(TimeTools.getScheduleTime(i - MAXDAY / 2));
            // Only the offset-0 tab is kept in mTab and added as selected, so onRefresh has a
            // current tab before the user picks one.
            if (i - MAXDAY / 2 == 0) {
                mTab = mTabLayout.newTab().setText(list.get(i).getmWeekDate());
                mTabLayout.addTab(mTab, i - MAXDAY / 2 == 0);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(list.get(i).getmWeekDate()), i - MAXDAY / 2 == 0);
            }
        }
        // Re-selects index 6, which is today's tab, 100 ms later. This matches the offset-0 tab
        // added as selected above.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.getTabAt(6).select();
            }
        }, 100);

        mAdapter = new FootballAdapter(this, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setIsHide(View.GONE);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5));

        // Starts the first load: the SpringView calls onRefresh, which fetches the day of mTab.
        mSpringView.callFreshDelay();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mTab must be updated before the refresh, because onRefresh reads the date from
                // its position.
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
        mHeadView.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen opens only when the displayed list has rows. It receives the
                // current league set, ball type 0 and the selected tab's date, and the set is also
                // sent under "map" when it is non-empty.
                if (mFootBallListFilterBases != null && mFootBallListFilterBases.size() > 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("selection_foot_new", (Serializable) select);
                    mBundle.putInt("BallType", 0);
                    mBundle.putString("date", list.get(mTab.getPosition()).getmDate());
                    if (select!=null && select.size()>0){
                        mBundle.putSerializable("map", (Serializable) select);
                    }
                    IntentUtil.get().goActivityResult(FootballScheduleActivity.this, SelectionActivity.class, mBundle, REQUST_CODE);
                }
            }
        });
        mAdapter.setOnItemClickListener(new FootballAdapter.ItemClickListener() {
            @Override
            public void onItemClick(FootBallListBase mBase) {
                // Opens match details with the tournament id, type 0, the recommend id and the
                // match state.
                if (mBase != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putLong("id", mBase.getTournament_id());
                    mBundle.putInt("type", 0);
                    mBundle.putLong("analyst", mBase.getRecommend_id());
                    mBundle.putInt("state", mBase.getState());
                    IntentUtil.get().goActivity(FootballScheduleActivity.this, BallInfoActivity.class, mBundle);
                }
            }
        });
    }

    @Override
    public void initView() {
        mTabLayout = findView(R.id.tabLayout);
        mSpringView = findView(R.id.springview);
        mRecyclerView = findView(R.id.rv_recyclerview);
        mHeadView = findView(R.id.hv_headview);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setListener(this);
        mHeadView.setContent("赛程");
        mHeadView.setRightImg(R.mipmap.home_filter);
    }

    @Override
    public void onLoadmore() {
    }


    @Override
    public void baseOnSucess(Object date, int requestCode) {
        // date is the list returned by baseOnJson, which is already filtered and ordered, so it is
        // shown as is.
        List<FootBallListBase> bases = (List<FootBallListBase>) date;
        mFootBallListFilterBases = bases;
        mAdapter.setData(bases);
        mAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void baseOnFaild(String s, int type, int requestCode) {
        // Hands the failed request code to the adapter and ends the pull-down state.
        mAdapter.setErrorCode(requestCode);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public Object baseOnJson(String s, int requestCode) throws JSONException {
        // Keeps the full parsed list in mFootBallListBases so a later league filter can run
        // without another request. Only the filtered list is returned for display.
        mFootBallListBases = JSON.parseArray(s, FootBallListBase.class);
        return setFilter(mFootBallListBases, select);
    }

    @Override
    public void onRefresh() {
        // Clearing the set resets the league filter for the newly requested day, so setFilter
        // keeps every match.
        if (select!=null)
            select.clear();
        Map<String, String> map = new HashMap<>();
        // The request key is the date of the selected tab, for example today's date when mTab is
        // tab 6.
        map.put("day", list.get(mTab.getPosition()).getmDate());
        mPresenter.getFootballDayList(map, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 33 carries a new league set. It replaces select and is applied to the
        // last loaded day.
        if (resultCode == 33) {
            select = (Set<Long>) data.getSerializableExtra("selection_foot_new");
            setFilterSort();
        }
    }

    private void setFilterSort() {
        // Snapshots the raw list and copies the selection so the background task does not see
        // later changes, such as onRefresh clearing select.
        final List<FootBallListBase> source = mFootBallListBases;
        final Set<Long> selection = select == null ? null : new HashSet<>(select);
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new Runnable() {
            @Override
            public void run() {
                final List<FootBallListBase> result = setFilter(source, selection);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Publishes only if no refresh has replaced mFootBallListBases in the
                        // meantime. A result computed from an older list is dropped.
                        if (mAdapter != null && source == mFootBallListBases) {
                            mFootBallListFilterBases = result;
                            mAdapter.setData(mFootBallListFilterBases);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        // shutdown lets the already submitted task finish and then ends the single worker thread.
        service.shutdown();
    }


    /**
     * Splits matches by state into live (state > 0), waiting (state 0) and finished (state < 0).
     * When select is non-empty, only those leagues are kept. Each group is sorted with
     * SortTool.sortFootTime, and the groups are joined in the order live, waiting, finished, so
     * states [-1, 0, 3] come out as [3, 0, -1]. The parameters shadow the fields of the same
     * names, so it works on whatever snapshot the caller passes.
     */
    private List<FootBallListBase> setFilter(List<FootBallListBase> list, Set<Long> select) {
        List<FootBallListBase> lives = new ArrayList<>();
        List<FootBallListBase> waits = new ArrayList<>();
        List<FootBallListBase> ends = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FootBallListBase base = list.get(i);
            if (select == null || select.size() == 0) {
                if (base.getState() == 0) {
                    waits.add(base);
                } else if (base.getState() > 0) {
                    lives.add(base);
                } else {
                    ends.add(base);
                }
            } else {
                if (select.contains(list.get(i).getLeague_id())) {
                    if (base.getState() == 0) {
                        waits.add(base);
                    } else if (base.getState() > 0) {
                        lives.add(base);
                    } else {
                        ends.add(base);
                    }
                }
            }
        }
        SortTool.sortFootTime(lives);
        SortTool.sortFootTime(waits);
        SortTool.sortFootTime(ends);
        lives.addAll(waits);
        lives.addAll(ends);
        return lives;
    }
}

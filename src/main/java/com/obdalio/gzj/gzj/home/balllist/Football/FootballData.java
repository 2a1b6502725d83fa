/*
 * Keeps the football matches for the whole app: the raw home list, a map by tournament id, and
 * derived lists for all filtered, in-progress, followed and live matches. initData rebuilds the
 * derived lists from the home list using the current filter and league selection; setHomeData and
 * setFilter call it, and the socket calls it on some state changes. The filter and the selection
 * are read from SPTool at construction and written back by their setters. initData clears and
 * refills the same in-progress, all and live list objects, so references held elsewhere see the
 * new contents; attenSort instead replaces the followed list, so older references to it go stale.
 */
package com.obdalio.gzj.gzj.home.balllist.Football;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.home.ext.MethodExt;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SortTool;
import com.mob.pushsdk.MobPush;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//足球数据
public class FootballData {

    private Filter mFilter;

    /**
     * League ids used by the CHOSEN and DAY filters.
     */
    private Set<Long> select;

    private List<FootBallListBase> mStrteList;//进行中比赛
    private List<FootBallListBase> mAllList;//全部比赛
    private List<FootBallListBase> mAttenList;//关注的比赛
    private List<FootBallListBase> mHomeData;//首页全部数据
    /**
     * Keyed by tournament id. initData only adds entries and never clears the map, so matches from
     * earlier home lists stay findable here.
     */
    private LongSparseArray mAllMap = new LongSparseArray();//存储全部数据

    private List<FootBallListBase> mLiveList;//直播数据

    private static volatile FootballData singleton;

    public static FootballData getSingleton() {
        if (singleton == null) {
            synchronized (FootballData.class) {
                if (singleton == null) {
                    singleton = new FootballData();
                }
            }
        }
        return singleton;
    }


    private FootballData() {
        //过滤条件
        mFilter = (Filter) SPTool.getObject("foot_selection_new");
        // With nothing stored, the filter defaults to CHOSEN.
        mFilter = mFilter == null ? Filter.CHOSEN : mFilter;


        //勾选数据
        select = (Set<Long>) SPTool.getObject("selection_foot_new");
        // With nothing stored, the selection defaults to an empty set.
        select = select == null ? new HashSet<Long>() : select;

        mStrteList = new ArrayList<>();
        mAllList = new ArrayList<>();
        mAttenList = new ArrayList<>();
        mHomeData = new ArrayList<>();
        mLiveList = new ArrayList<>();
    }

    public void initData() {
        mStrteList.clear();
        mAllList.clear();
        mAttenList.clear();

        mLiveList.clear();

        List<FootBallListBase> mReadyList = new ArrayList<>();
        List<FootBallListBase> mEndList = new ArrayList<>();

        //默认为热门
        if (mHomeData != null && mFilter == Filter.CHOSEN) {
            // In CHOSEN mode the selection is recomputed from the home data on every rebuild; the
            // result replaces the field but is not saved.
            select = MethodExt.filterLeague(mHomeData);
        }
        // Each match is grouped by state: above 0 in progress, 0 not started, below 0 finished.
        // ALL takes every match. CHOSEN takes level 1 matches when the selection is empty and
        // otherwise matches from selected leagues. DAY takes only selected leagues, and any other
        // filter value adds nothing.
        for (int i = 0; i < mHomeData.size(); i++) {
            FootBallListBase footBallListBase = mHomeData.get(i);
            mAllMap.put(footBallListBase.getTournament_id(), footBallListBase);//存入数据
            // The followed list and the attention flag come from every home match, whatever the
            // filter.
            if (footBallListBase.getIs_follow() == 1) {
                footBallListBase.setAttention(true);
                mAttenList.add(footBallListBase);
            } else {
                footBallListBase.setAttention(false);
            }

            //有直播且未完场
            if (footBallListBase.getIs_tv() == 1 && footBallListBase.getState() >= 0) {
                mLiveList.add(footBallListBase);
            }
            if (mFilter == Filter.ALL) {
                //全部
                if (footBallListBase.getState() > 0) {
                    //进行中
                    mStrteList.add(footBallListBase);
                } else if (footBallListBase.getState() == 0) {
                    //未开始
                    mReadyList.add(footBallListBase);
                } else {
                    //已完场
                    mEndList.add(footBallListBase);
                }
            } else if (mFilter == Filter.CHOSEN) {
                //默认
                if (select.size() == 0) {
                    if (footBallListBase.getLevel() == 1) {
                        //进行中
                        if (footBallListBase.getState() > 0) {
                            mStrteList.add(footBallListBase);
                        } else if (footBallListBase.getState() == 0) {
                            //未开始
                            mReadyList.add(footBallListBase);
                        } else {
                            //已完场
                            mEndList.add(footBallListBase);
                        }
                    }
                } else {
                    if (select.contains(footBallListBase.getLeague_id())) {
                        //进行中
                        if (footBallListBase.getState() > 0) {
                            mStrteList.add(footBallListBase);
                        } else if (footBallListBase.getState() == 0) {
                            //未开始
                            mReadyList.add(footBallListBase);
                        } else {
                            //已完场
                            mEndList.add(footBallListBase);
                        }
                    }
                }
            } else if (mFilter == Filter.DAY) {
                if (select.contains(footBallListBase.getLeague_id())) {
                    //进行中
                    if (footBallListBase.getState() > 0) {
                        mStrteList.add(footBallListBase);
                    } else if (footBallListBase.getState() == 0) {
                        //未开始
                        mReadyList.add(footBallListBase);
                    } else {
                        //已完场
                        mEndList.add(footBallListBase);
                    }
                }
            }
        }

        //排序
        SortTool.sortFootTime(mStrteList);
        SortTool.sortFootTime(mReadyList);
        SortTool.sortFootTime(mEndList);
        SortTool.sortFootTime(mLiveList);


        // The all list is ordered in-progress, then not started, then finished, each group sorted
        // by SortTool.sortFootTime.
        mAllList.addAll(mStrteList);
        mAllList.addAll(mReadyList);
        mAllList.addAll(mEndList);
        attenSort();


        // MobPush tags are cleared only when a registration id exists and no match is followed.
        if (!TextUtils.isEmpty(BaseApplication.mRegistrationId) && mAttenList.size() == 0) {
            MobPush.cleanTags();
        }
    }

    public List<FootBallListBase> getHomeData() {
        return mHomeData;
    }

    /**
     * The list is stored as given, a null one as empty, and rebuilt at once.
     */
    public void setHomeData(List<FootBallListBase> mHomeData) {
        // A null list is stored as an empty one.
        this.mHomeData = mHomeData == null ? new ArrayList<FootBallListBase>() : mHomeData;
        initData();
    }


    /**
     * Keeps only entries with is_follow 1, groups them by state the same way initData does, sorts
     * each group, and concatenates them into a new list that replaces the field.
     */
    public void attenSort() {
        List<FootBallListBase> sList = new ArrayList<>();
        List<FootBallListBase> rList = new ArrayList<>();
        List<FootBallListBase> nList = new ArrayList<>();
        for (int i = 0; i < mAttenList.size(); i++) {
            if (mAttenList.get(i).getIs_follow() == 1) {
                FootBallListBase bean = mAttenList.get(i);
                if (bean.getState() > 0) {
                    //进行中
                    sList.add(bean);
                } else if (bean.getState() == 0) {
                    //未开始
                    rList.add(bean);
                } else {
                    //已完场
                    nList.add(bean);
                }
            }
        }


        SortTool.sortFootTime(sList);
        SortTool.sortFootTime(rList);
        SortTool.sortFootTime(nList);

        sList.addAll(rList);
        sList.addAll(nList);
        mAttenList = sList;

    }

    //进行比赛 时间排序
    public List<FootBallListBase> getStrteList() {
        return mStrteList;
    }

    //全部
    public List<FootBallListBase> getAllList() {
        return mAllList;
    }

    //关注
    public List<FootBallListBase> getAttenList() {
        return mAttenList;
    }

    public void setAttenList(List<FootBallListBase>attenList) {
        this.mAttenList = attenList;
    }


    //返回所有数据
    public LongSparseArray getAllMap() {
        return mAllMap;
    }

    //隐藏数
    public String getHideNumber() {
        // Home matches minus filtered matches; for example 120 loaded and 80 shown gives 40.
        return IsString.isInt(mHomeData.size() - mAllList.size());
    }

    //赛事过滤
    public Filter getFilter() {
        return mFilter;
    }

    public void setFilter(Filter filter) {
        // Rebuilds at once; kept like the selection, for the next start.
        mFilter = filter;
        // Rebuilds at once and saves the filter for the next start, the same way setSelect saves
        // the selection.
        SPTool.saveObject("foot_selection_new", filter);

        initData();
    }

    //默认赛事勾选数据
    public Set<Long> getSelect() {
        return select;
    }

    /**
     * Saves the selection but does not rebuild the lists; it takes effect on the next initData,
     * and in CHOSEN mode that rebuild overwrites it.
     */
    public void setSelect(Set<Long> select) {
        this.select = select;
        SPTool.saveObject("selection_foot_new", select);

    }

    //获取直播的列表
    public List<FootBallListBase> getLiveList() {
        return mLiveList;
    }

    //单条是否显示
    public boolean isShow(FootBallListBase base) {
        // ALL shows every match, CHOSEN shows only level 1 matches, and any other filter requires
        // the league to be in the selection.
        if (mFilter == Filter.ALL) {
            return true;
        } else if (mFilter == Filter.CHOSEN) {
            return base.getLevel() == 1;
        }
        if (select.contains(base.getLeague_id())) {
            return true;
        }
        return false;
    }

    //单条是否显示关注
    public boolean isAttention(FootBallListBase base) {
        return true;
    }
}

/*
 * Holds the current football match list in one shared instance and derives view lists from it. The
 * constructor restores the filter and the selected league map from SPTool, and their setters save
 * them back. After setFootBallListBaseList, stateType rebuilds listAll into three lists, marks
 * each match's attention flag from is_follow, and fills mAllMap. It also clears MobPush tags when
 * nothing is followed. getLiveData or setListLive builds listLive from matches that have a TV
 * flag.
 */
package com.obdalio.gzj.gzj.service;

import android.text.TextUtils;

import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SortTool;
import com.mob.pushsdk.MobPush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootBallTool {
    private static FootBallTool instance;

    //当前选择的赛事接口类型
    private Filter mFilter;

    //赛事选择的赛事id
    private Map<Long, Long> select;

    //数据分成三种模式
    private List<List<FootBallListBase>> listAll;

    /**
     * Starts empty, so calling stateType before any data arrives yields three empty lists.
     */
    private List<FootBallListBase> footBallListBaseList;

    /**
     * Only added to or replaced by tournament id, never cleared here, so entries from earlier
     * lists persist.
     */
    private Map<Long, FootBallListBase> mAllMap = new HashMap<>();

    /**
     * Null until getLiveData succeeds or setListLive is called.
     */
    private List<FootBallListBase> listLive;

    private FootBallTool() {
        Filter filter = (Filter) SPTool.getObject("foot_selection_new");
        mFilter = filter;
        // With no saved value the football filter starts as CHOSEN.
        mFilter = mFilter == null ? Filter.CHOSEN : mFilter;
        select = (Map<Long, Long>) SPTool.getObject("selection_foot_new");
        // A missing map becomes empty, so the DAY filter then keeps no matches.
        select = select == null ? new HashMap<Long, Long>() : select;
        footBallListBaseList = new ArrayList<>();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FootBallTool getInstance() {
        if (null == instance)
            instance = new FootBallTool();
        return instance;
    }

    /**
     * Must run after setFootBallListBaseList. Example under CHOSEN with level/state pairs (1,3),
     * (2,1), (1,0): list1 holds the first, list2 the third, and the level-2 match is dropped. Slot
     * 0 becomes the first then the third, and slot 1 only the first.
     */
    public void stateType() {
        listAll = new ArrayList<>();
        listAll.add(new ArrayList<>());
        listAll.add(new ArrayList<>());
        listAll.add(new ArrayList<>());
        List<FootBallListBase> list1 = new ArrayList<>();
        List<FootBallListBase> list2 = new ArrayList<>();
        List<FootBallListBase> list3 = new ArrayList<>();
        List<FootBallListBase> list4 = new ArrayList<>();

        for (int i = 0; i < footBallListBaseList.size(); i++) {
            FootBallListBase footBallListBase = footBallListBaseList.get(i);
            mAllMap.put(footBallListBase.getTournament_id(), footBallListBase);
            // The attention flag is rewritten on every match each run, so it always mirrors
            // is_follow from the latest data.
            if (footBallListBase.getIs_follow() == 1) {
                footBallListBase.setAttention(true);
                list4.add(footBallListBase);
            } else {
                footBallListBase.setAttention(false);
            }
            // No branch handles NBA, so under that filter slots 0 and 1 stay empty while slot 2 is
            // still filled.
            if (mFilter == Filter.ALL) {
                if (footBallListBase.getState() > 0)
                    list1.add(footBallListBase);
                else if (footBallListBase.getState() == 0)
                    list2.add(footBallListBase);
                else
                    list3.add(footBallListBase);
            } else if (mFilter == Filter.CHOSEN) {
                // CHOSEN keeps only matches whose level is 1.
                if (footBallListBase.getLevel() == 1) {
                    if (footBallListBase.getState() > 0)
                        list1.add(footBallListBase);
                    else if (footBallListBase.getState() == 0)
                        list2.add(footBallListBase);
                    else
                        list3.add(footBallListBase);
                }
            } else if (mFilter == Filter.DAY) {
                // Only the keys of select are checked; the values are never read.
                if (select.containsKey(footBallListBase.getLeague_id())) {
                    if (footBallListBase.getState() > 0)
                        list1.add(footBallListBase);
                    else if (footBallListBase.getState() == 0)
                        list2.add(footBallListBase);
                    else
                        list3.add(footBallListBase);
                }
            }
        }
        // Each state group is sorted separately, so positive states stay ahead of zero, and zero
        // ahead of negative.
        SortTool.sortFootTime(list1);
        SortTool.sortFootTime(list2);
        SortTool.sortFootTime(list3);

        listAll.get(0).addAll(list1);
        listAll.get(0).addAll(list2);
        listAll.get(0).addAll(list3);

        // Slot 1 takes only the positive-state matches.
        listAll.get(1).addAll(list1);

        //关注赛事
        listAll.get(2).addAll(stateTypeNew(list4));

        //足球关注赛事的统计推送
        if (list4.size() == 0
                && !TextUtils.isEmpty(BaseApplication.mRegistrationId)) {
            // Tags are cleared only when no match is followed and a non-empty push registration id
            // exists.
            MobPush.cleanTags();
        }
    }

    /**
     * Splits by state without filtering, sorts each group, and returns positive, then zero, then
     * negative.
     */
    private List<FootBallListBase> stateTypeNew(List<FootBallListBase> list) {
        List<FootBallListBase> list1 = new ArrayList<>();
        List<FootBallListBase> list2 = new ArrayList<>();
        List<FootBallListBase> list3 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FootBallListBase footBallListBase = list.get(i);
            if (footBallListBase.getState() > 0)
                list1.add(footBallListBase);
            else if (footBallListBase.getState() == 0)
                list2.add(footBallListBase);
            else
                list3.add(footBallListBase);
        }
        SortTool.sortFootTime(list1);
        SortTool.sortFootTime(list2);
        SortTool.sortFootTime(list3);
        list1.addAll(list2);
        list1.addAll(list3);

        return list1;
    }

    public List<FootBallListBase> getFootBallListBaseList() {
        return footBallListBaseList;
    }

    public void setFootBallListBaseList(List<FootBallListBase> footBallListBaseList) {
        // Stored by reference; the derived lists refresh only on the next stateType or
        // getLiveData.
        this.footBallListBaseList = footBallListBaseList;
    }

    public List<List<FootBallListBase>> getListAll() {
        return listAll;
    }

    public Map<Long, FootBallListBase> getAllMap() {
        return mAllMap;
    }

    public Filter getmFilter() {
        return mFilter;
    }

    public void setmFilter(Filter mFilter) {
        this.mFilter = mFilter;
        // Unlike the basketball tool, every filter value, NBA included, is persisted as given.
        SPTool.saveObject("foot_selection_new", mFilter);
    }

    public Map<Long, Long> getSelect() {
        return select;
    }

    public void setSelect(Map<Long, Long> select) {
        this.select = select;
        // Persisted right away; stateType must run again for the lists to change.
        SPTool.saveObject("selection_foot_new", select);
    }

    /**
     * 获取直播数据
     */
    public boolean getLiveData() {
        //获取总数据
        List<FootBallListBase> footBallListBaseList = this.footBallListBaseList;
        // On null or empty data, listLive keeps its previous value and false is returned.
        if (null == footBallListBaseList || footBallListBaseList.size() <= 0) {
            return false;
        }
        listLive = new ArrayList<>();
        //筛选有直播的信息
        for (FootBallListBase footBallListBase : this.footBallListBaseList) {
            if (footBallListBase.getIs_tv() == 1) {
                listLive.add(footBallListBase);
            }
        }
        listLive = stateTypeLive(listLive);
        return true;
    }

    //未开赛和进行中的，有直播的赛事状态排序
    private List<FootBallListBase> stateTypeLive(List<FootBallListBase> list) {
        // Negative-state matches are dropped; the sorted positive-state group comes before the
        // sorted zero-state group.
        List<FootBallListBase> list1 = new ArrayList<>();
        List<FootBallListBase> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FootBallListBase footBallListBase = list.get(i);
            if (footBallListBase.getState() > 0)
                list1.add(footBallListBase);
            else if (footBallListBase.getState() == 0)
                list2.add(footBallListBase);
        }
        SortTool.sortFootTime(list1);
        SortTool.sortFootTime(list2);
        list1.addAll(list2);
        return list1;
    }

    public void clearAttention() {
    }


    public List<FootBallListBase> getListLive() {
        return listLive;
    }

    public void setListLive(List<FootBallListBase> footBallListBaseList) {
        // Filters and sorts into a new list instead of storing the argument; null input fails at
        // list.size().
        this.listLive = stateTypeLive(footBallListBaseList);
    }
}

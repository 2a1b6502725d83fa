/*
 * Holds the current basketball match list in one shared instance and builds the lists that views
 * read from it. The constructor restores the filter and the selected league map from SPTool, and
 * their setters write them back. After setBasketList, stateType rebuilds listListAll under the
 * active filter, fills mAllMap by tournament id and recomputes isNBA. getLiveData or setListLive
 * builds listLive separately from matches that have a TV flag.
 */
package com.obdalio.gzj.gzj.service;

import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SortTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasketBallTool {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static BasketBallTool instance;

    //当前选择的赛事接口类型
    private Filter mFilter;

    //赛事选择的赛事id
    private Map<Long, Long> select;

    /**
     * Null until stateType first runs; four lists are created, and stateType fills indices 0 to 2.
     */
    private List<List<BasketBallListBase>> listListAll;

    /**
     * Null until getLiveData succeeds or setListLive is called.
     */
    private List<BasketBallListBase> listLive = null;
    /**
     * Recomputed by every stateType run, whatever the active filter.
     */
    private boolean isNBA = false;

    private List<BasketBallListBase> mBasketList;

    /**
     * stateType only adds or replaces entries and never removes any, so matches from earlier lists
     * stay unless a later match has the same tournament id.
     */
    private final Map<Long, BasketBallListBase> mAllMap = new HashMap<>();

    private BasketBallTool() {
        Filter filter = (Filter) SPTool.getObject("basket_selection_new");
        mFilter = filter;
        // With no saved value the basketball filter starts as ALL.
        mFilter = mFilter == null ? Filter.ALL : mFilter;
        select = (Map<Long, Long>) SPTool.getObject("selection_basket_new");
        // If nothing is saved, the map is empty, so the DAY filter keeps no matches until
        // setSelect is called.
        select = select == null ? new HashMap<Long, Long>() : select;
        mBasketList = new ArrayList<>();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BasketBallTool getInstance() {
        if (null == instance)
            instance = new BasketBallTool();
        return instance;
    }

    /**
     * Must run after setBasketList. Example under ALL with states 2, 0, -1, 3: list1 holds 2 and
     * 3, list2 holds 0, list3 holds -1. Slot 0 becomes 2, 3, 0, -1, with each group in SortTool
     * order, and slot 1 becomes 2, 3.
     */
    public void stateType() {
        listListAll = new ArrayList<>();
        listListAll.add(new ArrayList<>());
        listListAll.add(new ArrayList<>());
        listListAll.add(new ArrayList<>());
        listListAll.add(new ArrayList<>());

        List<BasketBallListBase> list1 = new ArrayList<>();
        List<BasketBallListBase> list2 = new ArrayList<>();
        List<BasketBallListBase> list3 = new ArrayList<>();
        List<BasketBallListBase> list4 = new ArrayList<>();

        isNBA = false;
        for (int i = 0; i < mBasketList.size(); i++) {
            BasketBallListBase basketBall = mBasketList.get(i);
            mAllMap.put(basketBall.getTournament_id(), basketBall);
            // Followed matches go to list4 whichever filter is active.
            if (basketBall.getIs_follow() == 1)
                list4.add(basketBall);
            // No branch handles CHOSEN, so under that filter slots 0 and 1 stay empty while slot 2
            // is still filled.
            if (mFilter == Filter.ALL) {
                if (basketBall.getState() > 0)
                    list1.add(basketBall);
                else if (basketBall.getState() == 0)
                    list2.add(basketBall);
                else
                    list3.add(basketBall);
            } else if (mFilter == Filter.DAY) {
                // Only the keys of select are checked; the values are never read.
                if (select.containsKey(basketBall.getLeague_id())) {
                    if (basketBall.getState() > 0)
                        list1.add(basketBall);
                    else if (basketBall.getState() == 0)
                        list2.add(basketBall);
                    else
                        list3.add(basketBall);
                }
            } else if (mFilter == Filter.NBA && basketBall.getLeague_id() == 1) {
                // The NBA filter keeps only matches with league id 1.
                if (basketBall.getState() > 0)
                    list1.add(basketBall);
                else if (basketBall.getState() == 0)
                    list2.add(basketBall);
                else
                    list3.add(basketBall);
            }

            // Set for any league-1 match even when another filter drops it from the lists.
            if (basketBall.getLeague_id() == 1) {
                isNBA = true;
            }

        }
        // Each group is sorted on its own, so after concatenation positive states still come
        // first, then zero, then negative.
        SortTool.sortBaskTime(list1);
        SortTool.sortBaskTime(list2);
        SortTool.sortBaskTime(list3);

        listListAll.get(0).addAll(list1);
        listListAll.get(0).addAll(list2);
        listListAll.get(0).addAll(list3);

        // Slot 1 takes only the positive-state matches.
        listListAll.get(1).addAll(list1);

        //关注赛事
        listListAll.get(2).addAll(stateTypeNew(list4));
    }

    /**
     * Applies the same three-way state split and per-group sort as stateType, but with no filter,
     * and returns one merged list.
     */
    private List<BasketBallListBase> stateTypeNew(List<BasketBallListBase> list) {
        List<BasketBallListBase> list1 = new ArrayList<>();
        List<BasketBallListBase> list2 = new ArrayList<>();
        List<BasketBallListBase> list3 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BasketBallListBase basketBall = list.get(i);
            if (basketBall.getState() > 0)
                list1.add(basketBall);
            else if (basketBall.getState() == 0)
                list2.add(basketBall);
            else
                list3.add(basketBall);
        }
        SortTool.sortBaskTime(list1);
        SortTool.sortBaskTime(list2);
        SortTool.sortBaskTime(list3);
        list1.addAll(list2);
        list1.addAll(list3);

        return list1;
    }

    //未开赛和进行中的，有直播的赛事状态排序
    private List<BasketBallListBase> stateTypeLive(List<BasketBallListBase> list) {
        // Matches with negative state are dropped; the result is the sorted positive-state matches
        // followed by the sorted zero-state ones.
        List<BasketBallListBase> list1 = new ArrayList<>();
        List<BasketBallListBase> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BasketBallListBase basketBall = list.get(i);
            if (basketBall.getState() > 0)
                list1.add(basketBall);
            else if (basketBall.getState() == 0)
                list2.add(basketBall);
        }
        SortTool.sortBaskTime(list1);
        SortTool.sortBaskTime(list2);
        list1.addAll(list2);
        return list1;
    }

    /**
     * 获取直播数据
     */
    public boolean getLiveData() {
        //获取总数据
        List<BasketBallListBase> footBallListBaseList = this.mBasketList;
        // On a null or empty list, listLive keeps its previous value and false is returned.
        if (null == footBallListBaseList || footBallListBaseList.size() <= 0) {
            return false;
        }
        listLive = new ArrayList<>();
        //筛选有直播的信息
        for (BasketBallListBase basketBallListBase : this.mBasketList) {
            // Only is_tv equal to 1 counts; any other value is skipped.
            if (basketBallListBase.getIs_tv() == 1) {
                listLive.add(basketBallListBase);
            }
        }
        listLive = stateTypeLive(listLive);
        return true;
    }

    public void clearAttention() {
    }

    public List<BasketBallListBase> getBasketList() {
        return mBasketList;
    }

    public void setBasketList(List<BasketBallListBase> mBasketList) {
        // The reference is stored as given. Derived lists stay stale until stateType or
        // getLiveData runs again.
        this.mBasketList = mBasketList;
    }

    public Map<Long, BasketBallListBase> getAllMap() {
        return mAllMap;
    }

    public List<List<BasketBallListBase>> getListListAll() {
        return listListAll;
    }

    public Filter getmFilter() {
        return mFilter;
    }

    public void setmFilter(Filter mFilter) {
        this.mFilter = mFilter;
        // NBA is never persisted: ALL is saved in its place, so the constructor restores ALL on
        // the next start while the field still holds NBA now.
        if (mFilter == Filter.NBA) {
            //NBA是单独的
            SPTool.saveObject("basket_selection_new", Filter.ALL);
        } else {
            SPTool.saveObject("basket_selection_new", mFilter);
        }
    }

    public Map<Long, Long> getSelect() {
        return select;
    }

    public void setSelect(Map<Long, Long> select) {
        this.select = select;
        // Persisted right away; stateType must run again for the lists to reflect the new
        // selection.
        SPTool.saveObject("selection_basket_new", select);
    }

    public boolean isNBA() {
        return isNBA;
    }

    public void setNBA(boolean NBA) {
        // The next stateType run overwrites this value.
        isNBA = NBA;
    }

    public List<BasketBallListBase> getListLive() {
        return listLive;
    }

    public void setListLive(List<BasketBallListBase> footBallListBaseList) {
        // The given list is filtered and sorted into a new list, not stored; a null argument fails
        // at list.size().
        this.listLive = stateTypeLive(footBallListBaseList);
    }
}

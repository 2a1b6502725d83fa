/*
 * Holds the basketball match lists for the whole process. setHomeData stores the raw list, and
 * initData rebuilds from it the started, live and followed lists and a filtered list of all
 * matches. The filter and the set of selected league ids are read from SPTool storage when the
 * object is built, and are written back when they change. Any call that changes the filter or the
 * home data triggers the rebuild. Readers then get the same list objects through the getters.
 */
package com.obdalio.gzj.gzj.home.balllist.Basketball;

import android.support.v4.util.LongSparseArray;

import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballData;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SortTool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BasketballData {

    /**
     * volatile lets the double-checked creation below publish a fully built instance to other
     * threads.
     */
    private static volatile BasketballData singleton;
    private List<BasketBallListBase> mStrteList, mAllList, mAttenList, mHomeData, mLiveList;

    /**
     * Keyed by tournament id. initData puts entries into it but never removes any, so ids from
     * earlier loads stay.
     */
    private LongSparseArray<BasketBallListBase> mAllMap = new LongSparseArray<>();
    private Filter mFilter;
    private Set<Long> select;

    public static BasketballData getSingleton() {
        if (singleton == null) {
            synchronized (FootballData.class) {
                if (singleton == null) {
                    singleton = new BasketballData();
                }
            }
        }
        return singleton;
    }

    public BasketballData() {
        // A missing saved filter falls back to ALL.
        Filter filter= (Filter) SPTool.getObject("basket_selection_new");
        mFilter= filter ==null?Filter.ALL:filter;
        // A failed read, or a stored object that is not a Set, falls back to an empty selection.
        try {
            Set<Long> selectData= (Set<Long>) SPTool.getObject("selection_basket_new");
            select = selectData==null?new HashSet<Long>():selectData;
        } catch (Exception e) {
            select = new HashSet<Long>();
        }
        mStrteList = new ArrayList<>();
        mAllList = new ArrayList<>();
        mAttenList = new ArrayList<>();
        mHomeData = new ArrayList<>();
        mLiveList=new ArrayList<>();
    }

    /**
     * Clears the derived lists, but not mAllMap, and then routes every home match by state. State
     * > 0 goes to the started list, 0 to play and < 0 to stay. The three groups are each sorted by
     * time and joined in that order into mAllList.
     */
    public void initData() {

        mStrteList.clear();
        mAllList.clear();
        mAttenList.clear();
        mLiveList.clear();

        List<BasketBallListBase> play = new ArrayList<>();
        List<BasketBallListBase> stay = new ArrayList<>();

        for (int i = 0; i < mHomeData.size(); i++) {
            BasketBallListBase base = mHomeData.get(i);
            mAllMap.put(base.getTournament_id(), base);
            if (base.getIs_follow() == 1) {
                mAttenList.add(base);
            }
            // The live list ignores the filter: it takes every match with is_tv 1 and a state of 0
            // or more.
            if (base.getIs_tv()==1&&base.getState()>=0){
                mLiveList.add(base);
            }
            if (mFilter == Filter.ALL) {
                if (base.getState() > 0) {
                    mStrteList.add(base);
                } else if (base.getState() == 0) {
                    play.add(base);
                } else {
                    stay.add(base);
                }
            } else if (mFilter == Filter.DAY) {
                // This works like the CHOSEN test below: with an empty selection, no match passes.
                if (select.contains(base.getLeague_id())) {
                    if (base.getState() > 0) {
                        mStrteList.add(base);
                    } else if (base.getState() == 0) {
                        play.add(base);
                    } else {
                        stay.add(base);
                    }
                }
            } else if (mFilter == Filter.NBA) {

                // Only league id 1 passes this filter.
                if (base.getLeague_id()==1) {
                    if (base.getState() > 0) {
                        mStrteList.add(base);
                    } else if (base.getState() == 0) {
                        play.add(base);
                    } else {
                        stay.add(base);
                    }
                }
            } else if (mFilter == Filter.CHOSEN) {
                if (select!=null&&select.size()>0) {
                    if (select.contains(base.getLeague_id())) {
                        if (base.getState() > 0) {
                            mStrteList.add(base);
                        } else if (base.getState() == 0) {
                            play.add(base);
                        } else {
                            stay.add(base);
                        }
                    }
                }

            }
        }
        SortTool.sortBaskTime(mStrteList);
        SortTool.sortBaskTime(play);
        SortTool.sortBaskTime(stay);
        // For example, 3 started, 5 with state 0 and 4 with negative state give 12 entries, with
        // the started ones first.
        mAllList.addAll(mStrteList);
        mAllList.addAll(play);
        mAllList.addAll(stay);
        attenSort();
    }

    /**
     * Rebuilds the followed list from its own entries, dropping any whose is_follow is no longer
     * 1. It then regroups the rest by state, in the same order initData uses.
     */
    public void attenSort(){
        List<BasketBallListBase> play = new ArrayList<>();
        List<BasketBallListBase> stay = new ArrayList<>();
        List<BasketBallListBase> strete = new ArrayList<>();
        for (int i = 0; i < mAttenList.size(); i++) {
            if (mAttenList.get(i).getIs_follow()==1) {
                BasketBallListBase base = mAttenList.get(i);
                if (base.getState() > 0) {
                    strete.add(base);
                } else if (base.getState() == 0) {
                    play.add(base);
                } else {
                    stay.add(base);
                }
            }
        }
        SortTool.sortBaskTime(strete);
        SortTool.sortBaskTime(play);
        SortTool.sortBaskTime(stay);
        strete.addAll(play);
        strete.addAll(stay);
        // The field now points to a new list, so a list taken earlier from getAttenList no longer
        // sees changes.
        mAttenList=strete;
    }

    public void setFilter(Filter filter) {
        mFilter = filter;
        // NBA is never persisted; ALL is saved in its place, so a fresh start comes back with ALL.
        if (mFilter==Filter.NBA){
            SPTool.saveObject("basket_selection_new",Filter.ALL);
        }else {
            SPTool.saveObject("basket_selection_new",filter);
        }

        initData();
    }

    /**
     * Does not rebuild the lists. A caller must follow this with setFilter or initData before the
     * selection has any effect.
     */
    public void setSelect(Set<Long> select) {
        this.select = select;
        SPTool.saveObject("selection_basket_new",select);
    }

    /**
     * Keeps the caller's list rather than a copy (a null one as empty), then rebuilds everything
     * from it.
     */
    public void setHomeData(List<BasketBallListBase> mHomeData) {
        this.mHomeData = mHomeData == null ? new ArrayList<BasketBallListBase>() : mHomeData;
        initData();
    }

    public LongSparseArray<BasketBallListBase> getAllMap() {
        return mAllMap;
    }

    public List<BasketBallListBase> getHomeData() {
        return mHomeData;
    }

    public List<BasketBallListBase> getStrteList() {
        return mStrteList;
    }

    /**
     * initData clears and refills whatever list is set here, so a list passed in is emptied by the
     * next rebuild. The same holds for setAllList.
     */
    public void setmStrteList(List<BasketBallListBase> mStrteList) {
        this.mStrteList = mStrteList;
    }

    public List<BasketBallListBase> getAllList() {
        return mAllList;
    }

    public void setAllList(List<BasketBallListBase> mAllList) {
        this.mAllList = mAllList;
    }

    public List<BasketBallListBase> getAttenList() {
        return mAttenList;
    }

    public void setAttenList(List<BasketBallListBase> mAttenList) {
        this.mAttenList = mAttenList;
    }

    public void setAllMap(LongSparseArray<BasketBallListBase> mAllMap) {
        this.mAllMap = mAllMap;
    }

    public Filter getFilter() {
        return mFilter;
    }

    public Set<Long> getSelect() {
        return select;
    }

    /**
     * Counts the matches the filter hides. For example, 40 loaded and 28 shown give 12.
     */
    public String getHideNumber(){
        return IsString.isInt(mHomeData.size()-mAllList.size());
    }

    public List<BasketBallListBase> getLiveList() {
        return mLiveList;
    }
}

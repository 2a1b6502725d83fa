/*
 * Loads the match list and the tab titles for this screen. When the list arrives, it is grouped
 * into a map keyed by type, and each group is sorted by state, highest first. The map is kept in a
 * field so that getThisData can later show the group for the view's current page without another
 * request. Titles go straight to the view.
 */
package com.obdalio.gzj.gzj.home.live.MvpPresenter;

import com.obdalio.gzj.gzj.bean.OtherBallBean;
import com.obdalio.gzj.gzj.bean.OtherTab;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.live.MvpModel.OtherLiveModel;
import com.obdalio.gzj.gzj.home.live.MvpView.OtherLiveView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherLivePresenter {
    private OtherLiveView mOtherLiveView;
    private OtherLiveModel mOtherLiveModel;
    /**
     * Null until the first successful list load, and replaced by each later load.
     */
    private Map<Integer, List<OtherBallBean>> map;

    public OtherLivePresenter(OtherLiveView otherFragment) {
        this.mOtherLiveView = otherFragment;
        mOtherLiveModel = new OtherLiveModel();
    }

    public void getOtherList() {
        mOtherLiveModel.getOtherList(new MvpCallback<List<OtherBallBean>>() {
            @Override
            public void onSuccess(List<OtherBallBean> list) {
                map = sortType(list);
                getThisData();
            }

            @Override
            public void onFailed(String error, int code) {
                mOtherLiveView.showError(error);
            }
        });

    }

    public void getTitleData(){
        mOtherLiveModel.getTitleData(new MvpCallback<List<OtherTab>>() {
            @Override
            public void onSuccess(List<OtherTab> list) {
                mOtherLiveView.showTitle(list);
            }

            @Override
            public void onFailed(String error, int code) {
                mOtherLiveView.showError(error);
            }
        });
    }

    /**
     * Uses the view's page number as the map key. For example, page 3 with no bean of type 3, or
     * no list loaded yet, shows an empty list.
     */
    public void getThisData(){
        if(map != null){
            int t = mOtherLiveView.getPage();
            if(map.containsKey(t)){
                List<OtherBallBean> liList = map.get(t);
                mOtherLiveView.showData(liList);
            }else{
                mOtherLiveView.showData(new ArrayList<OtherBallBean>());
            }
        }else{
            mOtherLiveView.showData(new ArrayList<OtherBallBean>());
        }
    }


    private Map<Integer,List<OtherBallBean>> sortType(List<OtherBallBean> liList) {
        Map<Integer,List<OtherBallBean>> map = new HashMap<>();
        // Key 99 holds the received list itself, not a copy, so sorting that group also reorders
        // the list the model returned.
        map.put(99, liList);
        for (int i = 0; i < liList.size(); i++) {
            OtherBallBean ob = liList.get(i);
            if (map.containsKey(ob.getType())) {
                map.get(ob.getType()).add(ob);
            } else {
                List<OtherBallBean> list = new ArrayList<OtherBallBean>();
                list.add(ob);
                map.put(ob.getType(), list);
            }
        }
        // Sorting happens after grouping, so each group ends up ordered by state.
        for (List<OtherBallBean> list : map.values() ){
            sortList(list);
        }
        return map;
    }

    private void sortList(List<OtherBallBean> list) {
        Collections.sort(list, new Comparator<OtherBallBean>() {
            @Override
            public int compare(OtherBallBean lhs, OtherBallBean rhs) {
                // Orders by state, descending. With lhs state 0 and rhs state 2 the result is 2,
                // which is positive, so the state-2 bean sorts first.
                return rhs.getState() - lhs.getState();
            }
        });
    }
}

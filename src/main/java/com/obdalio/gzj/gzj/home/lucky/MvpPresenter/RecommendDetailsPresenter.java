/*
 * Pages through recommendation details for one member and sends follow requests by analyst id,
 * reporting results to a RecommendView. The page counter lives in the presenter, so each
 * getDetails call asks for the next page.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpPresenter;

import com.obdalio.gzj.gzj.bean.RecommendDataBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.lucky.MvpModel.RecommendDetailsModel;
import com.obdalio.gzj.gzj.home.lucky.MvpView.RecommendView;

import java.util.HashMap;
import java.util.Map;

public class RecommendDetailsPresenter {

    private RecommendView view;
    private RecommendDetailsModel model;
    /**
     * The last page requested. It is 0 before the first call, so the first request sends page 1.
     */
    private int page = 0;

    public RecommendDetailsPresenter(RecommendView view) {
        this.view = view;
        model = new RecommendDetailsModel();
    }

    public void getDetails(int member_id) {
        page = page + 1;
        Map<String, String> map = new HashMap<>();
        map.put("member_id", "" + member_id);
        map.put("page", "" + page);
        model.getDetailsData(map, new MvpCallback<RecommendDataBean>() {
            @Override
            public void onSuccess(RecommendDataBean data) {
                view.showData(data);
            }

            @Override
            public void onFailed(String ex, int code) {
                // Rolls the counter back so a failed page is asked for again on the next call. For
                // example, page 3 fails, the counter returns to 2, and the retry sends 3.
                page = page - 1;
                view.showError();
            }
        });
    }

    public void attention(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("analyst_id",id);
        model.attention(map, new MvpCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                view.showAttentionStatus(data);
            }

            @Override
            public void onFailed(String ex, int code) {
                view.showError();
            }
        });
    }
}

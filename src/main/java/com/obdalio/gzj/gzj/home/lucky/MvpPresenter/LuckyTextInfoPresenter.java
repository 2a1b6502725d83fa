/*
 * Drives an analyst detail screen: it loads an AnalystTextBase for the given parameters and sends
 * a follow request for that analyst. Each request shows the view's dialog first and hides it in
 * both the success and failure callbacks. The loaded detail is kept in a field because the follow
 * request reads the analyst id from it. For that reason getLuckyTextInfoData should succeed before
 * getAddLuckyAttention is called.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpPresenter;

import com.obdalio.gzj.gzj.bean.AnalystTextBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.lucky.MvpModel.LuckyTextInfoModel;
import com.obdalio.gzj.gzj.home.lucky.MvpView.LuckyTextInfoView;

import java.util.HashMap;
import java.util.Map;

public class LuckyTextInfoPresenter {

    private LuckyTextInfoView mLuckyTextInfoView;
    private LuckyTextInfoModel mLuckyTextInfoModel;
    /**
     * The last detail loaded, null until a detail request succeeds.
     */
    private AnalystTextBase analystTextBase;

    public LuckyTextInfoPresenter(LuckyTextInfoView mLuckyTextInfoView) {
        this.mLuckyTextInfoView = mLuckyTextInfoView;
        mLuckyTextInfoModel = new LuckyTextInfoModel();
    }

    public void getLuckyTextInfoData(Map<String, String> map) {
        mLuckyTextInfoView.showDialog();
        mLuckyTextInfoModel.getLuckyTextInfoData(map, new MvpCallback<AnalystTextBase>() {
            @Override
            public void onSuccess(AnalystTextBase data) {
                analystTextBase = data;
                mLuckyTextInfoView.showLuckyInfoData(data);
                mLuckyTextInfoView.hideDialog();
            }

            @Override
            public void onFailed(String ex, int code) {
                mLuckyTextInfoView.showError(ex);
                mLuckyTextInfoView.hideDialog();
            }
        });
    }

    public void getAddLuckyAttention() {
        mLuckyTextInfoView.showDialog();
        Map<String, String> map = new HashMap<>();
        // Before any detail has loaded, the map is sent without analyst_id.
        if (analystTextBase != null) {
            map.put("analyst_id", "" + analystTextBase.getAnalyst_id());
        }
        mLuckyTextInfoModel.getAddLuckyAttention(map, new MvpCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {

                // The integer from the model goes straight to the view as the new follow status.
                mLuckyTextInfoView.showAttentionStatus(data);
                mLuckyTextInfoView.hideDialog();
            }

            @Override
            public void onFailed(String ex, int code) {
                mLuckyTextInfoView.showError(ex);
                mLuckyTextInfoView.hideDialog();
            }
        });
    }
}

/*
 * Sends a detail request for an id to OtherLiveInfoModel and routes the result to the view. The
 * parsed OtherInfoBean goes to showData, and the error message and code go to showError.
 */
package com.obdalio.gzj.gzj.home.live.MvpPresenter;

import com.obdalio.gzj.gzj.bean.OtherInfoBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.live.MvpModel.OtherLiveInfoModel;
import com.obdalio.gzj.gzj.home.live.MvpView.OtherLiveInfoView;

public class OtherLiveInfoPresenter {

    private OtherLiveInfoView mOtherLiveInfoView;
    private OtherLiveInfoModel mOtherLiveInfoModel;

    public OtherLiveInfoPresenter(OtherLiveInfoView mOtherLiveInfoView) {
        this.mOtherLiveInfoView = mOtherLiveInfoView;
        mOtherLiveInfoModel = new OtherLiveInfoModel();
    }

    /**
     * Each call starts a new request. The id is passed through unchanged and becomes the last part
     * of the request path.
     */
    public void getInfoData(String id){
        mOtherLiveInfoModel.getOtherInfo(id, new MvpCallback<OtherInfoBean>() {
            @Override
            public void onSuccess(OtherInfoBean info) {
                mOtherLiveInfoView.showData(info);
            }

            @Override
            public void onFailed(String error, int code) {
                mOtherLiveInfoView.showError(error,code);
            }
        });
    }
}

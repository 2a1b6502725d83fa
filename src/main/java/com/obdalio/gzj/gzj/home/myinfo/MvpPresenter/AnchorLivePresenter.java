/*
 * Connects the anchor live view to AnchorLiveModel: it builds the request map from a member id,
 * then routes the parsed list, or the failure hint and tag, back to the view's success and failure
 * methods.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpPresenter;

import com.obdalio.gzj.gzj.bean.AnchorLiveBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.myinfo.MvpModel.AnchorLiveModel;
import com.obdalio.gzj.gzj.home.myinfo.MvpView.AnchorLiveView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorLivePresenter {

    private AnchorLiveView mAnchorLiveView;
    private AnchorLiveModel mAnchorLiveModel;

    public AnchorLivePresenter(AnchorLiveView mAnchorLiveView) {
        this.mAnchorLiveView = mAnchorLiveView;
        mAnchorLiveModel = new AnchorLiveModel();
    }

    public void getAnchorLiveList(String member_id) {
        Map<String, String> param = new HashMap<>();
        // The id is sent under the key member_id exactly as given; a null id goes into the map as
        // a null value.
        param.put("member_id", member_id);
        mAnchorLiveModel.getAnchorLive(param, new MvpCallback<List<AnchorLiveBean>>() {
            @Override
            public void onSuccess(List<AnchorLiveBean> data) {
                // The list comes straight from the model, so the view receives exactly what
                // parseArray built.
                mAnchorLiveView.onSuccessAnchorLive(data);
            }

            @Override
            public void onFailed(String hint, int tag) {
                mAnchorLiveView.onFailedAnchorLive(hint, tag);
            }
        });
    }

}

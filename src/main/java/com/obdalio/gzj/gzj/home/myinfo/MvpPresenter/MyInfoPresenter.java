/*
 * Turns the view's bind and unbind actions into MyInfoModel calls and maps their outcomes onto
 * MyInfoView. Both failures go to the same onFailure, which receives only the hint.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpPresenter;

import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.myinfo.MvpModel.MyInfoModel;
import com.obdalio.gzj.gzj.home.myinfo.MvpView.MyInfoView;

import java.util.Map;

public class MyInfoPresenter {

    private final MyInfoModel infoModel;
    private MyInfoView infoView;

    public MyInfoPresenter(MyInfoView infoView) {
        this.infoView = infoView;
        infoModel = new MyInfoModel();
    }

    public void un_bind() {
        infoModel.un_bind(new MvpCallback<String>() {
            @Override
            public void onSuccess(String date) {
                // The success value is the model's empty string and is not used.
                infoView.onWx_Un_Success();
            }

            @Override
            public void onFailed(String hint, int tag) {
                infoView.onFailure(hint);
            }
        });
    }

    public void wx_bind(final Map<String, String> map) {
        infoModel.wx_bind(map, new MvpCallback<String>() {
            @Override
            public void onSuccess(String date) {
                // The caller's own map is handed back to the view on success, since the model
                // returns no data for a bind.
                infoView.onWx_Bind_Success(map);
            }

            @Override
            public void onFailed(String hint, int tag) {
                infoView.onFailure(hint);
            }
        });
    }

}

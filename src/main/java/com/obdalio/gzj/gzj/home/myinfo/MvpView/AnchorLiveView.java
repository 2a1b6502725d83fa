/*
 * Delivers anchor live results to a view: a bean list, or a failure message with a status code.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpView;

import com.obdalio.gzj.gzj.bean.AnchorLiveBean;

import java.util.List;

public interface AnchorLiveView {
    void onSuccessAnchorLive(List<AnchorLiveBean> loginBean);
    void onFailedAnchorLive(String failMessage,int status);
}

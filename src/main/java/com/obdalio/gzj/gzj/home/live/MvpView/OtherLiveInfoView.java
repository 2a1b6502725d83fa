/*
 * Callbacks receiving one OtherInfoBean, or an error message with an int where code.
 */
package com.obdalio.gzj.gzj.home.live.MvpView;

import com.obdalio.gzj.gzj.bean.OtherInfoBean;

public interface OtherLiveInfoView {

    void showData(OtherInfoBean bean);

    void showError(String error ,int where);
}

/*
 * Callbacks for a failure message, a Wx bind result map, or Wx unbind success.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpView;

import java.util.Map;

public interface MyInfoView {
    void onFailure(String failMessage);

    void onWx_Bind_Success(Map<String, String> map);
    void onWx_Un_Success();
}

/*
 * Callbacks the presenter uses to report the login check and the ad request, each with a success
 * and a failure method; StartActivity implements them.
 */
package com.obdalio.gzj.gzj.main;

import com.obdalio.gzj.gzj.bean.AdTypeBase;
import com.obdalio.gzj.gzj.bean.LoginBean;

public interface StartView {

    void showVerificationSuccess(LoginBean loginBean);

    void showVerificationFaild();

    void showADSuccess(AdTypeBase adBases);

    void showADFaild();
}

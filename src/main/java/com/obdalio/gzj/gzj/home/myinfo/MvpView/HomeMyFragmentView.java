/*
 * Callbacks for the home profile screen: a logged-in bean, the logged-out state, error text, or an
 * advertisement URL.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpView;

import com.obdalio.gzj.gzj.bean.LoginBean;

public interface HomeMyFragmentView {
    void loginStatus(LoginBean loginBean);
    void notLoggedStatus();
    void showError(String failMessage);
    void showAD(String url_adver);
}

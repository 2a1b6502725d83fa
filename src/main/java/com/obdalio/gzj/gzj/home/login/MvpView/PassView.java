/*
 * Input and result callbacks for PassPresenter's password login; getInput supplies the request
 * map.
 */
package com.obdalio.gzj.gzj.home.login.MvpView;

import com.obdalio.gzj.gzj.bean.LoginBean;

import java.util.Map;

public interface PassView {
     Map<String,String> getInput();
     void onSucessLogin(LoginBean loginBean);
     void onFaildLogin(String msg);
}

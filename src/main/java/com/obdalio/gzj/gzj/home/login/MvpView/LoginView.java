/*
 * Callbacks and input sources a login screen implements for LoginPresenter; sendCode and sendLogin
 * return request parameter maps rather than sending anything.
 */
package com.obdalio.gzj.gzj.home.login.MvpView;

import com.obdalio.gzj.gzj.bean.LoginBean;

import java.util.Map;

public interface LoginView {
    Map<String,String> sendCode();
    Map<String,String> sendLogin();
    void onSucessCode();
    void onFaildCode(String msg);
    void onSucessLogin(LoginBean loginBean);
    void onFaildLogin(String msg);
    void onFaildImgCode(String msg);
    void onSucessImgCode(byte[] code);
}

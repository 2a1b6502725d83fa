/*
 * View side of registration for RegisteredPresenter: the two getInput methods supply request maps,
 * and the rest are callbacks.
 */
package com.obdalio.gzj.gzj.home.login.MvpView;

import java.util.Map;

public interface RegisteredView {
    void getCodeSucess();
    void getCodeFaild(String msg);
    void getImgCodeSucess(byte[] img);
    void getImgCodeFaild(String msg);
    void getRegisteredSucess();
    void getRegisteredFaild(String msg);
    void inputIsCorrect();

    Map<String,String> getInputCode();

    Map<String,String> getInputRegistered();

}

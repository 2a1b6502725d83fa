/*
 * View side of password reset for ResetPassPresenter: two methods supply request maps and the
 * others receive each request's outcome.
 */
package com.obdalio.gzj.gzj.home.login.MvpView;

import java.util.Map;

public interface ResetPassView {
    void getCodeSucess();
    void getCodeFaild(String msg);
    void getImgCodeSucess(byte[] img);
    void getImgCodeFaild(String msg);
    Map<String,String> getInputCode();
    Map<String,String> getInputResetPass();
    void getResetPassSucess();
    void getResetPassFaild(String msg);

}

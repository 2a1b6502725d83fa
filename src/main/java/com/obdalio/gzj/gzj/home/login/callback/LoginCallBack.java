/*
 * Callbacks for the login, WeChat login, registration and password-reset screens. The navigation
 * methods take no arguments, while the request methods take their form fields as a string map.
 */
package com.obdalio.gzj.gzj.home.login.callback;

import java.util.Map;

/**
 * 登录、注册、忘记密码的接口回调
 */
public interface LoginCallBack {
    public void goLogin();
    public void goWeiXinLogin();
    public void goForgetPassword();
    public void goRegistered();
    public void getImageCode();
    public void sendCode(Map<String,String> map);
    public void registered(Map<String,String> map);
    public void passwroidLogin(Map<String,String> map);
    public void codeLogin(Map<String,String> map);
    public void resetPasswrod(Map<String,String> map);
}

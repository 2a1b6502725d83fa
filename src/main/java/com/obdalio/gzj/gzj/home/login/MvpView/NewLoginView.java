/*
 * Result callbacks that NewLoginPresenter reports to; the view supplies no input because that
 * presenter receives its maps from the caller. onSucessImgCode may receive null when the switch
 * reply is not "1", and onUnbind receives the request's open_id.
 */
package com.obdalio.gzj.gzj.home.login.MvpView;

import com.obdalio.gzj.gzj.bean.LoginBean;

public interface NewLoginView {
    /**
     * 短信发送成功
     */
    void onSucessCode();

    /**
     * 短信发送失败
     */
    void onFaildCode(String msg);

    /**
     * 图形验证码发送成功
     */
    void onSucessImgCode(byte[] code);

    /**
     * 图形验证码发送失败
     */
    void onFaildImgCode(String msg);

    /**
     * 登录成功
     */
    void onSucessLogin(LoginBean loginBean);

    /**
     * 登录失败
     */
    void onFaildLogin(String msg);

    /**
     * 微信登录时账号未绑定，需要绑定OpenId
     */
    void onUnbind(String openId);

    /**
     * 注册成功
     */
    void onSucessRegistered();

    /**
     * 注册失败
     */
    void onFaildRegistered(String str);

    /**
     * 重置密码成功
     */
    void onSucessResetPassword();

    /**
     * 重置密码失败
     */
    void onFaildResetPassword(String str);
}

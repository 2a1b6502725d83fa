/*
 * Sends login-related requests through a NewLoginModel and reports their results to a
 * NewLoginView. Unlike LoginPresenter, callers pass the parameter maps in directly. Most public
 * methods issue one model call and map success and failure to a pair of view methods. WeChat login
 * instead turns a 302 failure into an unbind prompt. getSwitchImgCode first asks the model whether
 * an image code is needed and only then chains into getImgCode.
 */
package com.obdalio.gzj.gzj.home.login.MvpPresenter;

import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.login.MvpModel.NewLoginModel;
import com.obdalio.gzj.gzj.home.login.MvpView.NewLoginView;

import java.util.Map;

/*******************
 * 用于实现登录
 *******************/
public class NewLoginPresenter {
    private NewLoginView mView;
    private NewLoginModel mModel;

    public NewLoginPresenter(NewLoginView mView) {
        this.mView = mView;
        mModel = new NewLoginModel();
    }

    /**
     * 关于登录的验证码
     */
    public void sendCode(Map<String, String> para) {
        mModel.sendCode(para, new MvpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                mView.onSucessCode();
            }

            @Override
            public void onFailed(String msg, int code) {
                mView.onFaildCode(msg);
            }
        });
    }

    /**
     * 获取图形验证码
     */
    public void getImgCode() {
        mModel.getImgCode(new MvpCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] s) {
                mView.onSucessImgCode(s);
            }

            @Override
            public void onFailed(String msg, int code) {
                mView.onFaildImgCode(msg);
            }
        });
    }

    /**
     * 使用密码登录
     */
    public void postPasswordLogin(Map<String, String> map) {
        mModel.postPasswordLogin(map, new MvpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.onSucessLogin(loginBean);
            }

            @Override
            public void onFailed(String msg, int code) {
                mView.onFaildLogin(msg);
            }
        });
    }

    /**
     * 使用短信验证登录
     */
    public void postSMSCodeLogin(Map<String, String> map) {
        mModel.postSMSCodeLogin(map, new MvpCallback<LoginBean>() {

            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.onSucessLogin(loginBean);
            }

            @Override
            public void onFailed(String msg, int code) {
                mView.onFaildLogin(msg);
            }
        });
    }

    /**
     * The reset callback carries a LoginBean, but the bean is dropped and the view is only told
     * that the reset succeeded.
     */
    public void resetPasswrod(Map<String, String> map) {
        mModel.resetPasswrod(map, new MvpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.onSucessResetPassword();
            }

            @Override
            public void onFailed(String msg, int code) {
                mView.onFaildResetPassword(msg);
            }

        });
    }

    /**
     * 注册
     */
    public void registered(Map<String, String> map) {
        mModel.registered(map, new MvpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.onSucessRegistered();
            }

            @Override
            public void onFailed(String msg, int code) {
                mView.onFaildRegistered(msg);
            }
        });
    }

    /**
     * 微信登录
     */
    public void weixingLogin(Map<String, String> map) {
        mModel.weixingLogin(map, new MvpCallback<LoginBean>() {

            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.onSucessLogin(loginBean);
            }

            @Override
            public void onFailed(String msg, int code) {
                // Code 302 is routed to onUnbind, which hands the view the open_id from the
                // original request map. If the caller left open_id out of the map, Map.get returns
                // null and the view receives null.
                if (code == 302) {
                    mView.onUnbind(map.get("open_id"));
                } else {
                    mView.onFaildLogin(msg);
                }
            }
        });
    }

    /**
     * Asks the model whether image codes are switched on. A reply of "1" calls getImgCode, whose
     * own callbacks then report the image. Any other reply, including null, reports success with a
     * null image, which the view must handle.
     */
    public void getSwitchImgCode() {
        mModel.getSwitchImgCode(new MvpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if ("1".equals(s)) {
                    getImgCode();
                } else {
                    mView.onSucessImgCode(null);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                mView.onFaildImgCode(msg);
            }
        });
    }
}

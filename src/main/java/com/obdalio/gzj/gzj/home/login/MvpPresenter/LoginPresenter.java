/*
 * Connects a LoginView to a LoginModel for three requests: sending a code, fetching an image code
 * and logging in. For the code and login requests it reads the parameter map from the view at call
 * time and hands it to the model. It then forwards the model's callback result to the matching
 * view method.
 */
package com.obdalio.gzj.gzj.home.login.MvpPresenter;

import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.login.MvpModel.LoginModel;
import com.obdalio.gzj.gzj.home.login.MvpView.LoginView;

/************************
 * 用于用户的登录
 ************************/
public class LoginPresenter {
    /**
     * The view supplies request parameters and receives every result; it is set once in the
     * constructor.
     */
    private LoginView mView;
    private LoginModel mModel;

    public LoginPresenter(LoginView mView) {
        this.mView = mView;
        mModel = new LoginModel();
    }

    /**
     * The map from mView.sendCode() is read when this runs, so the view must already hold the
     * current input.
     */
    public void sendCode() {
        mModel.sendCode(mView.sendCode(), new MvpCallback<String>() {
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

    public void getImgCode() {
        mModel.getImgCode(new MvpCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] s) {
                mView.onSucessImgCode(s);
            }

            @Override
            public void onFailed(String msg, int code) {
                mView.onFaildCode(msg);
            }
        });
    }

    public void sendLogin() {
        mModel.sendLogin(mView.sendLogin(), new MvpCallback<LoginBean>() {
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

}

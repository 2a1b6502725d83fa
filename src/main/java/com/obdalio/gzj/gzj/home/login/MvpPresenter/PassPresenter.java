/*
 * Runs a password login: it reads the input map from a PassView, sends it through PassModel, and
 * reports a non-null LoginBean as success.
 */
package com.obdalio.gzj.gzj.home.login.MvpPresenter;

import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.login.MvpModel.PassModel;
import com.obdalio.gzj.gzj.home.login.MvpView.PassView;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.Map;

public class PassPresenter {
    private PassView mPassView;
    private PassModel mPassModel;

    public PassPresenter(PassView passView){
        mPassView=passView;
        mPassModel=new PassModel();
    }
    public void sendPassLogin(){
        Map<String,String> para= mPassView.getInput();
        mPassModel.sendPassLogin(para, new MvpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // A null bean is treated as a failure. onFailed is called directly with a fixed
                // message and code 100, so the view sees it through onFaildLogin just like a
                // server error.
                if(loginBean!=null){
                    mPassView.onSucessLogin(loginBean);
                }else{
                    onFailed("登录失败！",100);
                }
            }
            @Override
            public void onFailed(String msg, int code) {
                mPassView.onFaildLogin(IsString.isString(msg));
            }
        });
    }

}

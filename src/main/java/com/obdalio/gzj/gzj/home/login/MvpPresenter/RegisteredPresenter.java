/*
 * Handles registration for a RegisteredView through a RegisteredModel: requesting a verification
 * code, fetching an image code and submitting the registration. The code and registration requests
 * read their parameter maps from the view at call time. Each model outcome is forwarded to a
 * matching view method.
 */
package com.obdalio.gzj.gzj.home.login.MvpPresenter;

import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.login.MvpModel.RegisteredModel;
import com.obdalio.gzj.gzj.home.login.MvpView.RegisteredView;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.Map;

public class RegisteredPresenter {
    private RegisteredView mRegisteredView;
    private RegisteredModel mRegisteredModel;
    public RegisteredPresenter(RegisteredView registeredView){
        mRegisteredView=registeredView;
        mRegisteredModel=new RegisteredModel();
    }

    public void getRegistered(){
        Map<String,String> para=mRegisteredView.getInputRegistered();
        // The model's String reply is not used; only success or failure reaches the view.
        mRegisteredModel.sendRegistered(para, new MvpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                mRegisteredView.getRegisteredSucess();
            }

            @Override
            public void onFailed(String msg, int code) {
                mRegisteredView.getRegisteredFaild(msg);
            }
        });
    }

    public void getCode(){
        Map<String ,String> para=mRegisteredView.getInputCode();
            mRegisteredModel.sendCode(para, new MvpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    mRegisteredView.getCodeSucess();
                }

                @Override
                public void onFailed(String msg, int code) {
                    mRegisteredView.getCodeFaild(msg);
                }
            });
    }

    public void getImgCode(){
        mRegisteredModel.getImgCode(new MvpCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] imgBytes) {
                // A null or zero-length byte array counts as a failure. onFailed is invoked with a
                // fixed message and code 100, so an empty image never reaches getImgCodeSucess.
                if(imgBytes!=null&&imgBytes.length>0){
                    mRegisteredView.getImgCodeSucess(imgBytes);
                }else {
                    onFailed("获取数据为空",100);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                // The message passes through IsString.isString for both server failures and the
                // empty-image case before it reaches the view.
                mRegisteredView.getCodeFaild(IsString.isString(msg));
            }
        });
    }

}

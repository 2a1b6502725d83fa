/*
 * Handles password reset for a ResetPassView through a ResetPassModel: requesting a verification
 * code, fetching an image code and submitting the new password. The code and reset requests read
 * their parameter maps from the view at call time. Each model outcome goes to a matching view
 * method.
 */
package com.obdalio.gzj.gzj.home.login.MvpPresenter;

import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.login.MvpModel.ResetPassModel;
import com.obdalio.gzj.gzj.home.login.MvpView.ResetPassView;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.Map;

public class ResetPassPresenter {
    /**
     * Both fields are set once in the constructor and are used by every request method.
     */
    private ResetPassView mRegisteredView;
    private ResetPassModel mRegisteredModel;
    public ResetPassPresenter(ResetPassView resetPassViewView){
        mRegisteredView=resetPassViewView;
        mRegisteredModel=new ResetPassModel();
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
                // Null or empty image data is rerouted to onFailed with a fixed message and code
                // 100, so getImgCodeSucess only ever receives at least one byte.
                if(imgBytes!=null&&imgBytes.length>0){
                    mRegisteredView.getImgCodeSucess(imgBytes);
                }else {
                    onFailed("获取数据为空",100);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                mRegisteredView.getCodeFaild(IsString.isString(msg));
            }
        });
    }

    public void getResetPass(){
        Map<String,String> para=mRegisteredView.getInputResetPass();
        // The String reply is ignored; success only triggers getResetPassSucess.
        mRegisteredModel.getResetPass(para, new MvpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                mRegisteredView.getResetPassSucess();
            }

            @Override
            public void onFailed(String msg, int code) {
                mRegisteredView.getResetPassFaild(msg);
            }
        });
    }



}

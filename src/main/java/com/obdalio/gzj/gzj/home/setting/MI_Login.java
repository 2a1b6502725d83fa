/*
 * Logs the user into the NIM instant-messaging service. If BaseApplication.loginBean is set it
 * uses the member's account; otherwise it first fetches a visitor account over HTTP, whose reply
 * passes through baseOnJson and baseOnSucess before login runs. NIM answers through onSuccess,
 * onFailed or onException. Failures schedule a delayed retry of isLoginType on MainHandler.
 * Results go to the MIRequest stored by the last isLoginType call, and the one shared instance
 * also keeps the last login bean, the isLogin flag and the retry counter.
 */
package com.obdalio.gzj.gzj.home.setting;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.MI_LoginBean;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.httpbase.MIRequest;
import com.obdalio.gzj.gzj.httpbase.MainHandler;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Random;

/**
 * 网易云信登录
 */

public class MI_Login implements RequestCallback<LoginInfo>,BaseRequest {
    /**
     * Counts retries and gives the delay in seconds before the next one; reset to 1 after a
     * successful login.
     */
    private int reconnectionSun=1;
    public final static String MI_CHAT_URL="gqj_";
    private static final String TAG = "MI_Login";
    private boolean isLogin=false;//是否是登录过着
    private  static MI_Login instance =null;
    private MIRequest miRequest;
    private MI_LoginBean miLoginBean;
    private MI_Login(){
    }
    /**
     * Synchronized so that two threads calling at the same moment cannot build two instances.
     */
    public static synchronized MI_Login getInstance(){
        if (instance ==null) {
            instance =new MI_Login();
        }
        return instance;
    }

    /**
     * 登录网易云信
     * @param miLoginBean
     */
    public void login(MI_LoginBean miLoginBean){
        // Stored before the request, so getMiLoginBean returns this bean while the login is
        // pending and even if it fails.
        this.miLoginBean = miLoginBean;
        NIMClient.getService(AuthService.class).login(loginInfo(miLoginBean))
                .setCallback(this);
    }


    private LoginInfo loginInfo(MI_LoginBean miLoginBean) {
        // 帐号
        String account=miLoginBean.getAccid();
        String token=miLoginBean.getToken();
        return new LoginInfo(account, token);
    }

    /**
     * A member gets the account MI_CHAT_URL plus member id, with the stored NIM token, and only
     * this path sets isLogin to true. Without a member, a visitor account is requested with
     * request code 0 and this object as the callback.
     */
    public void isLoginType(MIRequest miRequest){
        this.miRequest=miRequest;
        if (BaseApplication.loginBean!=null) {
            MI_LoginBean miLoginBean=new MI_LoginBean();
            miLoginBean.setAccid(MI_CHAT_URL+BaseApplication.loginBean.getMember_id());
            miLoginBean.setToken(BaseApplication.loginBean.getNetease_im_token());
            miLoginBean.setNick_name(BaseApplication.loginBean.getUsername());
            isLogin=true;
            login(miLoginBean);

        }else {
            HttpRequestTool.getInstance().getVisitor(0,this);
        }
    }

    /**
     * 监听网易云信登录状态
     * @param netease_im_token
     */
    @Override
    public void onSuccess(LoginInfo netease_im_token) {
        SPTool.saveObject("LOGIN_MI",netease_im_token);
        reconnectionSun=1;
        Log.e(TAG, "IM登录成功");
        if (miRequest!=null) {
            miRequest.baseOnSucess();
        }
    }

    @Override
    public void onFailed(int i) {
        // The delay is reconnectionSun seconds, so nine retries wait 1 s, 2 s and so on up to 9 s.
        // The counter then reads 10, so the next failure waits 10 s and reports failure to
        // miRequest instead of retrying.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reconnectionSun<10){
                    if (miRequest!=null) {
                        isLoginType(miRequest);
                    }
                    reconnectionSun++;
                }else {
                    if (miRequest!=null) {
                        miRequest.baseOnFaild("IM登录失败");
                    }
                }
            }
        },reconnectionSun*1000);
        Log.e(TAG, "IM登录失败" + i);
    }

    @Override
    public void onException(Throwable throwable) {
        Log.e(TAG, "IM登录异常" + throwable.getMessage());
        // Shares the counter and schedule with onFailed, so exceptions and failures count toward
        // the same limit.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reconnectionSun<10){
                    if (miRequest!=null) {
                        isLoginType(miRequest);
                    }
                    reconnectionSun++;
                }else {
                    if (miRequest!=null) {
                        miRequest.baseOnFaild("IM登录失败");
                    }
                }
            }
        },reconnectionSun*1000);
    }

    @Override
    public void baseOnSucess(Object data, int requestCode) {
        MI_LoginBean miLoginBean= (MI_LoginBean) data;
        // The visitor nickname ends in a number from 1000 to 1099, because nextInt(100) yields 0
        // to 99.
        miLoginBean.setNick_name("游客" + (new Random().nextInt(100) + 1000));
        login(miLoginBean);
        Log.e(TAG,"获取游客成功");
    }

    @Override
    public void baseOnFaild(String message, int requestCode, int totalPage) {
        if (miRequest!=null) {
            miRequest.baseOnFaild("获取游客异常");
        }
    }

    @Override
    public Object baseOnJson(String message, int requestCode) throws Exception {
        // Parses the visitor reply into the MI_LoginBean that baseOnSucess casts its data to.
        return JSON.parseObject(message,MI_LoginBean.class);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }


    public MI_LoginBean getMiLoginBean() {
        // Writes the fixed guest name into the stored bean itself, so later callers see it too;
        // returns null before any bean is set.
        if (miLoginBean!=null) {
            String nickName=miLoginBean.getNick_name();
            if (TextUtils.isEmpty(nickName)){
                miLoginBean.setNick_name("游客90009");
            }
            return miLoginBean;
        }else {
            return null;
        }
    }

    public void setMiLoginBean(MI_LoginBean miLoginBean) {
        this.miLoginBean = miLoginBean;
    }
    public void setMiLoginBean(MI_LoginBean miLoginBean,boolean login) {
        this.miLoginBean = miLoginBean;
        this.isLogin=login;
    }
}

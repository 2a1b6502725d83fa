/*
 * Collects the account HTTP calls behind one stateless class: SMS and image codes, password, SMS
 * and WeChat login, registration, password reset, and the image-code switch. Every call is a
 * single OkHttpUtil request whose callback is adapted to an MvpCallback. The five methods that
 * return a LoginBean share one pattern: onJson parses the body with fastjson, onSuccess hands a
 * non-null bean on or reports a fixed failure with code 100, and onFlunk forwards the library's
 * error text and code unchanged. The other three calls either discard the body or pass it on raw.
 */
package com.obdalio.gzj.gzj.home.login.MvpModel;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.MyCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil;
import com.obdalio.gzj.gzj.httpbase.okhttprequest.StringCallBack;

import java.util.Map;

public class NewLoginModel {

    /**
     * 获取短信验证码
     *
     * @param jsonObject
     * @param mvpCallback
     */
    public void sendCode(Map<String, String> jsonObject, final MvpCallback<String> mvpCallback) {
        // Only success or failure matters here. onJson returns null without reading the body, and
        // onSuccess always reports the same fixed string whatever it receives.
        OkHttpUtil.POST("https://api.sample-app.example/sms_send_code", jsonObject, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess("成功");
            }

            @Override
            public void onFlunk(String error, int error_code) {
                mvpCallback.onFailed(error, error_code);
            }

            @Override
            public Object onJson(String data) {
                return null;
            }

        });
    }

    /**
     * 获取图片验证
     *
     * @param mvpCallback
     */
    public void getImgCode(final MvpCallback<byte[]> mvpCallback) {
        // The captcha arrives as an Object and is cast to byte[]. A value of another type throws
        // ClassCastException, and a null reaches the caller as null.
        OkHttpUtil.GET("https://api.sample-app.example/get_img_code", null, new MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                mvpCallback.onSuccess((byte[]) o);
            }

            @Override
            public void onFlunk(String error, int error_code) {
                mvpCallback.onFailed(error, error_code);
            }
        });
    }

    /**
     * 密码登陆
     *
     * @param map
     * @param loginBeanMvpCallback
     */
    public void postPasswordLogin(Map<String, String> map, final MvpCallback<LoginBean> loginBeanMvpCallback) {
        // Password login posts the form map to the login endpoint. The map is sent as given, and
        // the keys it must hold are not checked here.
        OkHttpUtil.POST("https://api.sample-app.example/login", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The cast comes before the null test, which Java allows because a null cast stays
                // null. A null body result therefore ends in onFailed with the fixed message and
                // code 100, so the caller gets exactly one callback.
                LoginBean bean = (LoginBean) o;
                if (o != null) {
                    loginBeanMvpCallback.onSuccess(bean);
                } else {
                    loginBeanMvpCallback.onFailed("登录失败", 100);
                }
            }

            @Override
            public Object onJson(String data) {
                // fastjson turns the response text into a LoginBean. This object is what onSuccess
                // expects, so changing the type here requires changing the cast there too.
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                return loginBean;
            }

            @Override
            public void onFlunk(String error, int error_code) {
                loginBeanMvpCallback.onFailed(error, error_code);
            }
        });
    }

    /**
     * 短信登录
     *
     * @param map
     * @param loginBeanMvpCallback
     */
    public void postSMSCodeLogin(Map<String, String> map, final MvpCallback<LoginBean> loginBeanMvpCallback) {
        // SMS-code login uses the same verify-code endpoint and the same LoginBean handling as the
        // password login above. Only the URL differs.
        OkHttpUtil.POST("https://api.sample-app.example/sms_verify_code", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginBean bean = (LoginBean) o;
                if (o != null) {
                    loginBeanMvpCallback.onSuccess(bean);
                } else {
                    loginBeanMvpCallback.onFailed("登录失败", 100);
                }
            }

            @Override
            public Object onJson(String data) {
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                return loginBean;
            }

            @Override
            public void onFlunk(String error, int error_code) {
                loginBeanMvpCallback.onFailed(error, error_code);
            }
        });
    }

    /**
     * 重置密码
     *
     * @param map
     * @param loginBeanMvpCallback
     */
    public void resetPasswrod(Map<String, String> map, final MvpCallback<LoginBean> loginBeanMvpCallback) {
        // Password reset is parsed as a LoginBean as well. A null result is reported with the same
        // login-failure message and code 100 as the login methods.
        OkHttpUtil.POST("https://api.sample-app.example/set_pw", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginBean bean = (LoginBean) o;
                if (o != null) {
                    loginBeanMvpCallback.onSuccess(bean);
                } else {
                    loginBeanMvpCallback.onFailed("登录失败", 100);
                }
            }

            @Override
            public Object onJson(String data) {
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                return loginBean;
            }

            @Override
            public void onFlunk(String error, int error_code) {
                loginBeanMvpCallback.onFailed(error, error_code);
            }
        });

    }

    /**
     * 注册
     *
     * @param map
     */
    public void registered(Map<String, String> map, final MvpCallback<LoginBean> loginBeanMvpCallback) {
        // Registration posts the map to the register endpoint and, like the login calls, returns
        // the parsed LoginBean so the caller can use it directly.
        OkHttpUtil.POST("https://api.sample-app.example/register", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginBean bean = (LoginBean) o;
                if (o != null) {
                    loginBeanMvpCallback.onSuccess(bean);
                } else {
                    loginBeanMvpCallback.onFailed("登录失败", 100);
                }
            }

            @Override
            public Object onJson(String data) {
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                return loginBean;
            }

            @Override
            public void onFlunk(String error, int error_code) {
                loginBeanMvpCallback.onFailed(error, error_code);
            }
        });
    }

    /**
     * 微信登录
     *
     * @param map
     * @param loginBeanMvpCallback
     */
    public void weixingLogin(Map<String, String> map, final MvpCallback<LoginBean> loginBeanMvpCallback) {
        // WeChat login posts the map to its own endpoint. Parsing, the null check and error
        // forwarding match the other LoginBean calls.
        OkHttpUtil.POST("https://api.sample-app.example/wx_login", map, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginBean bean = (LoginBean) o;
                if (o != null) {
                    loginBeanMvpCallback.onSuccess(bean);
                } else {
                    loginBeanMvpCallback.onFailed("登录失败", 100);
                }
            }

            @Override
            public Object onJson(String data) {
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                return loginBean;
            }

            @Override
            public void onFlunk(String error, int error_code) {
                loginBeanMvpCallback.onFailed(error, error_code);
            }
        });
    }

    /**
     * 获取图片验证码开关
     *
     * @param mvpCallback
     */
    public void getSwitchImgCode(final MvpCallback<String> mvpCallback) {
        // StringCallBack delivers the body as text. It is passed on unparsed, so the caller has to
        // interpret the switch value itself.
        OkHttpUtil.GET("https://api.sample-app.example/get_img_code_switch", null, new StringCallBack() {
            @Override
            public void onSuccess(String data) {
                mvpCallback.onSuccess(data);
            }

            @Override
            public void onFlunk(String error, int error_code) {
                mvpCallback.onFailed(error, error_code);
            }
        });
    }


}

/*
 * Runs the app's HTTP calls asynchronously through Client and hands every outcome to the main
 * thread via MainHandler. The envelope calls (GET and POST with an OkHttpCallBack) share
 * request(). It parses the body as BaseJson and, for code 200, passes the data text to onJson and
 * then onSuccess; any other code goes to onFlunk with the server's code and msg. The MyCallBack
 * GET skips the envelope and hands over the raw bytes. Transport failures become a Code value plus
 * a message through the paired errorCode and errorMsg.
 */
package com.obdalio.gzj.gzj.httpbase.okhttprequest;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.base.BaseJson;
import com.obdalio.gzj.gzj.httpbase.Client;
import com.obdalio.gzj.gzj.httpbase.Code;
import com.obdalio.gzj.gzj.httpbase.MainHandler;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Same envelope and error codes as GetRequest. onJson runs on the main thread, right before
 * onSuccess: models refill there the lists the screens show, so a list changes with its notify.
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";

    /**
     * The params travel as a query string built by HttpTool.getUrl; the call is enqueued and the
     * method returns at once.
     */
    public static <T> void GET(String url, Map<String, String> params, OkHttpCallBack<T> callBack) {
        request(Client.getInstance().getGet(params, url), callBack);
    }

    /**
     * The params travel as a form body, and Client.getPost drops null values.
     */
    public static <T> void POST(String url, Map<String, String> params, OkHttpCallBack<T> callBack) {
        request(Client.getInstance().getPost(params, url), callBack);
    }

    /**
     * Chosen over the generic GET only when the callback is a MyCallBack; a bare null callback
     * would make the call ambiguous.
     */
    public static void GET(String url, Map<String, String> params, final MyCallBack callBack) {
        Client.getInstance().getGet(params, url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFlunk(callBack, errorCode(call, e), errorMsg(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reads the whole body into memory on the OkHttp thread; a null body or a read
                    // error lands in the catch as ANALYZE_ERROR.
                    final byte[] bytes = response.body().bytes();
                    // An empty body is a failure with DATA_NULL_ERROR, so onSuccess never gets a
                    // zero-length array.
                    if (bytes.length > 0) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(bytes);
                            }
                        });
                    } else {
                        onFlunk(callBack, Code.DATA_NULL_ERROR, "数据为空");
                    }
                } catch (Exception e) {
                    onFlunk(callBack, Code.ANALYZE_ERROR, "解析错误");
                    Log.e(TAG, "解析错误" + e.getMessage());
                }
            }
        });
    }

    private static <T> void request(Call call, final OkHttpCallBack<T> callBack) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFlunk(callBack, errorCode(call, e), errorMsg(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String data = response.body().string();
                    // A body that is not JSON, or that parses to null, throws here or at getCode
                    // and is reported as ANALYZE_ERROR.
                    BaseJson baseJson = JSON.parseObject(data, BaseJson.class);
                    if (baseJson.getCode() == 200) {
                        // Only the data text is passed on; the code and msg of a successful
                        // envelope are dropped.
                        final String json = baseJson.getData();
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                T t;
                                try {
                                    // If onJson throws, onSuccess is skipped and the caller gets
                                    // ANALYZE_ERROR instead.
                                    t = callBack.onJson(json);
                                } catch (Exception e) {
                                    callBack.onFlunk("解析错误", Code.ANALYZE_ERROR);
                                    Log.e(TAG, "解析错误" + e.getMessage());
                                    return;
                                }
                                callBack.onSuccess(t);
                            }
                        });
                    } else {
                        Log.e(TAG, "code=" + baseJson.getCode() + "\nmsg=" + baseJson.getMsg() + "\ndata=" + baseJson.getData());
                        // Example: an envelope with code 500 and msg "x" reaches onFlunk("x", 500)
                        // on the main thread.
                        onFlunk(callBack, baseJson.getCode(), baseJson.getMsg());
                    }
                } catch (Exception e) {
                    onFlunk(callBack, Code.ANALYZE_ERROR, "解析错误");
                    Log.e(TAG, "解析错误" + e.getMessage());
                }
            }
        });
    }

    /**
     * A cancelled call reports CANAEL_ERROR whatever its exception; anything that is not a
     * timeout, unknown host or socket error falls through to Code.ERROR.
     */
    private static int errorCode(Call call, IOException e) {
        if (call.isCanceled()) {
            return Code.CANAEL_ERROR;
        } else if (e instanceof SocketTimeoutException) {
            return Code.TIME_OUT_ERROR;
        } else if (e instanceof UnknownHostException || e instanceof SocketException) {
            return Code.NET_ERROR;
        }
        return Code.ERROR;
    }

    // Never null: the Kotlin callers declare the message as a non-null String.
    private static String errorMsg(Call call, IOException e) {
        // Mirrors errorCode branch for branch, so a code and its message always agree.
        if (call.isCanceled()) {
            return "请求取消";
        } else if (e instanceof SocketTimeoutException) {
            return "请求超时";
        } else if (e instanceof UnknownHostException || e instanceof SocketException) {
            return "网络错误";
        }
        return "服务器异常";
    }

    /**
     * Taking the raw OkHttpCallBack type lets envelope, parse and transport failures share one
     * poster, and each reaches the callback on the main thread.
     */
    private static void onFlunk(final OkHttpCallBack callBack, final int code, final String msg) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callBack.onFlunk(msg, code);
            }
        });
    }

    /**
     * The same for MyCallBack: the failure is posted to the main thread rather than called on the
     * OkHttp thread.
     */
    private static void onFlunk(final MyCallBack callBack, final int code, final String msg) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callBack.onFlunk(msg, code);
            }
        });
    }
}

/*
 * Enqueues an OkHttp call and turns its outcome into BaseRequest callbacks posted through
 * MainHandler. getRequest reads the body as a BaseJson envelope. Code 200 hands the data field to
 * baseOnJson and passes its result to baseOnSucess; any other code goes to baseOnFaild with the
 * server's code and message. getImgRequest delivers the raw body bytes instead. Transport failures
 * are mapped to the codes in Code.
 */
package com.obdalio.gzj.gzj.httpbase;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.base.BaseJson;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GetRequest {
    /**
     * A null call is ignored; a null request is allowed, in which case the response is closed
     * unread and no callback is made.
     */
    public static void getRequest(Call call,final BaseRequest request,final int type){
        if (call == null){
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancellation is checked first, so a cancelled call reports CANAEL_ERROR whatever
                // exception it ended with; anything not matched below is reported as ERROR (500).
                if (call.isCanceled()){
                    Log.e("GetRequest","自己主动取消的错误的");
                    setBaseOnFaild(request,Code.CANAEL_ERROR,null,type);
                }else if (e instanceof SocketTimeoutException){
                    setBaseOnFaild(request,Code.TIME_OUT_ERROR,null,type);
                    Log.e("GetRequest","超时的错误是");
                }else if (e instanceof UnknownHostException || e instanceof SocketException){
                    setBaseOnFaild(request,Code.NET_ERROR,"网络错误",type);
                    Log.e("GetRequest","网络出错的错误");
                }else {
                    setBaseOnFaild(request,Code.ERROR,"服务器异常",type);
                    Log.e("GetRequest","未知错误=服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (request == null){
                        response.close();
                        return;
                    }
                    // The body is read as text and mapped to BaseJson; if fastjson fails, or
                    // returns null for an empty body, or baseOnJson throws, the catch reports
                    // ANALYZE_ERROR.
                    String data = response.body().string();
                    BaseJson baseJson = JSON.parseObject(data, BaseJson.class);
                    if (baseJson.getCode() == 200){
                        Object json = request.baseOnJson(baseJson.getData(), type);
                        setBaseOnSucess(request, json, type);
                    }else {
                        // The server's own code and msg are passed on, so baseOnFaild can receive
                        // codes other than those in Code.
                        Log.e("GetRequest","code="+baseJson.getCode()+"\nmsg="+baseJson.getMsg()+"\ndata="+baseJson.getData());
                        setBaseOnFaild(request,baseJson.getCode(),baseJson.getMsg(),type);
                    }
                } catch (Exception e) {
                    setBaseOnFaild(request, Code.ANALYZE_ERROR, "解析错误", type);
                    Log.e("GetRequest","解析错误"+e.getMessage());
                }
            }
        });
    }
    /**
     * Unlike getRequest, a null request skips the call entirely, so nothing is enqueued.
     */
    public static void getImgRequest(Call call,final BaseRequest request,final int type){
        if (call == null || request == null){
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()){
                    Log.e("GetRequest","自己主动取消的错误的");
                    setBaseOnFaild(request,Code.CANAEL_ERROR,null,type);
                } else if (e instanceof java.net.SocketTimeoutException){
                    setBaseOnFaild(request,Code.TIME_OUT_ERROR,null,type);
                    Log.e("GetRequest","超时的错误是");
                }else if (e instanceof UnknownHostException || e instanceof SocketException){
                    setBaseOnFaild(request,Code.NET_ERROR,"网络出错的错误",type);
                    Log.e("GetRequest","网络出错的错误");
                }else {
                    setBaseOnFaild(request,Code.ERROR,"服务器异常",type);
                    Log.e("GetRequest","未知错误=服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    if (request == null){
                        return;
                    }
                    byte[] bytes = response.body().bytes();
                    // A non-empty body is passed as byte[] to baseOnSucess; a zero-length body
                    // becomes DATA_NULL_ERROR with no message.
                    if (bytes.length > 0){
                        setBaseOnSucess(request,bytes,type);
                    }else {
                        setBaseOnFaild(request,Code.DATA_NULL_ERROR,null,type);
                    }
                }catch (Exception e){
                    setBaseOnFaild(request,Code.ANALYZE_ERROR,"解析错误",type);
                    Log.e("GetRequest","解析错误");
                }
            }
        });
    }

    /**
     * Posts baseOnFaild through MainHandler; the interface takes the message first, then type,
     * then code.
     */
    private static void setBaseOnFaild(final BaseRequest request, final int code, final String msg, final int type){
        if (request == null){
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                request.baseOnFaild(msg,type,code);
            }
        });
    }
    /**
     * Posts baseOnSucess through MainHandler with the object produced by baseOnJson, or the raw
     * bytes for image requests.
     */
    private static void setBaseOnSucess(final BaseRequest request, final Object object, final int type){
        if (request == null){
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                request.baseOnSucess(object,type);
            }
        });
    }
}

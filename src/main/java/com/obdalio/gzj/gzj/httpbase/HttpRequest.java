/*
 * Static wrappers that obtain a GET or POST Call from Client's instance and hand it to GetRequest,
 * which enqueues it and posts the result; overloads without a type tag use 0.
 */
package com.obdalio.gzj.gzj.httpbase;

import java.util.Map;

import okhttp3.Call;

public class HttpRequest {
    public static void getRequest(Map<String,String> param,String url,final BaseRequest baseRequest,int type){
        Call call = Client.getInstance().getGet(param, url);
        GetRequest.getRequest(call, baseRequest,type);
    }

    public static void getRequest(Map<String,String> param,String url,final BaseRequest baseRequest){
        Call call = Client.getInstance().getGet(param,url);
        GetRequest.getRequest(call,baseRequest,0);
    }
    /**
     * No parameters are sent, and the body comes back as raw bytes instead of parsed JSON.
     */
    public static void getImgRequest(String url,final BaseRequest baseRequest,int type){
        Call getGet = Client.getInstance().getGet(null, url);
        GetRequest.getImgRequest(getGet,baseRequest,type);
    }
    /**
     * POST responses go through the same JSON envelope handling as GET.
     */
    public static void postRequest(Map<String,String> param,String url,final BaseRequest baseRequest,int type){
        Call post = Client.getInstance().getPost(param, url);
        GetRequest.getRequest(post,baseRequest,type);
    }
    public static void postRequest(Map<String,String> param,String url,final BaseRequest baseRequest){
        Call post = Client.getInstance().getPost(param, url);
        GetRequest.getRequest(post,baseRequest,0);
    }
}

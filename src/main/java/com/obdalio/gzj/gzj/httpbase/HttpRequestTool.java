/*
 * Maps each server endpoint to a call on HttpRequest, building most addresses by appending a path
 * to one fixed API base. The request methods only enqueue work. Results arrive later through the
 * supplied BaseRequest, tagged with the int the caller passed as type, requestCode or code, so one
 * listener can tell its responses apart. postVideoCount, getError and postNotice pass no listener,
 * so their outcome is dropped.
 */
package com.obdalio.gzj.gzj.httpbase;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestTool {

    private HttpRequestTool(){

    }
    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * then, once, with the JVM's class initialization covering concurrent first calls.
     */
    private static class SingletonClassInstance {
        private static final HttpRequestTool instance = new HttpRequestTool();
    }
    public static HttpRequestTool getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * Appends each argument to the API base in order and adds no separators, so addUrl("qiniu/",
     * "token") gives the base followed by "qiniu/token"; with no arguments it returns the base
     * alone.
     */
    public String addUrl(String... Urls) {
        StringBuilder s = new StringBuilder();
        s.append("https://api.sports-app.example/");
        for (String urls : Urls) {
            s.append(urls);
        }
        return s.toString();
    }

    /**
     * Same joining as addUrl, but on a different fixed base address.
     */
    public String addAnimintionUrl(String... Urls) {
        StringBuilder s = new StringBuilder();
        s.append("https://m.sports-app.example/");
        for (String urls : Urls) {
            s.append(urls);
        }
        return s.toString();
    }

    public void getFootballApplist(Map<String,String> map,BaseRequest request,int type){
        HttpRequest.getRequest(map, addUrl("getfootball_applist"),request,type);
    }
    public void getBasketballApplist(Map<String,String> map,BaseRequest request,int type){
        HttpRequest.getRequest(map, addUrl("getbasketball_applist"),request,type);
    }
    /**
     * Convenience overloads that send no parameters.
     */
    public void getFootballApplist(BaseRequest request,int type) {
        getFootballApplist(null, request,type);
    }
    public void getBasketballApplist(BaseRequest request,int type){
        getBasketballApplist(null, request, type);
    }

    /**
     * From here most methods take the tag first; the map goes to Client as the request parameters.
     */
    public void getBallInfo(int type,Map<String,String> map,BaseRequest request){
        HttpRequest.getRequest(map,addUrl("getappdetail"),request,type);
    }
    public void getFootballData(int type,Map<String,String> map,BaseRequest request){
        HttpRequest.getRequest(map,addUrl("getfootball_live"),request,type);
    }
    public void getBasketballData(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.getRequest(map, addUrl("getbasketball_live"), baseRequest,type);
    }

    public void getFootballSelection(int type, Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.getRequest(map,addUrl("football_league"),baseRequest,type);
    }
    public void getBasketballSelection(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.getRequest(map,addUrl("basketball_league"),baseRequest,type);
    }
    /**
     * The SMS send and verify calls are POSTs, with the map as the request parameters.
     */
    public void postSendCode(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.postRequest(map,addUrl("sms_send_code"),baseRequest,type);
    }
    public void postLoginCode(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.postRequest(map,addUrl("sms_verify_code"),baseRequest,type);
    }
    public void getAnalystTextInfo(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.getRequest(map,addUrl("daily_fine_push_detail"),baseRequest,type);
    }
    public void getAnalystInfo(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.getRequest(map,addUrl("analyst_detail"),baseRequest,type);
    }
    public void getAnalystList(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.getRequest(map,addUrl("luckball_app"),baseRequest,type);
    }
    public void getFootballOddsList(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.getRequest(map,addUrl("getfootball_oddshistory"),baseRequest,type);
    }
    public void getBasketballOddsList(int type,Map<String,String> map,BaseRequest baseRequest){
        HttpRequest.getRequest(map,addUrl("getbasketball_oddshistory"),baseRequest,type);
    }
    /**
     * mUpdateAppCode is only the tag echoed back to request's callbacks; it is not sent to the
     * server.
     */
    public void getIsAppUpgrade(Map<String,String> map,int mUpdateAppCode,BaseRequest request){
        HttpRequest.getRequest(map,addUrl("get_version"),request,mUpdateAppCode);
    }
    /**
     * Takes a raw Map, so the compiler does not check that keys and values are strings.
     */
    public void postModifyData(int requestCode, Map map, BaseRequest request) {
        HttpRequest.postRequest(map,addUrl("update_user"),request,requestCode);
    }
    public void getQiNiu(int requestCode,BaseRequest request) {
        HttpRequest.getRequest(null,addUrl("qiniu/token"),request,requestCode);
    }
    /**
     * Uses a complete address on a separate host rather than addUrl, so it does not follow the API
     * base.
     */
    public void getChatAnnal(int code, Map map, BaseRequest request) {
        HttpRequest.getRequest(map,"http://task.chat-service.example/v1/chat/index_new",request,code);
    }
    public void getAnalystBall(int requestCode,Map map,BaseRequest request){
        HttpRequest.getRequest(map,addUrl("analyst_ball"),request,requestCode);
    }
    public void getWeChat(int requestCode,BaseRequest mBaseRequest) {
        HttpRequest.getRequest(null,addUrl("getwechat"),mBaseRequest,requestCode);
    }
    public void getAttentionList(int requestCode,BaseRequest mBaseRequest) {
        HttpRequest.getRequest(null,addUrl("followlist"),mBaseRequest,requestCode);
    }
    /**
     * Sent as a GET with map as its parameters.
     */
    public void getAddfollow(int requestCode, Map map, BaseRequest mBaseRequest) {
        HttpRequest.getRequest(map,addUrl("addfollow"),mBaseRequest,requestCode);
    }

    /**
     * Reports a view event with fixed device and page values; with a null listener GetRequest
     * discards the response and makes no callback.
     */
    public void postVideoCount(int type,long member_id) {
        Map<String,String> params = new HashMap<>();
        params.put("type",String.valueOf(type));
        params.put("member_id",String.valueOf(member_id));
        params.put("page","视频主播选择");
        params.put("device","android");
        HttpRequest.postRequest(params,addUrl("add_sta"), null);
    }
    public void getHomeAnalystList(int requestCode,BaseRequest request){
        HttpRequest.getRequest(null,addUrl("daily_fine_push"),request,requestCode);
    }
    public void getHomeLuckyAD(int requestCode,BaseRequest request){
        HttpRequest.getRequest(null,addUrl("getadvert"),request,requestCode);
    }
    public void getHomeMyAD(int requestCode,BaseRequest request){
        HttpRequest.getRequest(null,addUrl("getadverts"),request,requestCode);
    }
    public void getIsToken(int requestCode,BaseRequest request){
        HttpRequest.getRequest(null,addUrl("is_login"),request,requestCode);
    }
    public void getVisitor(int requestCode,BaseRequest request){
        HttpRequest.getRequest(null,addUrl("get_visitor"),request,requestCode);
    }
    public void getOddsInfo(int requestCode,Map map,BaseRequest request){
        HttpRequest.getRequest(map,addUrl("getoddsrecord"),request,requestCode);
    }
    /**
     * follow and follow_new are separate endpoints with the same signature; both POST the map.
     */
    public void postAttention(int messageAttention,Map map,BaseRequest request){
        HttpRequest.postRequest(map,addUrl("follow"),request,messageAttention);
    }
    public void postAttention_new(int messageAttention,Map map,BaseRequest request){
        HttpRequest.postRequest(map,addUrl("follow_new"),request,messageAttention);
    }
    /**
     * Goes through getImgRequest, so request receives the image as byte[] rather than parsed JSON.
     */
    public void getImgCode(int requestCode, BaseRequest request) {
        HttpRequest.getImgRequest(addUrl("get_img_code"),request,requestCode);
    }
    /**
     * Builds the query string itself with HttpTool.getUrl and passes null parameters to Client;
     * with no listener the result is discarded, and the tag is 0.
     */
    public void getError(Map<String,String> urlMap) {
        HttpRequest.getRequest(null,HttpTool.getUrl("https://api.sports-app.example/getandroiderror",urlMap),null,0);
    }
    /**
     * Always tagged 0, so request cannot tell this reply apart by type.
     */
    public void postPassLogin(Map<String,String> map,BaseRequest request){
        HttpRequest.postRequest(map,addUrl("login"),request,0);
    }

    public void postRegister(Map<String,String> map,BaseRequest request,int requestCode){
        HttpRequest.postRequest(map,addUrl("register"),request,requestCode);
    }

    public void postResetPW(Map<String,String> map,BaseRequest request,int messageSetPw){
        HttpRequest.postRequest(map,addUrl("set_pw"),request,messageSetPw);
    }

    /**
     * path is appended to the API base as given; no parameters are sent and the result is
     * discarded.
     */
    public void postNotice(String path) {
        HttpRequest.postRequest(null,addUrl(path),null,0);
    }
    public void postAnchorApplication(Map<String,String> map,BaseRequest request,int messageAnchorApplication){
        HttpRequest.postRequest(map,addUrl("anchor_application"),request,messageAnchorApplication);
    }
    /**
     * These anchor calls send no parameters; only code tells their replies apart.
     */
    public void getAnchorPlan(BaseRequest baseRequest,int code){
        HttpRequest.getRequest(null,addUrl("get_applications_info"),baseRequest,code);
    }
    public void getAttentionAnchor(BaseRequest baseRequest,int code){
        HttpRequest.getRequest(null,addUrl("getfollow_anchor"),baseRequest,code);
    }
    public void getAttentionAnchorList(BaseRequest baseRequest,int code){
        HttpRequest.getRequest(null,addUrl("getfocus_on_anchor"),baseRequest,code);
    }
    /**
     * Sent as a GET, like getAddfollow.
     */
    public void getAddAttentionAnchor(Map<String,String> map,BaseRequest baseRequest,int code){
        HttpRequest.getRequest(map,addUrl("addfollow_anchor"),baseRequest,code);
    }

    public void getMuteList(BaseRequest baseRequest,int code){
        HttpRequest.getRequest(null,addUrl("get_mute_list"),baseRequest,code);
    }

    public void getCharRoomConfig(BaseRequest baseRequest,int code){
        HttpRequest.getRequest(null,addUrl("getstatus"),baseRequest,code);
    }
}

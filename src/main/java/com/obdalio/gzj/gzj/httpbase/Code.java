package com.obdalio.gzj.gzj.httpbase;

public interface Code {
    int ERROR = 500;//服务器异常
    int ANALYZE_ERROR = 10000;//解析错误
    int TIME_OUT_ERROR = 10001;//超时错误
    int NET_ERROR = 10002;//网络错误
    int CANAEL_ERROR = 10003;//自己取消错误
    int DATA_NULL_ERROR = 10004;//数据为空错误
}

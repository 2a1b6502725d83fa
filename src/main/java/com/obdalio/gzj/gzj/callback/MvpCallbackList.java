/*
 * Reports an outcome: onSuccess receives List<T>, onFailed a message and code.
 */
package com.obdalio.gzj.gzj.callback;

import java.util.List;

/**
 * 默认返回数据为集合类型的请求
 * */
public interface MvpCallbackList<T> {
    void onSuccess(List<T> data);
    void onFailed(String message,int code);
}

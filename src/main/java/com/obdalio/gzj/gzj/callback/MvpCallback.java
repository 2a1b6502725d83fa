/*
 * Generic result listener: onSuccess gets typed data, onFailed message and code.
 */
package com.obdalio.gzj.gzj.callback;

public interface MvpCallback<T> {
    void onSuccess(T data);
    void onFailed(String message,int code);
}

// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: the pending result of a call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

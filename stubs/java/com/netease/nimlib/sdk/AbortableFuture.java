// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: the pending result of a login.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}

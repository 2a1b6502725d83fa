// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: event observer.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}

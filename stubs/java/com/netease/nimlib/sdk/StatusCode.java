// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: the login states the app reads.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, PWD_ERROR;

    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}

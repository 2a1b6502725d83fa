// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: every service is the in-memory NimStandIn.
package com.netease.nimlib.sdk;

public final class NIMClient {
    private NIMClient() {}

    public static <T> T getService(Class<T> type) {
        if (!type.isInstance(NimStandIn.INSTANCE)) throw new IllegalArgumentException("no stand-in for " + type);
        return type.cast(NimStandIn.INSTANCE);
    }

    public static StatusCode getStatus() {
        return NimStandIn.status;
    }
}

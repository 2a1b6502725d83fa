// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: session kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    ChatRoom
}

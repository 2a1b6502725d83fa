// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: message kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, tip, notification
}

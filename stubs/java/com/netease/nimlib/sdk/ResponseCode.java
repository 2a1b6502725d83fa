// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: the failure codes the app tells apart.
package com.netease.nimlib.sdk;

public final class ResponseCode {
    /** The sender is muted in the chat room. */
    public static final short RES_CHATROOM_MUTED = 13004;
    /** The whole chat room is muted. */
    public static final short RES_CHATROOM_ROOM_MUTED = 13006;

    private ResponseCode() {
    }
}

// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: builds an unsent message; sendMessage stamps the sender.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {}

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(roomId, null, MsgTypeEnum.text, text, null, null, 0, 0);
    }
}

// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: one message of a room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A plain immutable class here, built by its constructor; in the SDK, ChatRoomMessage is an
 * interface extending IMMessage, with setters, made through ChatRoomMessageBuilder.
 */
public class ChatRoomMessage {
    private final String roomId;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final String content;
    private final String attachStr;
    private final ChatRoomMessageExtension extension;
    private final long serverId;
    private final long time;

    public ChatRoomMessage(String roomId, String fromAccount, MsgTypeEnum msgType, String content, String attachStr,
            ChatRoomMessageExtension extension, long serverId, long time) {
        this.roomId = roomId;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachStr = attachStr;
        this.extension = extension;
        this.serverId = serverId;
        this.time = time;
    }

    public String getSessionId() {
        return roomId;
    }

    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.ChatRoom;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getAttachStr() {
        return attachStr;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public long getServerId() {
        return serverId;
    }

    public long getTime() {
        return time;
    }
}

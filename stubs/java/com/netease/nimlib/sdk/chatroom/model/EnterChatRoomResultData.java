// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: the result of entering a room.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}

/*
 * Runs an NIM SDK chat room for a match screen and reports every outcome to ChatFragmentView. It
 * can log in with the member's account or a fetched visitor account, enter the room, pull history,
 * receive live messages, send text, follow an anchor and load room info. Live batches and history
 * both pass through setMsgType. That method drops text from ids in the mute list loaded by
 * getMutedList and turns join notifications into entries. Join entries are shown until 1000 joins
 * have been counted. The mute list, the join counter and the prompt flag are instance state shared
 * by these paths. onDestroy stops receiving and leaves the room.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.ChatAnnalBase;
import com.obdalio.gzj.gzj.bean.ChatInfoBase;
import com.obdalio.gzj.gzj.bean.NewsGoin;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.balllist.MvpModel.ChatFragmentModel;
import com.obdalio.gzj.gzj.home.balllist.MvpView.ChatFragmentView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as the live message observer once getReceiveEvent registers it; each received batch arrives
 * in onEvent.
 */
public class ChatFragmentPresenter implements Observer<List<ChatRoomMessage>> {
    private static final String TAG = "ChatFragmentPresenter";

    public ChatFragmentPresenter(ChatFragmentView chatFragmentView) {
        this.mChatFragmentView = chatFragmentView;
        mChatFragmentModel = new ChatFragmentModel();
    }

    private ChatFragmentModel mChatFragmentModel;
    private ChatFragmentView mChatFragmentView;
    /**
     * Muted sender ids; empty until getMutedList succeeds, so nothing is filtered before then, and
     * then replaced by the server's list.
     */
    private List<Long> strings = new ArrayList<>();
    /**
     * While true, join notifications are added to the output; it is cleared after 1000 joins or by
     * setGoPrompt(false).
     */
    private boolean isGoPrompt = true;
    /**
     * Joins counted so far; reset to zero only by getHistoryList.
     */
    private int goPeople = 0;
    /**
     * When the SDK already reports LOGINED, login is skipped and the view is told of success at
     * once.
     */
    public void initChat() {
        StatusCode statusCode = NIMClient.getStatus();
        if (statusCode != StatusCode.LOGINED) {
            initLogin();
        } else {
            mChatFragmentView.chatLoginSuccess();
        }
    }

    /**
     * A member's account is "gqj_" plus the member id, e.g. member 42 gives "gqj_42", with the
     * member's IM token; without a login bean a visitor account is fetched first.
     */
    public void initLogin() {
        LoginInfo info;
        if (BaseApplication.loginBean != null) {
            String account = "gqj_" + BaseApplication.loginBean.getMember_id();
            String token = BaseApplication.loginBean.getNetease_im_token();
            info = new LoginInfo(account, token);
            setChatLogin(info);
        } else {
            getTouristAccount();
        }
    }

    /**
     * 网易云信聊天室登录
     */
    public void setChatLogin(LoginInfo info) {
        // The login result arrives asynchronously; failure codes and exceptions both show the same
        // message.
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(info);

        // 设置回调
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                mChatFragmentView.chatLoginSuccess();
            }

            @Override
            public void onFailed(int code) {
                mChatFragmentView.chatError("登录聊天室失败！");
            }

            @Override
            public void onException(Throwable exception) {
                mChatFragmentView.chatError("登录聊天室失败！");
            }
        });
    }

    /**
     * 获取游客账号
     */
    public void getTouristAccount() {
        mChatFragmentModel.getTouristAccount(new MvpCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                setChatLogin(loginInfo);
            }

            @Override
            public void onFailed(String error, int code) {
                mChatFragmentView.chatError(error);
            }
        });
    }

    /**
     * 获取禁言名单
     */
    public void getMutedList() {
        // chatMuted is called on failure too, so the view continues either way, keeping the
        // previous list (empty at first).
        mChatFragmentModel.getMutedList(new MvpCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> list) {
                strings = list;
                mChatFragmentView.chatMuted();
            }

            @Override
            public void onFailed(String error, int code) {
                mChatFragmentView.chatMuted();
            }
        });
    }

    /**
     * 网易云信注册监听回调
     */
    public void getReceiveEvent() {
        // Passing true registers this presenter; onDestroy passes false with the same instance to
        // unregister.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, true);
    }

    /**
     * 进入聊天室
     */
    public void goChat(String strings) {
        EnterChatRoomData data = new EnterChatRoomData(String.valueOf(strings));
        Map<String, Object> map = new HashMap<>();
        // Visitors get extension type 3, members their own type; setMsgType reads this "type" back
        // as the sender level.
        map.put("type", BaseApplication.loginBean == null ? 3 : BaseApplication.loginBean.getType());
        data.setExtension(map);
        // Visitors are named "游客" plus a number from 1000 to 9999, e.g. "游客4821".
        data.setNick(BaseApplication.loginBean == null ?"游客"+ generateRandomByScope(1000,9999) : BaseApplication.loginBean.getUsername());
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoomEx(data, 5)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.e(TAG, "进入直播间成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "code=" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG, "code=" + exception.getLocalizedMessage());
                    }
                });
    }

    /**
     * 获取历史列表
     */
    public void getHistoryList(String tvid) {
        // Restarting the join count lets prompts that were stopped at 1000 be counted again,
        // though isGoPrompt itself is not reset here.
        goPeople = 0;
        MsgTypeEnum[] msgType = new MsgTypeEnum[]{MsgTypeEnum.text};
        // Asks for up to 50 text messages older than now; only text is requested, so no join
        // notifications come from history.
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(tvid, System.currentTimeMillis(), 50, QueryDirectionEnum.QUERY_OLD, msgType).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> list) {
                Log.e(TAG, "历史数量=" + list.size());
                // An empty history leaves the view untouched.
                if (list != null && list.size() > 0) {
                    List<ChatAnnalBase> chatAnnalBases = setMsgType(list);
                    mChatFragmentView.chatHistoryNews(chatAnnalBases);
                }
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(TAG, "code=" + exception.getLocalizedMessage());
            }
        });
    }


    @Override
    public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
        // After filtering, an empty list, e.g. every message from a muted id, is not forwarded.
        List<ChatAnnalBase> list = setMsgType(chatRoomMessages);
        if (list.size() > 0) { //禁言用户不处理
            mChatFragmentView.chatNews(list);
        }
    }

    /**
     * 回调数据转换
     */
    private List<ChatAnnalBase> setMsgType(List<ChatRoomMessage> chatRoomMessages) {
        // Each entry is inserted at index 0, so output is in reverse input order: [a, b, c]
        // becomes [c, b, a].
        List<ChatAnnalBase> chatAnnalBases = new ArrayList<>();
        for (ChatRoomMessage chatRoomMessage : chatRoomMessages) {
            ChatAnnalBase base = new ChatAnnalBase();
            // Stays 0 when the sender account is empty, and 0 is then what is checked against the
            // mute list.
            long id = 0;
            if (!TextUtils.isEmpty(chatRoomMessage.getFromAccount())) {
                // Keeps the text after the last "_", e.g. "gqj_42" gives "42"; that suffix must be
                // numeric or Long.valueOf throws.
                String[] fromId = chatRoomMessage.getFromAccount().split("_");
                base.setFromId(fromId[fromId.length - 1]);
                id = Long.valueOf(base.getFromId());
            }
            // The long id is boxed to Long, so contains matches mute entries by value.
            if (chatRoomMessage.getMsgType() == MsgTypeEnum.text && !strings.contains(id)) {
                base.setName(chatRoomMessage.getChatRoomMessageExtension().getSenderNick());
                base.setContent(chatRoomMessage.getContent());
                // The server id is narrowed to int, keeping only its low 32 bits.
                base.setId((int) chatRoomMessage.getServerId());
                // Type 1 marks the current member's own message and 0 anyone else's; ids are
                // compared as strings.
                if (!TextUtils.isEmpty(base.getFromId()) && BaseApplication.loginBean != null && base.getFromId().equals("" + BaseApplication.loginBean.getMember_id())) {
                    base.setType(1);
                } else {
                    base.setType(0);
                }
                // The sender's "type" extension becomes the level; with no extension it defaults
                // to "3", the same value goChat gives visitors.
                Map<String, Object> map = chatRoomMessage.getChatRoomMessageExtension().getSenderExtension();
                if (map != null && map.size() > 0) {
                    base.setLv(map.get("type").toString());
                } else {
                    base.setLv(3 + "");
                }

                chatAnnalBases.add(0, base);
            } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.notification) {
                NewsGoin goin = JSON.parseObject(chatRoomMessage.getAttachStr(), NewsGoin.class);
                if (goin.getId() == 301) {
                    base.setName(goin.getData().getOpeNick());
                    base.setContent("加入聊天室");
                    base.setId(goin.getId());
                    base.setType(2);
                    Map<String, Object> map = chatRoomMessage.getChatRoomMessageExtension().getSenderExtension();
                    if (map != null && map.size() > 0) {
                        base.setLv(map.get("type").toString());
                    } else {
                        base.setLv(3 + "");
                    }
                    // A join is counted even when not shown; once the count reaches 1000 the flag
                    // goes false and later joins are left out.
                    if (isGoPrompt) {
                        chatAnnalBases.add(0, base);
                    }
                    goPeople++;
                    if (goPeople >= 1000) {
                        isGoPrompt = false;
                    }
                }
            }
        }
        return chatAnnalBases;
    }

    /**
     * 发送聊天室消息
     */
    public void sendMessage(String content, String tvid) {
        // The local anti-spam check is given "**" as its replacement text, and the content sent is
        // taken from its result.
        LocalAntiSpamResult textSpam = NIMClient.getService(MsgService.class).checkLocalAntiSpam(content, "**");

        // Requires a logged-in member; the type decides how strictly the text is masked.
        int type = BaseApplication.loginBean.getType(); //用户类型
        // For types 1 and below, each Latin letter, each digit 7 to 9 and each other listed
        // character becomes "*", e.g. "ab12 79" gives "**12 **".
        if (type <= 1) {
            content = textSpam.getContent().replaceAll("([a-z]|[A-Z]|[7-9]|[\u248e]|[\u248f]|[\u2490]|[\u2077]|[\u2078]|[\u2079]|[\u2087]|[\u2088]|[\u2089]|[\u2790]|[\u2791]|[\u2792]|[\u2466]|[\u2467]|[\u2468]|[\u24fb]|[\u24fc]|[\u24fd]|[\u247a]|[\u247b]|[\u247c]|[\uff17]|[\uff18]|[\uff19]|[\u4e03]|[\u516b]|[\u4e5d]|[\u3286]|[\u3287]|[\u3288]|[\u3226]|[\u3227]|[\u3228]|[\ud835\udfd5]|[\ud835\udfd6]|[\ud835\udfd7])", "*");
        } else {
            content = textSpam.getContent();
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(tvid, content);
        // An effectively final copy so the callback can show the exact text that was sent.
        String finalContent = content;
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Echoes the sent message locally with id -1, type 1 for own message and
                        // the member's type as level.
                        ChatAnnalBase base = new ChatAnnalBase();
                        base.setId(-1);
                        base.setName(BaseApplication.loginBean.getUsername());
                        base.setContent(finalContent);
                        base.setType(1);
                        base.setLv(BaseApplication.loginBean.getType() + "");
                        mChatFragmentView.chatSendSuccess(base);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Either muted code, for the user or the whole room, shows "您已被禁言！"; every
                        // other code shows "发送失败！".
                        mChatFragmentView.chatError(code == ResponseCode.RES_CHATROOM_MUTED || code == ResponseCode.RES_CHATROOM_ROOM_MUTED ? "您已被禁言！" : "发送失败！");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mChatFragmentView.chatError("发送失败！");
                    }
                });
    }

    public void onDestroy(String tvid) {
        // Unregisters the observer before leaving the room; it must be the same instance
        // registered in getReceiveEvent.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, false);
        // 主动退出聊天室
        NIMClient.getService(ChatRoomService.class).exitChatRoom(tvid);
    }

    /**
     * Turns join prompts back on or off; goPeople is not reset, so once it is 1000 or more the
     * next join turns prompts off again.
     */
    public void setGoPrompt(boolean goPrompt) {
        isGoPrompt = goPrompt;
    }

    /**
     * 生成随机数
     */
    private int generateRandomByScope(int min, int max) {
        Random random = new Random();
        // nextInt(max - min + 1) gives 0 to 8999 for 1000 and 9999, so the result is 1000 to 9999
        // inclusive.
        int i = random.nextInt(max - min + 1) + min;
        return i;
    }

    public  void  getChatInfo(long tvId){
        // The room id is sent as the "tvid" parameter; failures go to chatInfoError with the code
        // first.
        Map<String,String>params = new HashMap<>();
        params.put("tvid",String.valueOf(tvId));
        mChatFragmentModel.getChatInfo(params, new MvpCallback<ChatInfoBase>() {
            @Override
            public void onSuccess(ChatInfoBase chatInfoBase) {
                mChatFragmentView.chatInfoSuccess(chatInfoBase);
            }

            @Override
            public void onFailed(String error, int code) {
                mChatFragmentView.chatInfoError(code,error);
            }
        });
    }

    /**
     * 聊天界面关注
     */
    public void attentionChat(long mVid, int getIs_follow){
        // Sends the device registration id, the anchor's member id and the follow flag as given; a
        // failure goes to chatInfoError, the same as for getChatInfo.
        Map<String ,String>params = new HashMap<>();
        params.put("registration_id", BaseApplication.mRegistrationId);
        params.put("member_id", String.valueOf(mVid));
        params.put("is_follow", String.valueOf(getIs_follow));
        mChatFragmentModel.getFollowAnchor(params, new MvpCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                mChatFragmentView.chatAttentionSuccess();
            }

            @Override
            public void onFailed(String error, int code) {
                mChatFragmentView.chatInfoError(code,error);
            }
        });
    }
}

// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: an in-memory IM server.
// Login succeeds for any non-empty account and token; a room keeps its history and hands what
// other members say to the observers on the main thread. Tests make another member speak with
// receive(...), mute an account with mute(...) and start clean with reset().
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimStandIn implements AuthService, AuthServiceObserver, ChatRoomService, ChatRoomServiceObserver,
        MsgService {
    static final NimStandIn INSTANCE = new NimStandIn();
    static volatile StatusCode status = StatusCode.UNLOGIN;
    private static String account;
    private static long nextServerId = 1;
    private static final Map<String, List<ChatRoomMessage>> history = new HashMap<>();
    private static final Map<String, EnterChatRoomData> entered = new HashMap<>();
    private static final Set<String> muted = new HashSet<>();
    private static final CopyOnWriteArrayList<Observer<List<ChatRoomMessage>>> receivers = new CopyOnWriteArrayList<>();
    private static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();

    private NimStandIn() {}

    /** The account of the last successful login, or null. */
    public static synchronized String account() {
        return account;
    }

    /** Forgets logins, rooms, history and observers. */
    public static synchronized void reset() {
        account = null;
        status = StatusCode.UNLOGIN;
        history.clear();
        entered.clear();
        muted.clear();
        receivers.clear();
        statusObservers.clear();
    }

    /** The room manager mutes (or unmutes) an account: its messages are refused with 13004. */
    public static synchronized void mute(String account, boolean on) {
        if (on) muted.add(account);
        else muted.remove(account);
    }

    /**
     * Another member says text in a room: it is kept in the history and, if this client is in the
     * room, handed to the receive observers on the main thread.
     */
    public static synchronized ChatRoomMessage receive(String roomId, String fromAccount, String nick,
            Map<String, Object> senderExtension, String text) {
        return store(roomId, fromAccount, MsgTypeEnum.text, text, null,
                new ChatRoomMessageExtension(nick, senderExtension), true);
    }

    private static ChatRoomMessage store(String roomId, String from, MsgTypeEnum type, String content, String attach,
            ChatRoomMessageExtension ext, boolean deliver) {
        ChatRoomMessage m = new ChatRoomMessage(roomId, from, type, content, attach, ext, nextServerId++,
                System.currentTimeMillis());
        List<ChatRoomMessage> list = history.get(roomId);
        if (list == null) history.put(roomId, list = new ArrayList<>());
        list.add(m);
        if (deliver && entered.containsKey(roomId)) {
            final List<ChatRoomMessage> batch = Collections.singletonList(m);
            // Observers are read when the message lands, like the SDK's asynchronous delivery.
            post(() -> {
                for (Observer<List<ChatRoomMessage>> o : receivers) o.onEvent(batch);
            });
        }
        return m;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void setStatus(final StatusCode s) {
        status = s;
        for (final Observer<StatusCode> o : statusObservers) post(() -> o.onEvent(s));
    }

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        boolean ok = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        account = ok ? info.getAccount() : null;
        entered.clear();
        setStatus(ok ? StatusCode.LOGINED : StatusCode.PWD_ERROR);
        return new Result<>(ok, info, 302);
    }

    @Override
    public synchronized void logout() {
        account = null;
        entered.clear();
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) statusObservers.add(observer);
        else statusObservers.remove(observer);
    }

    /** Like the SDK, an observer registered again while registered still hears each message once. */
    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) receivers.addIfAbsent(observer);
        else receivers.remove(observer);
    }

    /**
     * Entering works for the logged-in account; every member in the room hears a 301 join notice.
     * Entering a room one is in already leaves one in it, unannounced.
     */
    @Override
    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data,
            int retryCount) {
        if (account == null || data == null || TextUtils.isEmpty(data.getRoomId())) {
            return new Result<>(false, null, 1000);
        }
        if (entered.containsKey(data.getRoomId())) return new Result<>(true, new EnterChatRoomResultData(), 0);
        entered.put(data.getRoomId(), data);
        String nick = data.getNick() != null ? data.getNick() : account;
        String attach;
        try {
            attach = new JSONObject().put("id", 301)
                    .put("data", new JSONObject().put("operator", account).put("opeNick", nick)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Sent by the server, so it has no sender account.
        store(data.getRoomId(), null, MsgTypeEnum.notification, null, attach,
                new ChatRoomMessageExtension(nick, data.getExtension()), true);
        return new Result<>(true, new EnterChatRoomResultData(), 0);
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        entered.remove(roomId);
    }

    /** Kept in the room's history; like the real SDK, the sender's own observers don't get it back. */
    @Override
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        EnterChatRoomData room = message == null ? null : entered.get(message.getSessionId());
        if (account == null || room == null) return new Result<>(false, null, 13002);
        if (muted.contains(account)) return new Result<>(false, null, ResponseCode.RES_CHATROOM_MUTED);
        store(room.getRoomId(), account, message.getMsgType(), message.getContent(), message.getAttachStr(),
                new ChatRoomMessageExtension(room.getNick(), room.getExtension()), false);
        return new Result<>(true, null, 0);
    }

    /** QUERY_OLD: at or before startTime, newest first; QUERY_NEW: at or after it, oldest first. */
    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId,
            long startTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        List<ChatRoomMessage> all = new ArrayList<>();
        if (history.containsKey(roomId)) all.addAll(history.get(roomId));
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        if (old) Collections.reverse(all);
        List<MsgTypeEnum> wanted = types == null ? null : Arrays.asList(types);
        List<ChatRoomMessage> out = new ArrayList<>();
        for (ChatRoomMessage m : all) {
            if (out.size() >= limit) break;
            boolean inTime = old ? m.getTime() <= startTime : m.getTime() >= startTime;
            if (inTime && (wanted == null || wanted.contains(m.getMsgType()))) out.add(m);
        }
        return new Result<>(true, out, 0);
    }

    /** No local word list, so every text passes unchanged. */
    @Override
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return new LocalAntiSpamResult(content);
    }

    /** A result already known; the callback hears it on the main thread. */
    private static final class Result<T> implements AbortableFuture<T> {
        private final boolean ok;
        private final T value;
        private final int code;

        Result(boolean ok, T value, int code) {
            this.ok = ok;
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) return;
            post(() -> {
                if (ok) callback.onSuccess(value);
                else callback.onFailed(code);
            });
        }
    }
}

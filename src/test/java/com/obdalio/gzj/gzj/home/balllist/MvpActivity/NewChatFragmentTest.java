/*
 * Checks the chat tab of a match page with NimStandIn standing in for the NIM SDK alongside the
 * StubServer. NimStandIn's static methods drop messages into a room, mute accounts and report the
 * account logged in. Each test seeds the room, sets BaseApplication.loginBean through login or
 * stays a guest, then opens match 110001 and its chat tab. Typing into et_input and clicking send
 * sends a message; texts on screen and the room's history through ChatRoomService are then
 * checked. setUp and tearDown clear static state that would otherwise carry over between tests.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.login.MvpActivity.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

/** The chat tab of a match page, over the NIM stand-in and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class NewChatFragmentTest {
    /**
     * The chat room of match 110001, the match openChat opens.
     */
    private static final String ROOM = "fb110001";
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.server();
        NimStandIn.reset();
        // earlier tests' screens are never destroyed: their chats would hear this test's login broadcast
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Each test starts as a guest unless it calls login.
        BaseApplication.loginBean = null;
    }

    @After
    public void tearDown() {
        // The login is static, so it is cleared after each test too.
        BaseApplication.loginBean = null;
    }

    @Test
    public void matchChatShowsHistoryAndWhatIsSentAndWhatArrives() throws Exception {
        // A seeded history line from account gqj_30 with an extension map holding type 6.
        NimStandIn.receive(ROOM, "gqj_30", "老张", Collections.singletonMap("type", 6), "今晚主队必胜");
        login();
        View chat = openChat();
        Harness.waitFor("history", () -> Harness.texts(chat).contains("老张:今晚主队必胜"));

        // The input is padded with spaces; the stored content below is trimmed and the box
        // cleared.
        send(chat, "  好球！ ");
        Harness.waitFor("own message", () -> Harness.texts(chat).contains("好球！"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());
        // history lists newest first, so index 0 is the message just sent.
        assertEquals("好球！", history().get(0).getContent());

        NimStandIn.receive(ROOM, "gqj_31", "小李", null, "扳平了");
        Harness.waitFor("arriving message", () -> Harness.texts(chat).contains("小李:扳平了"));
    }

    @Test
    public void aGuestLogsInFromTheChatAndSeesEachLineOnceButNoMutedMember() throws Exception {
        // This account's line is expected never to show, unlike the next one.
        NimStandIn.receive(ROOM, "gqj_40001", "广告号", null, "加群领红包");
        NimStandIn.receive(ROOM, "gqj_32", "小王", null, "传射建功");
        View chat = openChat();
        // the history is pulled only once the server's mute list has come
        Harness.waitFor("history", () -> Harness.texts(chat).contains("小王:传射建功"));
        assertFalse(Harness.texts(chat).contains("加群领红包"));
        // As a guest the chat logs into the room by itself; arriving messages are pushed only
        // after that account exists.
        Harness.waitFor("guest login", () -> NimStandIn.account() != null);
        NimStandIn.receive(ROOM, "gqj_33", "小赵", null, "角球");
        Harness.waitFor("arriving message", () -> Harness.texts(chat).contains("小赵:角球"));

        // Sending as a guest opens the login page that logInFromTheChat completes.
        send(chat, "你好");
        String me = logInFromTheChat((Activity) chat.getContext(), "13722000019");
        // Two seeded lines plus one arrived make 3; the guest's send stored nothing.
        assertEquals(3, history().size());
        Harness.waitFor("own join notice", () -> Harness.texts(chat).contains("欢迎" + me + "加入聊天室"));
        NimStandIn.receive(ROOM, "gqj_34", "小孙", null, "换人了");
        send(chat, "好球");
        Harness.waitFor("arriving and own", () -> Harness.texts(chat).contains("小孙:换人了")
                && Harness.texts(chat).contains(me + ":好球"));
        shadowOf(Looper.getMainLooper()).idle();
        // the guest's own notice may be replaced by the history that comes after it, never doubled
        assertTrue(rows(chat), count(chat, "欢迎游客") <= 1);
        // Each line must appear exactly once after the login re-entered the room.
        for (String once : new String[]{"小王:传射建功", "小赵:角球", "欢迎" + me, "小孙:换人了", me + ":好球"}) {
            assertEquals(rows(chat), 1, count(chat, once));
        }
    }

    @Test
    public void emptyOrMutedMessagesAreNotSent() throws Exception {
        // The member id also forms the room account, gqj_ followed by the id, used by mute.
        long id = login();
        View chat = openChat();
        Harness.waitFor("in the room", () -> Harness.texts(chat).contains("加入聊天室"));

        send(chat, "   ");
        // A blank input is rejected with a toast before anything is sent.
        assertEquals("请输入聊天文字！", ShadowToast.getTextOfLatestToast());

        NimStandIn.mute("gqj_" + id, true);
        send(chat, "放我出去");
        Harness.waitFor("muted notice", () -> "您已被禁言！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Harness.texts(chat).contains("放我出去"));
        // The muted send stored nothing in the room.
        assertTrue(history().isEmpty());
    }

    @Test
    public void aFailedSendThatIsNoMuteIsNotReportedAsMuted() throws Exception {
        login();
        View chat = openChat();
        Harness.waitFor("in the room", () -> Harness.texts(chat).contains("加入聊天室"));
        // Leaving the room makes the next send fail for a reason other than a mute.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(ROOM);
        send(chat, "你好");
        Harness.waitFor("failure notice", () -> "发送失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickingAStreamShowsItsAnchorWhomTheUserFollows() throws Exception {
        long id = login();
        View chat = openChat();
        BallInfoActivity page = (BallInfoActivity) chat.getContext();
        page.ChatroomSelectCallback("880001", 5001); // the video bar's stream 5001 of 球探老K
        Harness.waitFor("anchor header", () -> Harness.texts(chat).contains("球探老K | + 关注"));
        chat.findViewById(R.id.tv_attention).performClick();
        Harness.waitFor("followed", () -> Harness.texts(chat).contains("球探老K | 已关注"));
        // The follow is stored under "m:" plus the member id for anchor 20001.
        assertTrue(server.store().isFollowing("m:" + id, "anchor", 20001));
    }

    private long login() {
        // Creates a member on the server and copies its id, name, type, a new session key and IM
        // token into a LoginBean set as the static login.
        Store.User user = server.store().createUser(null, null);
        LoginBean bean = new LoginBean();
        bean.setMember_id(user.member_id);
        bean.setUsername(user.username);
        bean.setType(user.type);
        bean.setKeys(server.store().newSession(user));
        bean.setNetease_im_token(user.netease_im_token);
        BaseApplication.loginBean = bean;
        return user.member_id;
    }

    /** On the login page that a logged-out send opened, a new member logs in with a password; returns the nick. */
    public static String logInFromTheChat(Activity from, String phone) throws Exception {
        // The member is created with this phone and password before the form is filled, so the
        // login succeeds; Harness.next returns the login page the chat started.
        Store.User user = Harness.server().store().createUser(phone, "pass12");
        NewLoginActivity login = Harness.next(from, NewLoginActivity.class);
        login.findViewById(R.id.rb_pass_login).performClick();
        // The password form is the first child of fl_layout once the password tab is chosen.
        View page = ((ViewGroup) login.findViewById(R.id.fl_layout)).getChildAt(0);
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_pass)).setText("pass12");
        page.findViewById(R.id.rb_login).performClick();
        // The login page finishing marks a completed login.
        Harness.waitFor("login", login::isFinishing);
        return user.username;
    }

    /** The chat's rows, on screen or scrolled away, one a line. */
    public static String rows(View chat) {
        RecyclerView list = chat.findViewById(R.id.my_recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds every adapter item into a fresh holder, so rows scrolled off screen are
            // counted too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.append(Harness.texts(row.itemView)).append('\n');
        }
        return out.toString();
    }

    /** How many of the chat's rows hold part. */
    public static int count(View chat, String part) {
        // Counts occurrences, not rows, by splitting with limit -1 to keep trailing empties and
        // quoting part so regex characters match literally. For example, "a\nb a\n" split on "a"
        // gives three pieces, so the count is 2.
        return rows(chat).split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** The match page as the list opens it, then its chat tab (tab 3). */
    private static View openChat() throws Exception {
        Bundle b = new Bundle();
        b.putLong("id", 110001);
        b.putInt("type", 0);
        b.putInt("state", 1);
        // Puts id, type and state into a bundle under open_activity, as the list does when it
        // opens a match.
        Intent intent = new Intent().putExtra("open_activity", b);
        BallInfoActivity page = Robolectric.buildActivity(BallInfoActivity.class, intent).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ctl_commontab)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // The chat fragment is found by its class-name tag and must have built its view before it
        // is returned.
        Harness.waitFor("chat tab", () -> chat(page) != null && chat(page).getView() != null);
        return chat(page).getView();
    }

    private static NewChatFragment chat(BallInfoActivity page) {
        return (NewChatFragment) page.getSupportFragmentManager().findFragmentByTag(NewChatFragment.class.getName());
    }

    private static void send(View chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.tv_send_ems).performClick();
    }

    /** Text messages kept in the room, newest first. */
    private static List<ChatRoomMessage> history() {
        List<ChatRoomMessage> out = new ArrayList<>();
        // Asks for up to 50 text messages older than Long.MAX_VALUE, that is from the newest back.
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(ROOM, Long.MAX_VALUE, 50,
                QueryDirectionEnum.QUERY_OLD, new MsgTypeEnum[]{MsgTypeEnum.text}).setCallback(
                new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> list, Throwable e) {
                        out.addAll(list);
                    }
                });
        // Runs any callback posted to the main thread so out is filled before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }
}

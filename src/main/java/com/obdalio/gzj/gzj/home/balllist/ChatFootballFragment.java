/*
 * Shows a live chat room for the room id and name passed in the fragment arguments, and joins it
 * through the NIM SDK once both the SDK login and the app's own login are ready. loadData shows a
 * loading state and calls connectionChat, which ends in loginSuccessInit: that registers this
 * fragment as the room message observer, sends the enter request and pulls recent history.
 * History, live messages and the user's own sent text all go into mChatList, which the adapter
 * shares. History is put in front of the list and live items are added at the end. Broadcasts can
 * reconnect after login or switch to another room, and a checkbox saved under "BA_key" hides join
 * notifications.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.ChatAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.ChatAnnalBase;
import com.obdalio.gzj.gzj.bean.NewsGoin;
import com.obdalio.gzj.gzj.home.setting.MI_Login;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.httpbase.MIRequest;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.LoadLayout;
import com.obdalio.gzj.gzj.ui.MarqueeTextView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance plays four roles: click listener for the send button, observer of incoming room
 * messages (onEvent), callback of the enter-room request (onSuccess, onFailed, onException) and
 * listener of the blocking checkbox.
 */
public class ChatFootballFragment extends BaseFragment implements View.OnClickListener, Observer<List<ChatRoomMessage>>, RequestCallback<EnterChatRoomResultData>, CompoundButton.OnCheckedChangeListener {

    private TextView mTitle, mSendEms, mNewChat;
    private MyRecyclerView mRecyclerView;
    private ChatAdapter mAdapter;
    /**
     * Kept in step with mAdapter: setMsgType, sendMessage and getChatData each call setData with
     * this same list after changing it.
     */
    private List<ChatAnnalBase> mChatList;
    private EditText mInput;
    private MarqueeTextView mMarqueeTextView;
    private RelativeLayout mDataLayout;
    private LoadLayout mLoadLayout;
    /**
     * Replaced only in setBroadcastReceiver, after the old room has been exited with the previous
     * value.
     */
    private String roomId;
    private String name;
    private static final String TAG="ChatFootballFragment";
    private CheckBox mAdmission;
    /**
     * Counts join notifications shown for the current room; it is set back to zero when a
     * broadcast switches rooms.
     */
    private int goSum;
    /**
     * When true, setMsgType drops join notifications; it mirrors the checkbox and the saved
     * "BA_key" value.
     */
    private boolean isLimit;
    /**
     * Logs SDK online status changes; registered in initData and unregistered in onDestroyView, so
     * it lives as long as the view does.
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            statusCode.wontAutoLogin();

            Log.e(TAG, statusCode.toString());
        }
    };


    @Override
    protected int setView() {
        return R.layout.chatroom_fragment;
    }

    @Override
    protected void init(View view) {

        mTitle = view.findViewById(R.id.tv_title);
        mSendEms = view.findViewById(R.id.tv_send_ems);
        mRecyclerView = view.findViewById(R.id.my_recyclerview);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(8));
        mInput = view.findViewById(R.id.et_input);
        mNewChat = view.findViewById(R.id.tv_new_chat);
        mMarqueeTextView = view.findViewById(R.id.mtv_text);
        mDataLayout = view.findViewById(R.id.rl_data_layout);
        mLoadLayout = view.findViewById(R.id.ll_load);
        mAdmission = view.findViewById(R.id.cb_blocked_admission);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing arguments give an empty room id and name; a bundle without these keys gives null
        // instead, and the name checks below allow for that.
        roomId = getArguments() == null ? "" : getArguments().getString("roomId");
        name = getArguments() == null ? "" : getArguments().getString("name");

        // The one fixed room name gets a generic banner, and any other value is put in front of
        // the same banner text.
        if (name != null && name.equals("高清源")) {
            mMarqueeTextView.setText("公共的直播间，任何群，广告均为诈骗，违规者封号处理");
        } else {
            mMarqueeTextView.setText(name + "的直播间，任何群，广告均为诈骗，违规者封号处理");
        }
        // Restored before the listener is attached, so this setChecked does not fire
        // onCheckedChanged and no toast or save happens.
        isLimit = SPTool.getBoolean("BA_key", false);

        mAdmission.setChecked(isLimit);
        // The list and adapter are fields, so they outlive a recreated view; on a later initData
        // the existing adapter is attached to the new RecyclerView and refreshed instead of being
        // rebuilt.
        if (mChatList == null) {
            mChatList = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new ChatAdapter(mActivity, mChatList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        mSendEms.setOnClickListener(this);

        mLoadLayout.setClick(new LoadLayout.FailureClick() {
            @Override
            public void onClick() {
                loadData();
            }
        });

        mAdmission.setOnCheckedChangeListener(this);

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    @Override
    public void onDestroyView() {
        // Must pass the same observer instance that initData registered, or the SDK keeps the old
        // one.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        // The outcome arrives later through onSuccess, onFailed or onException, or through
        // baseOnFaild in connectionChat.
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.LOAD);
        connectionChat();

    }

    /**
     * Registers the message observer before the enter request goes out. History is pulled at the
     * same time and does not wait for the enter result.
     */
    private void loginSuccessInit() {


        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, true);

        goChat();

        getChatData();

    }


    /**
     * The user's type travels in the entry extension (3 when there is no app login bean);
     * setMsgType reads it back from the sender extension key "type" to set each message's level,
     * with "3" as the default there too.
     */
    private void goChat() {
        // 进入聊天室的参数
        EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));
        Map<String, Object> map = new HashMap<>();
        map.put("type", BaseApplication.loginBean == null ? 3 : BaseApplication.loginBean.getType());
        data.setExtension(map);
        // 设置聊天室昵称
        data.setNick(MI_Login.getInstance().getMiLoginBean().getNick_name());

        // 请求进入聊天室
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(this);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled; the IntentUtil login check runs first, and when it
        // fails nothing else happens here.
        switch (v.getId()) {
            case R.id.tv_send_ems:
                // Trimmed, so input made only of whitespace counts as empty and is refused.
                final String content = mInput.getText().toString().trim();
                if (IntentUtil.get().isLogin(mActivity)) {
                    if (!TextUtils.isEmpty(content)) {
                        sendMessage(content);
                    } else {
                        ToastUtils.show("消息不能为空！");
                    }
                }
                break;
        }
    }


    private void sendMessage(final String content) {


        String str=content;
        // 低等级用户的字母和数字 7-9 被屏蔽
        if (BaseApplication.loginBean.getType() <= 1) {
            // For example "abc789 123" becomes "****** 123": each ASCII letter and each digit from
            // 7 to 9 is replaced, and spaces and the digits 1 to 3 are kept.
            str = str.replaceAll("([a-z]|[A-Z]|[7-9])", "*");
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, str);
        // A final copy is needed because str is reassigned above and the anonymous callback can
        // only capture a value that does not change.
        final String finalStr = str;
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ChatAnnalBase bean = new ChatAnnalBase();
                // Id -1 and type 1 mark the user's own message; received text uses type 0 with the
                // server id, and join notices use type 2.
                bean.setId(-1);
                bean.setName(BaseApplication.loginBean.getUsername());
                bean.setContent(finalStr);
                bean.setType(1);
                bean.setLv(BaseApplication.loginBean.getType() + "");
                mChatList.add(bean);
                mAdapter.setData(mChatList);
                // The input is cleared only on success, so a failed send leaves the text in place
                // to try again.
                if (mInput != null)
                    mInput.setText("");
                mRecyclerView.scrollToPosition(mChatList.size() - 1);

            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "发送失败" + code);
                // Only the mute codes are reported as being muted.
                if (code == ResponseCode.RES_CHATROOM_MUTED || code == ResponseCode.RES_CHATROOM_ROOM_MUTED) {
                    Toast.makeText(mActivity, "您已被禁言！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mActivity, "发送失败！", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onException(Throwable exception) {
                Log.e(TAG, "发送错误");
            }
        });

    }

    @Override
    public void onEvent(List<ChatRoomMessage> messages) {

        setMsgType(messages, true);
        if (mRecyclerView != null) {
            int lastItemPosition = ((LinearLayoutManager) (mRecyclerView.getLayoutManager())).findLastVisibleItemPosition();
            if (mChatList != null && (mChatList.size() - lastItemPosition) < 3) {
                mRecyclerView.scrollToPosition(mChatList.size() - 1);
            }
        }
    }

    @Override
    public void onSuccess(EnterChatRoomResultData param) {
        // 进聊天室成功
        mDataLayout.setVisibility(View.VISIBLE);
        mLoadLayout.setType(LoadLayout.LoadType.SUCCESS);
    }

    @Override
    public void onFailed(int code) {
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
    }

    @Override
    public void onException(Throwable exception) {
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
    }


    /**
     * isBack true adds to the end (live messages); false inserts each item at index 0, which
     * reverses the batch, so [m1, m2, m3] ends up as m3, m2, m1 ahead of the existing items.
     */
    private void setMsgType(List<ChatRoomMessage> messages, boolean isBack) {
        for (ChatRoomMessage data : messages) {
            ChatAnnalBase bean = new ChatAnnalBase();
            if (data.getMsgType() == MsgTypeEnum.tip) {
                // 提示消息不显示
            } else if (data.getMsgType() == MsgTypeEnum.text) {
                bean.setName(data.getChatRoomMessageExtension().getSenderNick());
                bean.setContent(data.getContent());
                bean.setId((int) data.getServerId());
                bean.setType(0);
                Map<String, Object> extension1 = data.getChatRoomMessageExtension().getSenderExtension();
                if (extension1 != null && extension1.size() > 0) {
                    bean.setLv(extension1.get("type").toString());
                } else {
                    bean.setLv("3");
                }
                if (isBack) {
                    mChatList.add(bean);
                } else {
                    mChatList.add(0, bean);

                }
                mAdapter.setData(mChatList);

            } else if (data.getMsgType() == MsgTypeEnum.notification) {

                // Join notices are only taken from live messages while blocking is off; the
                // history pull only asks for text messages anyway.
                if (isBack && !isLimit) {
                    data.getSessionType();
                    // The attachment is parsed as JSON into NewsGoin, and only id 301 becomes a
                    // join row; other notification ids add nothing.
                    NewsGoin goin = JSON.parseObject(data.getAttachStr(), NewsGoin.class);
                    if (goin.getId() == 301) {
                        bean.setName(goin.getData().getOpeNick());
                        bean.setContent("加入聊天室");
                        bean.setId(goin.getId());
                        bean.setType(2);
                        Map<String, Object> extension = data.getChatRoomMessageExtension().getSenderExtension();
                        if (extension != null && extension.size() > 0) {
                            bean.setLv(extension.get("type").toString());
                        } else {
                            bean.setLv("3");
                        }
                        mChatList.add(bean);
                        mAdapter.setData(mChatList);
                        goSum++;
                        Log.e(TAG,"SUM="+ goSum);
                        Log.e(TAG,""+ ChatFootballFragment.class.hashCode());
                        // Checked with ==, so the notice request and toast happen once, on the
                        // 1000th join shown in a room whose name is not the fixed one, until a
                        // room switch resets goSum.
                        if (goSum == 1000) {
                            if (name != null && !name.equals("高清源")) {
                                HttpRequestTool.getInstance().postNotice("update_notice/" + roomId);
                                ToastUtils.show("关闭进入通知");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        Log.e("HomeMyFragment", intent.getAction() + "------------------------");
        if (SendReceiverTool.ACTION_LOGLIN.equals(intent.getAction())) {
            mChatList.clear();
            connectionChat();
        } else if (SendReceiverTool.ACTION_ANCHOR_CHAT.equals(intent.getAction())) {

            Bundle bundle = intent.getBundleExtra(SendReceiverTool.SEND_RECEIVER);
            if (bundle != null) {
                String roomid = bundle.getString("roomid");
                if (!TextUtils.isEmpty(roomid))
                    if (TextUtils.isEmpty(roomId) || !roomid.equals(roomId)) {
                        goSum=0;
                        // Runs before roomId is replaced, because exitChatRoom needs the old id.
                        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                        roomId = roomid;
                        name = bundle.getString("user");

                        connectionChat();
                        if (mMarqueeTextView != null) {
                            if (name != null && name.equals("高清源")) {
                                mMarqueeTextView.setText("公共的直播间，任何群，广告均为诈骗，违规者封号处理");
                            } else {
                                mMarqueeTextView.setText(name + "的直播间，任何群，广告均为诈骗，违规者封号处理");
                            }
                        }
                    }

            }

        }

    }

    /**
     * When the SDK is logged in and the app login bean exists, it goes straight to
     * loginSuccessInit; otherwise isLoginType runs first. On failure the error text is shown as a
     * toast and the failure layout is displayed.
     */
    private void connectionChat() {
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            if (MI_Login.getInstance().getMiLoginBean() != null) {
                loginSuccessInit();
            } else {
                MI_Login.getInstance().isLoginType(new MIRequest() {
                    @Override
                    public void baseOnSucess() {
                        loginSuccessInit();
                    }

                    @Override
                    public void baseOnFaild(String data) {
                        ToastUtils.show(data);
                        mDataLayout.setVisibility(View.GONE);
                        mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
                    }
                });
            }
        } else {
            MI_Login.getInstance().isLoginType(new MIRequest() {
                @Override
                public void baseOnSucess() {
                    loginSuccessInit();
                }

                @Override
                public void baseOnFaild(String data) {
                    ToastUtils.show(data);
                    mDataLayout.setVisibility(View.GONE);
                    mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {

        // The room observer and the room itself are tied to the fragment's lifetime, unlike the
        // status observer, which is tied to the view.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        Log.e(TAG, "onDestroy");

        super.onDestroy();

    }


    /**
     * Stores the choice right away, so the next initData restores it; the change applies to
     * notifications that arrive after it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isLimit = isChecked;

        SPTool.saveBoolean("BA_key", isChecked);
        ToastUtils.show(isChecked ? "屏蔽入场消息" : "取消屏蔽入场消息");
    }


    /**
     * Clears the list first, so a reconnect or room switch starts empty. It then asks for up to 50
     * text messages older than now and puts them in front through setMsgType. An empty or null
     * result changes nothing, whatever the result code is.
     */
    public void getChatData() {
        mChatList.clear();
        mAdapter.setData(mChatList);
        MsgTypeEnum[] types={MsgTypeEnum.text};
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(roomId, System.currentTimeMillis(), 50, QueryDirectionEnum.QUERY_OLD,types)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        if (result != null && result.size() > 0) {
                            setMsgType(result, false);
                            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }
                });

    }
}

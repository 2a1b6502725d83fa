/*
 * Shows a live chat-room screen backed by the NIM chat-room service. loadData fetches a list of
 * muted user ids over HTTP, then calls connectionChat whether or not the fetch succeeds;
 * loginSuccessInit registers this fragment as the message observer, enters the room and pulls
 * recent history. Live and historical messages pass through setMsgType, which turns them into
 * ChatAnnalBase rows in mChatList, the list shared with ChatAdapter. Rows from muted senders are
 * dropped, and join notices are dropped when entry blocking is on. Broadcasts can reset the list
 * or switch rooms, and onDestroy unregisters the observer and leaves the room.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpActivity;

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
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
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
 * 聊天室Fragment
 */
@Deprecated
public class ChatFragment extends BaseFragment implements View.OnClickListener, Observer<List<ChatRoomMessage>>, RequestCallback<EnterChatRoomResultData>
   , CompoundButton.OnCheckedChangeListener{
    private static final String TAG = "ChatFragment";
    private RelativeLayout mDataLayout;
    private TextView mSendEms;            //发送按钮
    private EditText mInput;              //聊天框
    private MyRecyclerView mRecyclerView;
    private ChatAdapter mAdapter;         //聊天Adapter
    private List<ChatAnnalBase> mChatList;         //聊天数据集合
    private MarqueeTextView mMarqueeTextView;           //跑马灯
    private TextView mTitle;
    private TextView mNewChat;
    private LoadLayout mLoadLayout;     //页面链接动画
    /**
     * Whether join notifications are hidden; loaded from the "BA_key" preference in initData and
     * updated by the checkbox, it only affects live (appended) notifications in setMsgType.
     */
    private boolean isLimit;
    private CheckBox mAdmission;
    /**
     * Numeric ids of muted senders, compared against the last "_"-separated segment of each sender
     * account; it stays empty until the HTTP fetch succeeds, so a failed fetch filters nobody.
     */
    private List<Long> listMute = new ArrayList<>();

    private String roomId;
    private String name;
    /**
     * Count of join notifications shown for the current room; reset to zero when a broadcast
     * switches rooms.
     */
    private int goSum;

    @Override
    protected void init(View view) {
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mSendEms = (TextView) view.findViewById(R.id.tv_send_ems);
        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.my_recyclerview);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(8));
        mInput = (EditText) view.findViewById(R.id.et_input);
        mNewChat = (TextView) view.findViewById(R.id.tv_new_chat);
        mMarqueeTextView = (MarqueeTextView) view.findViewById(R.id.mtv_text);
        mDataLayout = (RelativeLayout) view.findViewById(R.id.rl_data_layout);
        mLoadLayout = (LoadLayout) view.findViewById(R.id.ll_load);
        mAdmission = (CheckBox) view.findViewById(R.id.cb_blocked_admission);
    }

    @Override
    protected int setView() {
        return R.layout.chatroom_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both arguments fall back when the fragment has no arguments; name can still be null if
        // the key is absent, which the equals check below guards against.
        roomId = getArguments() == null ? "" : getArguments().getString("roomId");
        name= getArguments()!=null ? getArguments().getString("name"):"";
        // One specific room name gets the public-room banner; any other name, including null, is
        // prefixed to the banner text.
        if(name!=null&&name.equals("高清源")){
            mMarqueeTextView.setText("公共的直播间，任何群，广告均为诈骗，违规者封号处理");
        }else {
            mMarqueeTextView.setText(name+"的直播间，任何群，广告均为诈骗，违规者封号处理");
        }
        isLimit = SPTool.getBoolean("BA_key",false);
        mAdmission.setChecked(isLimit);
        // The list and adapter are created only once and reused when the view is recreated, so
        // existing rows survive and are simply re-attached and refreshed.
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
        // Tapping the failure view retries the whole sequence, mute list first.
        mLoadLayout.setClick(new LoadLayout.FailureClick() {
            @Override
            public void onClick() {
                loadData();
            }
        });
        mAdmission.setOnCheckedChangeListener(this);
    }

    @Override
    protected void loadData() {
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.LOAD);
        // The data layout stays hidden with the loading state shown until the room entry callback
        // reports success or failure.
        HttpRequestTool.getInstance().getMuteList(new BaseRequest() {
            @Override
            public void baseOnSucess(Object data, int what) {
                // On failure the previous listMute is kept (initially empty) and the chat still
                // proceeds.
                listMute= (List<Long>) data;
                connectionChat();
            }
            @Override
            public void baseOnFaild(String message, int errorCode, int what) {
                connectionChat();
            }
            @Override
            public Object baseOnJson(String bundle, int what) throws Exception {
                // The response body is expected to be a JSON array of numbers, parsed into the
                // Long list used for filtering.
                return  JSON.parseArray(bundle,Long.class);
            }
        },0);
    }

    /**
     * 登录成功后注册消息监听、进入聊天室并拉取历史记录
     */
    private void loginSuccessInit() {
        // Registering with true is paired with the false registration in onDestroy; the observer
        // must be in place before entering so no live message is missed.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, true);
        goChat();
        getChatData();
    }

    /**
     * 进入聊天室
     */
    private void goChat() {
        EnterChatRoomData enterData = new EnterChatRoomData(String.valueOf(roomId));
        Map<String, Object> extension = new HashMap<>();
        // A visitor with no login is sent as type 3, the same level setMsgType assigns when a
        // message carries no sender extension.
        extension.put("type", BaseApplication.loginBean == null ? 3 : BaseApplication.loginBean.getType());
        enterData.setExtension(extension);
        // The result reaches this fragment's onSuccess, onFailed or onException, which switch
        // between the data view and the loading or failure view.
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(enterData, 1).setCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_ems:        //发送按钮点击
                String inputS = mInput.getText().toString().trim();
                // Sending happens only for a logged-in user, which is what lets sendMessage read
                // BaseApplication.loginBean without a null check.
                if (IntentUtil.get().isLogin(mActivity)) {        //判断是否登录
                    if (!TextUtils.isEmpty(inputS)) {               //进行发送
                        sendMessage(inputS);
                    } else {              //发送内容为空，显示提示
                        ToastUtils.show("消息不能为空！");
                    }
                }
                break;
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage(String s) {
        // Users whose level type is 1 or lower have their text filtered before sending; higher
        // levels send it unchanged.
        if (BaseApplication.loginBean.getType()<=1){   //低等级用户：字母及数字7-9的各种写法替换为*
            s=s.replaceAll("([a-z]|[A-Z]|[7-9]|[\u248e]|[\u248f]|[\u2490]|[\u2077]|[\u2078]|[\u2079]|[\u2087]|[\u2088]|[\u2089]|[\u2790]|[\u2791]|[\u2792]|[\u2466]|[\u2467]|[\u2468]|[\u24fb]|[\u24fc]|[\u24fd]|[\u247a]|[\u247b]|[\u247c]|[\uff17]|[\uff18]|[\uff19]|[\u4e03]|[\u516b]|[\u4e5d]|[\u3286]|[\u3287]|[\u3288]|[\u3226]|[\u3227]|[\u3228]|[\ud835\udfd5]|[\ud835\udfd6]|[\ud835\udfd7])","*");
        }
        // The filtered text is captured so the locally added row matches exactly what was sent.
        final  String content=s;
       final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, s);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The server does not echo the sender's own message here, so it is added
                        // locally: id -1 and type 1 mark it as an own message, unlike received
                        // text (type 0) or join notices (type 2).
                        ChatAnnalBase base = new ChatAnnalBase();
                        base.setId(-1);
                        base.setName(BaseApplication.loginBean.getUsername());
                        base.setContent(content);
                        base.setType(1);
                        base.setLv(BaseApplication.loginBean.getType()+"");
                        mChatList.add(base);
                        mAdapter.setData(mChatList);
                        if (mInput != null) {
                            // The input is cleared only after success, so a failed send keeps the
                            // text for retry.
                            mInput.setText("");                       //消息发送成功之后，清空文本
                        }
                        mRecyclerView.scrollToPosition(mChatList.size() - 1);    //始终滚动到底部
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e("ChatFragment", "发送失败" + i);
                        // Only the mute codes are reported as being muted.
                        Toast.makeText(mActivity, i == ResponseCode.RES_CHATROOM_MUTED || i == ResponseCode.RES_CHATROOM_ROOM_MUTED ? "您已被禁言！" : "发送失败！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.e("ChatFragment", "发送错误");
                    }
                });
    }

    /**
     * 接收新消息
     * 消息列表
     *
     * @param list
     */
    @Override
    public void onEvent(List<ChatRoomMessage> list) {
            // New rows are appended before the scroll check, so mChatList.size() already includes
            // them.
            setMsgType(list, true);
            //有新消息更新之后，若已接近底部则滚动到最后一条

            if (mRecyclerView != null) {
                int lastPosition = ((LinearLayoutManager) mRecyclerView
                        .getLayoutManager()).findLastVisibleItemPosition();
                // Auto-scroll happens only when the user is near the bottom: with 20 rows and last
                // visible position 18, 20 - 18 = 2 < 3 scrolls; with last visible 15 the
                // difference is 5 and the user's position is kept.
                if (mChatList != null && ((mChatList.size() - lastPosition) < 3)) {
                    mRecyclerView.scrollToPosition(mChatList.size() - 1);
                }
            }
    }

    @Override
    public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
        mDataLayout.setVisibility(View.VISIBLE);
        mLoadLayout.setType(LoadLayout.LoadType.SUCCESS);
    }

    @Override
    public void onFailed(int i) {
        // This one failure code gets its own toast; every failure then shows the failure view,
        // whose retry calls loadData.
        if (13005 == i) {
            ToastUtils.show("用户的聊天室昵称、头像或成员扩展字段被反垃圾");
        }
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
    }

    @Override
    public void onException(Throwable throwable) {
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
    }

    /**
     * 解析数据
     *
     * @param list       消息数据集合
     * @param isOnAppend 是否是在接收消息*
     */
    private void setMsgType(List<ChatRoomMessage> list, boolean isOnAppend) {
        // Each message gets a fresh ChatAnnalBase, but it is only added to the list for shown text
        // messages and accepted join notifications.
        for (int i = 0; i < list.size(); i++) {
            ChatAnnalBase base = new ChatAnnalBase();
            ChatRoomMessage message = list.get(i);
                // Sender id defaults to 0 when the account is empty; otherwise "abc_123" gives
                // 123, the last "_" segment.
                Long xId = 0L;
            if(!TextUtils.isEmpty(message.getFromAccount())){
                String[] split = message.getFromAccount().split("_");
                xId = Long.valueOf(split[split.length - 1]);
            }
            if (message.getMsgType() == MsgTypeEnum.text) {
                if (listMute.contains(xId)) {  //被禁言用户的消息不显示
                } else {
                    base.setName(message.getChatRoomMessageExtension().getSenderNick());
                    base.setContent(message.getContent());
                    base.setId((int) message.getServerId());
                    base.setType(0);
                    Map map = (Map) message.getChatRoomMessageExtension().getSenderExtension();
                    if (map != null && map.size() > 0) {
                        // The sender extension's "type" entry becomes the level shown; with no
                        // extension the level defaults to "3".
                        base.setLv(map.get("type").toString());
                    } else {
                        base.setLv(3 + "");
                    }
                    if (isOnAppend) {
                        mChatList.add(base);
                    } else {
                        // History is inserted at index 0 one message at a time, so input [a, b, c]
                        // ends up as [c, b, a] at the front of the list.
                        mChatList.add(0, base);
                    }
                    mAdapter.setData(mChatList);

                }
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                // Notifications are handled only when live and entry blocking is off, so history
                // never produces join rows.
                if (isOnAppend&&!isLimit) {
                    message.getSessionType();
                    NewsGoin newsGoin = JSON.parseObject(message.getAttachStr(), NewsGoin.class);
                        // Only notifications whose parsed id is 301 are turned into "joined" rows;
                        // other notification ids are ignored.
                        if (newsGoin.getId() == 301) {
                            base.setName(newsGoin.getData().getOpeNick());
                            base.setContent("加入聊天室");
                            base.setId(newsGoin.getId());
                            base.setType(2);
                            Map map = (Map) message.getChatRoomMessageExtension().getSenderExtension();
                            if (map != null && map.size() > 0) {
                                base.setLv(map.get("type").toString());
                            } else {
                                base.setLv(3 + "");
                            }

                            mChatList.add(base);
                            mAdapter.setData(mChatList);

                            goSum++;
                            Log.e("ChatFragment","SUM="+goSum);
                            Log.e("ChatFragment",ChatFragment.class.hashCode()+"");
                            // Uses ==, so the notice request is posted once, exactly when the
                            // 1000th join is shown, and never for the public-room name; goSum
                            // keeps counting after that.
                            if (goSum==1000&&name!=null&&!name.equals("高清源")){
                                HttpRequestTool.getInstance().postNotice("update_notice/"+roomId);
                                ToastUtils.show("关闭进入通知");
                            }
                        }
                }
            }
        }
    }

    /**
     * 广播接收
     *
     * @param intent
     */
    @Override
    protected void setBroadcastReceiver(Intent intent) {
        Log.e("HomeMyFragment", intent.getAction() + "------------------------");
        // A login or logout broadcast empties the rows and calls connectionChat again.
        if (SendReceiverTool.ACTION_LOGLIN.equals(intent.getAction())) {   //用户的登录或登出广播
            mChatList.clear();
            connectionChat();
        }else if(SendReceiverTool.ACTION_ANCHOR_CHAT.equals(intent.getAction())){
            Bundle extra= intent.getBundleExtra(SendReceiverTool.SEND_RECEIVER);
            if(extra!=null){
                String cId=extra.getString("roomid");
                // A room switch happens only for a non-empty id that differs from the current one,
                // so repeated broadcasts for the same room are ignored.
                if(!TextUtils.isEmpty(cId)&&(TextUtils.isEmpty(roomId)||!cId.equals(roomId)) ){
                    goSum=0;
                    // Exiting before roomId is reassigned makes sure the old room is left, not the
                    // new one.
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    roomId=cId;
                    name= extra.getString("user");
                    connectionChat();
                    if(mMarqueeTextView!=null){
                        if(name!=null&&name.equals("高清源")){
                            mMarqueeTextView.setText("公共的直播间，任何群，广告均为诈骗，违规者封号处理");
                        }else {
                            mMarqueeTextView.setText(name+"的直播间，任何群，广告均为诈骗，违规者封号处理");
                        }
                    }
                }
            }
        }
    }

    /**
     * 连接聊天室
     */
    private void connectionChat() {

    }

    @Override
    public void onDestroy() {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, false);
        // Leaves whatever room roomId holds at this point, which after a broadcast switch is the
        // latest room.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        Log.e("ChatFragment","onDestroy");
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is persisted under the same key initData reads, so the choice survives
        // restarts; it only filters notifications that arrive after the change.
        isLimit=isChecked;
        SPTool.saveBoolean("BA_key",isChecked);
        ToastUtils.show(isChecked?"屏蔽入场消息":"取消屏蔽入场消息");
    }


    /**
     * Replaces the list with up to 50 text-only messages older than the current time; the list is
     * cleared before the request, so on failure or an empty result the chat stays empty.
     */
    public void getChatData(){
        mChatList.clear();
        mAdapter.setData(mChatList);
        MsgTypeEnum[] types = {MsgTypeEnum.text};
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(roomId, System.currentTimeMillis(), 50, QueryDirectionEnum.QUERY_OLD, types)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                @Override
                public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                    if (messages != null && messages.size() > 0) {
                        setMsgType(messages, false);
                        // Scrolls to the newest row after the history has been prepended.
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }});

    }

}

/*
 * Runs a live chat room panel that lists messages, sends text, scrolls a notice and, for host
 * rooms, shows an avatar with a follow button. The fragment is the view of ChatFragmentPresenter.
 * initData reads roomId, tvid and ChatInfoBase from the arguments and starts the presenter, which
 * reports back through the chat callbacks that update mListMsg and the adapter. roomId is shared
 * state read by sending, history loading and teardown. The setChatroomSwitch methods leave the
 * current NIM chat room before joining another. The entry-prompt checkbox is persisted under
 * BA_key.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.ChatAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.ChatAnnalBase;
import com.obdalio.gzj.gzj.bean.ChatInfoBase;
import com.obdalio.gzj.gzj.home.balllist.MvpPresenter.ChatFragmentPresenter;
import com.obdalio.gzj.gzj.home.balllist.MvpView.ChatFragmentView;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.ChatRecylerView;
import com.obdalio.gzj.gzj.ui.LoadLayout;
import com.obdalio.gzj.gzj.ui.MarqueeTextView;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import java.util.ArrayList;
import java.util.List;

public class NewChatFragment extends BaseFragment implements ChatFragmentView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private TextView mTitle;
    private EditText mInput;
    private TextView mSendEms;
    private ChatRecylerView mRecyclerView;
    private ChatAdapter mAdapter;
    /**
     * Messages in display order. History replaces the list, while sent and received messages are
     * appended, and after each change the whole list is handed to the adapter.
     */
    private List<ChatAnnalBase> mListMsg = new ArrayList<>();
    private String roomId;
    private ChatFragmentPresenter mChatFragmentPresenter;
    private TextView mNewChat;
    private MarqueeTextView mMarqueeTextView;
    private RelativeLayout mDataLayout;
    private LoadLayout mLoadLayout;
    private CheckBox mAdmission;
    /**
     * Notice text from preferences. When it is null, chatInfoSuccess uses its fixed rules text
     * instead.
     */
    private String roomNotice;
    //头像切换
    private RelativeLayout mAttentionAnchor;
    private ImageView mAvatarHead;
    private TextView mAvatarName;
    private TextView mAttention;
    /**
     * Host id from the arguments. 0 means no host, so the avatar panel stays hidden and no info is
     * requested.
     */
    private long tvid;
    /**
     * Host info behind the avatar panel. The follow button and chatAttentionSuccess both act on
     * it.
     */
    private ChatInfoBase mChatInfoBase;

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
        //头像
        mAttentionAnchor = view.findViewById(R.id.rl_attention_anchor);
        mAvatarHead = view.findViewById(R.id.iv_avatar);
        mAvatarName = view.findViewById(R.id.tv_avatar_name);
        mAttention = view.findViewById(R.id.tv_attention);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        /*官方公共公告、私人公告*/
        roomNotice = SPTool.getString("roomNotice", null);
        mChatFragmentPresenter = new ChatFragmentPresenter(this);
        // Without arguments, roomId becomes empty and tvid becomes 0, which skips chat setup and
        // the host lookup below.
        roomId = getArguments() == null ? "" : getArguments().getString("roomId");
        tvid = getArguments() == null ? 0 : getArguments().getLong("tvid");
        mChatInfoBase = getArguments() != null ? (ChatInfoBase) getArguments().getSerializable("ChatInfoBase") : null;

        // A host id requests fresh host info. The chatInfoSuccess call below still renders the
        // info passed in the arguments right away, or the public notice when that info is null.
        if (tvid != 0) {
            mChatFragmentPresenter.getChatInfo(tvid);
        } else {
            mAttentionAnchor.setVisibility(View.GONE);
        }
        chatInfoSuccess(mChatInfoBase);
        // Chat setup starts only when a room id is known. With an empty id the fragment shows only
        // the notice.
        if (!TextUtils.isEmpty(roomId)) {
            mChatFragmentPresenter.getMutedList();
            mChatFragmentPresenter.initChat();
        }
        // An adapter that survives a view rebuild is reattached with its existing messages instead
        // of being replaced.
        if (mAdapter == null) {
            mAdapter = new ChatAdapter(mActivity, new ArrayList<>());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        mAttention.setOnClickListener(this);
        mSendEms.setOnClickListener(this);
        // The listener is attached before setChecked, but setChecked fires it only when the stored
        // value differs from the current state. setGoPrompt is therefore also called directly
        // below, so the presenter is synced in every case.
        mAdmission.setOnCheckedChangeListener(this);
        mAdmission.setChecked(SPTool.getBoolean("BA_key", true));
        mChatFragmentPresenter.setGoPrompt(SPTool.getBoolean("BA_key", true));
    }

    @Override
    public void chatLoginSuccess() {
        // After the chat login succeeds, joins the room first and then subscribes to its incoming
        // events.
        mChatFragmentPresenter.goChat(roomId);
        mChatFragmentPresenter.getReceiveEvent();
    }

    @Override
    public void chatSendSuccess(ChatAnnalBase mAnnalBase) {
        mListMsg.add(mAnnalBase);
        mAdapter.setData(mListMsg);
        mRecyclerView.smoothMoveToBottom();
    }

    @Override
    public void chatError(String obj) {
        ToastUtils.show(obj);
    }

    @Override
    public void chatHistoryNews(List<ChatAnnalBase> mChatAnnalBases) {
        // History replaces the whole list rather than merging, so any messages held before are
        // dropped.
        mListMsg.clear();
        mListMsg.addAll(0, mChatAnnalBases);
        mAdapter.setData(mListMsg);
        mRecyclerView.smoothMoveToBottom();
    }

    @Override
    public void chatNews(List<ChatAnnalBase> mChatAnnalBases) {
        mListMsg.addAll(mChatAnnalBases);
        mAdapter.setData(mListMsg);
        mRecyclerView.smoothMoveToBottom();
    }

    @Override
    public void chatMuted() {
        // When the presenter calls this, history is requested only if a room id is set.
        if (!TextUtils.isEmpty(roomId))
            mChatFragmentPresenter.getHistoryList(roomId);
    }

    @Override
    public void chatInfoSuccess(ChatInfoBase mInfoBase) {
        // Default rules text, used when no notice is stored in preferences.
        String roomNoticeStr = "任何群，广告均为诈骗，违规者封号处理";
        if (mInfoBase != null) {
            // Type 2 is the only case that stores the info and shows the avatar panel. If
            // is_follow is 0, the button shows a white "+ 关注" on the open background; any other
            // value shows a grey "已关注".
            if (mInfoBase.getType() == 2) {
                this.mChatInfoBase = mInfoBase;
                mAttentionAnchor.setVisibility(View.VISIBLE);
                /*头像*/
                PicassoTool.setListAvatar(mActivity, mInfoBase.getFace(), mAvatarHead);
                /*主播昵称*/
                mAvatarName.setText(IsString.isString(mInfoBase.getUsername()));
                /*公告*/
                mMarqueeTextView.setText(mInfoBase.getUsername() + "的直播间，" + (roomNotice != null ? roomNotice : roomNoticeStr));
                /*是否关注*/
                mAttention.setBackgroundResource(mInfoBase.getIs_follow() == 0 ? R.drawable.chat_avatar_open : R.drawable.chat_avatar_shut);
                /*是否关注字样*/
                mAttention.setText(mInfoBase.getIs_follow() == 0 ? "+ 关注" : "已关注");
                /*是否关注颜色*/
                mAttention.setTextColor(Color.parseColor(mInfoBase.getIs_follow() == 0 ? "#ffffff" : "#CCCCCC"));
            } else {
                mAttentionAnchor.setVisibility(View.GONE);
                // Other types hide the panel and show the username in the notice, with "高清源"
                // replaced by "公共".
                String name = mInfoBase.getUsername().replace("高清源", "公共");
                mMarqueeTextView.setText(name + "的直播间，" + (roomNotice != null ? roomNotice : roomNoticeStr));
            }
        } else {
            mAttentionAnchor.setVisibility(View.GONE);
            mMarqueeTextView.setText("公共的直播间，" + (roomNotice != null ? roomNotice : roomNoticeStr));
        }
    }

    @Override
    public void chatInfoError(int requestCode, String error) {
        ToastUtils.show(error);
    }

    @Override
    public void chatAttentionSuccess() {
        if (mChatInfoBase != null) {
            // Flips the stored follow state locally (0 becomes 1, anything else becomes 0) and
            // re-renders without reloading host info.
            mChatInfoBase.setIs_follow(mChatInfoBase.getIs_follow() == 0 ? 1 : 0);
            chatInfoSuccess(mChatInfoBase);
        }
    }

    @Override
    public void chatAttentionError(int requestCode, String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_ems:
                String sendStr = mInput.getText().toString().trim();
                sendText(sendStr);
                break;
            case R.id.tv_attention:
                // Following requires a login, loaded host info, a host that is not the user, and a
                // push registration id. Without the id it shows a toast and requests one, so the
                // user must tap again.
                if (IntentUtil.get().isLogin(mActivity)) {
                    if (mChatInfoBase != null) {
                        if (mChatInfoBase.getMember_id() != BaseApplication.loginBean.getMember_id()) {
                            if (!TextUtils.isEmpty(BaseApplication.mRegistrationId)) {
                                // The second argument is the target state: 1 to follow when
                                // is_follow is 0, otherwise 0 to unfollow.
                                mChatFragmentPresenter.attentionChat(mChatInfoBase.getMember_id(), mChatInfoBase.getIs_follow() == 0 ? 1 : 0);
                            } else {
                                ToastUtils.show("推送初始化中...");
                                AppUtils.getRegistrationId();
                            }
                        } else {
                            ToastUtils.show("自己不能关注自己哦！");
                        }

                    }
                }
                break;
        }
    }

    private void sendText(String sendStr) {
        if (IntentUtil.get().isLogin(mActivity)) {
            if (!TextUtils.isEmpty(sendStr)) {
                if (!TextUtils.isEmpty(roomId)) {
                    // The input is cleared before the send call, so the text is gone even if
                    // sending later reports an error through chatError.
                    mInput.setText("");
                    mChatFragmentPresenter.sendMessage(sendStr, roomId);
                } else {
                    ToastUtils.show("聊天室初始化失败！");
                }
            } else {
                ToastUtils.show("请输入聊天文字！");
            }
        }
    }

    /*切换聊天室*/
    public void setChatroomSwitch(String roomId, long ACTVID) {
        // A nonzero host id shows the panel and requests host info for chatInfoSuccess to render.
        // A value of 0 resets the notice to the public text and hides the panel.
        if (ACTVID != 0) {
            mAttentionAnchor.setVisibility(View.VISIBLE);
            mChatFragmentPresenter.getChatInfo(ACTVID);
        } else {
            mMarqueeTextView.setText("公共的直播间，任何群，广告均为诈骗，违规者封号处理");
            mAttentionAnchor.setVisibility(View.GONE);
        }
        // The room changes only when no room is held or the new id differs. The old room is left
        // and the messages are cleared, then history, join and event subscription run for the new
        // id. Switching to the same id changes only the header.
        if (TextUtils.isEmpty(this.roomId) || !this.roomId.equals(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(this.roomId);
            this.roomId = roomId;
            mListMsg.clear();
            mChatFragmentPresenter.getHistoryList(roomId);
            mChatFragmentPresenter.goChat(roomId);
            mChatFragmentPresenter.getReceiveEvent();
        }
    }

    /*切换聊天室*/
    public void setChatroomSwitch(String roomId, ChatInfoBase chatInfoBase) {
        // Renders the given info directly instead of fetching it, then switches rooms the same way
        // as the overload above.
        chatInfoSuccess(chatInfoBase);
        if (TextUtils.isEmpty(this.roomId) || !this.roomId.equals(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(this.roomId);
            this.roomId = roomId;
            mListMsg.clear();
            mChatFragmentPresenter.getHistoryList(roomId);
            mChatFragmentPresenter.goChat(roomId);
            mChatFragmentPresenter.getReceiveEvent();
        }
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        // A login broadcast makes the presenter start its chat login again.
        if (SendReceiverTool.ACTION_LOGLIN.equals(intent.getAction())) {
            if (mChatFragmentPresenter != null)
                mChatFragmentPresenter.initLogin();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the current roomId to the presenter's teardown.
        if (mChatFragmentPresenter != null)
            mChatFragmentPresenter.onDestroy(roomId);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Persists the choice under BA_key and passes it to the presenter. A toast appears only
        // when the prompt is switched off.
        if (mChatFragmentPresenter != null) {
            SPTool.saveBoolean("BA_key", b);
            mChatFragmentPresenter.setGoPrompt(b);
            if (!b) {
                ToastUtils.show("进入提示已关闭！");
            }
        }
    }
}

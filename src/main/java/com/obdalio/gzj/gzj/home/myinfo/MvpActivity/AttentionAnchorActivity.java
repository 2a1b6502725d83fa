/*
 * Shows the signed-in user's followed anchors in a pull-to-refresh list, where each row can be
 * unfollowed, have its go-live reminder toggled, or be opened. A pull-down refresh asks the
 * presenter for page 1 and a pull-up asks for the next page. Each successful load hands the whole
 * list to the adapter and keeps it in mAnchorAttentions. A follow or push tap stores the row index
 * in postion, and the presenter's later success callback edits that row by the same index. Tapping
 * a row opens AnchorLiveActivity with the anchor's member id and name.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpActivity;

import android.os.Bundle;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.AttentionAnchorAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.MyAnchorAttention;
import com.obdalio.gzj.gzj.home.myinfo.MvpPresenter.AttentionAnchorPresenter;
import com.obdalio.gzj.gzj.home.myinfo.MvpView.AttentionAnchorView;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * description:关注列表
 */
public class AttentionAnchorActivity extends BaseNewActivity implements CancelAdapt,SpringView.OnFreshListener,AttentionAnchorView, AttentionAnchorAdapter.AttentionClickListener, AttentionAnchorAdapter.OnItemClick{
    private static final String TAG = "AttentionAnchorActivity";
    private HeadView mHeadView;
    private SpringView mSpringView;
    private MyRecyclerView mRecyclerView;
    private AttentionAnchorPresenter mAttentionAnchorPresenter;
    private AttentionAnchorAdapter mAdapter;
    /**
     * Row index of the latest follow or push tap. onAttentionSuccess and onPushSuccess read it
     * only after the network reply, so a second tap before that reply makes them act on the newer
     * row.
     */
    private int postion;//指定索引应用与后续
    /**
     * Last list delivered by onSuccessData; the success callbacks edit it by index and then notify
     * the adapter.
     */
    private List<MyAnchorAttention> mAnchorAttentions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_anchor);
    }

    /**
     * Wires the adapter's follow and row-click callbacks to this activity. callFreshDelay(100)
     * starts a refresh after 100 ms, which reaches onRefresh and loads page 1 without a manual
     * pull.
     */
    @Override
    public void initData() {
        mAttentionAnchorPresenter = new AttentionAnchorPresenter(AttentionAnchorActivity.this);
        mAdapter = new AttentionAnchorAdapter(AttentionAnchorActivity.this);
        mAdapter.setAttentionClickListener(this);
        mAdapter.setmOnItemClick(this);
        mRecyclerView.setAdapter(mAdapter);
        mHeadView.setContent("主播");
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        mSpringView.setListener(this);
        mSpringView.callFreshDelay(100);
    }

    @Override
    public void initView() {
        mHeadView = (HeadView)findView(R.id.hv_tilte);
        mSpringView = (SpringView)findView(R.id.sv_springview);
        mRecyclerView = (MyRecyclerView)findView(R.id.mrv_recyclerview);
        mSpringView.setType(SpringView.Type.FOLLOW);
        onIsOpenMode(false);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onRefresh() {
        mAttentionAnchorPresenter.getFollowAnchor(1);
    }

    @Override
    public void onLoadmore() {
        mAttentionAnchorPresenter.getNextFollowAnchor();
    }

    @Override
    public void onSuccessData(List<MyAnchorAttention> myAnchorAttentionList) {
        mAnchorAttentions = myAnchorAttentionList;
        mAdapter.setData(myAnchorAttentionList);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void onFailure(String msg, int i) {
        mSpringView.onFinishFreshAndLoad();
    }

    /**
     * Removes the unfollowed row only while the stored index is still in range; otherwise the list
     * is just redrawn. Example: with one followed anchor at index 0, removal leaves an empty list
     * and page 1 is requested again.
     */
    @Override
    public void onAttentionSuccess() {
        if (mAnchorAttentions.size() > postion){
            mAnchorAttentions.remove(postion);
            mAdapter.notifyDataSetChanged();
        }else {
            mAdapter.notifyDataSetChanged();
        }
        if (mAnchorAttentions.size() == 0){
            mAttentionAnchorPresenter.getFollowAnchor(1);
        }

    }

    @Override
    public void onAttentionFailure(String msg, int i) {
        Log.e(TAG,msg);
    }

    @Override
    public void onPushSuccess() {
        // Flips is_push locally between 0 and 1 without reloading, so 0 becomes 1 and the toast
        // reports the reminder as on. The toast reads the value after the flip, so it always
        // describes the new state.
        if(mAnchorAttentions!=null && mAnchorAttentions.size() > postion) {
            MyAnchorAttention attention = mAnchorAttentions.get(postion);
            attention.setIs_push(attention.getIs_push() == 0 ? 1 : 0);
            mAdapter.notifyItemChangedNew(postion);
            ToastUtils.show(attention.getIs_push() == 0?"开播提醒已关闭":"开播提醒已打开");
        }
    }

    @Override
    public void onPushFailure(String msg, int i) {
        Log.e(TAG,msg);
    }

    @Override
    public void onIsOpenMode(boolean enableFooter) {
        mSpringView.setEnableFooter(enableFooter);
    }

    @Override
    public void onAttentionClick(int position,MyAnchorAttention anchor, int type) {//type =1 推送操作
        this.postion=position;
        if (!TextUtils.isEmpty(BaseApplication.mRegistrationId)) {
            if (type==0){
                DialogTool.selectionDialog(this, "确定取消对该主播的关注？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog tags the clicked button, and tag 0 is the confirm button; any
                        // other tag sends no request.
                        int type = (int) v.getTag();
                        if (type == 0) {//确定
                            // Unfollow is keyed by the anchor's member id, while the push toggle
                            // below uses the record's own id.
                            mAttentionAnchorPresenter.getAttention(String.valueOf(anchor.getMember_id()));
                        }
                    }
                });
            }else {
                mAttentionAnchorPresenter.getPushAttention(anchor.getId(), anchor.getIs_push() == 0 ? 1 : 0);
            }
        }else {
            ToastUtils.show("推送初始化中...");
            AppUtils.getRegistrationId();
        }
    }

    @Override
    public void OnItemClickListener(int postion, MyAnchorAttention item) {
        // A null item opens nothing; otherwise the member id is passed as a string together with
        // the username.
        if(item!=null){
            Bundle bundle = new Bundle();
            bundle.putString("Member_id",String.valueOf(item.getMember_id()));
            bundle.putString("Username",item.getUsername());
            IntentUtil.get().goActivity(this, AnchorLiveActivity.class,bundle);
        }
    }
}

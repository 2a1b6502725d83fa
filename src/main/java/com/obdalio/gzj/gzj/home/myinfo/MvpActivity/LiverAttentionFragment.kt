/*
 * Lists the anchors the user follows, with pull-to-refresh, a load-more footer and per-row actions
 * to unfollow an anchor or switch its go-live push reminder. Refresh asks the presenter for page
 * 1, and load-more asks for the next page. onSuccessData stores the returned list and hands it to
 * the adapter. A row action first records its index in postion and then calls the presenter. The
 * matching success callback uses that stored index to remove or update the same row, so postion
 * must still point at that row when the reply arrives. Tapping a row opens AnchorLiveActivity.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpActivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View

import com.obdalio.gzj.gzj.R
import com.obdalio.gzj.gzj.adapter.AttentionAnchorAdapter
import com.obdalio.gzj.gzj.base.BaseApplication
import com.obdalio.gzj.gzj.base.BaseFragment
import com.obdalio.gzj.gzj.bean.MyAnchorAttention
import com.obdalio.gzj.gzj.home.myinfo.MvpPresenter.AttentionAnchorPresenter
import com.obdalio.gzj.gzj.home.myinfo.MvpView.AttentionAnchorView
import com.obdalio.gzj.gzj.tool.AppUtils
import com.obdalio.gzj.gzj.tool.DialogTool
import com.obdalio.gzj.gzj.tool.IntentUtil
import com.obdalio.gzj.gzj.tool.ToastUtils
import com.obdalio.gzj.gzj.ui.MyRecyclerView
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView

import me.jessyan.autosize.internal.CancelAdapt

@SuppressLint("ValidFragment")
/**
 * 主播关注
 */
class LiverAttentionFragment :BaseFragment(),CancelAdapt,SpringView.OnFreshListener, AttentionAnchorView, AttentionAnchorAdapter.AttentionClickListener, AttentionAnchorAdapter.OnItemClick {

    /**
     * Index of the row whose action was clicked last. onAttentionSuccess and onPushSuccess read it
     * to find the row to change.
     */
    private var postion = 0
    private lateinit var recyclerView:MyRecyclerView
    private lateinit var springView:SpringView
    private lateinit var adapter: AttentionAnchorAdapter
    private lateinit var presenter:AttentionAnchorPresenter
    /**
     * Latest list from onSuccessData. It stays null until the first successful load, and both
     * success callbacks skip their work while it is null.
     */
    private var mAnchorAttentions:MutableList<MyAnchorAttention>?=null
    override fun onLoadmore() {
        presenter.getNextFollowAnchor()
    }

    override fun onRefresh() {
       presenter.getFollowAnchor(1)
    }

    override fun setView(): Int {
        return R.layout.frag_recycler
    }

    override fun init(view: View?) {
       springView=view!!.findViewById<SpringView>(R.id.springView)
        recyclerView=view.findViewById(R.id.recycler)
        // The load-more footer starts disabled. A later onIsOpenMode(true) call enables it.
        onIsOpenMode(false)
        // 关闭条目变化动画

        (recyclerView.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        springView.type = SpringView.Type.FOLLOW
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter= AttentionAnchorPresenter(this)
        adapter= AttentionAnchorAdapter(context)
        adapter.setAttentionClickListener(this)
        adapter.setmOnItemClick(this)
        recyclerView.setAdapter(adapter)
        springView.type = SpringView.Type.FOLLOW
        springView.header = DefaultHeader(activity)
        springView.footer = DefaultFooter(activity)
        springView.listener = this
        // Calls onRefresh after 100 ms, so page 1 loads as soon as the fragment is set up.
        springView.callFreshDelay(100)
    }

    override fun onAttentionSuccess() {
        if (mAnchorAttentions!==null){
            // The unfollowed row is removed only while the stored index is still in range;
            // otherwise the list is only redrawn. For example, with size 3 and postion 1, the
            // second row is removed and 2 rows remain.
            if (mAnchorAttentions!!.size>postion){
                mAnchorAttentions!!.removeAt(postion)
                adapter.notifyDataSetChanged()
            }else{
                adapter.notifyDataSetChanged()
            }
            // If the last followed anchor was just removed, page 1 is requested again to refill
            // the list.
            if (mAnchorAttentions!!.isEmpty()){
                presenter.getFollowAnchor(1)
            }
        }
    }
    override fun onAttentionFailure(e: String?, code: Int) {

    }

    override fun onFailure(e: String?, code: Int) {
        springView.onFinishFreshAndLoad()
    }

    override fun onSuccessData(myAnchorAttentions: MutableList<MyAnchorAttention>?) {
        // Replaces the stored list instead of appending to it, then stops both the refresh and the
        // load animations.
        mAnchorAttentions=myAnchorAttentions
        adapter.setData(mAnchorAttentions)
        springView.onFinishFreshAndLoad()
    }

    override fun onIsOpenMode(isMode: Boolean) {
        springView.setEnableFooter(isMode)
    }

    override fun onPushSuccess() {
        if (mAnchorAttentions!==null && mAnchorAttentions!!.size>postion){
            val anchorAttention= mAnchorAttentions!![postion]
            val is_push=anchorAttention.is_push
            // Flips is_push locally after the server accepts the change, so the row shows the new
            // state without a reload. For example, 0 becomes 1 and the toast says the reminder is
            // on.
            anchorAttention.is_push=if (is_push==0)1 else 0
            adapter.notifyItemChangedNew(postion)
            ToastUtils.show(if (anchorAttention.is_push==0)"开播提醒已关闭" else "开播提醒已打开")
        }
    }


    override fun onPushFailure(e: String?, code: Int) {
    }

    /**
     * Both actions need a push registration id. Without one, the user sees an "initialising"
     * toast, a new id is requested and nothing is sent.
     */
    override fun onAttentionClick(postion:Int, myAnchorAttention: MyAnchorAttention?, type:Int) {//0: 取消关注，其他: 开播提醒开关
        this.postion =postion
        if (!TextUtils.isEmpty(BaseApplication.mRegistrationId)){
            if (type==0){
                DialogTool.selectionDialog(activity, "确定取消对该主播的关注？",
                    View.OnClickListener { v ->
                        when (v.getTag() as Int) {
                            0 -> {
                                // With a null item, the safe call yields null, and toString then
                                // sends the text "null" as the member id.
                                presenter.getAttention(myAnchorAttention?.member_id.toString())
                            }
                        }
                    })
            }else{
                // The force-unwrap throws on a null item. The requested flag is the opposite of
                // the current is_push: 0 sends 1, and any other value sends 0.
                presenter.getPushAttention(myAnchorAttention!!.id,if (myAnchorAttention.is_push==0)1 else 0)
            }



        }else{
            ToastUtils.show("推送初始化中...")
            AppUtils.getRegistrationId()
        }
    }

    override fun OnItemClickListener(postion: Int, myAnchorAttention: MyAnchorAttention?) {
        // Null rows are ignored. Otherwise the member id, as a string, and the username go into
        // the bundle for AnchorLiveActivity.
        if (myAnchorAttention != null) {
            val bundle = Bundle()
            bundle.putString("Member_id",myAnchorAttention.member_id.toString())
            bundle.putString("Username",myAnchorAttention.username)
            IntentUtil.get().goActivity(activity, AnchorLiveActivity::class.java ,bundle)
        }
    }
}

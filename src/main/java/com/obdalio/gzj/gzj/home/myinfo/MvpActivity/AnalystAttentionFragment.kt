/*
 * Shows a pull-to-refresh list of followed analysts, built on an MVP presenter. init finds the
 * SpringView container and the recycler view. initData then creates the presenter, sets up the
 * refresh header and footer and the adapter, and schedules a refresh. The refresh reaches
 * onRefresh, which asks the presenter for the analyst list. The presenter replies through showData
 * or error, and both of these stop the refresh animation. init must run before initData, because
 * initData uses the lateinit views found in init.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpActivity

import android.os.Bundle
import android.view.View

import com.obdalio.gzj.gzj.R
import com.obdalio.gzj.gzj.adapter.AttentionAdapter
import com.obdalio.gzj.gzj.base.BaseAdapter
import com.obdalio.gzj.gzj.base.BaseFragment
import com.obdalio.gzj.gzj.bean.AttentionBean
import com.obdalio.gzj.gzj.bean.MyAnchorAttention
import com.obdalio.gzj.gzj.home.myinfo.MvpPresenter.AnalystPresenter
import com.obdalio.gzj.gzj.home.myinfo.MvpView.AnalystControlView
import com.obdalio.gzj.gzj.tool.ToastUtils
import com.obdalio.gzj.gzj.ui.MyRecyclerView
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView

import me.jessyan.autosize.internal.CancelAdapt

class AnalystAttentionFragment : BaseFragment(),CancelAdapt,AnalystControlView, SpringView.OnFreshListener, View.OnClickListener, BaseAdapter.ItemClickListener<AttentionBean> {
    private lateinit var adapter :AttentionAdapter
    private lateinit var presenter :AnalystPresenter
    private lateinit var recyclerView:MyRecyclerView
    private lateinit var springView:SpringView
    private var attentionList :List<AttentionBean>?=null
    override fun onRefresh() {//刷新
        presenter.getAnalystList()
    }

    override fun onLoadmore() {//加载

    }

    override fun setView(): Int {
        return R.layout.frag_recycler
    }

    override fun init(view: View?) {
        // The view is force-unwrapped, so a null view throws here. Both views are lateinit and
        // must be set before initData or any callback touches them.
        springView=view!!.findViewById<View>(R.id.springView)as SpringView
        recyclerView=view.findViewById<MyRecyclerView>(R.id.recycler)
        springView.setType(SpringView.Type.FOLLOW);
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter= AnalystPresenter(this)
       springView.setType(SpringView.Type.FOLLOW);
       springView.setHeader(DefaultHeader(activity));//添加样式
       springView.setFooter(DefaultFooter(activity));//添加样式
       springView.setListener(this)
       // Fires onRefresh after 100 ms, so the first request goes out without the user pulling.
       springView.callFreshDelay(100)
        adapter= AttentionAdapter(mActivity,null)
        recyclerView.setAdapter(adapter)
        // The fragment serves as both the adapter's click listener and its item click listener.
        adapter.setOnClickListener(this)
        adapter.setOnItemClickListener(this)
    }

    override fun showData(myAnchorAttentions: MutableList<out MyAnchorAttention>?) {
        // Ends the header and footer animations once the presenter has answered.
        springView.onFinishFreshAndLoad()
        springView.onFinishFreshAndLoad()
    }

    override fun error(string: String?) {
       // The indicator is stopped even on failure, so the list is never left spinning. Only a
       // non-null message is shown as a toast.
       springView.onFinishFreshAndLoad()
       if (string!=null){
           ToastUtils.show(string)
       }
    }

    override fun onClick(v: View?) {

    }

    override fun onItemClick(position: Int, item: AttentionBean?) {
    }

}

/*
 * Builds the page query, asks AnalystModel for the list, and hands the result's list, or the error
 * message, to the view.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpPresenter

import com.obdalio.gzj.gzj.bean.AnchorAttentionListBean
import com.obdalio.gzj.gzj.callback.MvpCallback
import com.obdalio.gzj.gzj.home.myinfo.MvpModel.AnalystModel
import com.obdalio.gzj.gzj.home.myinfo.MvpView.AnalystControlView

class AnalystPresenter(private val view: AnalystControlView) {
    private val model = AnalystModel()
    /**
     * The page number starts at 1 and nothing in this class changes it, so every call requests
     * page 1.
     */
    private var index = 1

    fun getAnalystList() {
        val map = HashMap<String, String>()
        map["page"] = index.toString()
        model.getAnalystList(map, object : MvpCallback<AnchorAttentionListBean> {
            override fun onSuccess(t: AnchorAttentionListBean?) {
                // Passes null when the bean itself is null.
                view.showData(t?.list)
            }

            override fun onFailed(e: String?, code: Int) {
                // Only the message reaches the view; the code is dropped.
                view.error(e)
            }

        })
    }
}

/*
 * Receives the presenter's outcome: the list, possibly null, or an error message.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpView

import com.obdalio.gzj.gzj.bean.MyAnchorAttention

interface AnalystControlView {

    fun showData(myAnchorAttentions: MutableList<out MyAnchorAttention>?)

    fun error(string: String?)

}

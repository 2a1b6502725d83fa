/*
 * Requests one page of the follow list over HTTP GET, sending the caller's map as query
 * parameters. The response text is parsed with fastjson into AnchorAttentionListBean, and success
 * or failure is passed to the MvpCallback.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpModel

import com.alibaba.fastjson.JSON
import com.obdalio.gzj.gzj.bean.AnchorAttentionListBean
import com.obdalio.gzj.gzj.callback.MvpCallback
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpCallBack
import com.obdalio.gzj.gzj.httpbase.okhttprequest.OkHttpUtil

class AnalystModel {
    fun getAnalystList(map: Map<String, String>, callback: MvpCallback<AnchorAttentionListBean>) {
        OkHttpUtil.GET("https://api.sportsdata.example/followlist", map, object : OkHttpCallBack<AnchorAttentionListBean>() {
            // The parsed bean may be null and is forwarded unchanged, so callers must handle null.
            override fun onSuccess(obj: AnchorAttentionListBean?) {
                callback.onSuccess(obj)
            }

            override fun onJson(text: String): AnchorAttentionListBean {
                return JSON.parseObject(text, AnchorAttentionListBean::class.java)
            }

            // Both the message and the numeric code pass through untouched.
            override fun onFlunk(string: String, code: Int) {
                callback.onFailed(string, code)
            }
        })
    }
}

/*
 * Callbacks a view implements to receive the attention list, an open-mode flag, and the outcomes
 * of push and attention actions; each failure carries a message and a status.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpView;

import com.obdalio.gzj.gzj.bean.MyAnchorAttention;

import java.util.List;

public interface AttentionAnchorView {
    void onFailure(String failMessage, int status);

    void onSuccessData(List<MyAnchorAttention> list);

    void onIsOpenMode(boolean isOpen);

    void onPushFailure(String failMessage, int status);

    void onPushSuccess();

    void onAttentionFailure(String failMessage, int status);

    void onAttentionSuccess();
}

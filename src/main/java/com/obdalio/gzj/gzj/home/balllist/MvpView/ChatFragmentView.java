/*
 * Callback contract for a chat view: results of chat info loading, login, attention requests,
 * history and new message lists, a sent message, muting and errors all arrive through these
 * methods.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpView;

import com.obdalio.gzj.gzj.bean.ChatAnnalBase;
import com.obdalio.gzj.gzj.bean.ChatInfoBase;

import java.util.List;

public interface ChatFragmentView {
    void chatInfoSuccess(ChatInfoBase chatInfoBase);

    void chatInfoError(int error_code,String msg);

    void chatLoginSuccess();

    void chatAttentionSuccess();

    void chatAttentionError(int error_code,String msg);

    void chatError(String msg);

    void chatHistoryNews(List<ChatAnnalBase> list);

    void chatNews(List<ChatAnnalBase> list);

    void chatSendSuccess(ChatAnnalBase chatAnnalBase);

    void chatMuted();
}

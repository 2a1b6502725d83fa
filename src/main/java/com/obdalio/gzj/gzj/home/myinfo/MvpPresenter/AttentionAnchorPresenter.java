/*
 * Drives the paged list of followed anchors and the follow and push-setting actions for
 * AttentionAnchorView. getFollowAnchor and getNextFollowAnchor share the next counter and the
 * accumulated list, and the view receives the whole list each time plus a flag. getAttention and
 * getPushAttention each send a single POST that includes the app-wide registration id and report
 * only success or failure.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpPresenter;

import android.util.Log;

import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.AnchorAttentionListBean;
import com.obdalio.gzj.gzj.bean.MyAnchorAttention;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.myinfo.MvpModel.AttentionAnchorModel;
import com.obdalio.gzj.gzj.home.myinfo.MvpView.AttentionAnchorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionAnchorPresenter {

    /**
     * The page most recently requested, starting at 1. It steps back by one when that request
     * fails, so the same page is asked for again.
     */
    private int next = 1;

    /**
     * Rows from every page loaded since the last page-1 success, appended in the order the
     * responses arrive; the view is given this same object each time.
     */
    private List<MyAnchorAttention> list;

    private final AttentionAnchorModel mAttentionAnchorModel;
    private AttentionAnchorView mAttentionAnchorView;

    public AttentionAnchorPresenter(AttentionAnchorView mAttentionAnchorView) {
        this.mAttentionAnchorView = mAttentionAnchorView;
        mAttentionAnchorModel = new AttentionAnchorModel();
    }

    public void getFollowAnchor(int page) {
        // Stored before the request. Each callback uses the page of its own request.
        this.next = page;
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(next));
        mAttentionAnchorModel.getFollowAnchor(param, new MvpCallback<AnchorAttentionListBean>() {
            @Override
            public void onSuccess(AnchorAttentionListBean data) {
                // A null body is reported to the view as a failure with tag 1000 and leaves both
                // list and next untouched.
                if (data != null) {
                    // The first page replaces the list, later pages are appended
                    if (page == 1) {
                        list = data.getList();
                    } else {
                        // Covers a later page answering before any page 1 has filled the list.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.addAll(data.getList());
                    }
                    mAttentionAnchorView.onSuccessData(list);
                    // The flag is true only when the response's next value is exactly 1; any other
                    // value gives false.
                    mAttentionAnchorView.onIsOpenMode(data.getNext() == 1);
                } else {
                    mAttentionAnchorView.onFailure("数据错误", 1000);
                }
            }

            @Override
            public void onFailed(String hint, int tag) {
                // Steps back only if no newer request has moved next since. For example, page 3
                // fails while next is still 3, so next becomes 2 and the following
                // getNextFollowAnchor asks for page 3 again. If a page-1 refresh has since set
                // next to 1, next is left alone.
                if (next == page) {
                    next = page - 1;
                }
                mAttentionAnchorView.onFailure(hint, tag);
            }
        });
    }

    public void getNextFollowAnchor() {
        // Advances from the last requested page, not the last loaded one. After page 1, two calls
        // made before either answers ask for pages 2 and 3.
        next = next + 1;
        getFollowAnchor(next);
    }

    public void getAttention(String member_id) {
        Map<String, String> param = new HashMap<>();
        param.put("member_id", member_id);
        // The static registration id is read at call time; if it is still null, the map holds a
        // null value.
        param.put("registration_id", BaseApplication.mRegistrationId);
        Log.e("Attention", "mRegistrationId" + BaseApplication.mRegistrationId);
        // is_follow is fixed at "0" for every call from this presenter.
        param.put("is_follow", "0");
        mAttentionAnchorModel.getAttention(param, new MvpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                mAttentionAnchorView.onAttentionSuccess();
            }

            @Override
            public void onFailed(String hint, int tag) {
                mAttentionAnchorView.onAttentionFailure(hint, tag);
            }
        });
    }

    public void getPushAttention(long id, int is_push) {
        Map<String, String> param = new HashMap<>();
        // id and is_push are sent as decimal strings; for example, id 42 and is_push 1 become "42"
        // and "1".
        param.put("id", String.valueOf(id));
        param.put("registration_id", BaseApplication.mRegistrationId);
        param.put("is_push", String.valueOf(is_push));
        mAttentionAnchorModel.getPushAttention(param, new MvpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                mAttentionAnchorView.onPushSuccess();
            }

            @Override
            public void onFailed(String hint, int tag) {
                mAttentionAnchorView.onPushFailure(hint, tag);
            }
        });
    }

}

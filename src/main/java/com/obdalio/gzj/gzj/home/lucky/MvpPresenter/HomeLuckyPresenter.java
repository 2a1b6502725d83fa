/*
 * Loads a list of pages of FinepushBase items once through HomeLuckyModel, caches it, and hands
 * the view the page at the index the view reports from getPage(). getData is the entry point. With
 * no cache it fetches, and the fetch's success stores the result and calls getData again, which
 * then finds the cache set. A separate call loads an ad string. Failures reach the view as error
 * text.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpPresenter;

import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.callback.MvpCallbackList;
import com.obdalio.gzj.gzj.home.lucky.MvpModel.HomeLuckyModel;
import com.obdalio.gzj.gzj.home.lucky.MvpView.HomeLuckyView;

import java.util.ArrayList;
import java.util.List;

public class HomeLuckyPresenter {

    private HomeLuckyView mHomeLuckyView;
    private HomeLuckyModel mHomeLuckyModel;

    public HomeLuckyPresenter(HomeLuckyView mHomeLuckyView) {
        this.mHomeLuckyView = mHomeLuckyView;
        mHomeLuckyModel = new HomeLuckyModel();
    }

    /**
     * Every page from one fetch. It is null until the first success and never reset, so later
     * getData calls reuse it without a new request.
     */
    private List<List<FinepushBase>> mFinepushList;

    public void getLuckyListData() {
        mHomeLuckyModel.getLuckyData(new MvpCallbackList<List<FinepushBase>>() {
            @Override
            public void onSuccess(List<List<FinepushBase>> data) {
                mFinepushList = data;
                getData();
            }

            @Override
            public void onFailed(String ex, int code) {
                // Code 199 is shown as an empty final page plus a no-data message, not as the raw
                // error text.
                if (code == 199) {
                    mHomeLuckyView.showLuckyEnd(new ArrayList<FinepushBase>());
                    mHomeLuckyView.showError("暂无数据");
                } else {
                    mHomeLuckyView.showError(ex);
                }
            }
        });
    }

    public void getLuckyAD() {
        mHomeLuckyModel.getLuckyAD(new MvpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                mHomeLuckyView.showAD(data);
            }

            @Override
            public void onFailed(String ex, int code) {
                mHomeLuckyView.showError(ex);
            }
        });
    }


    public void getData(){
        if(mFinepushList!=null){
            mHomeLuckyView.showLuckyEnd(mFinepushList.get(mHomeLuckyView.getPage()));
        }else {
            getLuckyListData();
        }
    }
}

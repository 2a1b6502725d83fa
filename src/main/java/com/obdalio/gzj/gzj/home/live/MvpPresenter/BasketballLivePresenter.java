/*
 * Links the basketball live screen to BasketLiveModel and the shared BasketballData store. The
 * constructor registers this presenter with the basketball web socket singleton. An HTTP fetch
 * fills the store, and getData then pushes its live list to the view. The three socket view
 * methods either re-show that list, ask the view to redraw one match row, or start a fresh fetch.
 */
package com.obdalio.gzj.gzj.home.live.MvpPresenter;

import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.balllist.Basketball.BasketballData;
import com.obdalio.gzj.gzj.home.balllist.Basketball.BasketballWebSocket;
import com.obdalio.gzj.gzj.home.live.MvpModel.BasketLiveModel;
import com.obdalio.gzj.gzj.home.live.MvpView.BasketballLiveSocketView;
import com.obdalio.gzj.gzj.home.live.MvpView.BasketballLiveView;

public class BasketballLivePresenter implements BasketballLiveSocketView {

    private BasketballLiveView mBasketballLiveView;
    private BasketLiveModel mBasketLiveModel;

    private final BasketballData mBasketballData;

    public BasketballLivePresenter(BasketballLiveView mainView) {
        this.mBasketballLiveView = mainView;
        mBasketLiveModel = new BasketLiveModel();
        mBasketballData = BasketballData.getSingleton();
        // This happens in the constructor, so each new presenter is handed to the socket singleton
        // together with the same store the view reads from.
        BasketballWebSocket.getSingleton().initLiveScoket(mBasketballData, this);
    }

    public void getBasketballLiveData() {
        mBasketLiveModel.getBasketData(new MvpCallback() {
            @Override
            public void onSuccess(Object object) {
                getData();
            }

            @Override
            public void onFailed(String error, int code) {
                mBasketballLiveView.showError(error);
            }
        });
    }

    /**
     * Does no fetching and only shows the store's current live list, which is why refreshALL can
     * reuse it.
     */
    public void getData(){
        mBasketballLiveView.showData(mBasketballData.getLiveList());
    }

    @Override
    public void refreshALL() {
        getData();
    }

    @Override
    public void refreshRow(long matchId) {
        mBasketballLiveView.onRefreshRow(matchId);
    }

    @Override
    public void reloadData() {
        getBasketballLiveData();
    }

    /**
     * True only when the stored home list has at least one entry.
     */
    public boolean isData() {
        return mBasketballData.getHomeData().size() > 0;
    }
}

/*
 * Links the football live screen to FootballLiveModel and the shared FootballData store. The
 * constructor registers this presenter with the football web socket singleton. After each
 * successful fetch, getData shows the store's live list. Socket callbacks re-show that list,
 * redraw one row by match id, or call getFootballLiveData again.
 */
package com.obdalio.gzj.gzj.home.live.MvpPresenter;

import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.balllist.Football.FootBallWebSocket;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballData;
import com.obdalio.gzj.gzj.home.live.MvpModel.FootballLiveModel;
import com.obdalio.gzj.gzj.home.live.MvpView.FootballLiveSocketView;
import com.obdalio.gzj.gzj.home.live.MvpView.FootballLiveView;

public class FootballLivePresenter implements FootballLiveSocketView {

    private FootballLiveView mFootballLiveView;
    private FootballLiveModel mFootballLiveModel;
    private final FootballData mFootballData;

    public FootballLivePresenter(FootballLiveView mainView) {
        this.mFootballLiveView = mainView;
        mFootballLiveModel = new FootballLiveModel();
        mFootballData = FootballData.getSingleton();
        // The same FootballData instance read by getData is passed here, so both use one store.
        FootBallWebSocket.getSingleton().initLiveScoket(mFootballData, this);
    }

    public void getFootballLiveData() {
        mFootballLiveModel.getFootBallData(new MvpCallback() {
            @Override
            public void onSuccess(Object object) {
                // The argument is always null from the model. The data is read from the store
                // instead.
                getData();
            }

            @Override
            public void onFailed(String error, int code) {
                mFootballLiveView.showError(error);
            }
        });
    }

    /**
     * Only reads and shows; it starts no request, so refreshALL can call it cheaply.
     */
    public void getData(){
        mFootballLiveView.showData(mFootballData.getLiveList());
    }

    @Override
    public void refreshALL() {
        getData();
    }

    @Override
    public void refreshRow(long matchId) {
        mFootballLiveView.onRefreshRow(matchId);
    }

    @Override
    public void reloadData() {
        getFootballLiveData();
    }

    public boolean isData() {
        // Reads the singleton directly rather than the field. It returns true when the home list
        // size is 1 or more.
        return FootballData.getSingleton().getHomeData().size() > 0;
    }
}

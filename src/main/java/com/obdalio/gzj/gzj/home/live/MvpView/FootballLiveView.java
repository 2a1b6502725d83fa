/*
 * Callbacks through which a football live presenter delivers the match list, an error message, or
 * one row's refresh.
 */
package com.obdalio.gzj.gzj.home.live.MvpView;

import com.obdalio.gzj.gzj.bean.FootBallListBase;

import java.util.List;

public interface FootballLiveView {

    void showData(List<FootBallListBase> footBallListBases);

    void showError(String error);

    void onRefreshRow(long sid);
}

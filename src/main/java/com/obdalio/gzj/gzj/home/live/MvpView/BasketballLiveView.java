/*
 * Callbacks through which a basketball live presenter delivers the match list, an error message,
 * or one row's refresh.
 */
package com.obdalio.gzj.gzj.home.live.MvpView;

import com.obdalio.gzj.gzj.bean.BasketBallListBase;

import java.util.List;

public interface BasketballLiveView {

    void showData(List<BasketBallListBase> footBallListBases);

    void showError(String error);

    void onRefreshRow(long sid);
}

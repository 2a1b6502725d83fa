/*
 * Callbacks for a paged list of other ball matches: the view reports its current page and receives
 * tab titles, match data or errors.
 */
package com.obdalio.gzj.gzj.home.live.MvpView;

import com.obdalio.gzj.gzj.bean.OtherBallBean;
import com.obdalio.gzj.gzj.bean.OtherTab;

import java.util.List;

public interface OtherLiveView {

    void showData(List<OtherBallBean> otherBallBeans);

    void showError(String error);

    int getPage();

    void showTitle(List<OtherTab> data);
}

/*
 * Screen callbacks for one page of recommendation data, a follow status, and an error.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpView;

import com.obdalio.gzj.gzj.bean.RecommendDataBean;

public interface RecommendView {

    public void showData(RecommendDataBean data);
    public void showAttentionStatus(int status);

    public void showError();
}

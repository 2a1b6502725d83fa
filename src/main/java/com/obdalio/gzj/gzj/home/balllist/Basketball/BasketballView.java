/*
 * Screen contract the presenter drives: it shows lists, counts and errors, refreshes one row by
 * tournament id, and reports the page index used to choose a list.
 */
package com.obdalio.gzj.gzj.home.balllist.Basketball;

import com.obdalio.gzj.gzj.bean.BasketBallListBase;

import java.util.List;

public interface BasketballView {
    void refreshRow(long id);
    void showHideNumber(String text);
    void showAttentionNumber(int number);
    void showData(List<BasketBallListBase> data);
    void showError(String error, int code);
    int getThisPage();
}

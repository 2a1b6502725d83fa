/*
 * Callbacks a football list screen gives its presenter: show data or errors, redraw a row, raise
 * goal or event alerts, update hidden and follow counts.
 */
package com.obdalio.gzj.gzj.home.balllist.Football;

import com.obdalio.gzj.gzj.bean.FootBallListBase;

import java.util.List;

public interface FootballView {

    void showData(List<FootBallListBase> data);

    int getThisPage();

    void showError(String message, int type);

    void refreshRow(long match_id);

    void showWarn(FootBallListBase base, int isYellow);

    void goBall(FootBallListBase base);

    void showHideNumber(String number);

    void showAttentionNumber(int number);
}

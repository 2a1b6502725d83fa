/*
 * Screen callbacks for an analyst detail, its follow status, error text, and a progress dialog
 * around requests.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpView;

import com.obdalio.gzj.gzj.bean.AnalystTextBase;

public interface LuckyTextInfoView {
    public void showLuckyInfoData(AnalystTextBase analystTextBase);

    void showAttentionStatus(int data);

    public void showError(String string);

    public void showDialog();

    public void hideDialog();
}

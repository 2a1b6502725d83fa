/*
 * Screen callbacks for error text, follow status, and a progress dialog.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpView;

public interface RecommendUserView {

    public void showError(String string);

    public void showAttentionStatus(int data);

    public void showDialog();

    public void hideDialog();
}

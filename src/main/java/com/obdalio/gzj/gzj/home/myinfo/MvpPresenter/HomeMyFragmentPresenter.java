/*
 * Decides what the my-page view shows from the shared login state. Without a stored login bean it
 * only switches the view to the logged-out state. Otherwise it shows the login data at once, then
 * loads the advert content and passes it, or the error hint, to the view.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpPresenter;

import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.home.myinfo.MvpModel.HomeMyFragmentModel;
import com.obdalio.gzj.gzj.home.myinfo.MvpView.HomeMyFragmentView;

public class HomeMyFragmentPresenter {

    private HomeMyFragmentView mHomeMyFragmentView;
    private HomeMyFragmentModel mHomeMyFragmentModel;

    public HomeMyFragmentPresenter(HomeMyFragmentView mHomeMyFragmentView) {
        this.mHomeMyFragmentView = mHomeMyFragmentView;
        mHomeMyFragmentModel = new HomeMyFragmentModel();
    }

    public void getHomeMyData() {
        // The login bean is read from BaseApplication on each call, so calling again after a login
        // or logout updates the view to match.
        if (BaseApplication.loginBean == null) {
            mHomeMyFragmentView.notLoggedStatus();
        } else {
            // Shown before the advert request, so the profile does not wait on the network; a
            // failed advert call passes on only its hint and drops the tag.
            mHomeMyFragmentView.loginStatus(BaseApplication.loginBean);
            mHomeMyFragmentModel.getHomeMyAD(new MvpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    mHomeMyFragmentView.showAD(data);
                }

                @Override
                public void onFailed(String hint, int tag) {
                    mHomeMyFragmentView.showError(hint);
                }
            });
        }
    }

}

/*
 * Passes football and basketball featured league requests to a model created in the constructor.
 * Results go only to the BaseRequest given with each call, with tag 0, and not to the stored
 * SelectionView. The model and view fields are public, so callers can replace them at any time.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpPresenter;

import com.obdalio.gzj.gzj.home.balllist.MvpModel.SelectionModel;
import com.obdalio.gzj.gzj.home.balllist.MvpView.SelectionView;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;

import java.util.Map;

public class SelectionPresenter {

    public SelectionModel mSelectionModel;

    public SelectionView mSelectionView;

    public SelectionPresenter (SelectionView selectionView){
        mSelectionView = selectionView;
        mSelectionModel = new SelectionModel();
    }

    public void getFootballSelection(Map<String,String> map,BaseRequest okHttpCallBack){
        mSelectionModel.getFootballSelection(map,okHttpCallBack);
    }

    public void getBasketballSelection(Map<String,String> map,BaseRequest okHttpCallBack){
        mSelectionModel.getBasketballSelection(map,okHttpCallBack);
    }
}

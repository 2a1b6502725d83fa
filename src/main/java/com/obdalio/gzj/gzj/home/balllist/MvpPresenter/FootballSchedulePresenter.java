/*
 * Passes football day list requests unchanged to a model created once in the constructor. The
 * BaseRequest given with each call receives the parse, success and failure callbacks, each with
 * tag 0.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpPresenter;

import com.obdalio.gzj.gzj.home.balllist.MvpModel.FootballScheduleModel;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;

import java.util.Map;

public class FootballSchedulePresenter {

    private final FootballScheduleModel mFootballScheduleModel;
    public FootballSchedulePresenter (){
        mFootballScheduleModel = new FootballScheduleModel();
    }
    public void getFootballDayList(Map<String,String>params,BaseRequest okHttpCallBack){
        mFootballScheduleModel.getFootballDayList(params,okHttpCallBack);
    }
}

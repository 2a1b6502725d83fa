/*
 * Football tab fragment that only inflates foot_battle_fragment.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.os.Bundle;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;

/**
 * 足球
 *
 */

public class FootBattleFragment extends BaseFragment {


    @Override
    protected int setView() {
        return R.layout.foot_battle_fragment;
    }

    /**
     * No views are bound and initData loads nothing, so the layout is shown as inflated.
     */
    @Override
    protected void init(View mView) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


}

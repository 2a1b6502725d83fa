/*
 * Fragment that only inflates fragment_anchor; its view and data hooks are empty, so it shows the
 * static layout with no behavior of its own.
 */
package com.obdalio.gzj.gzj.home.live.MvpActivity;

import android.os.Bundle;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;

public class AnchorFragment extends BaseFragment {

    @Override
    protected void init(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int setView() {
        return R.layout.fragment_anchor;
    }
}

/*
 * Hosts the football and basketball live lists in one container and switches between them with a
 * RadioGroup. onTabSelected finds or creates the child fragment for a tab. switchFragment adds
 * that fragment the first time and afterwards only hides and shows, so each list keeps its views
 * while it is hidden. currentFragment records which one is on screen.
 */
package com.obdalio.gzj.gzj.home.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;

/**直播界面，切换足球与篮球直播列表*/

public class HomeLiveFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mGroup;
    private FootballLiveFragment footFragment;
    private BasketLiveFragment basketFragment;

    /**
     * The fragment shown last; switchFragment hides it before showing another one.
     */
    private Fragment currentFragment;

    @Override
    protected int setView() {
        return R.layout.home_live_fragment;
    }

    @Override
    protected void init(View view) {
        mGroup = (RadioGroup) view.findViewById(R.id.rg_head_select);
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them from saved
     * state.
     */
    public HomeLiveFragment() {
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        mGroup.setOnCheckedChangeListener(this);
        // The football list is shown first.
        onTabSelected(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog("初始化了   onCreate");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("aaaa","有数据");

    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // rb_football selects tab 0; any other checked id selects the basketball tab 1.
        onTabSelected(checkedId == R.id.rb_football ? 0 : 1);
    }

    /**切换Fragment*/
    private FragmentTransaction switchFragment(Fragment target) {
        // The transaction is returned uncommitted; onTabSelected commits it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        //如果没有被添加  需要先add
        if (!target.isAdded()) {
            //先隐藏当前Fragment
            if (currentFragment != null) ft.hide(currentFragment);
            // The class name is used as the tag so onTabSelected can find this same instance later
            // with findFragmentByTag.
            ft.add(R.id.fl_live_layout, target, target.getClass().getName());
        } else {
            //添加过了 直接隐藏当前再显示该 Fragment 即可
            if (currentFragment != null && currentFragment != target) ft.hide(currentFragment);
            // When the tab already on screen is selected again, currentFragment equals target, so
            // only show is issued.
            ft.show(target);
        }
        currentFragment = target;//将当前 Fragment 赋值
        return ft;
    }

    public void onTabSelected(int position) {
        switch (position) {
            case 0:
                // An instance the fragment manager already holds under the class-name tag, such as
                // one restored after re-creation, is reused instead of adding a second copy.
                if (footFragment == null) footFragment = (FootballLiveFragment) getFragmentManager()
                        .findFragmentByTag(FootballLiveFragment.class.getName());
                if (footFragment == null) footFragment = new FootballLiveFragment();
                FragmentTransaction ft = switchFragment(footFragment);
                ft.commit();
                break;
            case 1:
                if (basketFragment == null) basketFragment = (BasketLiveFragment) getFragmentManager()
                        .findFragmentByTag(BasketLiveFragment.class.getName());
                if (basketFragment == null) basketFragment = new BasketLiveFragment();
                FragmentTransaction ft2 = switchFragment(basketFragment);
                ft2.commit();
                break;
        }
    }
}

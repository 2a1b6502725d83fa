/*
 * Creates one instance of each tab up front and, after recreation, swaps in the instances the
 * fragment manager restored under their class-name tags. A tab change hides the current fragment,
 * then either adds the target under its tag or shows it, and commits at once.
 */
package com.obdalio.gzj.gzj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.callback.OnTabSelected;
import com.obdalio.gzj.gzj.home.balllist.HomeBallFragment;
import com.obdalio.gzj.gzj.home.live.MvpActivity.HomeLiveFragment;
import com.obdalio.gzj.gzj.home.lucky.MvpActivity.HomeLuckyFragment;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;

/**
 * Hosts the four main tabs (ball lists, live, lucky, my) in one container. The tab bar switches
 * them by hide/show, so each keeps its state, and every tab that implements OnTabSelected is told
 * the index of the tab now shown.
 */
public class HomeActivity extends BaseNewActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The order must match the order of the buttons inside rg_home_tab, because onCheckedChanged
     * indexes this array by child position.
     */
    private final Fragment[] mFragments = {new HomeBallFragment(), new HomeLiveFragment(),
            new HomeLuckyFragment(), new HomeMyFragment()};
    private RadioGroup mTabGroup;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the restored fragments instead of the new instances keeps a second copy from being
        // added, and the one left unhidden becomes the current tab.
        if (savedInstanceState != null) {
            for (int i = 0; i < mFragments.length; i++) {
                Fragment restored = getSupportFragmentManager()
                        .findFragmentByTag(mFragments[i].getClass().getName());
                if (restored != null) {
                    mFragments[i] = restored;
                    if (!restored.isHidden()) {
                        currentFragment = restored;
                    }
                }
            }
        }
        setContentView(R.layout.activity_home);
    }

    @Override
    public void initView() {
        mTabGroup = findView(R.id.rg_home_tab);
        mTabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // Triggers onCheckedChanged through the listener set in initView, which puts the first tab
        // in the container.
        mTabGroup.check(R.id.rb_home_ball);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        Fragment target = mFragments[index];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!target.isAdded()) {
            transaction.add(R.id.fl_home_layout, target, target.getClass().getName());
        } else {
            transaction.show(target);
        }
        currentFragment = target;
        // commitNow applies the change synchronously, so isAdded is already true for the new tab
        // in the loop below.
        transaction.commitNow();
        // All added tabs get the index, not just the shown one, so each can tell whether it is the
        // selected tab.
        for (Fragment fragment : mFragments) {
            if (fragment.isAdded() && fragment instanceof OnTabSelected) {
                ((OnTabSelected) fragment).onSelected(index);
            }
        }
    }
}

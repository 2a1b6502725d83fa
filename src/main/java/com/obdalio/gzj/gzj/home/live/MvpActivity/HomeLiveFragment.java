/*
 * Container fragment that shows one of three child list fragments (football, basketball, other) in
 * fl_live_layout, chosen by a radio group. Tab changes go through onTabSelected, which finds or
 * creates the child and asks switchFragment to hide every other child and show or add this one.
 * Children are tagged with their class name so instances restored by the child manager are reused
 * rather than duplicated. goOtherLive lets callers jump to the third tab by checking its radio
 * button.
 */
package com.obdalio.gzj.gzj.home.live.MvpActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.callback.OnTabSelected;

import me.jessyan.autosize.internal.CustomAdapt;

public class HomeLiveFragment extends BaseFragment implements CustomAdapt, RadioGroup.OnCheckedChangeListener,
        OnTabSelected {

    private RadioGroup mGroup;
    private RadioButton mOtherBall;

    //Fragment对象
    private FootballLiveFragment footFragment;
    private BasketLiveFragment basketFragment;
    private OtherLiveFragment otherLiveFragment;
    //当前显示Fragment
    private Fragment currentFragment;

    @Override
    protected void init(View view) {
        mGroup = view.findViewById(R.id.rg_head_select);
        mOtherBall = view.findViewById(R.id.rb_otherball);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener is set before the first tab is shown; tab 0 is displayed directly rather
        // than by checking a radio button.
        mGroup.setOnCheckedChangeListener(this);
        onTabSelected(0);
    }

    @Override
    protected int setView() {
        return R.layout.home_live_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog("初始化了   onCreate");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes a fixed marker string into the saved state; nothing in this class reads it back.
        outState.putString("aaaa","有数据");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to a tab index; any other id is ignored.
        switch (checkedId) {
            case R.id.rb_football:
                onTabSelected(0);
                break;
            case R.id.rb_basketball:
                onTabSelected(1);
                break;
            case R.id.rb_otherball:
                onTabSelected(2);
                break;
        }
    }

    /**
     * 切换显示的Fragment
     *
     * @param fragment 要显示的Fragment
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        // The transaction is returned without being committed, so each caller commits it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // On first display the fragment is added with its class name as tag. Every other tab
        // fragment held by the child manager, including ones restored after recreation, is hidden.
        for (Fragment other : getChildFragmentManager().getFragments()) {
            if (other != null && other != fragment) {
                transaction.hide(other); // 隐藏当前的fragment
            }
        }
        if (!fragment.isAdded()) {    // 先判断是否被add过
            transaction.add(R.id.fl_live_layout, fragment, fragment.getClass().getName()); // 添加新的fragment
        } else {
            transaction.show(fragment); // 隐藏当前的Fragment，显示下一个
        }
        // currentFragment is only recorded here and is not read elsewhere in this class.
        currentFragment = fragment;
        return transaction;
    }


    /**
     * 点摸切换tab
     *
     * @param id 对应tab的id
     */
    public void onTabSelected(int id) {
        // Each case first looks for an instance already held by the child manager under its
        // class-name tag, so after recreation the restored child is reused; only if none exists is
        // a new one created. Ids other than 0, 1 and 2 do nothing.
        switch (id) {
            case 0:
                if (footFragment == null) {
                    footFragment = (FootballLiveFragment) getChildFragmentManager()
                            .findFragmentByTag(FootballLiveFragment.class.getName());
                }
                if (footFragment == null) {
                    footFragment = new FootballLiveFragment();
                }
                switchFragment(footFragment).commit();
                break;
            case 1:
                if (basketFragment == null) {
                    basketFragment = (BasketLiveFragment) getChildFragmentManager()
                            .findFragmentByTag(BasketLiveFragment.class.getName());
                }
                if (basketFragment == null) {
                    basketFragment = new BasketLiveFragment();
                }
                switchFragment(basketFragment).commit();
                break;
            case 2:
                if (otherLiveFragment == null) {
                    otherLiveFragment = (OtherLiveFragment) getChildFragmentManager()
                            .findFragmentByTag(OtherLiveFragment.class.getName());
                }
                if (otherLiveFragment == null) {
                    otherLiveFragment = new OtherLiveFragment();
                }
                switchFragment(otherLiveFragment).commit();
                break;
        }
    }

    public void goOtherLive() {
        // Checking the button fires onCheckedChanged, which switches to tab 2; before init binds
        // the button, the call does nothing.
        if (mOtherBall != null) {
            mOtherBall.setChecked(true);
        }
    }

    @Override
    public void onSelected(int i) {
    }

}

/*
 * Acts as the home tab that switches between a football and a basketball child fragment inside
 * fl_ball_layout, driven by a RadioGroup. onTabSelected creates the child if needed, hands it the
 * header TextView and commits a hide/add/show transaction through switchFragment. It also tells
 * each child whether it is visible, combining the current position with the page visibility
 * reported to onSelected. After recreation, initData finds the existing children by their
 * class-name tags and hides them before reselecting football. The selection screen is opened with
 * the current ball type, and its result is forwarded to the child chosen by resultCode.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.callback.OnTabSelected;
import com.obdalio.gzj.gzj.home.balllist.Basketball.NewBasketballFragment;
import com.obdalio.gzj.gzj.home.balllist.Football.NewFootballFragment;
import com.obdalio.gzj.gzj.home.balllist.MvpActivity.SelectionActivity;
import com.obdalio.gzj.gzj.home.setting.SettingActivity;
import com.obdalio.gzj.gzj.tool.IntentUtil;

import me.jessyan.autosize.internal.CustomAdapt;

public class HomeBallFragment extends BaseFragment implements CustomAdapt, View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnTabSelected {
    private RadioGroup mGroup;
    private TextView mLeft_name;//左边名称
    private LinearLayout mSelection, mSettLayout;
    /**
     * Request code used when starting SelectionActivity; the reply is told apart by resultCode in
     * onActivityResult.
     */
    private static final int REQUST_CODE = 120;
    private NewFootballFragment newFootballFragment;
    private NewBasketballFragment mNewBasketballFragment;
    private Fragment currentFragment;
    /**
     * position is 0 for football and 1 for basketball; isVisible records whether this page itself
     * is shown, as last reported to onSelected.
     */
    private int position;
    private boolean isVisible = true;


    @Override
    public void onSelected(int backValue) {
        // Only backValue 0 counts as visible. For example, backValue 0 with position 1 marks
        // football hidden and basketball visible, and any nonzero value hides both.
        isVisible = backValue == 0;
        if (newFootballFragment != null) {
            newFootballFragment.isVisiblePage(isVisible && position == 0);
        }
        if (mNewBasketballFragment != null) {
            mNewBasketballFragment.isVisiblePage(isVisible && position == 1);
        }

    }

    @Override
    protected int setView() {
        return R.layout.home_balllist_fragment;
    }

    @Override
    protected void init(View view) {
        mGroup = view.findViewById(R.id.rg_head_select);
        mSelection = view.findViewById(R.id.ll_selection);
        mLeft_name = view.findViewById(R.id.tv_left_name);
        mSettLayout = view.findViewById(R.id.ll_setting);
        mGroup.setOnCheckedChangeListener(this);

        mSelection.setOnClickListener(this);
        mSettLayout.setOnClickListener(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // After a state restore the children already exist under their class-name tags, so they
        // are reused and hidden instead of being added twice. currentFragment prefers football so
        // the next switch hides the right one.
        if (savedInstanceState != null) {
            newFootballFragment = (NewFootballFragment) getFragmentManager().findFragmentByTag(NewFootballFragment.class.getName());
            mNewBasketballFragment = (NewBasketballFragment) getFragmentManager().findFragmentByTag(NewBasketballFragment.class.getName());
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (newFootballFragment != null) {
                transaction.hide(newFootballFragment);
            }
            if (mNewBasketballFragment != null) {
                transaction.hide(mNewBasketballFragment);
            }
            transaction.commit();
            currentFragment = newFootballFragment != null ? newFootballFragment : mNewBasketballFragment;
        }
        // Always starts on football; if only basketball was restored, football is created and
        // added while basketball is hidden.
        onTabSelected(0);
    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_selection == v.getId()) {
            Bundle bundle = new Bundle();
            // The current tab position tells the selection screen which ball type it is filtering.
            bundle.putInt("BallType", position);
            IntentUtil.get().goActivityResult(this, SelectionActivity.class, bundle, REQUST_CODE);
        } else if (R.id.ll_setting == v.getId()) {
            IntentUtil.get().goActivity(mActivity, SettingActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0x21 is routed to football and 0x22 to basketball; any other code is not
        // forwarded.
        if (newFootballFragment != null && resultCode == 0x21) {//足球
            newFootballFragment.onActivityResult(requestCode, resultCode, data);
        } else if (mNewBasketballFragment != null && resultCode == 0x22) {//篮球
            mNewBasketballFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns an uncommitted transaction for the caller to commit. Children are tagged with their
     * class name, the same tag initData looks up, and currentFragment is updated before the commit
     * happens.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        //如果targetFragment还没有被添加
        if (!targetFragment.isAdded()) {
            //如果当前fragment不为空，则隐藏
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            //添加targetFragment
            transaction.add(R.id.fl_ball_layout, targetFragment, targetFragment.getClass().getName());
        } else {
            //隐藏当前fragment
            transaction.hide(currentFragment);
            //显示targetFragment
            transaction.show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    public void onTabSelected(int position) {
        this.position = position;

        if (position == 0) {
            if (newFootballFragment == null) {
                newFootballFragment = new NewFootballFragment();
            }
            // The header TextView is passed again on every switch, so the visible child is the one
            // that controls the left-side name.
            newFootballFragment.setTextView(mLeft_name);
            switchFragment(newFootballFragment).commit();
        } else if (position == 1) {
            if (mNewBasketballFragment == null) {
                mNewBasketballFragment = new NewBasketballFragment();
            }
            mNewBasketballFragment.setTextView(mLeft_name);
            switchFragment(mNewBasketballFragment).commit();
        }

        // Both children are updated, so the one just hidden is told it is invisible and the
        // selected one is visible only while this page is shown.
        if (newFootballFragment != null) {
            newFootballFragment.isVisiblePage(isVisible && this.position == 0);
        }
        if (mNewBasketballFragment != null) {
            mNewBasketballFragment.isVisiblePage(isVisible && this.position == 1);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than rb_football is treated as basketball.
        onTabSelected(i == R.id.rb_football ? 0 : 1);
    }

}

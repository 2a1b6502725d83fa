/*
 * Hosts a football and a basketball fragment in one container and switches between them with a
 * radio group. Both children share the left header label. The current sport's index is sent to
 * SelectionActivity. Results are routed back to a child by result code: 33 to football and 34 to
 * basketball.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.home.setting.SettingActivity;
import com.obdalio.gzj.gzj.tool.IntentUtil;

public class HomeBallFragement extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup mGroup;
    private Fragment currentFragment;
    private FootballFragment footballFragment;
    private BasketFragment basketFragment;
    private LinearLayout mSelection;
    private TextView mLeft_name;
    /**
     * Request code for SelectionActivity; onActivityResult routes by result code only and never
     * compares against this value.
     */
    private static final int REQUST_CODE = 120;

    /**
     * Index of the shown sport: 0 for football, 1 for basketball. It is sent as BallType.
     */
    private int position;
    private LinearLayout mSettLayout;

    @Override
    protected int setView() {
        return R.layout.home_balllist_fragment;
    }

    @Override
    protected void init(View view) {
        mGroup = (RadioGroup) view.findViewById(R.id.rg_head_select);
        mSelection = (LinearLayout) view.findViewById(R.id.ll_selection);
        mLeft_name = (TextView) view.findViewById(R.id.tv_left_name);
        mSettLayout = (LinearLayout) view.findViewById(R.id.ll_setting);
        mGroup.setOnCheckedChangeListener(this);
        mSelection.setOnClickListener(this);
        mSettLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation, child fragments already added under their class-name tags are found
        // again and hidden. currentFragment is set so the next switch hides the right one, and
        // onTabSelected(0) then shows football.
        if (savedInstanceState != null) {
            FragmentManager manager = getFragmentManager();
            footballFragment = (FootballFragment) manager.findFragmentByTag(FootballFragment.class.getName());
            basketFragment = (BasketFragment) manager.findFragmentByTag(BasketFragment.class.getName());
            FragmentTransaction transaction = manager.beginTransaction();
            if (footballFragment != null) {
                transaction.hide(footballFragment);
            }
            if (basketFragment != null) {
                transaction.hide(basketFragment);
            }
            transaction.commit();
            // Prefers football when both were restored.
            currentFragment = footballFragment != null ? footballFragment : basketFragment;
        }
        onTabSelected(0);
    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_selection == v.getId()) {
            Bundle bundle = new Bundle();
            bundle.putInt("BallType", position);
            IntentUtil.get().goActivityResult(HomeBallFragement.this, SelectionActivity.class, bundle, REQUST_CODE);
        } else if (R.id.ll_setting == v.getId()) {
            IntentUtil.get().goActivity(mActivity, SettingActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Football is checked first, so a result code of 33 reaches only the football fragment,
        // and 34 reaches only the basketball one.
        if (footballFragment != null && resultCode == 33) {
            footballFragment.onActivityResult(requestCode, resultCode, data);
        } else if (basketFragment != null && resultCode == 34) {
            basketFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds, but does not commit, a transaction that hides the current child and then adds or
     * shows the target. The caller must commit it.
     */
    private FragmentTransaction switchFragment(Fragment target) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        //先判断是否被add过
        if (!target.isAdded()) {
            //隐藏当前的fragment，add下一个到Activity中
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // The class-name tag is what initData uses to find these fragments after recreation.
            transaction.add(R.id.fl_ball_layout, target, target.getClass().getName());
        } else {
            //隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(target);
        }
        currentFragment = target;
        return transaction;
    }

    /**
     * Creates each child on first use and shows it. The shared label is passed to the child on
     * every switch. Any position other than 0 or 1 changes only the stored index.
     */
    public void onTabSelected(int position) {
        this.position = position;
        switch (position) {
            case 0:
                if (footballFragment == null) {
                    footballFragment = new FootballFragment();
                }
                footballFragment.setTextView(mLeft_name);
                switchFragment(footballFragment).commit();
                break;
            case 1:
                if (basketFragment == null) {
                    basketFragment = new BasketFragment();
                }
                basketFragment.setTextView(mLeft_name);
                switchFragment(basketFragment).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_football selects basketball. setHideSum is called on the
        // chosen child after it has been switched in.
        boolean choice = checkedId == R.id.rb_football;
        onTabSelected(choice ? 0 : 1);
        if (choice) {
            if (footballFragment != null) {
                footballFragment.setHideSum();
            }
        } else {
            if (null != basketFragment) {
                basketFragment.setHideSum();
            }
        }
    }
}

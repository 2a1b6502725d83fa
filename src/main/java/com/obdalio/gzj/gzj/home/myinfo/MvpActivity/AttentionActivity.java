/*
 * Attention home page that switches between two fragments with a radio-group header. Each fragment
 * is created on first selection and afterwards only hidden or shown, so its state survives tab
 * switches. The settings button opens AnchorAttentionActivity for a result, and a result code of
 * 100 refreshes the anchor fragment; the close button finishes the activity. initView must run
 * before initData, which attaches the listeners and shows tab 0.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.home.myinfo.AnchorAttentionActivity;
import com.obdalio.gzj.gzj.home.myinfo.AnchorAttentionFragment;
import com.obdalio.gzj.gzj.home.myinfo.AttentionFragment;
import com.obdalio.gzj.gzj.tool.IntentUtil;

/**
 * Description:关注主页
 */
@Deprecated
public class AttentionActivity extends BaseNewActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup mGroup;//标题
    private LinearLayout mSetting;//设置
    private RelativeLayout mSelection;//关闭
    /**
     * Fragment shown now. switchFragment hides it before showing another one and then points it at
     * the target.
     */
    private Fragment currentFragment;//当前显示的页面
    private AttentionFragment attentionFragment;
    private AnchorAttentionFragment anchorAttentionFragment;
    private int position;//当前位于哪一页面
    private static final String TAG = "AttentionActivity";
    /**
     * Request code for the settings screen, matched again in onActivityResult.
     */
    private static final int PUT_GO = 37;//设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
    }

    @Override
    public void initData() {
        mGroup.setOnCheckedChangeListener(this);
        mSetting.setOnClickListener(this);
        mSelection.setOnClickListener(this);
        onTabSelected(0);//初始化显示第0页
    }

    @Override
    public void initView() {
        mGroup = (RadioGroup) findView(R.id.rg_head_select);
        mSetting = (LinearLayout) findView(R.id.ll_setting);
        mSelection = (RelativeLayout) findView(R.id.rl_selection);
    }

    /**
     * Builds the transaction but does not commit it, so callers must commit. On first use the
     * target is added to fl_layout with its class name as tag, hiding the current fragment if
     * there is one. Later the target is only shown while the current one is hidden.
     * currentFragment is updated at once, before the commit runs.
     */
    private FragmentTransaction switchFragment(Fragment target) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        if (!target.isAdded()) {
            if (currentFragment != null) {
                mTransaction.hide(currentFragment);
            }
            mTransaction.add(R.id.fl_layout, target, target.getClass().getName());
        } else {
            mTransaction.hide(currentFragment).show(target);
        }
        currentFragment = target;
        return mTransaction;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_analyst maps to tab 1.
        int skipPosition = checkedId == R.id.rb_analyst ? 0 : 1;
        onTabSelected(skipPosition);
    }

    public void onTabSelected(int position) {
        // Stored even for values other than 0 and 1, which fall through the switch and change
        // nothing on screen.
        this.position = position;
        switch (position) {
            //关注主页
            case 0:
                if (attentionFragment == null) {
                    attentionFragment = new AttentionFragment();
                }
                switchFragment(attentionFragment).commit();
                break;
            case 1:
                if (anchorAttentionFragment == null) {
                    anchorAttentionFragment = new AnchorAttentionFragment();
                }
                switchFragment(anchorAttentionFragment).commit();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_setting) {
            IntentUtil.get().goActivityResult(this, AnchorAttentionActivity.class,
                    PUT_GO);
        } else if (view.getId() == R.id.rl_selection) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the settings screen with code 100 trigger a refresh, and only if the
        // anchor tab has been opened, since that fragment is created lazily.
        if (requestCode == PUT_GO && resultCode == 100) {
            //刷新
            if (anchorAttentionFragment != null) {
                anchorAttentionFragment.onRefresh();
            }
        }
    }
}

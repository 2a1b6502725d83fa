/*
 * Shows a pull-to-refresh list of recommendations with a line of ad text, acting as the view for
 * HomeLuckyPresenter. Loading the fragment triggers a delayed refresh and an ad request, and each
 * refresh asks the presenter for list data. The radio group sets the tab index that the presenter
 * reads through getPage. Each presenter result fills the adapter or the text, then ends the
 * refresh animation. Tapping a row opens LuckyTextInfoActivity and tapping an avatar opens
 * LuckyInfoActivity, each with ids passed in a bundle.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.LuckyAdapter;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.home.lucky.MvpPresenter.HomeLuckyPresenter;
import com.obdalio.gzj.gzj.home.lucky.MvpView.HomeLuckyView;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class HomeLuckyFragment extends BaseFragment implements SpringView.OnFreshListener, RadioGroup.OnCheckedChangeListener,HomeLuckyView {
    private RadioGroup mGroup;
    private SpringView mSpringView;
    private TextView mCtlTextView;
    private MyRecyclerView mRecyclerView;
    /**
     * Tab index: 0 for the football tab and 1 for any other checked button, returned by getPage.
     */
    private int position;
    private HomeLuckyPresenter mHomeLuckyPresenter;
    private LuckyAdapter mAdapter;
    @Override
    protected int setView() {
        return R.layout.home_lucky_fragment;
    }

    @Override
    protected void init(View view) {
        mGroup = (RadioGroup) view.findViewById(R.id.rg_head_select);
        mSpringView = view.findViewById(R.id.springview);
        mCtlTextView = view.findViewById(R.id.ctv_textview_layout);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));
        mSpringView.setListener(this);
        mRecyclerView = view.findViewById(R.id.mrv_recyclerview);
    }

    @Override
    protected void initData(Bundle instaceState) {
        mHomeLuckyPresenter = new HomeLuckyPresenter(this);
        mGroup.setOnCheckedChangeListener(this);
        // The adapter is kept if initData runs again, so its rows survive and are only reattached.
        if (mAdapter == null) {
            mAdapter = new LuckyAdapter(mActivity,new ArrayList());
        }
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseAdapter.ItemClickListener<FinepushBase>(){
            @Override
            public void onItemClick(int position, FinepushBase value){
                Bundle bundle = new Bundle();
                // The keys "id" and "type" are the ones LuckyTextInfoActivity reads in onCreate
                // and sends as request parameters.
                bundle.putString("id",String.valueOf(value.getRecommend_id()));
                bundle.putString("type",String.valueOf(value.getType()));
                IntentUtil.get().goActivity(mActivity, LuckyTextInfoActivity.class,bundle);

            }
        });
        mAdapter.setItemHeadPortraitClickListener(new LuckyAdapter.ItemHeadPortraitClickListener(){
            @Override
            public void onItemClick(Object item){
                FinepushBase finepushBase = (FinepushBase) item;
                if (item!=null){
                    Bundle bundle = new Bundle();
                    // LuckyInfoActivity reads this "Analyst_id" key in onCreate and finishes if no
                    // bundle arrives.
                    bundle.putString("Analyst_id",String.valueOf(finepushBase.getAnalyst_id()));
                    IntentUtil.get().goActivity(mActivity, LuckyInfoActivity.class,bundle);
                }


            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The delayed refresh reaches onRefresh, which requests the list, while the ad is
        // requested at once.
        mSpringView.callFreshDelay(300);
        mHomeLuckyPresenter.getLuckyAD();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onRefresh() {
        mHomeLuckyPresenter.getLuckyListData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, checking rb_football gives 0 and any other button gives 1, and then the
        // presenter reloads.
        position = checkedId == R.id.rb_football ? 0 : 1;
        mHomeLuckyPresenter.getData();

    }


    @Override
    public void showAD(String msg) {
        mCtlTextView.setText(msg);
        // Every result callback ends the refresh and load animation, so the header does not stay
        // open after data or an error.
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void showLuckyNotEnd(List<FinepushBase> list) {
        mAdapter.setData(list);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void showLuckyEnd(List<FinepushBase> list) {
        mAdapter.setData(list);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public int getPage() {
        return position;
    }
}

/*
 * Shows the basketball match list under four tabs and keeps it in step with data held by the
 * shared BasketBallTool singleton. Pull-to-refresh asks the service to reload, and the service
 * reports back through onSucess, onRefreshAll and onRefreshSingleLine after loadData registers
 * this fragment with ServiceConn. Each refresh re-reads the grouped lists from BasketBallTool and
 * shows the one for the current tab: tabs 0 and 1 map to lists 0 and 1, and tab 3 maps to list 2,
 * while tab 2 opens the schedule screen instead. Follow toggles and the NBA checkbox change the
 * shared data, call stateType to regroup it, then redraw through onSucess.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.NewBasketballAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.base.HeadTabEntity;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.bean.FollowBean;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.service.BasketBallTool;
import com.obdalio.gzj.gzj.service.DataRequest;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.service.ServiceConn;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the refresh listener for the SpringView, the receiver of service data callbacks, and the
 * receiver of the follow request's HTTP result.
 */
public class BasketFragment extends BaseFragment implements SpringView.OnFreshListener, DataRequest, BaseRequest {
    public static final String TAG = "BasketFragment";
    private CommonTabLayout mCommonTabLayout;
    private SpringView springView;
    private RecyclerView mRecyclerView;
    private NewBasketballAdapter mAdapter;
    /**
     * Outer list holds three groups read from BasketBallTool: index 0 for the all tab, 1 for in
     * progress and 2 for followed. It stays null until the first onSucess.
     */
    private List<List<BasketBallListBase>> basketballAll;//赛事对阵
    private CheckBox mNBA;

    /**
     * Index 2 has no list of its own; selecting it opens BasketballScheduleActivity.
     */
    private String[] mTitles = {"全部", "进行中", "赛程", "关注"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Last selected data tab (0, 1 or 3), never 2. It is restored when the schedule tab is pressed
     * and decides whether the NBA checkbox shows.
     */
    private int mPosition = 0;
    /**
     * Supplied by the host through setTextView; until then setHideSum does nothing.
     */
    private TextView mHideText;

    /**
     * 是否显示NBA
     */
    private boolean isShowNba = false;

    @Override
    protected int setView() {
        return R.layout.home_balllist_basket_fragment;
    }

    @Override
    protected void init(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerview);
        FastScroller fastScroller = (FastScroller) view.findViewById(R.id.fastscroll);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int mScrol = 5;
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(mScrol));
        springView = (SpringView) view.findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);
        mCommonTabLayout = (CommonTabLayout) view.findViewById(R.id.ctl_commontab);
        mNBA = (CheckBox) view.findViewById(R.id.cb_nba_bg);
        springView.setHeader(new DefaultHeader(mActivity));
        mAdapter = new NewBasketballAdapter(mActivity, new ArrayList<BasketBallListBase>());
        //关闭动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
        fastScroller.setRecyclerView(mRecyclerView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new HeadTabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        springView.setListener(this);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Jump the tab strip back to mPosition so the highlight stays on the data tab that
                // was showing, then open the schedule screen.
                if (position == 2) {
                    mCommonTabLayout.setCurrentTab(mPosition);
                    IntentUtil.get().goActivity(mActivity, BasketballScheduleActivity.class);
                } else {
                    mPosition = position;
                    // Tab 3 reads list 2, so position 3 shows the followed matches; positions 0
                    // and 1 read their own index.
                    if (basketballAll != null && basketballAll.get(position < 2 ? position : 2) != null) {
                        mAdapter.setData(basketballAll.get(position < 2 ? position : 2));
                        mAdapter.notifyDataSetChanged();
                    }

                }
                isNBA();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mAdapter.setOnItemClickListener(new NewBasketballAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes whatever list the adapter holds at click time, so it
                // follows the current tab.
                BasketBallListBase bean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("id", bean.getTournament_id());
                bundle.putInt("type", 1);
                bundle.putLong("analyst", bean.getRecommend_id());
                bundle.putInt("state", bean.getState());
                IntentUtil.get().goActivity(mActivity, FootballInfoActivity.class, bundle);
            }

        });
        mAdapter.setOnClickListener(new NewBasketballAdapter.ClickListener() {
            @Override
            public void onItemClick(long schedule_id, int is_follow) {//关注
                // The clicked schedule id is sent as tournament_id, along with the device
                // registration id and the new follow flag. Request code 0 comes back in
                // baseOnSucess.
                Map<String, String> parameter = new HashMap<String, String>();
                parameter.put("registration_id", BaseApplication.mRegistrationId);
                parameter.put("tournament_id", String.valueOf(schedule_id));
                parameter.put("is_follow", String.valueOf(is_follow));
                HttpRequestTool.getInstance().postAttention(0, parameter, BasketFragment.this);
            }

        });
        mNBA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Filter mFilter = BasketBallTool.getInstance().getmFilter();
                // The filter must be set before stateType, because stateType regroups the shared
                // lists using it and onSucess then reads the regrouped lists.
                BasketBallTool.getInstance().setmFilter(isChecked ? Filter.NBA : Filter.ALL);
                //处理数据区分联赛
                BasketBallTool.getInstance().stateType();
                //区分联赛后刷新页面
                onSucess();
            }
        });

    }

    @Override
    protected void loadData() {
        // callFresh runs the header animation, which fires onRefresh and so the service reload.
        // Registering here is what routes the service's results back to this fragment.
        springView.callFresh();
        ServiceConn.getInstance().setBasketDataRequest(this);
    }

    @Override
    public void onRefresh() {
        ServiceConn.getInstance().getService().initBasketData();
    }

    @Override
    public void onLoadmore() {
        // Load-more is not supported; the footer is closed at once.
        springView.onFinishFreshAndLoad();
    }

    /**
     * 获取当前显示的数据Key
     */
    private int getCurrentNuber() {
        // Maps the current tab to a list index: tabs 0 and 1 stay as they are, and tabs 2 and 3
        // give 2. If the tab layout is not built yet, it returns 0.
        return mCommonTabLayout != null ? mCommonTabLayout.getCurrentTab() < 2 ? mCommonTabLayout.getCurrentTab() : 2 : 0;
    }

    /**
     * 显示关注数量
     *
     * @param sum 关注几场
     */
    private void isShowMsg(int sum) {
        // The badge sits on tab 3; a count of zero or less removes it.
        if (sum > 0) {
            mCommonTabLayout.showMsg(3, sum);
        } else {
            mCommonTabLayout.hideMsg(3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 34 makes the lists regroup and redraw; other results are ignored.
        if (resultCode == 34) {
            //处理数据区分联赛
            BasketBallTool.getInstance().stateType();
            onSucess();//刷新所有数据
        }
    }

    private void isNBA() {
        if (mNBA != null) {
            Filter mFilter = BasketBallTool.getInstance().getmFilter();
            mNBA.setChecked(mFilter == Filter.NBA);
            // Since mPosition is never 2, the checkbox is hidden only on the followed tab.
            mNBA.setVisibility(mPosition >= 2 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops the service from calling into a destroyed fragment.
        ServiceConn.getInstance().setBasketDataRequest(null);
        super.onDestroy();
    }

    public void setHideSum() {
        int allLeague = BasketBallTool.getInstance().getBasketList().size();
        Log.e(TAG, "isCurrentVisibleState=" + (isCurrentVisibleState() ? "可见" : "不可见"));
        if (mHideText != null && allLeague > 0 && basketballAll != null && basketballAll.get(0) != null && isCurrentVisibleState()) {

            // Hidden count is the total from getBasketList minus the all tab's size. For example,
            // 120 total with 95 shown gives 25. It is computed only when the text view is set,
            // data exists and the fragment is visible.
            int hide_record = allLeague - basketballAll.get(0).size();
            mHideText.setText("隐藏" + IsString.isString(hide_record) + "场");
            // When nothing is hidden, a non-ALL filter is reset to ALL in the shared tool.
            if (hide_record == 0 && BasketBallTool.getInstance().getmFilter() != Filter.ALL) {
                BasketBallTool.getInstance().setmFilter(Filter.ALL);
            }
        }
    }

    @Override
    public void onFragmentResume() {
        // The hidden count is refreshed before the base resume logic runs.
        setHideSum();
        super.onFragmentResume();
    }

    public void setTextView(TextView mTextView) {
        mHideText = mTextView;
    }

    @Override
    public void onSucess() {
        // Lists are re-read from the shared tool each time, so any regrouping done by stateType is
        // picked up. The badge then shows the size of list 2.
        basketballAll = BasketBallTool.getInstance().getListListAll();
        if (basketballAll != null) {
            mAdapter.setData(basketballAll.get(getCurrentNuber()));
            mAdapter.notifyDataSetChanged();
            setHideSum();
            isNBA();
            isShowMsg(basketballAll.get(2).size());
        }
        // The refresh indicator is closed even when no data came back.
        springView.onFinishFreshAndLoadDelay();
    }

    @Override
    public void onFaild(String error, int error_code, int request_code) {
        // 10002 shows the no-network placeholder and 500 the no-data one. Other codes keep the old
        // placeholder but still redraw and close the refresh.
        if (error_code == 10002) {
            mAdapter.setCodeNull(R.mipmap.code_no_net, "没有网络！");
        } else if (error_code == 500) {
            mAdapter.setCodeNull(R.mipmap.data_null_bg, "暂时没有数据！");
        }
        mAdapter.notifyDataSetChanged();
        springView.onFinishFreshAndLoadDelay();
    }

    @Override
    public void onRefreshSingleLine(long id) {
        //刷新单行数据
        if (mRecyclerView != null && mAdapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Only rows near the screen are scanned. The scan starts at 0 if fewer than two rows
            // lie above the first visible one, and otherwise at the first visible row itself. It
            // ends two rows past the last visible row, capped at the list size. For example, first
            // 5, last 10 and size 11 gives rows 5 to 10.
            int first = layoutManager.findFirstVisibleItemPosition() - 2;
            int firstVisibleItem = 0;
            if (first < 0) {
                firstVisibleItem = 0;
            } else {
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            }
            int lastRecyclerViewItem = layoutManager.findLastVisibleItemPosition() + 2;
            List<BasketBallListBase> listCheck = mAdapter.getData();
            int lastVisibleItem = lastRecyclerViewItem >= listCheck.size() ? listCheck.size() : lastRecyclerViewItem;
            for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
                BasketBallListBase mTableDetaileds = listCheck.get(i);
                if (mTableDetaileds.getTournament_id() == id) {
                    // Only the first row with a matching tournament id is redrawn.
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
            Log.e(TAG, "刷新单行");
        }
    }

    @Override
    public void onRefreshAll() {
        onSucess();
        Log.e(TAG, "刷新全部");
    }

    @Override
    public void baseOnSucess(Object result, int responseCode) {
        FollowBean data = (FollowBean) result;
        // The shared bean is updated in place, so every grouped list holding it sees the new
        // follow state. Regrouping and onSucess then move the match into or out of the followed
        // list and update the badge.
        BasketBallListBase bean = BasketBallTool.getInstance().getAllMap().get(data.getTournament_id());
        if (bean != null) {
            bean.setIs_follow(data.getIs_follow());
        }

        onRefreshSingleLine(data.getTournament_id());//刷新单行数据
        //处理数据区分联赛
        BasketBallTool.getInstance().stateType();
        //区分联赛后刷新页面
        onSucess();
    }

    @Override
    public Object baseOnJson(String data, int responseCode) throws Exception {
        // Parses the follow response with fastjson into the FollowBean that baseOnSucess casts.
        return JSON.parseObject(data, FollowBean.class);
    }

    @Override
    public void baseOnFaild(String error, int error_code, int request_code) {

    }

    @Override
    public void onGoBall(long tournament_id) {

    }
}

/*
 * Shows the live football match list as tabs over a pull-to-refresh list, with follow toggles, a
 * hidden-match count and goal alerts. loadData registers this fragment with ServiceConn as the
 * football data receiver and starts a refresh. onRefresh asks the service to reload, and the
 * service answers through onSucess, onFaild and the single-line, refresh-all and goal callbacks.
 * onSucess reads FootBallTool's list of lists and shows the entry picked by the current tab: tab 0
 * shows list 0, tab 1 shows list 1, tab 3 shows list 2, and tab 2 opens a separate activity
 * instead. A follow toggle posts through HttpRequestTool, and the reply flows through baseOnJson
 * and baseOnSucess, which update FootBallTool's shared map and redraw.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.NewFootballAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.base.HeadTabEntity;
import com.obdalio.gzj.gzj.bean.FollowBean;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.service.DataRequest;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.service.FootBallTool;
import com.obdalio.gzj.gzj.service.ServiceConn;
import com.obdalio.gzj.gzj.tool.ClickSoundUtil;
import com.obdalio.gzj.gzj.tool.GoalPromptWindow;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as SpringView's refresh listener, the service's DataRequest receiver, the BaseRequest
 * callback for follow posts and a MobPushReceiver, whose callbacks here only log.
 */
public class FootballFragment extends BaseFragment implements SpringView.OnFreshListener, DataRequest, BaseRequest, MobPushReceiver {
    public static final String TAG = "FootballFragment";
    private NewFootballAdapter mAdapter;
    private MyRecyclerView mRecyclerView;
    private FastScroller mFastScroller;
    /**
     * Null until the first onSucess. Index 0 is the list used for the hidden count, index 1 backs
     * the second tab, and index 2 backs the fourth tab and its badge.
     */
    private List<List<FootBallListBase>> footballAll;
    private SpringView springView;
    private CommonTabLayout mCommonTabLayout;
    private String[] mTitles = {"全部", "进行中", "赛程", "关注"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the last tab whose list was shown, so tapping tab 2 can restore that selection.
     */
    private int mPosition = 0;//当前选择的是哪个

    @Override
    protected int setView() {
        return R.layout.home_balllist_football_fragment;
    }

    @Override
    protected void init(View view) {
        mRecyclerView = view.findViewById(R.id.rv_recyclerview);
        mFastScroller = view.findViewById(R.id.fastscroll);
        // Requests the push tags. onTagsCallback below logs whatever tag list comes back.
        view.findViewById(R.id.tv_cs).setOnClickListener(view1 -> {
            MobPush.getTags();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5));//添加间距
        // Starts empty. onSucess and tab selection later swap in one of the footballAll lists.
        mAdapter = new NewFootballAdapter(mActivity, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mFastScroller.setRecyclerView(mRecyclerView);//添加快速滚动的动画
        springView = view.findViewById(R.id.springview);
        springView.setType(SpringView.Type.FOLLOW);
        mCommonTabLayout = view.findViewById(R.id.ctl_commontab);
        springView.setHeader(new DefaultHeader(mActivity));
        // A pull-down on the SpringView calls onRefresh on this fragment.
        springView.setListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tabs are added in mTitles order, so tab indices 0 to 3 match the titles, and the index
        // checks below rely on that order.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new HeadTabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        //点击监听
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 2 shows no list. The previous tab is reselected and the schedule activity is
                // opened, so mPosition stays unchanged.
                if (position == 2) {
                    mCommonTabLayout.setCurrentTab(mPosition);
                    IntentUtil.get().goActivity(mActivity, FootballScheduleActivity.class);
                } else {
                    mPosition = position;
                    if (footballAll != null) {
                        // Maps the tab to a list index, for example tab 3 gives index 2, and
                        // switches lists only when footballAll holds that index.
                        if (footballAll.size() > (position < 2 ? position : 2)) {
                            mAdapter.setData(footballAll.get(position < 2 ? position : 2));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //************************************对控件的监听*******************************************
        mAdapter.setOnItemClickListener(new NewFootballAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current list, so the bean comes from
                // whichever tab's data is showing.
                FootBallListBase bean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("id", bean.getTournament_id());
                bundle.putInt("type", 0);
                bundle.putLong("analyst", bean.getRecommend_id());
                bundle.putInt("state", bean.getState());
                IntentUtil.get().goActivity(mActivity, FootballInfoActivity.class, bundle);
            }
        });
        // Toggling follow posts with request id 0. The parsed reply comes back to baseOnSucess and
        // a failure to baseOnFaild.
        mAdapter.setOnClickListener((tournament_id, is_follow) -> {
            Map<String, String> map = new HashMap<>();
            map.put("tournament_id", String.valueOf(tournament_id));
            map.put("is_follow", String.valueOf(is_follow));
            map.put("registration_id", BaseApplication.mRegistrationId);
            HttpRequestTool.getInstance().postAttention_new(0, map, this);
        });
    }

    @Override
    protected void loadData() {
        // Registration comes before callFresh so that the data produced by this refresh reaches
        // onSucess.
        ServiceConn.getInstance().setFootDataRequest(this);
        springView.callFresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so the service stops calling into this fragment, then cancels the
        // adapter's timers.
        ServiceConn.getInstance().setFootDataRequest(null);
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.cancelAllTimers();
        }
    }

    /**
     * Shows or hides the count badge on tab 3, the tab backed by list 2.
     */
    private void isShowMsg(int count) {
        if (count > 0) {
            mCommonTabLayout.showMsg(3, count);
        } else {
            mCommonTabLayout.hideMsg(3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 33, the lists are recomputed through stateType and then redisplayed.
        if (resultCode == 33) {
            FootBallTool.getInstance().stateType();
            onSucess();
        }
    }

    //刷新隐藏场次的数量
    public void setHideSum() {
        // Hidden count is the size of FootBallTool's full match list minus the size of
        // footballAll[0]; for example, 120 matches with 95 shown gives "隐藏25场". The method does
        // nothing when no text view is set, there are no matches, no data has arrived, or the
        // fragment is not visible. When nothing is hidden, any non-ALL filter is reset to ALL.
        int footBallSum = FootBallTool.getInstance().getFootBallListBaseList().size();
        Log.e(TAG, "isCurrentVisibleState=" + (isCurrentVisibleState() ? "可见" : "不可见"));
        if (mHideText == null || footBallSum <= 0 || footballAll == null || footballAll.get(0) == null || isCurrentVisibleState() == false) {
            return;
        } else {
            Log.e(TAG, "footballAll=" + footBallSum + "mAdapter=" + mAdapter.getItemCount());
            int sum = footBallSum - footballAll.get(0).size();//计算隐藏的场次数量。
            mHideText.setText("隐藏" + IsString.isString(sum) + "场");
            if (sum == 0 && FootBallTool.getInstance().getmFilter() != Filter.ALL) {
                FootBallTool.getInstance().setmFilter(Filter.ALL);
            }
        }
    }

    @Override
    public void onFragmentResume() {
        // Recomputes the hidden count each time the fragment comes back into view.
        setHideSum();
        super.onFragmentResume();
    }

    /**
     * Set from outside through setTextView. setHideSum returns early while it is null.
     */
    private TextView mHideText;

    public void setTextView(TextView textView) {
        mHideText = textView;
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        super.setBroadcastReceiver(intent);
        // The yellow-card setting maps to 3 when enabled and 0 otherwise. A language change passes
        // the current language to the adapter.
        if (SendReceiverTool.ACTION_YELLOW.equals(intent.getAction())) {
            if (mAdapter != null) {
                if (BaseApplication.mYellow) {
                    mAdapter.setIsRedYellow(3);
                } else {
                    mAdapter.setIsRedYellow(0);
                }
            }
        } else if (SendReceiverTool.ACTION_LANGUAGE.equals(intent.getAction())) {
            if (mAdapter != null) {
                mAdapter.setLanguage(BaseApplication.mLanguage);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Only starts the reload. Results arrive later through onSucess or onFaild, which also end
        // the refresh animation.
        ServiceConn.getInstance().getService().initFootData();
    }

    /**
     * 实时比分请求成功
     */
    @Override
    public void onSucess() {
        // getCurrentNuber maps the selected tab to a list index. If that list is missing, the
        // selection falls back to tab 0 and the adapter keeps its old data.
        footballAll = FootBallTool.getInstance().getListAll();
        if (footballAll != null) {
            if (footballAll.size() > getCurrentNuber()) {
                mAdapter.setData(footballAll.get(getCurrentNuber()));
                mAdapter.notifyDataSetChanged();
            } else {
                mCommonTabLayout.setCurrentTab(0);
            }
            //得到有多少场隐藏比赛。
            setHideSum();
            // The badge shows the size of list 2, or 0 when there is no third list.
            isShowMsg(footballAll.size() > 2 ? footballAll.get(2).size() : 0);
        }

        // Runs even when footballAll is null, so the pull-to-refresh header always closes.
        springView.onFinishFreshAndLoadDelay();
    }

    /**
     * 实时比分请求失败
     */
    @Override
    public void onFaild(String errorMsg, int requestCode, int errorCode) {
        // Code 10002 shows the no-network image and code 500 the empty-data image. Any other code
        // keeps the adapter's previous empty state but still redraws.
        if (requestCode == 10002) {
            mAdapter.setCodeNull(R.mipmap.code_no_net, "");
        } else if (requestCode == 500) {
            mAdapter.setCodeNull(R.mipmap.data_null_bg, "暂时没有数据！");//暂时没有数据
        }
        mAdapter.notifyDataSetChanged();
        springView.onFinishFreshAndLoadDelay();
    }

    /**
     * 刷新单行
     *
     * @param tournamentId 这一场比赛的id
     */
    @Override
    public void onRefreshSingleLine(long tournamentId) {
        if (mRecyclerView != null && mAdapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Searches only around the visible rows. Start is 0 when the first visible row minus 2
            // is negative, otherwise the first visible row itself; end is the last visible row
            // plus 2, clamped to the list size. For example, with first 5, last 10 and 11 items,
            // rows 5 to 10 are checked.
            int startPosition = layoutManager.findFirstVisibleItemPosition() - 2 < 0 ? 0 : layoutManager.findFirstVisibleItemPosition();
            int endPosition = layoutManager.findLastVisibleItemPosition() + 2;
            List<FootBallListBase> mListBeans = mAdapter.getData();
            if (mListBeans != null) {
                if (endPosition >= mListBeans.size()) {
                    endPosition = mListBeans.size();
                }
                for (int i = startPosition; i < endPosition; i++) {
                    if (mListBeans.get(i).getTournament_id() == tournamentId) {
                        // Only the first row with a matching id is redrawn.
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            Log.e(TAG, "刷新单行");
        }
    }

    /**
     * 刷新全部
     */
    @Override
    public void onRefreshAll() {
        // A full refresh re-reads every list from FootBallTool through the same path as a
        // successful load.
        onSucess();
        Log.e(TAG, "刷新全部");
    }

    @Override
    public void onLoadmore() {
    }

    /**
     * 进球通知
     *
     * @param tournamentId 这一场比赛的id
     */
    @Override
    public void onGoBall(long tournamentId) {
        // The sound plays whenever sound is enabled. The popup appears only for a nonzero id that
        // is present in FootBallTool's shared map.
        if (BaseApplication.mSound) {
            ClickSoundUtil.play(mActivity, R.raw.sound);
        }
        Log.e(TAG, "是否显示=" + isCurrentVisibleState());
        if (tournamentId != 0) {
            FootBallListBase listBeans = (FootBallListBase) FootBallTool.getInstance().getAllMap().get(tournamentId);
            if (listBeans != null) {
                GoalPromptWindow.getInstance().inputScoreWindow(mActivity, listBeans);
            }
        }
        Log.e(TAG, "ID=" + tournamentId);
    }

    /**
     * 是否收藏的点击
     *
     * @param bean 关注请求返回的结果
     */
    @Override
    public void baseOnSucess(Object bean, int id) {
        // Updates the follow flag on the shared bean, redraws its row, then recomputes the lists
        // so the fourth tab and its badge reflect the change.
        FollowBean mFollowBean = (FollowBean) bean;
        Log.e(TAG, "成功：" + mFollowBean.toString());
        FootBallListBase listBeans = (FootBallListBase) FootBallTool.getInstance().getAllMap().get(mFollowBean.getTournament_id());
        if (listBeans != null) {
            listBeans.setIs_follow(mFollowBean.getIs_follow());
        }
        onRefreshSingleLine(mFollowBean.getTournament_id());
        FootBallTool.getInstance().stateType();
        onSucess();
    }

    @Override
    public void baseOnFaild(String errorMsg, int requestCode, int errorCode) {
        Log.e(TAG, "失败：" + errorCode);
    }

    @Override
    public Object baseOnJson(String json, int id) throws Exception {
        // Parses the reply into FollowBean. Any parse exception is thrown on to the caller of
        // baseOnJson.
        return JSON.parseObject(json, FollowBean.class);
    }

    //*************************************推送*******************************************
    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        Log.e(TAG, "onCustomMessageReceive");
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Log.e(TAG, "onNotifyMessageReceive");

    }

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Log.e(TAG, "onNotifyMessageOpenedReceive");
    }

    @Override
    public void onTagsCallback(Context context, String[] strings, int operation, int errorCode) {
        // Joins the returned tags with a "-" after each one, leaving a trailing "-", and logs them
        // with the operation and error code.
        StringBuffer tags = new StringBuffer();
        if (strings != null) {
            for (String tag : strings) {
                tags.append(tag).append("-");
            }
        }
        Log.e(TAG, "operation=" + operation + "\nerrorCode=" + errorCode + "\ntag=" + tags.toString());
    }

    @Override
    public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
        Log.e(TAG, "onAliasCallback");
    }

    private int getCurrentNuber() {
        // Tab 0 maps to 0, tab 1 to 1, and tabs 2 and 3 to 2. The result is 0 when the tab layout
        // is not yet bound.
        return mCommonTabLayout != null ? mCommonTabLayout.getCurrentTab() < 2 ? mCommonTabLayout.getCurrentTab() : 2 : 0;
    }
}

/*
 * Shows one member's live broadcasts in a two-column grid with pull-to-refresh. The member id and
 * name come from the launching intent's bundle. initView wires the SpringView and the grid, and
 * initData builds the presenter and adapter and schedules the first refresh. Each refresh goes
 * through onRefresh to the presenter, which answers through onSuccessAnchorLive or
 * onFailedAnchorLive, and both of these stop the refresh animation. Tapping a cell opens a detail
 * screen chosen by the item's tournament type.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpActivity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.AnchorLiveAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.AnchorLiveBean;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.BallInfoActivity;
import com.obdalio.gzj.gzj.home.live.MvpActivity.OtherLiveInfoActivity;
import com.obdalio.gzj.gzj.home.myinfo.MvpPresenter.AnchorLivePresenter;
import com.obdalio.gzj.gzj.home.myinfo.MvpView.AnchorLiveView;
import com.obdalio.gzj.gzj.tool.DensityUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * Description:主播直播
 */
public class AnchorLiveActivity  extends BaseNewActivity implements SpringView.OnFreshListener,AnchorLiveView ,AnchorLiveAdapter.OnItemClick {

    private HeadView mHeadView;//头部
    private SpringView mSpringView;//刷新
    private RecyclerView mRecyclerView;//recyclerview
    private ImageView mNullBg;
    private AnchorLiveAdapter mAdapter;
    private String Username;    //用户名
    /**
     * Id sent to the presenter on every refresh; it is read once from the bundle key "Member_id".
     */
    private String member_id;
    private AnchorLivePresenter mAnchorLivePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys "Member_id" and "Username" must match exactly what the caller put in the
        // bundle, or the fields stay null.
        Bundle mBundleExtra = IntentUtil.get().getBundleExtra(this);
        member_id = mBundleExtra.getString("Member_id");
        Username = mBundleExtra.getString("Username");
        setContentView(R.layout.activity_anchor_live);
    }

    @Override
    public void initData() {
        mHeadView.setContent(Username);
        mAnchorLivePresenter = new AnchorLivePresenter(this);
        mAdapter = new AnchorLiveAdapter(this);
        mAdapter.setUresName(Username);
        mAdapter.isOpenEmptyView(false);
        mAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mAdapter);
        // Starts a refresh after 100 ms, which reaches onRefresh and so makes the first request;
        // without it the grid stays empty until the user pulls.
        mSpringView.callFreshDelay(100);
    }

    @Override
    public void initView() {
        mHeadView = (HeadView) findView(R.id.hv_tilte);
        mSpringView = (SpringView) findView(R.id.sv_springview);
        mNullBg = (ImageView) findView(R.id.iv_null_bg);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setListener(this);
        mRecyclerView = (RecyclerView) findView(R.id.rv_recyclerview);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10)));
        // Two equal columns, with 10 dp converted to pixels for the screen density passed to the
        // spacing decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void onRefresh() {
        // Uses the presenter created in initData, so initData must have run before any refresh.
        mAnchorLivePresenter.getAnchorLiveList(member_id);
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onSuccessAnchorLive(List<AnchorLiveBean> strings) {
        // A null list leaves the adapter's old data in place, while an empty list replaces it.
        if (strings!=null){
            mAdapter.setData(strings);
        }
        // The empty-state image shows for both null and empty lists: a list of 3 hides it and a
        // list of 0 shows it.
        if (strings != null && strings.size() != 0){
            mNullBg.setVisibility(View.GONE);
        }else {
            mNullBg.setVisibility(View.VISIBLE);
        }
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void onFailedAnchorLive(String msg, int flag2) {
        // On failure only the refresh animation stops; the grid and the empty image keep their
        // last state, and msg is not shown.
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void OnItemClickListener(int position, AnchorLiveBean mAnchorLiveBean) {
        Bundle bundle = new Bundle();
        // Types 0 and 1 open the same ball detail screen and differ only in the "type" extra.
        // Every other type opens the other-live screen, with the id under "tournament" instead of
        // "id". For type 1 and tournament id 42, the bundle holds id=42 and type=1.
        switch (mAnchorLiveBean.getTournament_type()) {
            case 0:
                bundle.putLong("id", mAnchorLiveBean.getTournament_id());
                bundle.putInt("type", 0);
                IntentUtil.get().goActivity(this, BallInfoActivity.class, bundle);
                break;
            case 1:
                bundle.putLong("id", mAnchorLiveBean.getTournament_id());
                bundle.putInt("type", 1);
                IntentUtil.get().goActivity(this, BallInfoActivity.class, bundle);
                break;
            default:
                bundle.putLong("tournament", mAnchorLiveBean.getTournament_id());
                IntentUtil.get().goActivity(this, OtherLiveInfoActivity.class, bundle);
                break;
        }
    }
}

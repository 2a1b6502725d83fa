/*
 * Shows the live basketball match list in a pull-to-refresh RecyclerView and opens the match
 * detail screen when a row is tapped. loadData registers the fragment with the ServiceConn
 * singleton as the basketball live callback and then starts a refresh, whose onRefresh asks the
 * service to fetch. The service reports back through the DataRequest methods, and onSucess copies
 * the cached list from BasketBallTool into the adapter. The registration is cleared again in
 * onDestroy.
 */
package com.obdalio.gzj.gzj.home.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.BasketLiveAdapter;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.home.balllist.FootballInfoActivity;
import com.obdalio.gzj.gzj.service.BasketBallTool;
import com.obdalio.gzj.gzj.service.DataRequest;
import com.obdalio.gzj.gzj.service.ServiceConn;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**直播页面*/

public class BasketLiveFragment extends BaseFragment implements SpringView.OnFreshListener, DataRequest {

    private RecyclerView mRecyclerView;
    private BasketLiveAdapter mAdapter;
    private List<BasketBallListBase> listBases;

    private SpringView mSpringView;

    private static final String TAG = "BasketLiveFragment";

    @Override
    protected int setView() {
        return R.layout.basket_live_fragment;
    }

    @Override
    protected void init(View view) {
        // initData and loadData both use views found here, so this setup must run before either of
        // them.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5));
        mSpringView = (SpringView) view.findViewById(R.id.springview);
        mSpringView.setListener(this);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter starts empty; rows only arrive through onSucess.
        mAdapter = new BasketLiveAdapter(mActivity,new ArrayList<BasketBallListBase>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BasketLiveAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's current list, so the tapped row is the one being
                // shown.
                BasketBallListBase data = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("id",data.getTournament_id());
                // type is 1 here and 0 in the football list, which otherwise builds the same
                // bundle.
                bundle.putInt("type",1);
                bundle.putLong("analyst",data.getRecommend_id());
                bundle.putInt("state",data.getState());
                IntentUtil.get().goActivity(mActivity, FootballInfoActivity.class,bundle);
            }
        });
    }

    @Override
    protected void loadData() {
        // Register first so the service has a callback when the refresh started on the next line
        // finishes.
        ServiceConn.getInstance().setBasketDataLiveRequest(this);
        mSpringView.callFreshDelay();
    }

    /**下拉刷新*/
    @Override
    public void onRefresh() {
        // Only sends the request; the rows change later when the service calls onSucess or
        // onFaild, and both of those end the refresh animation.
        ServiceConn.getInstance().getService().getBasketLiveData();
    }

    /**上拉加载*/
    @Override
    public void onLoadmore() {
        // There is no paging, so a load-more pull is ended at once.
        mSpringView.onFinishFreshAndLoad();
    }



    @Override
    public void onSucess() {
        Log.e(TAG,"z直播刷新页面onSucess");
        // Reads the shared cache instead of a passed-in result, which lets onRefreshAll and
        // onFragmentResume reuse this method to redraw from the latest data.
        listBases = BasketBallTool.getInstance().getListLive();
        mAdapter.setData(listBases);
        mAdapter.notifyDataSetChanged();
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void onFaild(String message, int code, int msg) {
        // Only ends the spinner; the rows already shown stay as they are.
        mSpringView.onFinishFreshAndLoad();

    }

    @Override
    public void onGoBall(long pointer) {

    }

    /**
     * 刷新单行通知
     *
     * @param tournament_id 比赛ID
     */
    @Override
    public void onRefreshSingleLine(long tournament_id) {
        // Guards against updates that arrive before init and initData have set up the list.
        if (mRecyclerView == null || mAdapter == null || mAdapter.getData() == null) return;
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItem;
        // The window starts at row 0 when fewer than two rows are above the screen, otherwise at
        // the first visible row: first visible 1 gives 0, first visible 5 gives 5. An empty list
        // reports -1, which also gives 0.
        if (mLayoutManager.findFirstVisibleItemPosition() - 2 < 0) {
            firstItem = 0;
        } else {
            firstItem = mLayoutManager.findFirstVisibleItemPosition();
        }
        // Reaches two rows past the last visible one: with last visible 7, rows up to index 8 are
        // checked.
        int lastItem = mLayoutManager.findLastVisibleItemPosition() + 2;
        List<BasketBallListBase> lists = mAdapter.getData();
        // Clamped so get(i) stays in range: last visible 7 in an 8-row list gives 9, which is cut
        // to 8. Both branches then notify only the first row whose id matches; rows outside the
        // window are not notified.
        if (lastItem >= lists.size()) {
            lastItem = lists.size(); //显示完就有效率
            for (int i = firstItem; i < lastItem; i++) {
                if (lists.get(i).getTournament_id() == tournament_id) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            for (int i = firstItem; i < lastItem; i++) {
                if (lists.get(i).getTournament_id() == tournament_id) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        Log.e(TAG, "刷新单行");
    }

    @Override
    public void onRefreshAll() {
        // Redraws every row from the BasketBallTool cache without making a network request.
        onSucess();
        Log.e(TAG, "刷新全部");
    }

    @Override
    public void onFragmentResume() {
        // Re-reads the BasketBallTool cache so the rows match its current contents.
        onSucess();
    }

    @Override
    public void onDestroy() {
        // Clears the registration so ServiceConn no longer holds this fragment.
        ServiceConn.getInstance().setBasketDataLiveRequest(null);
        super.onDestroy();
    }
}

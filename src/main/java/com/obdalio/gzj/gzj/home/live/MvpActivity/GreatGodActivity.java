/*
 * Video player screen that plays one clip and lists related past videos in a two-column grid below
 * it. onCreate reads the clip list, current id, URL and title from the launching bundle; initView
 * binds the player, header and list, and initData starts playback and fills the grid, so initView
 * must come first. Tapping a grid item swaps the player's path, header title and the adapter's
 * current id in place. Back from the header or the hardware key leaves full screen first and only
 * then closes, and the player follows the activity's pause, resume and destroy.
 */
package com.obdalio.gzj.gzj.home.live.MvpActivity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.GreatGodAdapter;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.PastVideos;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.View.BallInfoHeadView;
import com.obdalio.gzj.gzj.tool.DensityUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.JiaPlaye.VideoPlaye;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;
import com.elrevo.jieijkplayer.JieControllerStatus;

import java.util.List;

public class GreatGodActivity extends BaseNewActivity implements BaseAdapter.ItemClickListener, JieControllerStatus {

    private VideoPlaye mJiePlayerView;

    private BallInfoHeadView mBallInfoHeadView;

    private RecyclerView mRecyclerView;

    private List<PastVideos> pastVideosList;

    private long tvid;

    private String video_url;

    private String title;

    private GreatGodAdapter greatGodAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are needed by initData and setMoreReview, so they are read before the
        // content view is set; tvid defaults to 0 when absent.
        Bundle bundle = IntentUtil.get().getBundleExtra(this);
        pastVideosList = (List<PastVideos>) bundle.getSerializable("videolist");
        tvid = bundle.getLong("tvid", 0);
        video_url = bundle.getString("video_url");
        title = bundle.getString("title");
        setContentView(R.layout.activity_great_god);
    }

    @Override
    public void initData() {
        mJiePlayerView.setJieControllerStatus(this);
        mJiePlayerView.setVideoPath(video_url);
        mBallInfoHeadView.setContentText(TextUtils.isEmpty(title) ? "" : title);
        setMoreReview();
        // While the player is full screen, the header's left button exits full screen instead of
        // closing the activity.
        mBallInfoHeadView.setOnClickLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJiePlayerView.getScreenState()) {
                    mJiePlayerView.onBackFullScreen();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        mJiePlayerView = (VideoPlaye) findView(R.id.jpv_player);
        mBallInfoHeadView = (BallInfoHeadView) findView(R.id.bihv_headview);
        mRecyclerView = (RecyclerView) findView(R.id.rv_recyclerview);
        //配置播放器视图
        mJiePlayerView.setJieControllerStatus(this);
    }

    /**
     * Adds a 10 dp spacing decoration on each call, so it is meant to run once; the adapter is
     * built only on the first call and reused after that.
     */
    public void setMoreReview() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10)));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        if (greatGodAdapter == null) {
            greatGodAdapter = new GreatGodAdapter(this, pastVideosList);
            // The adapter is given the playing clip's id so it can tell which item is current.
            greatGodAdapter.setTvid(tvid);
            greatGodAdapter.setOnItemClickListener(this);
        }
        mRecyclerView.setAdapter(greatGodAdapter);
        greatGodAdapter.setData(pastVideosList);
    }

    @Override
    public void onItemClick(int pos, Object o) {
        // The adapter must pass a PastVideos as o; the clip, title and the adapter's current id
        // are updated together so the grid and header match what is playing.
        PastVideos videos = (PastVideos) o;
        tvid = videos.getTv_id();
        title = videos.getTitle();
        mJiePlayerView.setVideoPath(videos.getVideo_url());
        mBallInfoHeadView.setContentText(TextUtils.isEmpty(title) ? "" : title);
        greatGodAdapter.setTvid(tvid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null checks cover lifecycle calls that arrive before initView has bound the player.
        if (mJiePlayerView != null) {
            mJiePlayerView.onPauseVideo();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mJiePlayerView != null) {
            mJiePlayerView.onResumeVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mJiePlayerView != null) {
            mJiePlayerView.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the header button: leave full screen first, otherwise finish; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mJiePlayerView != null && mJiePlayerView.getScreenState()) {
                mJiePlayerView.onBackFullScreen();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onControllerStatusShow(boolean status) {
        // The header bar is shown and hidden together with the player's on-screen controls.
        mBallInfoHeadView.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the app-wide full-screen flag in step with orientation: true in landscape, false
        // for any other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BaseApplication.isFullScreen = true;
        } else {
            BaseApplication.isFullScreen = false;
        }
    }
}

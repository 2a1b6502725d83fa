/*
 * Loads football matches into the shared FootballData store and shows them on the list screen, and
 * applies pushed live updates and follow changes there. getRefreshData asks FootballModel for the
 * list; the model stores it in FootballData before reporting success, so getData only reads the
 * stored lists by page index. The first getData call on an instance registers it with the
 * FootBallWebSocket singleton. After that, socket callbacks (refreshALL, refreshRow, goBall,
 * goWarn, reloadData) arrive here and go on to the view, with matches looked up by tournament id
 * in the shared map.
 */
package com.obdalio.gzj.gzj.home.balllist.Football;

import com.obdalio.gzj.gzj.bean.FollowBean;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.LogUtils;

import java.util.List;
import java.util.Map;

public class FootBallPresenter implements FootballSocketView {


    private FootballModel mFootballModel;
    private FootballView mFootballView;
    /**
     * Starts true and is cleared on the first getData, so this instance registers with the socket
     * only once; the socket keeps one listener, so a later presenter's registration replaces this
     * one.
     */
    private boolean isWebSocket = true;

    public FootBallPresenter(FootballView mFootballView) {
        this.mFootballView = mFootballView;
        mFootballModel = new FootballModel();
    }

    public void getRefreshData() {
        mFootballModel.getFootBallData(new MvpCallback() {
            @Override
            public void onSuccess(Object data) {
                // The data argument is ignored (the model passes null); the fresh list is already
                // in FootballData because the model stored it while parsing.
                getData();
            }

            @Override
            public void onFailed(String msg, int code) {
                mFootballView.showError(msg, code);
            }
        });
    }

    public void getData() {
        mFootballView.showData(getSelectData(mFootballView.getThisPage()));
        // The followed count is shown whatever page is active.
        mFootballView.showAttentionNumber(FootballData.getSingleton().getAttenList().size());
        if (isWebSocket) {
            isWebSocket = false;
            FootBallWebSocket.getSingleton().initScoket(this);
        }

    }

    /**
     * Page 0 maps to the filtered all list, 1 to in-progress matches, and any other value (for
     * example 2) to the followed list.
     */
    public List<FootBallListBase> getSelectData(int pages) {
        if (pages == 0) {
            return FootballData.getSingleton().getAllList();
        } else if (pages == 1) {
            return FootballData.getSingleton().getStrteList();
        } else {
            return FootballData.getSingleton().getAttenList();
        }
    }

    //是否有数据
    public boolean isData() {
        // Counts raw home data, not the filtered lists, so this is true even when the filter hides
        // every match.
        return FootballData.getSingleton().getHomeData().size() > 0;
    }


    @Override
    public void refreshALL() {
        getData();
    }

    @Override
    public void refreshRow(long tournament_id) {
        if (mFootballView != null) {
            LogUtils.e("shuaxin",tournament_id+"");
            mFootballView.refreshRow(tournament_id);
        }

    }

    @Override
    public void goBall(long tournament_id) {
        // Id 0 is treated as no match and ignored; ids missing from the map are dropped by the
        // null check.
        if (tournament_id != 0) {
            FootBallListBase base = (FootBallListBase) FootballData.getSingleton().getAllMap().get(tournament_id);
            if (base != null && mFootballView != null) {
                mFootballView.goBall(base);
            }
        }


    }

    @Override
    public void reloadData() {
        getRefreshData();
    }

    @Override
    public void goWarn(long tournament_id, int msg) {
        if (tournament_id != 0) {
            FootBallListBase base = (FootBallListBase) FootballData.getSingleton().getAllMap().get(tournament_id);
            if (base != null && mFootballView != null) {
                mFootballView.showWarn(base, msg);

            }
        }

    }

    public void getHideNumber() {

        // The hidden count is home matches minus filtered matches, computed in FootballData.
        mFootballView.showHideNumber("隐藏" + IsString.isString(FootballData.getSingleton().getHideNumber()) + "场");

    }

    public void setAttention(Map<String, String> map) {

        mFootballModel.attention(map, new MvpCallback<FollowBean>() {
            @Override
            public void onSuccess(FollowBean data) {
                // The response's is_follow is written onto the stored match. On follow, the match
                // is appended and attenSort reorders it into place; on unfollow, attenSort alone
                // drops it, since it keeps only entries with is_follow 1.
                if (data != null) {
                    FootBallListBase base = (FootBallListBase) FootballData.getSingleton().getAllMap().get(data.getTournament_id());
                    if (base != null) {
                        base.setIs_follow(data.getIs_follow());
                        refreshRow(data.getTournament_id());
                        if (data.getIs_follow() == 1) {
                            FootballData.getSingleton().getAttenList().add(base);
                            FootballData.getSingleton().attenSort();
                        } else {
                            FootballData.getSingleton().attenSort();
                        }

                        // Page indexes above 1 show the followed list, so that page is redrawn in
                        // full; other pages only need the count badge.
                        if (mFootballView.getThisPage() > 1) {
                            getData();
                        } else {
                            mFootballView.showAttentionNumber(FootballData.getSingleton().getAttenList().size());
                        }
                    }

                }
            }

            @Override
            public void onFailed(String msg, int code) {
                // The server's error code is replaced by 0 here.
                mFootballView.showError(msg, 0);
            }
        });

    }
}

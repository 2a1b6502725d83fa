/*
 * Shows the football or basketball leagues as checkable rows and passes the user's choice back to
 * the caller. initData reads the ball type and an optional date, seeds mFilter and map, and
 * requests the league list. baseOnJson parses the reply into the list field and groups it, and
 * baseOnSucess gives the groups to the adapter. The buttons change mFilter and the check flags on
 * list. setConfirm then either returns the checked league ids in the intent (date given) or writes
 * the filter and map back into FootBallTool or BasketBallTool.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.SelectionListAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.SelectionBase;
import com.obdalio.gzj.gzj.bean.SelectionListBase;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.service.BasketBallTool;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.service.FootBallTool;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.LetterUtil;
import com.obdalio.gzj.gzj.tool.SortTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionActivity extends BaseNewActivity implements BaseRequest, View.OnClickListener {
    private String                  TAG      = "SelectionActivity";
    /**
     * Result code set by setConfirm for football; basketball uses RESULT_CODO_BASKET (34).
     */
    public static final int         RESULT_CODO        = 33;
    public static final int         RESULT_CODO_BASKET = 34;
    /**
     * Separator hidden together with the featured button for basketball, which has no featured
     * grouping.
     */
    private View                    vFd;
    private RecyclerView            mRecyclerView;
    private HeadView                mHeadView;
    private TextView                mSelectAll, mSelectInverse, mFeatured, mConfirm;
    private SelectionListAdapter    mAdapter;
    private int                     ballType;   // 0：足球，1：篮球
    private List<SelectionBase>     list     = new ArrayList<>();  //保存修改的liset
    private RxDialog                mRxDialog;  // 加载Dialog
    private String                  mDate;      // 接收日期比赛过来，用来过滤比赛日期的联赛表


    /**
     * League ids the user picked, used for the DAY filter; with a date it starts empty, otherwise
     * it is the map held by the shared tool.
     */
    private Map<Long, Long>  map;
    private Filter mFilter;     // 当前状态保存



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findView(R.id.rv_recyclerview);
        // One vertical list; each group built in baseOnJson is handed to the adapter as one entry.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mHeadView = (HeadView) findView(R.id.hv_headview);
        mSelectAll = (TextView) findView(R.id.tv_select_all);
        mSelectInverse = (TextView) findView(R.id.tv_inverse_selection);
        mFeatured = (TextView) findView(R.id.tv_featured);
        mConfirm = (TextView) findView(R.id.tv_confirm);
        vFd = findView(R.id.v_fd);

        mSelectAll.setOnClickListener(this);
        mSelectInverse.setOnClickListener(this);
        mFeatured.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mHeadView.setContent("赛事选择");
        mAdapter = new SelectionListAdapter(this, new ArrayList<SelectionListBase>());
        mRecyclerView.setAdapter(mAdapter);

        Bundle b = IntentUtil.get().getBundleExtra(this);
        // Bundle.getInt returns 0 when the key is absent, so a missing BallType means football;
        // the bundle itself must be present.
        ballType = b.getInt("BallType");
        mDate = b.getString("date");

        if (ballType == 0) {    // 足球
            // With no date the screen edits the shared saved filter; with a date it starts from
            // ALL and an empty map and leaves the shared state untouched.
            if (TextUtils.isEmpty(mDate)) {
                mFilter = FootBallTool.getInstance().getmFilter();
                map = FootBallTool.getInstance().getSelect();
            } else {
                mFilter = Filter.ALL;
                map = new HashMap<>();
            }

        } else {    // 篮球
            vFd.setVisibility(View.GONE);
            mFeatured.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mDate)) {
                mFilter = BasketBallTool.getInstance().getmFilter();
                map = BasketBallTool.getInstance().getSelect();
            } else {
                mFilter = Filter.ALL;
                map = new HashMap<>();
            }
        }

        Map<String, String> tag = null;
        // A null tag requests all leagues; with a date the request carries it under "day".
        if (!TextUtils.isEmpty(mDate)) {
            tag = new HashMap<>();
            tag.put("day", mDate);
        }

        // 对比赛类型，做出不同比赛赛事的请求
        if (ballType == 0) {
            mRxDialog = DialogTool.loginLoadDialog(this, "加载中...");
            HttpRequestTool.getInstance().getFootballSelection(0, tag, this); // 请求足球赛事选择
        } else {
            mRxDialog = DialogTool.loginLoadDialog(this, "加载中...");
            HttpRequestTool.getInstance().getBasketballSelection(0, tag, this);   // 请求篮球赛事选择
        }

        // Tapping any row switches to DAY, so setConfirm saves exactly the checked ids instead of
        // applying ALL or CHOSEN.
        mAdapter.setOnClickItem(new SelectionListAdapter.OnClickItem() {
            @Override
            public void onClickItem(int groupPosition, int childPisition, boolean check) {
                mFilter = Filter.DAY;
            }
        });
    }

    @Override
    public void baseOnSucess(Object data, int request) {
        // The cast relies on baseOnJson returning a List of SelectionListBase for this request.
        List<SelectionListBase> listBases = (List<SelectionListBase>) data;
        mAdapter.setData(listBases);
        mAdapter.notifyDataSetChanged();

        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
    }

    @Override
    public void baseOnFaild(String error, int code, int request) {
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
    }

    @Override
    public Object baseOnJson(String json, int request) throws JSONException {
        // Replaces list; the groups built below hold these same objects, so flags set later
        // through list are the ones the rows were built from.
        list = JSON.parseArray(json, SelectionBase.class);
        List<SelectionListBase> listBases = null;

        if (ballType == 0) {
            listBases = getSelectionFootballList(list);
        } else {
            listBases = getSelectionBasketballList(list);
        }

        // Sorting runs on the whole result, including the featured group already inserted at index
        // 0.
        SortTool.sortLetter(listBases);
        return listBases;
    }

    /**
     * 按首字母对足球赛事分组，并把热门赛事放在最前
     * @param l 网络数据
     * @return 分组后的集合
     */
    private List<SelectionListBase> getSelectionFootballList(List<SelectionBase> l) {
        List<SelectionListBase> listBases = new ArrayList<>();

        SelectionListBase featured = new SelectionListBase();
        featured.setSort("热门赛事");

        // Each league goes into exactly one letter group, and also into the featured group if its
        // level is 1, so one object can appear twice and share one check flag.
        for (int i = 0; i < l.size(); i++) {
            // The letter comes from the first non-empty short name in the order gb, big, en; if
            // all are empty the league is grouped under "".
            String sort = "";
            if (!TextUtils.isEmpty(l.get(i).getGb_short())) {
                sort = LetterUtil.getFirstLetter(l.get(i).getGb_short());
            } else if (!TextUtils.isEmpty(l.get(i).getBig_short())) {
                sort = LetterUtil.getFirstLetter(l.get(i).getBig_short());
            } else if (!TextUtils.isEmpty(l.get(i).getEn_short())){
                sort = LetterUtil.getFirstLetter(l.get(i).getEn_short());
            }

            Log.e(TAG, "声母=" + sort + "名字=" + l.get(i).getEn_short());

            int index = index(listBases, sort);
            if (index >= 0) {
                listBases.get(index).getList().add(l.get(i));
            } else {
                SelectionListBase base = new SelectionListBase();   // 初始化一项数据
                base.getList().add(l.get(i));
                base.setSort(sort);
                listBases.add(base);
            }

            // Level-1 leagues with league_status 1 are pushed to the front, others appended:
            // A(status 0), B(1), C(1) in that order gives C, B, A.
            if (l.get(i).getLevel() == 1) {
                if (l.get(i).getLeague_status() == 1) {
                    featured.getList().add(0, l.get(i));
                } else {
                    featured.getList().add(l.get(i));
                }
            }

            // Initial flags follow the saved filter: ALL checks every league, DAY checks ids
            // present in map (none if map is null or empty), CHOSEN checks level-1 leagues; any
            // other filter leaves the parsed flag as it is.
            if (mFilter == Filter.ALL) {
                l.get(i).setCheckBox(true);
            } else if (mFilter == Filter.DAY) {
                if (map != null && map.size() > 0) {
                    l.get(i).setCheckBox(map.containsKey(l.get(i).getLeague_id()));
                } else {
                    l.get(i).setCheckBox(false);
                }
            } else if (mFilter == Filter.CHOSEN) {
                l.get(i).setCheckBox(l.get(i).getLevel() == 1);
            }
        }

        // The featured group is added only when at least one level-1 league exists.
        if (featured.getList().size() > 0) {
            listBases.add(0, featured);
        }

        return listBases;
    }

    /**
     * 把篮球赛事全部放入同一分组
     */
    private List<SelectionListBase> getSelectionBasketballList(List<SelectionBase> l){
        List<SelectionListBase> listBases = new ArrayList<>();

        SelectionListBase basketball = new SelectionListBase();
        // A single group with an empty heading holds every basketball league in server order.
        basketball.setSort("");
        for (int i = 0; i < l.size(); i++) {
            if (mFilter == Filter.ALL) {
                l.get(i).setCheckBox(true);
            } else if (mFilter == Filter.DAY) {
                if (map != null && map.size() > 0) {
                    l.get(i).setCheckBox(map.containsKey(l.get(i).getLeague_id()));
                } else {
                    l.get(i).setCheckBox(false);
                }
            } else if (mFilter == Filter.NBA) {
                l.get(i).setCheckBox(l.get(i).getLeague_id() == 1L);
            }

            basketball.getList().add(l.get(i));
        }

        listBases.add(basketball);
        return listBases;
    }

    /**
     * 检查是否已经存在需要添加数据的分类下
     */
    private int index(List<SelectionListBase> list, String sort) {
        // Linear search by exact heading text; returns -1 when no group matches, which makes the
        // caller create one.
        for(int i = 0; i < list.size(); i++) {
            if (list.get(i).getSort().equals(sort)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_select_all == v.getId()) {
            // The flags are set before the filter so that, at confirm, ALL clears the stored map
            // instead of saving every id.
            selectMode(true);
            mFilter = Filter.ALL;
        } else if (R.id.tv_inverse_selection == v.getId()) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheckBox(!list.get(i).isCheckBox());
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // This inverts every league, then switches to DAY so that confirm saves the checked
            // set.
            mFilter = Filter.DAY;
        } else if (R.id.tv_featured == v.getId()){
            // CHOSEN makes setConfirm store only the filter and clear the map, so the featured set
            // is worked out again from level on the next load.
            mFilter = Filter.CHOSEN;
            selectFeatured();
        } else if (R.id.tv_confirm == v.getId()) {
            setConfirm();
        }
    }

    /**
     * 全部选中或全部取消
     */
    private void selectMode(boolean all) {
        // Works only on leagues already loaded; before the reply arrives list is empty and nothing
        // changes.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheckBox(all);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 仅选择热门赛事
     */
    private void selectFeatured() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheckBox(list.get(i).getLevel() == 1);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 确定赛事过滤器
     */
    private void setConfirm() {
        // Date mode returns its choice only through the intent extra, for both ball types, and
        // never writes the shared tools.
        if (!TextUtils.isEmpty(mDate)) {
            Map<Long, Long> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheckBox()) {
                    // Only the key matters here; every value is 0.
                    map.put(list.get(i).getLeague_id(), 0L);
                }
            }

            if (map.size() > 0) {
                // The same key is used for football and basketball; the result code tells the
                // caller which sport it is.
                getIntent().putExtra("selection_foot", (Serializable) map);
                setResult(ballType == 0 ? RESULT_CODO : RESULT_CODO_BASKET, getIntent());
                finish();
            } else {
                // An empty selection keeps the screen open; this also happens if the league list
                // never loaded.
                ToastUtils.show("至少需要选中一场比赛！");
            }
        } else {
            // ALL and CHOSEN are rules rather than id sets, so the stored map is cleared and the
            // next open rebuilds the checks from the filter.
            if (mFilter == Filter.ALL || mFilter == Filter.CHOSEN) {
                if (ballType == 0) {
                    FootBallTool.getInstance().setmFilter(mFilter);
                    FootBallTool.getInstance().getSelect().clear();
                    setResult(RESULT_CODO, getIntent());
                    finish();
                } else {
                    BasketBallTool.getInstance().setmFilter(mFilter);
                    BasketBallTool.getInstance().getSelect().clear();
                    setResult(RESULT_CODO_BASKET, getIntent());
                    finish();
                }

            } else {
                // Reached for DAY, or for NBA left over from a previous save; each checked id is
                // stored with the current time in milliseconds.
                Map<Long, Long> map = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheckBox()) {
                        map.put(list.get(i).getLeague_id(), System.currentTimeMillis());
                    }
                }

                if (map.size() > 0) {
                    if (ballType == 0) {    // 足球
                        FootBallTool.getInstance().setmFilter(mFilter);
                        FootBallTool.getInstance().setSelect(map);
                        setResult(RESULT_CODO, getIntent());
                        finish();

                    } else {    // 篮球
                        // A basketball selection of only league 1 is saved as NBA: checked {1}
                        // gives NBA with the map cleared, while {1, 5} saves DAY with both ids.
                        if (map.size() == 1 && map.containsKey(1L)) {
                            BasketBallTool.getInstance().setmFilter(Filter.NBA);
                            BasketBallTool.getInstance().getSelect().clear();
                        } else {
                            BasketBallTool.getInstance().setmFilter(mFilter);
                            BasketBallTool.getInstance().setSelect(map);
                        }
                        setResult(RESULT_CODO_BASKET, getIntent());
                        finish();
                    }
                } else {
                    ToastUtils.show("至少需要选中一场比赛！");
                }
            }
        }
    }
}

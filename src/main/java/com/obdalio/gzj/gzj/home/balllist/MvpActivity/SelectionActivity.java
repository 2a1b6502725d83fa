/*
 * Shows a grouped, checkable list of football or basketball leagues and turns the user's ticks
 * into either a saved filter or a returned set of league ids. initData reads the sport and an
 * optional day from the launching bundle, settles the starting filter and id set, and asks the
 * presenter for data. baseOnJson parses the response, groups leagues by letter with a leading hot
 * group, and presets each checkbox from the filter; baseOnSucess then hands those groups to the
 * adapter. The buttons rewrite checkboxes through the flat list lists and move mFilter between
 * ALL, DAY and CHOSEN. setConfirm writes the filter and ids into the FootballData or
 * BasketballData singleton when no day was given, and otherwise puts the id set on the result
 * intent.
 */
package com.obdalio.gzj.gzj.home.balllist.MvpActivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.SelectionListAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.SelectionBase;
import com.obdalio.gzj.gzj.bean.SelectionData;
import com.obdalio.gzj.gzj.bean.SelectionListBase;
import com.obdalio.gzj.gzj.home.balllist.Basketball.BasketballData;
import com.obdalio.gzj.gzj.home.balllist.Football.FootballData;
import com.obdalio.gzj.gzj.home.balllist.MvpPresenter.SelectionPresenter;
import com.obdalio.gzj.gzj.home.balllist.MvpView.SelectionView;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.service.Filter;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.SortTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 联赛选择页面
 */
public class SelectionActivity extends BaseNewActivity implements BaseRequest, View.OnClickListener, SelectionView {

    private String   TAG         = SelectionActivity.class.getSimpleName();
    private HeadView mHeadView;
    /**
     * Filled by getSortData. Hot-group entries are taken from this list itself and then appended
     * again, so a hot league appears here twice as the same object.
     */
    private List<SelectionBase>  lists       = new ArrayList<>();                                            //联赛选择列表数据
    private RecyclerView         mRecyclerView;
    private SelectionListAdapter mAdapter;
    private TextView             mSelectAll;                                                                //全选
    private TextView             mSelectInverse;                                                            //反选
    private TextView             mFeatured;                                                                 //精选
    private TextView             mConfirm;                                                                  //确认
    private SelectionPresenter   mPresenter;
    /**
     * Loading dialog created just before the request; both baseOnSucess and baseOnFaild dismiss
     * it.
     */
    private RxDialog             mRxDialog;
    /**
     * Day from the bundle. When non-empty, the request carries it as "day" and setConfirm returns
     * the ids on the intent instead of writing them to a singleton.
     */
    private String               mDate;
    /**
     * Current selection mode. baseOnJson reads it to preset the checkboxes, and setConfirm reads
     * it to pick what to save.
     */
    private Filter               mFilter;
    /**
     * Starts empty. It is replaced by the singleton's stored set when there is no day, and by the
     * bundle's "map" extra when that is present. It is only consulted under Filter.DAY.
     */
    private Set<Long>            map;                                                                       //记录上次在这里做的选择

    /**
     * Result codes handed to setResult, chosen by ballType: 33 for football, 34 for basketball.
     */
    public static final int RESULT_CODO        = 33;                                                        //足球
    public static final int RESULT_CODO_BASKET = 34;
    private View vFd;
    /**
     * 0 means football; any other value is treated as basketball.
     */
    private int     ballType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
    }

    /**
     * Uses mHeadView and mRecyclerView, so initView must already have assigned them. mFilter and
     * map must be settled before the request goes out, because baseOnJson reads both when the
     * response arrives.
     */
    @Override
    public void initData() {
        //初始化数据
        mPresenter = new SelectionPresenter(this);
        mHeadView.setContent("赛事选择");
        mAdapter = new SelectionListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        Bundle       bundle       = IntentUtil.get().getBundleExtra(this);
        ballType = bundle.getInt("BallType");
        mDate = bundle.getString("date");
        // The default of ALL with an empty set covers a visit for a specific day. The last stored
        // choice for the sport is restored only when no day is given.
        mFilter = Filter.ALL;
        map = new HashSet<>();
        if (ballType == 0) {
            if (TextUtils.isEmpty(mDate)) {
                mFilter = FootballData.getSingleton().getFilter();
                map = FootballData.getSingleton().getSelect();
            }
        } else {
            if (TextUtils.isEmpty(mDate)) {
                mFilter = BasketballData.getSingleton().getFilter();
                map = BasketballData.getSingleton().getSelect();
            }
        }

        // A "map" extra overrides both branches above and forces DAY, so baseOnJson ticks exactly
        // the ids it contains.
        if (bundle.getSerializable("map") != null) {
            mFilter = Filter.DAY;
            map = (Set<Long>) bundle.getSerializable("map");
        }

        //请求网络数据

        Map<String, String> params = null;
        // With a day, params carries it under "day"; without one, params stays null and is passed
        // to the presenter as null.
        if (!TextUtils.isEmpty(mDate)) {
            params = new HashMap<>();
            params.put("day", mDate);
        }

        // The dialog is shown before each request so that whichever callback fires can dismiss it.
        if (ballType == 0) {
            mRxDialog = DialogTool.loginLoadDialog(this, "加载中...");
            mPresenter.getFootballSelection(params, this);
        } else {
            mRxDialog = DialogTool.loginLoadDialog(this, "加载中...");
            mPresenter.getBasketballSelection(params, this);
        }

        // Any tap on a league row marks the selection as a custom set (DAY). setConfirm then
        // collects the ticked ids instead of saving ALL or CHOSEN as a mode.
        mAdapter.setOnClickItem(new SelectionListAdapter.OnClickItem() {
            @Override
            public void onClickItem(int fatherId, int position, boolean isChecked) {
                mFilter = Filter.DAY;
            }
        });
    }

    /**
     * Finds the tapped row by group index fatherId and item index position. It then sets isChecked
     * on every entry in lists with the same sort and league id, which also reaches the second copy
     * of a hot league.
     */
    private synchronized void syncList(int fatherId, int position, boolean isChecked) {
        //同步数据
        if (mAdapter.getData() != null) {
            SelectionListBase selectionListBase = (SelectionListBase) mAdapter.getData().get(fatherId);
            SelectionBase     selectionBase     = (SelectionBase) selectionListBase.getList().get(position);
            for (SelectionBase object : lists) {
                if (selectionBase.getSort().equals(object.getSort())) {
                    if (object.getLeague_id() == selectionBase.getLeague_id()) {
                        object.setCheckBox(isChecked);
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        // Binds the list, header and four buttons, sends every button click to onClick, and lays
        // the list out vertically.
        mRecyclerView  = (RecyclerView) findView(R.id.rv_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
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
    public void baseOnSucess(Object object, int id) {
        // object is the grouped list produced by baseOnJson. The dialog is dismissed only after
        // the adapter has the rows.
        List<SelectionListBase> list = (List<SelectionListBase>) object;
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
    }

    @Override
    public void baseOnFaild(String msg, int id, int code) {
        // Shows the server message and passes the error code to the adapter so it can show an
        // error state.
        ToastUtils.show(msg);
        mAdapter.setErrorCode(code);
        if (mRxDialog != null) {
            mRxDialog.dismiss();
        }
    }

    @Override
    public Object baseOnJson(String s, int id) throws JSONException {
        SelectionData data = JSON.parseObject(s, SelectionData.class);
        List<SelectionListBase> listSelection = getSortData(data);

        if (ballType == 0) {
            for (SelectionListBase obj : listSelection) {
                for (int i = 0; i < obj.getList().size(); i++) {
                    // ALL ticks everything. DAY ticks only ids in map, and ticks nothing if map is
                    // null or empty. CHOSEN ticks leagues whose level is 1. Football has no NBA
                    // branch, so under that filter each league keeps its parsed value.
                    if (mFilter == Filter.ALL) {
                        obj.getList().get(i).setCheckBox(true);
                    } else if (mFilter == Filter.DAY) {
                        if (map != null && map.size() > 0) {
                            obj.getList().get(i).setCheckBox(map.contains(obj.getList().get(i).getLeague_id()));
                        } else {
                            obj.getList().get(i).setCheckBox(false);
                        }
                    } else if (mFilter == Filter.CHOSEN) {
                        obj.getList().get(i).setCheckBox(obj.getList().get(i).getLevel() == 1);
                    }
                }

            }
        } else {
            // Same rules as football, except CHOSEN uses is_hot == 1 and NBA ticks only league id
            // 1. Example under DAY with map {5, 9} and leagues 5, 7 and 9: 5 and 9 are ticked, 7
            // is not.
            for (SelectionListBase obj : listSelection) {
                for (int i = 0; i < obj.getList().size(); i++) {
                    if (mFilter == Filter.ALL) {
                        obj.getList().get(i).setCheckBox(true);
                    } else if (mFilter == Filter.DAY) {
                        if (map != null && map.size() > 0) {
                            obj.getList().get(i).setCheckBox(map.contains(obj.getList().get(i).getLeague_id()));
                        } else {
                            obj.getList().get(i).setCheckBox(false);
                        }
                    } else if (mFilter == Filter.NBA) {
                        obj.getList().get(i).setCheckBox(obj.getList().get(i).getLeague_id() == 1);
                    } else if (mFilter == Filter.CHOSEN) {
                        obj.getList().get(i).setCheckBox(obj.getList().get(i).getIs_hot() == 1);
                    }
                }
            }
        }

        SortTool.sortLetter(listSelection);

        return listSelection;
    }

    /**
     * Walks the letters A to Z in order. Each non-null letter list becomes a group labelled with
     * that letter and its items are appended to lists. A non-null but empty letter list still
     * yields an empty group.
     */
    private List<SelectionListBase> getSortData(SelectionData data) {
        //组成主数据结构
        List<SelectionListBase> listSelection = new ArrayList<>();
        SelectionListBase       datum         = null;
        if (data.getList().getA() != null) {
            datum = new SelectionListBase();
            datum.setSort("A");
            datum.setList(data.getList().getA());
            listSelection.add(datum);
            lists.addAll(data.getList().getA());
        }
        if (data.getList().getB() != null) {
            datum = new SelectionListBase();
            datum.setSort("B");
            datum.setList(data.getList().getB());
            listSelection.add(datum);
            lists.addAll(data.getList().getB());
        }
        if (data.getList().getC() != null) {
            datum = new SelectionListBase();
            datum.setSort("C");
            datum.setList(data.getList().getC());
            listSelection.add(datum);
            lists.addAll(data.getList().getC());

        }
        if (data.getList().getD() != null) {
            datum = new SelectionListBase();
            datum.setSort("D");
            datum.setList(data.getList().getD());
            listSelection.add(datum);
            lists.addAll(data.getList().getD());

        }
        if (data.getList().getE() != null) {
            datum = new SelectionListBase();
            datum.setSort("E");
            datum.setList(data.getList().getE());
            listSelection.add(datum);
            lists.addAll(data.getList().getE());
        }
        if (data.getList().getF() != null) {
            datum = new SelectionListBase();
            datum.setSort("F");
            datum.setList(data.getList().getF());
            listSelection.add(datum);
            lists.addAll(data.getList().getF());
        }
        if (data.getList().getG() != null) {
            datum = new SelectionListBase();
            datum.setSort("G");
            datum.setList(data.getList().getG());
            listSelection.add(datum);
            lists.addAll(data.getList().getG());
        }
        if (data.getList().getH() != null) {
            datum = new SelectionListBase();
            datum.setSort("H");
            datum.setList(data.getList().getH());
            listSelection.add(datum);
            lists.addAll(data.getList().getH());
        }
        if (data.getList().getI() != null) {
            datum = new SelectionListBase();
            datum.setSort("I");
            datum.setList(data.getList().getI());
            listSelection.add(datum);
            lists.addAll(data.getList().getI());
        }
        if (data.getList().getJ() != null) {
            datum = new SelectionListBase();
            datum.setSort("J");
            datum.setList(data.getList().getJ());
            listSelection.add(datum);
            lists.addAll(data.getList().getJ());
        }
        if (data.getList().getK() != null) {
            datum = new SelectionListBase();
            datum.setSort("K");
            datum.setList(data.getList().getK());
            listSelection.add(datum);
            lists.addAll(data.getList().getK());
        }
        if (data.getList().getL() != null) {
            datum = new SelectionListBase();
            datum.setSort("L");
            datum.setList(data.getList().getL());
            listSelection.add(datum);
            lists.addAll(data.getList().getL());
        }
        if (data.getList().getM() != null) {
            datum = new SelectionListBase();
            datum.setSort("M");
            datum.setList(data.getList().getM());
            listSelection.add(datum);
            lists.addAll(data.getList().getM());
        }
        if (data.getList().getN() != null) {
            datum = new SelectionListBase();
            datum.setSort("N");
            datum.setList(data.getList().getN());
            listSelection.add(datum);
            lists.addAll(data.getList().getN());
        }
        if (data.getList().getO() != null) {
            datum = new SelectionListBase();
            datum.setSort("O");
            datum.setList(data.getList().getO());
            listSelection.add(datum);
            lists.addAll(data.getList().getO());
        }
        if (data.getList().getP() != null) {
            datum = new SelectionListBase();
            datum.setSort("P");
            datum.setList(data.getList().getP());
            listSelection.add(datum);
            lists.addAll(data.getList().getP());
        }
        if (data.getList().getQ() != null) {
            datum = new SelectionListBase();
            datum.setSort("Q");
            datum.setList(data.getList().getQ());
            listSelection.add(datum);
            lists.addAll(data.getList().getQ());
        }
        if (data.getList().getR() != null) {
            datum = new SelectionListBase();
            datum.setSort("R");
            datum.setList(data.getList().getR());
            listSelection.add(datum);
            lists.addAll(data.getList().getR());
        }
        if (data.getList().getS() != null) {
            datum = new SelectionListBase();
            datum.setSort("S");
            datum.setList(data.getList().getS());
            listSelection.add(datum);
            lists.addAll(data.getList().getS());
        }
        if (data.getList().getT() != null) {
            datum = new SelectionListBase();
            datum.setSort("T");
            datum.setList(data.getList().getT());
            listSelection.add(datum);
            lists.addAll(data.getList().getT());
        }
        if (data.getList().getU() != null) {
            datum = new SelectionListBase();
            datum.setSort("U");
            datum.setList(data.getList().getU());
            listSelection.add(datum);
            lists.addAll(data.getList().getU());
        }
        if (data.getList().getV() != null) {
            datum = new SelectionListBase();
            datum.setSort("V");
            datum.setList(data.getList().getV());
            listSelection.add(datum);
            lists.addAll(data.getList().getV());
        }
        if (data.getList().getW() != null) {
            datum = new SelectionListBase();
            datum.setSort("W");
            datum.setList(data.getList().getW());
            listSelection.add(datum);
            lists.addAll(data.getList().getW());
        }
        if (data.getList().getX() != null) {
            datum = new SelectionListBase();
            datum.setSort("X");
            datum.setList(data.getList().getX());
            listSelection.add(datum);
            lists.addAll(data.getList().getX());
        }
        if (data.getList().getY() != null) {
            datum = new SelectionListBase();
            datum.setSort("Y");
            datum.setList(data.getList().getY());
            listSelection.add(datum);
            lists.addAll(data.getList().getY());
        }
        if (data.getList().getZ() != null) {
            datum = new SelectionListBase();
            datum.setSort("Z");
            datum.setList(data.getList().getZ());
            listSelection.add(datum);
            lists.addAll(data.getList().getZ());
        }

        //热门赛事分组，放在最前面
        if (data.getHot() != null && data.getHot().size() > 0) {
            datum = new SelectionListBase();
            datum.setSort("热门赛事");
            for (SelectionBase object : data.getHot()) {
                for (SelectionBase all : lists) {
                    if (all.getLeague_id() == object.getLeague_id()) {
                        datum.getList().add(all);
                    }
                }
            }
            listSelection.add(0, datum);
            lists.addAll(datum.getList());
        }

        return listSelection;
    }

    /**
     * Keeps leagues with level 1; those with league_status 1 are pushed to the front. Example:
     * A(status 1), B(status 0), C(status 1) gives C, A, B.
     */
    private SelectionListBase getSelectionFootballList(List<SelectionBase> hot) {
        SelectionListBase datum = new SelectionListBase();
        datum.setSort("热门赛事");
        for (int i = 0; i < hot.size(); i++) {
            if (hot.get(i).getLevel() == 1) {
                if (hot.get(i).getLeague_status() == 1) {
                    datum.getList().add(0, hot.get(i));
                } else {
                    datum.getList().add(hot.get(i));
                }
            }
        }
        return datum;
    }

    /**
     * Keeps leagues with is_hot == 1, in their original order.
     */
    private SelectionListBase getSelectionBasketballList(List<SelectionBase> hot) {
        SelectionListBase datum = new SelectionListBase();
        datum.setSort("热门赛事");
        for (int i = 0; i < hot.size(); i++) {
            if (hot.get(i).getIs_hot() == 1) {
                datum.getList().add(hot.get(i));
            }
        }
        return datum;
    }

    /**
     * Linear search for the first group whose sort label equals sort; returns -1 when none
     * matches.
     */
    private int index(List<SelectionListBase> listSelection, String sort) {
        for (int i = 0; i < listSelection.size(); i++) {
            if (listSelection.get(i).getSort().equals(sort)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Select-all ticks every entry and records ALL, so confirming saves the mode rather than
        // an id list.
        if (R.id.tv_select_all == v.getId()) {
            //全选
            selectMode(true);
            mFilter = Filter.ALL;
        } else if (R.id.tv_inverse_selection == v.getId()) {
            //反选
            boolean[] states = new boolean[lists.size()];
            for (int i = 0; i < lists.size(); i++) {
                states[i] = lists.get(i).isCheckBox();
            }
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setCheckBox(!states[i]);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // An inverted selection is an arbitrary set, so it is treated as a custom DAY
            // selection.
            mFilter = Filter.DAY;
        } else if (R.id.tv_featured == v.getId()) {
            //精选
            mFilter = Filter.CHOSEN;
            selectFeatured();
        } else if (R.id.tv_confirm == v.getId()) {
            //确认
            setConfirm();
        }
    }

    /**
     * Sets every entry in lists to b and refreshes the adapter. It is called here only with true.
     */
    private void selectMode(boolean b) {
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setCheckBox(b);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 精选
     */
    private void selectFeatured() {
        // Uses the same rule as the CHOSEN preset in baseOnJson: level 1 for football, is_hot 1
        // for basketball. Every other league is unticked.
        for (int i = 0; i < lists.size(); i++) {
            if (ballType == 0) {
                lists.get(i).setCheckBox(lists.get(i).getLevel() == 1);
            } else {
                lists.get(i).setCheckBox(lists.get(i).getIs_hot() == 1);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Without a day, saves the result into the sport's singleton. With a day, returns the ticked
     * ids through the result intent. Each path that finishes first sets result code 33 or 34 by
     * ballType.
     */
    private void setConfirm() {
        if (TextUtils.isEmpty(mDate)) {
            // ALL stores only the filter; the singleton's stored id set is left as it was.
            if (mFilter == Filter.ALL) {
                if (ballType == 0) {
                    FootballData.getSingleton().setFilter(mFilter);
                    setResult(RESULT_CODO, getIntent());
                    finish();
                } else {
                    BasketballData.getSingleton().setFilter(mFilter);
                    setResult(RESULT_CODO_BASKET, getIntent());
                    finish();
                }

            } else if (mFilter == Filter.CHOSEN) {
                // Collects the ticked ids into an ordered set. Because each entry is added by id,
                // a league that appears twice is counted once.
                Set<Long> list = new TreeSet<>();
                for (SelectionBase object : lists) {
                    if (object.isCheckBox()) {
                        list.add(object.getLeague_id());
                    }
                }
                // An empty selection shows a toast and keeps the screen open without setting a
                // result.
                if (list.size() == 0) {
                    ToastUtils.show("至少需要选中一场比赛！");
                    return;
                }
                if (ballType == 0) {
                    FootballData.getSingleton().setSelect(list);
                    FootballData.getSingleton().setFilter(mFilter);
                    setResult(RESULT_CODO, getIntent());
                } else {
                    BasketballData.getSingleton().setSelect(list);
                    BasketballData.getSingleton().setFilter(mFilter);
                    setResult(RESULT_CODO_BASKET, getIntent());
                }

                finish();
            } else {
                // Covers DAY and any other mode, such as NBA restored from the singleton, and
                // saves the ticked ids with the current filter.
                Set<Long> list = new HashSet<>();
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).isCheckBox()) {
                        list.add(lists.get(i).getLeague_id());
                    }
                }
                if (list.size() > 0) {
                    if(ballType == 0){
                        FootballData.getSingleton().setSelect(list);
                        FootballData.getSingleton().setFilter(mFilter);
                        setResult(RESULT_CODO, getIntent());
                        finish();
                    }else {
                        // A basketball selection of exactly league 1 is saved as the NBA filter
                        // and the stored set is cleared, instead of being stored as ids. Example:
                        // ticked {1} gives NBA; ticked {1, 3} stores {1, 3} with the current
                        // filter.
                        if(list.size() == 1 && list.contains(1L)){
                            BasketballData.getSingleton().setFilter(Filter.NBA);
                            BasketballData.getSingleton().getSelect().clear();
                        }else {
                            BasketballData.getSingleton().setSelect(list);
                            BasketballData.getSingleton().setFilter(mFilter);
                        }
                        setResult(RESULT_CODO_BASKET, getIntent());
                        finish();
                    }
                } else {
                    ToastUtils.show("至少需要选中一场比赛！");
                }
            }
        } else {
            // Singletons are untouched in the day path. The ids are put on the activity's own
            // launching intent under "selection_foot_new", and that intent is passed back with
            // setResult.
            Set<Long> list = new HashSet<>();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).isCheckBox()) {
                    list.add(lists.get(i).getLeague_id());
                }
            }
            if (list.size() > 0) {
                getIntent().putExtra("selection_foot_new", (Serializable) list);
                if (ballType == 0) {
                    setResult(RESULT_CODO, getIntent());
                } else {
                    setResult(RESULT_CODO_BASKET, getIntent());
                }
                finish();
            } else {
                ToastUtils.show("至少需要选中一场比赛！");
            }

        }

    }
}

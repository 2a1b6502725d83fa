/*
 * Shows the odds tables for one match, football or basketball according to the type argument,
 * under three tabs whose rows come from the asia, eu and bs lists of an OddsListBean. loadData or
 * a pull-down calls onRefresh to request the lists. baseOnJson parses the reply and folds every eu
 * row into the maxOdds, minOdds and averageOdds fields; baseOnSucess then stores the result in
 * oddsListBean, shows the current tab's list through selectHead and writes those aggregates into
 * the header rows. checkedId is shared by tab switching, pushed updates in setOddsList and row
 * clicks, which open OddsInfoActivity for the tapped company.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.OddsAdapter;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.JsonOdds;
import com.obdalio.gzj.gzj.bean.JsonOddsBean;
import com.obdalio.gzj.gzj.bean.OddsBean;
import com.obdalio.gzj.gzj.bean.OddsListBean;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.httpbase.MainHandler;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.ui.LoadLayout;
import com.obdalio.gzj.gzj.ui.SelectTabView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赔率列表
 */

public class OddsFragment extends BaseFragment implements SpringView.OnFreshListener, BaseRequest
        , RadioGroup.OnCheckedChangeListener, OddsAdapter.OddsClick {
    private static final String TAG = "OddsFragment";
    private long id; // 赛事ID
    private int type = 0; //0代表足球，1代表篮球
    private TextView mHomeMax1, mHomeMax2, mHomeMax3; //最高值
    private TextView mAwayMax1, mAwayMax2, mAwayMax3; //最高值
    private TextView mHomeMin1, mHomeMin2, mHomeMin3; //最低值
    private TextView mAwayMin1, mAwayMin2, mAwayMin3; //最低值
    private TextView mHomeAverage1, mHomeAverage2, mHomeAverage3; //平均值
    private TextView mAwayAverage1, mAwayAverage2, mAwayAverage3; //平均值


    private SelectTabView mSelectTabView;
    private ListView mListView;
    private SpringView mSpringView;
    /**
     * Shows the loading or failure state while mDataLayout is hidden; loadData, baseOnSucess and
     * baseOnFaild always switch the two together.
     */
    private LoadLayout mLoadLayout;
    private LinearLayout mDataLayout;

    private TextView mCompanyName;
    private OddsAdapter mAdapter;

    /**
     * Inflated once in setHeadView and attached to the list only while tab 1 (the eu list) is
     * shown.
     */
    private View viewHead;

    /**
     * Reads the match id and sport from the arguments; with no bundle, or a bundle without those
     * keys, both stay 0, so the request goes out for id 0 as football.
     */
    @Override
    protected void init(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getLong("id");
            type = bundle.getInt("type");
        }
        mSelectTabView = view.findViewById(R.id.stv_tabview);
        mListView = view.findViewById(R.id.lv_ListView);
        mSpringView = view.findViewById(R.id.sv_SpringView);
        mDataLayout = view.findViewById(R.id.ll_data_layout);
        mLoadLayout = view.findViewById(R.id.ll_load);
        mSpringView.setListener(this);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));//设置头部
        mSpringView.setMoveTime(1500);
        // The header is built here once, but only attached to the list later, by selectHead.
        setHeadView();
    }

    /**
     * 设置欧指头
     */
    private void setHeadView() {
        // Inflated without a parent because ListView.addHeaderView attaches it later.
        viewHead = LayoutInflater.from(mActivity).inflate(R.layout.odds_head, null);
        LinearLayout oddsMax = viewHead.findViewById(R.id.odds_max);
        LinearLayout oddsMin = viewHead.findViewById(R.id.odds_min);
        LinearLayout oddsAverage = viewHead.findViewById(R.id.odds_average);

        // The three rows reuse the same child ids, so each lookup is scoped to its own row layout;
        // looking up on viewHead would return the same views for every row.
        mHomeMax1 = oddsMax.findViewById(R.id.tv_home_1);
        mHomeMax2 = oddsMax.findViewById(R.id.tv_home_2);
        mHomeMax3 = oddsMax.findViewById(R.id.tv_home_3);
        mAwayMax1 = oddsMax.findViewById(R.id.tv_away_1);
        mAwayMax2 = oddsMax.findViewById(R.id.tv_away_2);
        mAwayMax3 = oddsMax.findViewById(R.id.tv_away_3);
        TextView companyOddsMax = oddsMax.findViewById(R.id.tv_company_name);
        companyOddsMax.setText("最高值");

        mHomeMin1 = oddsMin.findViewById(R.id.tv_home_1);
        mHomeMin2 = oddsMin.findViewById(R.id.tv_home_2);
        mHomeMin3 = oddsMin.findViewById(R.id.tv_home_3);
        mAwayMin1 = oddsMin.findViewById(R.id.tv_away_1);
        mAwayMin2 = oddsMin.findViewById(R.id.tv_away_2);
        mAwayMin3 = oddsMin.findViewById(R.id.tv_away_3);
        TextView companyOddsMin = oddsMin.findViewById(R.id.tv_company_name);
        companyOddsMin.setText("最低值");

        mHomeAverage1 = oddsAverage.findViewById(R.id.tv_home_1);
        mHomeAverage2 = oddsAverage.findViewById(R.id.tv_home_2);
        mHomeAverage3 = oddsAverage.findViewById(R.id.tv_home_3);
        mAwayAverage1 = oddsAverage.findViewById(R.id.tv_away_1);
        mAwayAverage2 = oddsAverage.findViewById(R.id.tv_away_2);
        mAwayAverage3 = oddsAverage.findViewById(R.id.tv_away_3);
        TextView companyOddsAverage = oddsAverage.findViewById(R.id.tv_company_name);
        companyOddsAverage.setText("平均值");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tab positions 0, 1 and 2 map in selectHead to the asia, eu and bs lists, so this label
        // order must match that switch.
        mSelectTabView.setListData(new String[]{"让球", "欧指", "大小"});
        // On a repeat initData the existing adapter and its data are kept and set on the rebuilt
        // list.
        if (mAdapter == null) {
            mAdapter = new OddsAdapter(mActivity, new ArrayList<OddsBean>(), type);
            mListView.setAdapter(mAdapter);
            mAdapter.setOddsClick(this);
        } else {
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        mSelectTabView.setOnCheckedChangeListener(this);
        // Tapping the failure view restarts the full load, including the loading state.
        mLoadLayout.setClick(new LoadLayout.FailureClick() {
            @Override
            public void onClick() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // Hides the data and shows the loading state before requesting; a pull-down calls
        // onRefresh directly and leaves the current data visible.
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.LOAD);
        onRefresh();
    }

    @Override
    protected int setView() {
        return R.layout.odds_fragment;
    }

    /**
     * Called by both the pull-down and loadData; it only sends the request, with the match id as
     * its sole parameter.
     */
    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        // type 0 uses the football request and any other value the basketball one; both pass this
        // fragment as the BaseRequest callback.
        if (type == 0) {
            HttpRequestTool.getInstance().getFootballOddsList(0, map, this);
        } else {
            HttpRequestTool.getInstance().getBasketballOddsList(0, map, this);
        }
    }

    @Override
    public void onLoadmore() {
    }

    /**
     * oddsListBean must be assigned before selectHead and setDataHead, which both read it;
     * selectHead reapplies the tab last chosen, so a refresh keeps the user's tab.
     */
    @Override
    public void baseOnSucess(Object obj, int what) {
        oddsListBean = (OddsListBean) obj;
        selectHead(checkedId);

        setDataHead();
        // Ends the pull-down refresh state whether the request came from a pull or from loadData.
        mSpringView.onFinishFreshAndLoad();
        mDataLayout.setVisibility(View.VISIBLE);
        mLoadLayout.setType(LoadLayout.LoadType.SUCCESS);
    }

    /**
     * On failure the data is hidden even if an earlier load had succeeded, and the failure view
     * offers a retry through loadData.
     */
    @Override
    public void baseOnFaild(String faild, int what, int req) {
        mSpringView.onFinishFreshAndLoad();
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
    }


    /**
     * Tab position last passed to selectHead; it starts at 0, so the first result shows the asia
     * list, and onClick sends it plus one as the odds type.
     */
    private int checkedId = 0;
    /**
     * Running aggregates over the eu list, built in baseOnJson and read by setDataHead; each parse
     * with a non-empty eu list overwrites them, and any other parse leaves the old values.
     */
    private OddsBean maxOdds = new OddsBean();
    private OddsBean minOdds = new OddsBean();
    private OddsBean averageOdds = new OddsBean();

    /**
     * Parses the raw reply and walks the eu list once before returning it: the first row seeds
     * max, min and the running sum, and each later row is folded in for fields A to F. Example for
     * field A over rows 1.5, 2.0 and 2.5: max goes 1.5, 2.0, 2.5; min stays 1.5; the sum goes 1.5,
     * 3.5, 6.0 and is divided by 3 at the last row, giving 2.0.
     */
    @Override
    public Object baseOnJson(String json, int what) throws JSONException {
        Log.e(TAG, json);
        OddsListBean oddsListBeans = JSON.parseObject(json, OddsListBean.class);
        if (oddsListBeans != null && oddsListBeans.getEu() != null) {
            List<OddsBean> eulist = oddsListBeans.getEu();
            for (int i = 0; i < eulist.size(); i++) {
                OddsBean currentBean = eulist.get(i);
                if (i == 0) {
                    maxOdds.setA(currentBean.getA());
                    maxOdds.setB(currentBean.getB());
                    maxOdds.setC(currentBean.getC());
                    maxOdds.setD(currentBean.getD());
                    maxOdds.setE(currentBean.getE());
                    maxOdds.setF(currentBean.getF());

                    minOdds.setA(currentBean.getA());
                    minOdds.setB(currentBean.getB());
                    minOdds.setC(currentBean.getC());
                    minOdds.setD(currentBean.getD());
                    minOdds.setE(currentBean.getE());
                    minOdds.setF(currentBean.getF());

                    averageOdds.setA(currentBean.getA());
                    averageOdds.setB(currentBean.getB());
                    averageOdds.setC(currentBean.getC());
                    averageOdds.setD(currentBean.getD());
                    averageOdds.setE(currentBean.getE());
                    averageOdds.setF(currentBean.getF());
                } else {
                    maxOdds.setA(IsMax(maxOdds.getA(), currentBean.getA()));
                    maxOdds.setB(IsMax(maxOdds.getB(), currentBean.getB()));
                    maxOdds.setC(IsMax(maxOdds.getC(), currentBean.getC()));
                    maxOdds.setD(IsMax(maxOdds.getD(), currentBean.getD()));
                    maxOdds.setE(IsMax(maxOdds.getE(), currentBean.getE()));
                    maxOdds.setF(IsMax(maxOdds.getF(), currentBean.getF()));

                    minOdds.setA(IsMin(minOdds.getA(), currentBean.getA()));
                    minOdds.setB(IsMin(minOdds.getB(), currentBean.getB()));
                    minOdds.setC(IsMin(minOdds.getC(), currentBean.getC()));
                    minOdds.setD(IsMin(minOdds.getD(), currentBean.getD()));
                    minOdds.setE(IsMin(minOdds.getE(), currentBean.getE()));
                    minOdds.setF(IsMin(minOdds.getF(), currentBean.getF()));

                    averageOdds.setA(IsAverage(averageOdds.getA(), currentBean.getA()));
                    averageOdds.setB(IsAverage(averageOdds.getB(), currentBean.getB()));
                    averageOdds.setC(IsAverage(averageOdds.getC(), currentBean.getC()));
                    averageOdds.setD(IsAverage(averageOdds.getD(), currentBean.getD()));
                    averageOdds.setE(IsAverage(averageOdds.getE(), currentBean.getE()));
                    averageOdds.setF(IsAverage(averageOdds.getF(), currentBean.getF()));
                }
                // On a one-row list this check also fires on the first row, so that company's
                // values are divided by 1 and keep their value.
                if (i == (eulist.size() - 1)) {
                    averageOdds.setA(IsAverageExcept(averageOdds.getA(), eulist.size()));
                    averageOdds.setB(IsAverageExcept(averageOdds.getB(), eulist.size()));
                    averageOdds.setC(IsAverageExcept(averageOdds.getC(), eulist.size()));
                    averageOdds.setD(IsAverageExcept(averageOdds.getD(), eulist.size()));
                    averageOdds.setE(IsAverageExcept(averageOdds.getE(), eulist.size()));
                    averageOdds.setF(IsAverageExcept(averageOdds.getF(), eulist.size()));
                }
            }
        }

        return oddsListBeans;
    }

    private void setDataHead() {
        // Also covers a reply without eu data, in which case the header rows keep whatever they
        // showed before.
        if (oddsListBean.getEu() == null || oddsListBean.getEu().isEmpty()) {
            return;
        }
        // Each value is rounded half up to two decimals from its string form, e.g. "1.955" becomes
        // 1.96; columns 1 and 3 show fields B and C for home and E and F for away.
        mHomeMax1.setText(IsString.isString((new BigDecimal(maxOdds.getB()).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue()));
        mHomeMax3.setText(IsString.isString((new BigDecimal(maxOdds.getC()).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue()));

        mAwayMax1.setText(IsString.isString(new BigDecimal(maxOdds.getE()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        mAwayMax3.setText(IsString.isString(new BigDecimal(maxOdds.getF()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));


        mHomeMin1.setText(IsString.isString(new BigDecimal(minOdds.getB()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        mHomeMin3.setText(IsString.isString(new BigDecimal(minOdds.getC()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));

        mAwayMin1.setText(IsString.isString(new BigDecimal(minOdds.getE()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        mAwayMin3.setText(IsString.isString(new BigDecimal(minOdds.getF()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));

        mHomeAverage1.setText(IsString.isString(new BigDecimal(averageOdds.getB()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        mHomeAverage3.setText(IsString.isString(new BigDecimal(averageOdds.getC()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));

        mAwayAverage1.setText(IsString.isString(new BigDecimal(averageOdds.getE()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        mAwayAverage3.setText(IsString.isString(new BigDecimal(averageOdds.getF()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));

        // Only football fills the middle column, from fields A and D; otherwise that column is
        // cleared.
        if (type == 0) {
            mHomeMax2.setText(IsString.isString(new BigDecimal(maxOdds.getA()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
            mHomeMin2.setText(IsString.isString(new BigDecimal(minOdds.getA()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));

            mAwayMax2.setText(IsString.isString(new BigDecimal(maxOdds.getD()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
            mAwayMin2.setText(IsString.isString(new BigDecimal(minOdds.getD()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));


            mHomeAverage2.setText(IsString.isString(new BigDecimal(averageOdds.getA()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));

            mAwayAverage2.setText(IsString.isString(new BigDecimal(averageOdds.getD()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        } else {
            mHomeMax2.setText("");
            mHomeMin2.setText("");

            mAwayMax2.setText("");
            mAwayMin2.setText("");


            mHomeAverage2.setText("");

            mAwayAverage2.setText("");
        }
    }

    /**
     * Returns the larger of two numeric strings in a double's string form. If either fails to
     * parse, it falls back to the first of the two, in order, that starts with an optional minus
     * and a digit, e.g. ("封", "2.10") gives "2.10" and ("1.8", "封") gives "1.8", and to "0" when
     * neither does.
     */
    private String IsMax(String oddsmax, String current) {
        try {
            double max = Double.valueOf(oddsmax);
            double current2 = Double.valueOf(current);

            if (max < current2) {
                max = current2;
            }
            return String.valueOf(max);
        } catch (Exception e) {
            if (oddsmax.matches("-?[0-9]+.*[0-9]*")) {
                return oddsmax;
            } else {
                if (current.matches("-?[0-9]+.*[0-9]*")) {
                    return current;
                }
            }
        }

        return "0";
    }

    /**
     * Same rules as IsMax but keeps the smaller value, e.g. ("2.10", "1.95") gives "1.95", and
     * ("封", "1.95") also gives "1.95".
     */
    private String IsMin(String oddsmin, String current) {
        try {
            double min = Double.valueOf(oddsmin);
            double current2 = Double.valueOf(current);

            if (min > current2) {
                min = current2;
            }
            return String.valueOf(min);
        } catch (Exception e) {
            if (oddsmin.matches("-?[0-9]+.*[0-9]*")) {
                return oddsmin;
            } else {
                if (current.matches("-?[0-9]+.*[0-9]*")) {
                    return current;
                }
            }
        }
        return "0";

    }

    /**
     * Adds two numeric strings to build the running sum; on a parse failure it keeps the first
     * string that starts with a digit, so the unreadable entry adds nothing, though
     * IsAverageExcept still divides by the full list size.
     */
    private String IsAverage(String current, String current2) {
        try {
            double dcurrent = Double.valueOf(current);
            double dcurrent2 = Double.valueOf(current2);
            return String.valueOf(dcurrent + dcurrent2);
        } catch (Exception e) {
            if (current.matches("-?[0-9]+.*[0-9]*")) {
                return current;
            } else {
                if (current2.matches("-?[0-9]+.*[0-9]*")) {
                    return current2;
                }
            }
        }
        return "0";
    }

    /**
     * Divides the sum by the row count; num is the eu list size, at least 1 here because the call
     * comes only on the last row. A sum that does not parse yields "0".
     */
    private String IsAverageExcept(String current, int num) {
        try {
            double dcurrent2 = Double.valueOf(current);
            return String.valueOf(dcurrent2 / num);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Reacts to the tab strip; the id is passed straight on as the 0 to 2 position that selectHead
     * switches on.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        selectHead(id);
    }

    /**
     * Records the tab first, so a choice made before data arrives is applied later by
     * baseOnSucess. Any id other than 0, 1 or 2 leaves the adapter data and the header unchanged.
     */
    private void selectHead(int id) {
        checkedId = id;
        if (oddsListBean == null) {
            return;
        }
        switch (id) {
            case 0:
                // The header is removed on every tab and re-added only on tab 1, which keeps the
                // list from ever holding it twice.
                mListView.removeHeaderView(viewHead);
                mAdapter.setDatas(oddsListBean.getAsia());
                break;
            case 1:
                mListView.removeHeaderView(viewHead);
                // With no eu list the header stays off, since setDataHead would not have filled
                // it.
                if (oddsListBean.getEu() != null) {
                    mListView.addHeaderView(viewHead);
                }
                mAdapter.setDatas(oddsListBean.getEu());
                break;
            case 2:
                mListView.removeHeaderView(viewHead);
                mAdapter.setDatas(oddsListBean.getBs());
                break;
        }
    }

    /**
     * Last parsed odds lists, null until the first successful load; setOddsList edits its lists in
     * place.
     */
    private OddsListBean oddsListBean;

    /**
     * 设置赔率返回交易数据
     */
    public void setOddsList(JsonOddsBean oddsListBeans) {
        // Applies a pushed update for one company per market to the loaded lists: rows with a
        // matching company_id get E and F replaced, and D replaced unless the pushed D is "封",
        // which keeps the previous D. The eu aggregates are not recomputed, so the header keeps
        // the values of the last full load.
        JsonOdds asia = oddsListBeans.getAsia();
        JsonOdds bs = oddsListBeans.getBs();
        JsonOdds eu = oddsListBeans.getEu();

        // Before the first load nothing is merged, but the redraw below is still posted.
        if (asia != null && oddsListBean != null) {
            List<OddsBean> oddsBeans = oddsListBean.getAsia();
            // A missing list is treated as empty, so the bs and eu blocks below and the view refresh still run.
            if (oddsBeans == null) {
                oddsBeans = new ArrayList<>();
            }
            int cid = asia.getCompany_id();
            for (int i = 0; i < oddsBeans.size(); i++) {
                if (oddsBeans.get(i).getCompany_id() == cid) {
                    if (oddsBeans.get(i) != null) {
                        if (!"封".equals(asia.getD())) {
                            oddsBeans.get(i).setD(asia.getD());
                        }
                        oddsBeans.get(i).setE(asia.getE());
                        oddsBeans.get(i).setF(asia.getF());
                    }
                }
            }
        }

        if (bs != null && oddsListBean != null) {
            List<OddsBean> oddsBeans = oddsListBean.getBs();
            if (oddsBeans == null) {
                oddsBeans = new ArrayList<>();
            }
            int bsid = bs.getCompany_id();
            for (int i = 0; i < oddsBeans.size(); i++) {
                if (oddsBeans.get(i).getCompany_id() == bsid) {
                    if (oddsBeans.get(i) != null) {
                        if (!"封".equals(bs.getD())) {
                            oddsBeans.get(i).setD(bs.getD());
                        }
                        oddsBeans.get(i).setE(bs.getE());
                        oddsBeans.get(i).setF(bs.getF());
                    }
                }
            }
        }

        if (eu != null && oddsListBean != null) {
            List<OddsBean> oddsBeans = oddsListBean.getEu();
            if (oddsBeans == null) {
                oddsBeans = new ArrayList<>();
            }
            int euid = eu.getCompany_id();
            for (int i = 0; i < oddsBeans.size(); i++) {
                if (oddsBeans.get(i).getCompany_id() == euid) {
                    if (oddsBeans.get(i) != null) {
                        if (!"封".equals(eu.getD())) {
                            oddsBeans.get(i).setD(eu.getD());
                        }
                        oddsBeans.get(i).setE(eu.getE());
                        oddsBeans.get(i).setF(eu.getF());
                    }
                }
            }
        }

        // selectHead resets the adapter data for the current tab so the edited rows are redrawn;
        // it is posted through MainHandler rather than called here, and does nothing if no list
        // has loaded.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                selectHead(checkedId);
            }
        });
    }

    @Override
    public void onClick(OddsBean oddsBean) {
        // Passes the match id, the current tab as type 1 to 3, the sport as status and the tapped
        // row's company to the detail screen; id is always sent as "1".
        Map<String, String> map = new HashMap<>();
        map.put("tournament_id", String.valueOf(id));
        map.put("type", String.valueOf(checkedId + 1));
        map.put("id", "1");
        map.put("status", String.valueOf(type)); //type : 0代表足球，1代表篮球
        map.put("company_id", String.valueOf(oddsBean.getCompany_id()));
        IntentUtil.get().goActivity(mActivity, OddsInfoActivity.class, (Serializable) map);
    }

}

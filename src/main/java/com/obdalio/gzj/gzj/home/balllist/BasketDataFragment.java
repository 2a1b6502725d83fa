/*
 * Shows the box score and the quarter-by-quarter text live feed for one basketball match, chosen
 * by the "id" argument. loadData asks HttpRequestTool for the data. baseOnJson parses the JSON
 * into a BasketDataBase and groups its live items by stage, then baseOnSucess selects the latest
 * stage and fills the header views and the list adapter through setDataInfo. setBasketballData and
 * setBasketballLive apply pushed score fields and live items to the cached mBasketDataBase, then
 * post message 0 so mHandler redraws through setDataInfo. Both push methods change nothing until a
 * first load has set mBasketDataBase.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.BasketDataAdapter;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.BasketDataBase;
import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.DensityUtils;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.ui.ElasticityListView;
import com.obdalio.gzj.gzj.ui.LoadLayout;
import com.obdalio.gzj.gzj.ui.TextLiveTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * function：篮球   文字直播，赛况共用
 */
public class BasketDataFragment extends BaseFragment implements BaseRequest,
        TextLiveTitleView.onClickItem, RadioGroup.OnCheckedChangeListener {


    /**
     * List holding two header views, the stats head and then a tab strip, above the live items
     * supplied by mAdapter.
     */
    private ElasticityListView mListView;
    private RelativeLayout mDataLayout;
    private LoadLayout mLoadLayout;
    private TextView mHomeName, mAwayName, home1, home2, home3, home4, away1, away2, away3, away4, homeFoul, awayFoul,
            mHome_score1, mHome_score2, mHome_score3
            , mHome_score4, mHome_score5, mHome_score6, mAway_score1, mAway_score2,
            mAway_score3, mAway_score4, mAway_score5, mAway_score6, mLiveTitle,homePause,awayPause;
    private ProgressBar pbTarget1, pbTarget2, pbTarget3, pbTarget4;

    /**
     * mSelectTabView sits in the fragment layout and is shown only after the list scrolls past its
     * first header; mSelectTabHeadView scrolls inside the list. Both get the same stage list and
     * the same checked state, so they behave as one control.
     */
    private TextLiveTitleView mSelectTabView,mSelectTabHeadView;
    /**
     * Match id read from the arguments; 0 means none was given, and then initData returns before
     * wiring any listener.
     */
    private long id;
    /**
     * Cached match model, null until the first successful load; the push methods mutate this same
     * object and setDataInfo redraws from it.
     */
    private BasketDataBase mBasketDataBase;
    private BasketDataAdapter mAdapter;
    /**
     * Index into getLlTlive(), which holds only the non-empty stage groups. If only states 3 and 4
     * have items, index 0 is state 3, not the first quarter.
     */
    private int mFestivalPosition; //阶段

    @Override
    protected int setView() {
        return R.layout.foot_data_fragment;
    }

    @Override
    protected void init(View view) {
        mListView = (ElasticityListView) view.findViewById(R.id.lv_listview);
        mSelectTabView = (TextLiveTitleView) view.findViewById(R.id.stv_tabview);
        mDataLayout = (RelativeLayout) view.findViewById(R.id.rl_data_layout);
        mLoadLayout = (LoadLayout) view.findViewById(R.id.ll_load);
        // Inflated with no parent and then added as the first list header, so it takes list
        // position 0.
        View headView = View.inflate(mActivity, R.layout.basket_info_data_head, null);
        home1 = (TextView) headView.findViewById(R.id.tv_home_team_1);
        home2 = (TextView) headView.findViewById(R.id.tv_home_team_2);
        home3 = (TextView) headView.findViewById(R.id.tv_home_team_3);
        home4 = (TextView) headView.findViewById(R.id.tv_home_team_4);
        away1 = (TextView) headView.findViewById(R.id.tv_away_team_1);
        away2 = (TextView) headView.findViewById(R.id.tv_away_team_2);
        away3 = (TextView) headView.findViewById(R.id.tv_away_team_3);
        away4 = (TextView) headView.findViewById(R.id.tv_away_team_4);
        homeFoul = (TextView) headView.findViewById(R.id.tv_home_foul_sum);
        awayFoul = (TextView) headView.findViewById(R.id.tv_away_foul_sum);
        homePause = (TextView) headView.findViewById(R.id.tv_home_pause_sum);
        awayPause = (TextView) headView.findViewById(R.id.tv_away_pause_sum);

        pbTarget1 = (ProgressBar) headView.findViewById(R.id.pb_shot_on_target_1);
        pbTarget2 = (ProgressBar) headView.findViewById(R.id.pb_shot_on_target_2);
        pbTarget3 = (ProgressBar) headView.findViewById(R.id.pb_shot_on_target_3);
        pbTarget4 = (ProgressBar) headView.findViewById(R.id.pb_shot_on_target_4);
        mHomeName = (TextView) headView.findViewById(R.id.tv_home_team_name);
        mAwayName = (TextView) headView.findViewById(R.id.tv_away_team_name);
        mHome_score1 = (TextView) headView.findViewById(R.id.tv_home_1);
        mHome_score2 = (TextView) headView.findViewById(R.id.tv_home_2);
        mHome_score3 = (TextView) headView.findViewById(R.id.tv_home_3);
        mHome_score4 = (TextView) headView.findViewById(R.id.tv_home_4);
        mHome_score5 = (TextView) headView.findViewById(R.id.tv_home_ot);
        mHome_score6 = (TextView) headView.findViewById(R.id.tv_home_sum);
        mAway_score1 = (TextView) headView.findViewById(R.id.tv_away_1);
        mAway_score2 = (TextView) headView.findViewById(R.id.tv_away_2);
        mAway_score3 = (TextView) headView.findViewById(R.id.tv_away_3);
        mAway_score4 = (TextView) headView.findViewById(R.id.tv_away_4);
        mAway_score5 = (TextView) headView.findViewById(R.id.tv_away_ot);
        mAway_score6 = (TextView) headView.findViewById(R.id.tv_away_sum);
        mLiveTitle = (TextView) headView.findViewById(R.id.tv_live_title);
        mListView.addHeaderView(headView);
        // Second header: a tab strip 30dp high, wrapped in a LinearLayout so those layout params
        // apply. It takes list position 1.
        mSelectTabHeadView = new TextLiveTitleView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(mActivity, 30f));
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.addView(mSelectTabHeadView, params);
        mListView.addHeaderView(linearLayout);
        // Adapter starts empty; setDatas later swaps in one stage group at a time.
        mAdapter = new BasketDataAdapter(mActivity, new ArrayList<BasketTvLiveBean>());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing arguments and a missing "id" key both leave id at 0.
        id = getArguments() == null ? 0 : getArguments().getLong(
                "id");
        if (id == 0) {
            return;
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (mSelectTabView != null) {
                    // i is the first visible list position; once it is 1 or more, the stats head
                    // at position 0 has scrolled away, so the pinned tab strip replaces the one
                    // that scrolled off.
                    if (i >= 1) {
                        mSelectTabView.setVisibility(View.VISIBLE);
                    } else {
                        mSelectTabView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Tapping the failure view retries the same request.
        mLoadLayout.setClick(new LoadLayout.FailureClick() {
            @Override
            public void onClick() {
                loadData();
            }
        });
        mSelectTabView.setOnCheckedChangeListener(this);
        mSelectTabHeadView.setOnCheckedChangeListener(this);
    }

    /**
     * 设置界面数据
     *
     * @param base
     */
    private void setDataInfo(BasketDataBase base) {
        // The live title follows the raw tlive list, not the grouped one, and is hidden when that
        // list is null or empty.
        mLiveTitle.setVisibility((base.getTlive() == null || base.getTlive().size() == 0) ? View.GONE : View.VISIBLE);
        // getLlTlive() must be non-null here. baseOnJson and setBasketballLive both set it through
        // typeTlive, which never returns null.
        mSelectTabView.setListData(base.getLlTlive(), this);
        mSelectTabHeadView.setListData(base.getLlTlive(), this);
        // mFestivalPosition must be a valid index. baseOnSucess sets it to the last group, and
        // setBasketballLive only adds items, so the number of groups never shrinks between loads.
        if (base.getLlTlive().size() > 0) {
            mAdapter.setDatas(base.getLlTlive().get(mFestivalPosition));//默认初始
        }
        mHomeName.setText(IsString.isString(base.getHome_name_zh()));  //主
        mAwayName.setText(IsString.isString(base.getAway_name_zh()));  //客
        home1.setText(IsString.isString(base.getHome_threemin_hit()));
        away1.setText(IsString.isString(base.getAway_threemin_hit()));
        // The bar's maximum is the two teams' sum and its progress is the home value, so the fill
        // shows the home share. For example, home 6 and away 4 give max 10 and progress 6, which
        // is 60%.
        pbTarget1.setMax(base.getHome_threemin_hit() + base.getAway_threemin_hit());
        // The animated setProgress(int, boolean) exists only from API 24 (N); older devices use
        // the plain setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pbTarget1.setProgress(base.getHome_threemin_hit(), true);
        } else {
            pbTarget1.setProgress(base.getHome_threemin_hit());
        }
        home2.setText(IsString.isString(base.getHome_two_points()));
        away2.setText(IsString.isString(base.getAway_two_points()));
        pbTarget2.setMax(base.getHome_two_points() + base.getAway_two_points());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Unlike the first bar, bars 2 to 4 keep their previous progress when both teams are
            // at 0.
            if (base.getHome_two_points() > 0 || base.getAway_two_points() > 0)
                pbTarget2.setProgress(base.getHome_two_points(), true);
        } else {
            if (base.getHome_two_points() > 0 || base.getAway_two_points() > 0)
                pbTarget2.setProgress(base.getHome_two_points());
        }
        home3.setText(IsString.isString(base.getHome_punishball_hit()));
        away3.setText(IsString.isString(base.getAway_punishball_hit()));
        pbTarget3.setMax(base.getHome_punishball_hit() + base.getAway_punishball_hit());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (base.getHome_punishball_hit() > 0 || base.getAway_punishball_hit() > 0)
                pbTarget3.setProgress(base.getHome_punishball_hit(), true);
        } else {
            if (base.getHome_punishball_hit() > 0 || base.getAway_punishball_hit() > 0)
                pbTarget3.setProgress(base.getHome_punishball_hit());
        }
        home4.setText(IsString.isString(base.getHome_hit_rate()));
        away4.setText(IsString.isString(base.getAway_hit_rate()));
        pbTarget4.setMax(base.getHome_hit_rate() + base.getAway_hit_rate());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (base.getHome_hit_rate() > 0 || base.getAway_hit_rate() > 0)
                pbTarget4.setProgress(base.getHome_hit_rate(), true);
        } else {
            if (base.getHome_hit_rate() > 0 || base.getAway_hit_rate() > 0)
                pbTarget4.setProgress(base.getHome_hit_rate());
        }
        homeFoul.setText(IsString.isString(base.getHome_foul()));
        awayFoul.setText(IsString.isString(base.getAway_foul()));
        mHome_score1.setText(IsString.isString(base.getHome_one_score()));
        mHome_score2.setText(IsString.isString(base.getHome_two_score()));
        mHome_score3.setText(IsString.isString(base.getHome_three_score()));
        mHome_score4.setText(IsString.isString(base.getHome_four_score()));
        // The overtime column sums all three overtime periods. The total is built from the parts:
        // home 20+25+22+18 plus overtime 5+0+0 shows 90. The total field that setBasketballData
        // stores is not read here.
        int overtime = base.getHome_overtime_one_score() + base.getHome_overtime_two_score() + base.getHome_overtime_three_score();
        mHome_score5.setText(IsString.isString(overtime));
        int home_total_score = base.getHome_one_score() + base.getHome_two_score() + base.getHome_three_score() + base.getHome_four_score() + overtime;
        mHome_score6.setText(IsString.isString(home_total_score));
        mAway_score1.setText(IsString.isString(base.getAway_one_score()));
        mAway_score2.setText(IsString.isString(base.getAway_two_score()));
        mAway_score3.setText(IsString.isString(base.getAway_three_score()));
        mAway_score4.setText(IsString.isString(base.getAway_four_score()));
        int away_overtime = base.getAway_overtime_one_score() + base.getAway_overtime_two_score() + base.getAway_overtime_three_score();
        mAway_score5.setText(IsString.isString(away_overtime));
        int away_total_score = base.getAway_one_score() + base.getAway_two_score() + base.getAway_three_score() + base.getAway_four_score() + away_overtime;
        mAway_score6.setText(IsString.isString(away_total_score));

    }


    @Override
    protected void loadData() {
        // Hide the content and show the loading state until one of the callbacks fires.
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.LOAD);
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        // Request code 0; the response comes back through baseOnJson and then baseOnSucess or
        // baseOnFaild.
        HttpRequestTool.getInstance().getBasketballData(0, map, this);
    }


    @Override
    public void baseOnSucess(Object object, int requestCode) {
        mBasketDataBase = (BasketDataBase) object;
        // On fresh data, jump to the latest stage: the pinned tab and mFestivalPosition are both
        // set to the last group. This happens before setDataInfo so the adapter opens on that
        // group.
        if (mSelectTabView != null && mBasketDataBase != null && mBasketDataBase.getLlTlive() != null && mBasketDataBase.getLlTlive().size() > 0) {
            mSelectTabView.setIsChecked(mBasketDataBase.getLlTlive().size() - 1);
            mFestivalPosition = mBasketDataBase.getLlTlive().size() - 1;
        }
        setDataInfo(mBasketDataBase);
        mLoadLayout.setType(LoadLayout.LoadType.SUCCESS);
        mDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void baseOnFaild(String message, int requestCode, int responseCode) {
        // Show the failure state, whose click handler set in initData calls loadData again.
        mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
        mDataLayout.setVisibility(View.GONE);
    }

    @Override
    public Object baseOnJson(String json, int requestCode) throws JSONException {
        // Grouping happens here at parse time, so baseOnSucess receives a model with getLlTlive()
        // already filled.
        BasketDataBase base = JSON.parseObject(json, BasketDataBase.class);
        if (base != null) {
            base.setLlTlive(typeTlive(base.getTlive()));
        }
        return base;
    }

    /**
     * 直播信息分类
     *
     * @param list
     * @return
     */
    private List<List<BasketTvLiveBean>> typeTlive(List<BasketTvLiveBean> list) {
        // A null list is treated as empty, so the result is an empty outer list, never null.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<List<BasketTvLiveBean>> llBasketLiveBeen = new ArrayList<>();
        // Items are sorted by state code: "1" to "4" each get their own group, "5" to "7" share
        // the overtime group, and any other code is dropped.
        List<BasketTvLiveBean> firstRest = new ArrayList<>(); //第一节
        List<BasketTvLiveBean> firstTime = new ArrayList<>();  //第二节
        List<BasketTvLiveBean> afters = new ArrayList<>();  //第三节
        List<BasketTvLiveBean> players = new ArrayList<>();  //第四节
        List<BasketTvLiveBean> overtime = new ArrayList<>();  //加时
        for (BasketTvLiveBean live : list) {
            switch (live.getState()) {
                case "1":
                    firstRest.add(live);
                    break;
                case "2":
                    firstTime.add(live);
                    break;
                case "3":
                    afters.add(live);
                    break;
                case "4":
                    players.add(live);
                    break;
                case "5":
                case "6":
                case "7":
                    overtime.add(live);
                    break;
            }
        }
        // Each group is reversed from input order. setBasketballLive appends pushed items, so the
        // newest item ends up first within its stage.
        Collections.reverse(firstRest);
        Collections.reverse(firstTime);
        Collections.reverse(afters);
        Collections.reverse(players);
        Collections.reverse(overtime);
        // Only non-empty groups are added, in stage order. States 3 and 6 alone give two groups:
        // index 0 for state 3 and index 1 for overtime.
        if (firstRest.size() > 0) {
            llBasketLiveBeen.add(firstRest);
        }
        if (firstTime.size() > 0) {
            llBasketLiveBeen.add(firstTime);
        }
        if (afters.size() > 0) {
            llBasketLiveBeen.add(afters);
        }
        if (players.size() > 0) {
            llBasketLiveBeen.add(players);
        }
        if (overtime.size() > 0) {
            llBasketLiveBeen.add(overtime);
        }
        return llBasketLiveBeen;
    }

    /**
     * Applies a push of changed match fields to the cached model. Keys not listed are ignored.
     * org.json getInt throws when a value cannot be read as an int; the exception leaves the keys
     * already handled applied and skips the redraw message.
     */
    public void setBasketballData(JSONObject jsonObj) throws Exception {
        // A push that arrives before the first successful load is dropped, since there is no model
        // to update yet.
        if (mBasketDataBase == null) {
            return;
        }
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            switch (key) {
                case "home_one_score": //(int) 主队 第1节 (s)
                    mBasketDataBase.setHome_one_score(jsonObj.getInt(key));
                    break;
                case "home_two_score"://(int) 主队 第2节 (s)
                    mBasketDataBase.setHome_two_score(jsonObj.getInt(key));
                    break;
                case "home_three_score"://(int) 主队 第3节 (s)
                    mBasketDataBase.setHome_three_score(jsonObj.getInt(key));
                    break;
                case "home_four_score"://(int) 主队 第4节 (s)
                    mBasketDataBase.setHome_four_score(jsonObj.getInt(key));
                    break;
                case "away_one_score"://(int) 客队 第1节 (s)
                    mBasketDataBase.setAway_one_score(jsonObj.getInt(key));
                    break;
                case "away_two_score"://(int) 客队 第2节 (s)
                    mBasketDataBase.setAway_two_score(jsonObj.getInt(key));
                    break;
                case "away_three_score"://(int) 客队 第3节 (s)
                    mBasketDataBase.setAway_three_score(jsonObj.getInt(key));
                    break;
                case "away_four_score"://(int) 客队 第4节 (s)
                    mBasketDataBase.setAway_four_score(jsonObj.getInt(key));
                    break;
                case "home_overtime_one_score"://(int) 主队 加时第1节 (s)
                    mBasketDataBase.setHome_overtime_one_score(jsonObj.getInt(key));
                    break;
                case "away_overtime_one_score"://(int) 客队 加时第1节 (s)
                    mBasketDataBase.setAway_overtime_one_score(jsonObj.getInt(key));
                    break;
                case "home_overtime_two_score"://(int) 主队 加时第2节 (s)
                    mBasketDataBase.setHome_overtime_two_score(jsonObj.getInt(key));
                    break;
                case "away_overtime_two_score"://(int) 客队 加时第2节 (s)
                    mBasketDataBase.setAway_overtime_two_score(jsonObj.getInt(key));
                    break;
                case "home_overtime_three_score"://(int) 主队 加时第3节 (s)
                    mBasketDataBase.setHome_overtime_three_score(jsonObj.getInt(key));
                    break;
                case "away_overtime_three_score"://(int) 客队 加时第3节 (s)
                    mBasketDataBase.setAway_overtime_three_score(jsonObj.getInt(key));
                    break;
                case "home_two_points"://(int) 2分 (s)
                    mBasketDataBase.setHome_two_points(jsonObj.getInt(key));
                    break;
                case "away_two_points"://(int) 2分 (s)
                    mBasketDataBase.setAway_two_points(jsonObj.getInt(key));
                    break;
                case "home_total_score"://(int) 主队总分数 (s)
                    mBasketDataBase.setHome_total_score(jsonObj.getInt(key));
                    break;
                case "away_total_score"://(int) 客队总分数 (s)
                    mBasketDataBase.setAway_total_score(jsonObj.getInt(key));
                    break;
                case "home_hit_rate"://(int) 主队命中率 (s)
                    mBasketDataBase.setHome_hit_rate(jsonObj.getInt(key));
                    break;
                case "away_hit_rate"://(int) 客队命中率 (s)
                    mBasketDataBase.setAway_hit_rate(jsonObj.getInt(key));
                    break;
                case "home_foul"://(int) 主队犯规数 (s)
                    mBasketDataBase.setHome_foul(jsonObj.getInt(key));
                    break;
                case "away_foul"://(int) 客队犯规数 (s)
                    mBasketDataBase.setAway_foul(jsonObj.getInt(key));
                    break;
                case "home_threemin_hit"://(int) 主队三分命中 (s)
                    mBasketDataBase.setHome_threemin_hit(jsonObj.getInt(key));
                    break;
                case "away_threemin_hit"://(int) 客队三分命中 (s)
                    mBasketDataBase.setAway_threemin_hit(jsonObj.getInt(key));
                    break;
                case "home_punishball_hit"://(int) 主队罚球 (s)
                    mBasketDataBase.setHome_punishball_hit(jsonObj.getInt(key));
                    break;
                case "away_punishball_hit"://(int) 客队罚球 (s)
                    mBasketDataBase.setAway_punishball_hit(jsonObj.getInt(key));
                    break;
            }
        }
        // The redraw goes through mHandler, so setDataInfo runs on the handler's looper thread
        // rather than on the caller's thread.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that built this
     * fragment. Message 0 is the only code it acts on: it redraws the whole screen from
     * mBasketDataBase.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mBasketDataBase != null) {
                    setDataInfo(mBasketDataBase);
                }
            }
        }
    };

    /**
     * Appends one pushed live item to the cached list and rebuilds every stage group from the full
     * list. The cost of each push therefore grows with the number of items.
     */
    public void setBasketballLive(BasketTvLiveBean live) {
        if (mBasketDataBase != null && live != null) {
            // When getTlive() returns a list, the new item is added to it in place. When it
            // returns null, a fresh list is set on mBasketDataBase so later items are kept.
            List<BasketTvLiveBean> newlist = mBasketDataBase.getTlive();
            // With a null tlive, a new list is installed on the model so that later pushes append
            // to the same list.
            if (newlist == null) {
                newlist = new ArrayList<>();
                mBasketDataBase.setTlive(newlist);
            }
            newlist.add(live);
            List<List<BasketTvLiveBean>> llBasketLiveBeen = typeTlive(newlist);
            mBasketDataBase.setLlTlive(llBasketLiveBeen);
        }
        // The redraw message is sent even when nothing was added; the handler then skips it if
        // mBasketDataBase is still null.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Called by either tab view with a stage-group index. It stores the index so later redraws
     * keep this stage, and shows that group. mBasketDataBase and its groups must already exist.
     */
    @Override
    public void setClickItem(int position) {
        mFestivalPosition = position;
        mAdapter.setDatas(mBasketDataBase.getLlTlive().get(position));
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mSelectTabView.setIsChecked(checkedId);
        mSelectTabHeadView.setIsChecked(checkedId);
    }
}

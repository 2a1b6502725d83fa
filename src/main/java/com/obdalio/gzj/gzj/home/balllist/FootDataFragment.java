/*
 * Shows live statistics and two feed lists (Tlive and EvenBean items) for one football match whose
 * id comes from the fragment arguments. loadData requests the match data, and baseOnJson parses it
 * and reverses both feeds. baseOnSucess then stores the result in footDataBase, and the Handler
 * redraws the header views through setDataInfo. The public setFootballData, setFootballLive and
 * setFootballEven methods patch that same footDataBase with pushed updates and send the Handler
 * message again, so every redraw goes through setDataInfo on the Handler's thread. Until a first
 * load has stored footDataBase, those pushes change nothing on screen.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.NewFootDataAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.bean.FootDataBase;
import com.obdalio.gzj.gzj.bean.Tlive;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.ui.AnnulusChartView;
import com.obdalio.gzj.gzj.ui.ElasticityListView;
import com.obdalio.gzj.gzj.ui.LoadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FootDataFragment extends BaseFragment implements BaseRequest{
    private ElasticityListView mListView;
    private RelativeLayout mDataLayout;
    private LoadLayout mLoadLayout;
    private NewFootDataAdapter mAdapter;
    /**
     * Match id from the arguments; 0 means none was given and initData stops early.
     */
    private long id;
    private AnnulusChartView mDanger,mAttack,mTrap;
    /**
     * Latest match data, shared by the load callbacks, the push methods and the Handler that
     * renders it.
     */
    private FootDataBase footDataBase;
    private TextView mAwayName,
            mHomeName,
            mHomeCornerKick,
            mHomeRedCard,
            mHomeYellowCard,
            mHomeTarget,
            mHomeWide,
            mAwayCornerKick,
            mAwayRedCard,
            mAwayYellowCard,
            mAwayTarget,
            mAwayWide;
    private TextView mTitle;
    private ProgressBar mTarget,mWide;

    @Override
    protected void init(View root) {
        mListView = root.findViewById(R.id.lv_listview);
        mDataLayout = root.findViewById(R.id.rl_data_layout);
        mLoadLayout = root.findViewById(R.id.ll_load);

        // The stats block is added as a list header rather than placed in the fragment layout, so
        // it scrolls with the feed rows.
        View view = View.inflate(mActivity, R.layout.football_info_data_head, null);

        mAttack = view.findViewById(R.id.acv_attack);
        mDanger = view.findViewById(R.id.acv_danger);
        mTrap = view.findViewById(R.id.acv_trap);

        mHomeName = view.findViewById(R.id.tv_home_team_name);
        mAwayName = view.findViewById(R.id.tv_away_team_name);

        mHomeCornerKick = view.findViewById(R.id.tv_home_corner_kick);
        mHomeRedCard = view.findViewById(R.id.tv_home_red_card);
        mHomeYellowCard = view.findViewById(R.id.tv_home_yellow_card);
        mHomeTarget = view.findViewById(R.id.tv_home_shot_on_target);
        mHomeWide = view.findViewById(R.id.tv_home_shot_wide);

        mAwayCornerKick = view.findViewById(R.id.tv_away_corner_kick);
        mAwayRedCard = view.findViewById(R.id.tv_away_red_card);
        mAwayYellowCard = view.findViewById(R.id.tv_away_yellow_card);
        mAwayTarget = view.findViewById(R.id.tv_away_shot_on_target);
        mAwayWide = view.findViewById(R.id.tv_away_shot_wide);

        mTarget = view.findViewById(R.id.pb_shot_on_target);
        mWide = view.findViewById(R.id.pb_shot_wide);

        mTitle = view.findViewById(R.id.tv_text_title);
        mListView.addHeaderView(view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no id, neither the adapter nor the retry click is set up.
        id = getArguments() == null ? 0 : getArguments().getLong("id");
        if (id == 0) {
            return;
        }
        if (this.mAdapter == null) {
            // The adapter is created once and reused if initData runs again.
            this.mAdapter = new NewFootDataAdapter(mActivity, new ArrayList<>(),new ArrayList<>());
        }
        mListView.setAdapter(this.mAdapter);
        // Tapping the failure view retries the same request through loadData.
        mLoadLayout.setClick(new LoadLayout.FailureClick() {
            @Override
            public void onClick() {
                loadData();
            }
        });
    }

    private void setDataInfo(FootDataBase footDataBase) {
        List<Tlive> mVisibilityTlive = footDataBase.getTlive();
        List<EvenBean> mEvenBeans = footDataBase.getEven();

        // The adapter always gets the _zh names, while the header below picks names by language.
        if(mAdapter != null){
            mAdapter.setListTlive(mVisibilityTlive);
            mAdapter.setListEven(mEvenBeans);
            mAdapter.setAwayName(footDataBase.getAway_name_zh());
            mAdapter.setHomeName(footDataBase.getHome_name_zh());
        }
        // The title shows when either feed has at least one item.
        if((mVisibilityTlive != null && mVisibilityTlive.size() > 0) || (mEvenBeans != null && mEvenBeans.size() > 0)){
            mTitle.setVisibility(View.VISIBLE);
        }else{
            mTitle.setVisibility(View.GONE);
        }
        // Language 0, 1 and 2 pick the _zh, _sb and _zht names; any other value leaves the
        // previous names on screen.
        if(BaseApplication.mLanguage == 0){
            mHomeName.setText(IsTool.isString(footDataBase.getHome_name_zh()));
            mAwayName.setText(IsTool.isString(footDataBase.getAway_name_zh()));
        } else
            if(BaseApplication.mLanguage == 1){
            mHomeName.setText(IsTool.isString(footDataBase.getHome_name_sb()));
            mAwayName.setText(IsTool.isString(footDataBase.getAway_name_sb()));
        }else
            if(BaseApplication.mLanguage == 2){
            mHomeName.setText(IsTool.isString(footDataBase.getHome_name_zht()));
            mAwayName.setText(IsTool.isString(footDataBase.getAway_name_zht()));
        }

        //数据统计
        mAttack.setName("进攻");
        // Each ring gets the home value, the home+away total, then both sides; e.g. attacks 30 and
        // 20 pass (30, 50, 30, 20).
        mAttack.setSum(footDataBase.getHome_attack(),footDataBase.getHome_attack()+footDataBase.getAway_attack(),footDataBase.getHome_attack(),footDataBase.getAway_attack());
        mDanger.setName("危险进攻");
        mDanger.setSum(footDataBase.getHome_danger(),footDataBase.getHome_danger()+footDataBase.getAway_danger(),footDataBase.getHome_danger(),footDataBase.getAway_danger());
        mTrap.setName("控球率");
        mTrap.setSum(footDataBase.getHome_ball_control(),footDataBase.getHome_ball_control()+footDataBase.getAway_ball_control(),footDataBase.getHome_ball_control(),footDataBase.getAway_ball_control());
        mHomeCornerKick.setText(String.valueOf(footDataBase.getHome_corner()));
        mAwayCornerKick.setText(String.valueOf(footDataBase.getAway_corner()));
        mHomeRedCard.setText(String.valueOf(footDataBase.getHome_red()));
        mAwayRedCard.setText(String.valueOf(footDataBase.getAway_red()));
        mHomeYellowCard.setText(String.valueOf(footDataBase.getHome_yellow()));
        mAwayYellowCard.setText(String.valueOf(footDataBase.getAway_yellow()));
        mHomeTarget.setText(String.valueOf(footDataBase.getHome_shoot_positive()));
        mAwayTarget.setText(String.valueOf(footDataBase.getAway_shoot_positive()));
        mHomeWide.setText(String.valueOf(footDataBase.getHome_deflection()));
        mAwayWide.setText(String.valueOf(footDataBase.getAway_deflection()));

        // Bars fill by the home share: 3 home and 5 away shots on target give max 8 and progress
        // 3; if both are 0 the max is 0.
        mTarget.setMax(footDataBase.getHome_shoot_positive()+footDataBase.getAway_shoot_positive());
        mTarget.setProgress(footDataBase.getHome_shoot_positive());
        mWide.setMax(footDataBase.getHome_deflection()+footDataBase.getAway_deflection());
        mWide.setProgress(footDataBase.getHome_deflection());
    }

    /**
     * Handler() with no Looper binds to the thread that creates the fragment; every message,
     * whatever its what, redraws from footDataBase, and a null footDataBase skips the redraw.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(footDataBase != null){
                setDataInfo(footDataBase);
            }
        }
    };

    @Override
    protected void loadData() {
        // The stats stay hidden and the loading state shows until a success or failure callback
        // switches them.
        mDataLayout.setVisibility(View.GONE);
        mLoadLayout.setType(LoadLayout.LoadType.LOAD);
        Map<String, String> param = new HashMap();
        param.put("id", String.valueOf(this.id));
        HttpRequestTool
                .getInstance()
                .getFootballData(0, param, this);
        Log.e("loadData", "loadData----------------");
    }

    @Override
    public void baseOnSucess(Object o, int requestCode) {
        // Message 0 redraws the header from the stored data; the post after it is queued behind
        // that message on the same Handler, so the stats are filled before the layout becomes
        // visible.
        footDataBase = (FootDataBase)o;
        if(mHandler != null){
            mHandler.sendEmptyMessage(0);
        }
        mHandler.post(() ->{
            mLoadLayout.setType(LoadLayout.LoadType.SUCCESS);
            mDataLayout.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void baseOnFaild(String hintMsg, int requestCode, int code) {
        // Failure leaves footDataBase as it was, so pushed updates still patch the data from an
        // earlier load.
        mLoadLayout.setType(LoadLayout.LoadType.FAILURE);
        mDataLayout.setVisibility(View.GONE);
    }

    @Override
    public Object baseOnJson(String json, int requestCode) throws JSONException {
        FootDataBase mFootDataBase = JSON.parseObject(json, FootDataBase.class);
        // Both feeds are reversed only when they hold more than one item.
        if(mFootDataBase.getTlive() != null && mFootDataBase.getTlive().size() > 1){
            Collections.reverse(mFootDataBase.getTlive());
        }
        // An event list of 0 or 1 items gets neither the reversal nor the welcome entry below.
        if(mFootDataBase.getEven() != null && mFootDataBase.getEven().size() > 1){
            Collections.reverse(mFootDataBase.getEven());
            //在事件列表末尾加入开赛提示
            EvenBean even = new EvenBean();
            even.setEven("state");
            even.setText("大家好,欢迎收看逛球街直播,球员们正在热身,比赛即将开始");
            // Added last, while setFootballEven inserts pushed events at index 0, so this entry
            // stays at the far end.
            mFootDataBase.getEven().add(even);
        }
        return mFootDataBase;
    }

    /**
     * Copies only ten stat keys from a pushed JSON object: corners, attacks, dangers, shots on
     * target and ball control for each side. Cards and shots wide are not among them, and other
     * keys are ignored. A value that json.getInt cannot convert throws JSONException, leaving keys
     * already applied in place.
     */
    public void setFootballData(JSONObject json) throws Exception {
        // Without a first load there is nothing to patch, so the push is discarded.
        if (footDataBase == null) {
            return;
        }
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            switch (key) {
                case "home_corner":
                    footDataBase.setHome_corner(json.getInt(key));
                    break;
                case "away_corner":
                    footDataBase.setAway_corner(json.getInt(key));
                    break;
                case "home_attack":
                    footDataBase.setHome_attack(json.getInt(key));
                    break;
                case "away_attack":
                    footDataBase.setAway_attack(json.getInt(key));
                    break;
                case "home_danger":
                    footDataBase.setHome_danger(json.getInt(key));
                    break;
                case "away_danger":
                    footDataBase.setAway_danger(json.getInt(key));
                    break;
                case "home_shoot_positive":
                    footDataBase.setHome_shoot_positive(json.getInt(key));
                    break;
                case "away_shoot_positive":
                    footDataBase.setAway_shoot_positive(json.getInt(key));
                    break;
                case "home_ball_control":
                    footDataBase.setHome_ball_control(json.getInt(key));
                    break;
                case "away_ball_control":
                    footDataBase.setAway_ball_control(json.getInt(key));
                    break;
            }
        }
        // Redraws once after all keys are applied rather than once per key.
        if(mHandler != null){
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Pushed live entries go to index 0, and a missing list is created and stored. A null live or
     * missing footDataBase skips the insert, but the message is still sent, and the Handler
     * ignores it while footDataBase is null.
     */
    public void setFootballLive(Tlive live) {
        if (footDataBase != null && live != null) {
            List<Tlive> mTliveList = footDataBase.getTlive();
            if (mTliveList != null) {
                mTliveList.add(0, live);
            } else {
                mTliveList = new ArrayList();
                mTliveList.add(0, live);
                footDataBase.setTlive(mTliveList);
            }
        }
        if(mHandler != null){
            mHandler.sendEmptyMessage(0);
        }
    }

    public void setFootballEven(EvenBean even) {
        // Events that arrive before the first load are dropped.
        if (footDataBase == null) {
            return;
        }
        // A missing event list is created and stored back so the next push finds it; the new event
        // goes to index 0.
        List<EvenBean> evenList = footDataBase.getEven();
        if (evenList != null) {
            evenList.add(0, even);
        } else {
            evenList = new ArrayList();
            evenList.add(0, even);
            footDataBase.setEven(evenList);
        }
        if(mHandler != null){
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected int setView() {
        // The fragment layout that holds lv_listview, rl_data_layout and ll_load, which init looks
        // up.
        return R.layout.foot_data_fragment;
    }
}

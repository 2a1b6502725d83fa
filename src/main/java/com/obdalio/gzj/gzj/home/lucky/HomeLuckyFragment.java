/*
 * Shows two tabs of analyst recommendations plus an announcement line, with pull-to-refresh
 * reloading both. onRefresh sends a list request and an announcement request. baseOnJson turns
 * each reply into a value by request type: the list is split into two sublists by state, and the
 * announcement becomes its content string. baseOnSucess then shows the sublist picked by the radio
 * group's index in position, or sets the announcement text. Item clicks open
 * LuckyTextInfoActivity, and avatar clicks open LuckyInfoActivity.
 */
package com.obdalio.gzj.gzj.home.lucky;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.LuckyAdapter;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class HomeLuckyFragment extends BaseFragment implements BaseRequest,SpringView.OnFreshListener,
    RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    /**
     * Request type codes. They are passed with each request and come back to baseOnJson and the
     * callbacks, which use them to tell the list reply from the announcement reply.
     */
    private static final int LUCKY_INFO = 22;
    private static final int LUCKY_AD = 21;
    private RadioGroup mGroup;
    private SpringView mSpringView;
    private MyRecyclerView mRecyclerView;
    private LuckyAdapter mAdapter;
    /**
     * Holds the two sublists built in baseOnJson, with index 0 for non-negative state and index 1
     * for negative state. It stays null until the first list reply arrives.
     */
    private List<List<FinepushBase>> listList;
    /**
     * Index into listList of the selected tab: 0 for rb_football and 1 for any other checked id.
     */
    private int  position;
    private TextView mCtlTextView;

    @Override
    protected int setView() {
        return R.layout.home_lucky_fragment;
    }

    @Override
    protected void init(View view) {
        mGroup = (RadioGroup) view.findViewById(R.id.rg_head_select);
        mSpringView = (SpringView) view.findViewById(R.id.springview);
        mCtlTextView = (TextView) view.findViewById(R.id.ctv_textview_layout);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(mActivity));
        mSpringView.setListener(this);
        mSpringView.setMoveTime(1500);
        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.mrv_recyclerview);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requests go out through the SpringView refresh started here, not directly from this
        // method.
        loadData();
        mGroup.setOnCheckedChangeListener(this);
        // The adapter starts empty and gets its rows from baseOnSucess once the list reply
        // arrives.
        if(mAdapter == null){
            mAdapter = new LuckyAdapter(mActivity,new ArrayList<FinepushBase>());
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.ItemClickListener<FinepushBase>() {
            @Override
            public void onItemClick(int position, FinepushBase data) {
               Bundle bundle = new Bundle();
                // Both values are sent as strings because LuckyTextInfoActivity reads them with
                // getString and passes them on as request parameters.
                bundle.putString("id",String.valueOf(data.getRecommend_id()));
                bundle.putString("type",String.valueOf(data.getType()));
                IntentUtil.get().goActivity(mActivity,LuckyTextInfoActivity.class,bundle);
            }
        });
        // The adapter routes inner view clicks, such as the avatar, to onClick below, which reads
        // the item from the view's tag.
        mAdapter.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        mSpringView.callFreshDelay();

    }

    @Override
    public void baseOnSucess(Object data, int type) {
        if(LUCKY_INFO == type){
            listList = (List<List<FinepushBase>>) data;
            // The current tab's sublist is shown right away, so a tab picked before the reply
            // arrives still takes effect.
            mAdapter.setData(listList.get(position));
            mSpringView.onFinishFreshAndLoad();
        }else if(LUCKY_AD == type){
            mCtlTextView.setText(data.toString());
        }

    }

    @Override
    public void baseOnFaild(String msg, int type, int code) {
        // Only list failures end the refresh animation, and a failed announcement request leaves
        // the previous text in place.
        if(LUCKY_INFO == type){
            mSpringView.onFinishFreshAndLoad();
        }

    }

    @Override
    public Object baseOnJson(String json, int type) throws JSONException {
        if(LUCKY_INFO == type){
            List<FinepushBase> finepushBaseList = JSON.parseArray(json,FinepushBase.class);
            List<List<FinepushBase>> listList = new ArrayList<>();
            List<FinepushBase> finepushBases = new ArrayList<>();
            List<FinepushBase> finepushBases1 = new ArrayList<>();
            // Items are partitioned by the sign of their state. For example, states 2, -1 and 0
            // put the first and third items in tab 0 and the second in tab 1. Both sublists are
            // always added, so listList.get(0) and get(1) exist even for an empty reply.
            for(int i=0;i<finepushBaseList.size();i++){
                if(finepushBaseList.get(i).getState() >=0){
                    finepushBases.add(finepushBaseList.get(i));
                }else{
                    finepushBases1.add(finepushBaseList.get(i));
                }
            }
            listList.add(finepushBases);
            listList.add(finepushBases1);
            return listList;
        }else if(LUCKY_AD == type){
            JSONObject object = JSON.parseObject(json);
            return object.getString("content");
        }
        return null;
    }

    @Override
    public void onRefresh() {
        //幸运专家列表
        HttpRequestTool.getInstance().getHomeAnalystList(LUCKY_INFO,this);
        //幸运专家公告
        HttpRequestTool.getInstance().getHomeLuckyAD(LUCKY_AD,this);
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
       position = checkedId == R.id.rb_football ? 0:1;
        // Before the first list reply, listList is null, so a tab switch only records position and
        // baseOnSucess applies it later.
        if(mAdapter != null && listList != null){
            mAdapter.setData(listList.get(position));
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_head_portrait){
            // The avatar view carries its FinepushBase as a tag. A view with no tag does nothing.
            FinepushBase bean = (FinepushBase) v.getTag();
            if(bean != null){
                Bundle bundle = new Bundle();
                bundle.putString("Analyst_id",String.valueOf(bean.getAnalyst_id()));
                IntentUtil.get().goActivity(mActivity, LuckyInfoActivity.class,bundle);
            }
        }
    }
}

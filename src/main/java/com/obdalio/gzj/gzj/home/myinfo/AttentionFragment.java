/*
 * Shows the users the current user follows in a pull-to-refresh list. Each refresh fetches the
 * whole list, and the reply replaces attentionList and the adapter data. Tapping a row's follow
 * control sends a follow toggle for that row. The returned flag then updates the follow state at
 * the remembered position. Tapping a row opens that user's details page.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.AttentionAdapter;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.AttentionBean;
import com.obdalio.gzj.gzj.home.lucky.MvpActivity.RecommendUserDetailsActivity;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注列表页面
 */
public class AttentionFragment extends BaseFragment implements SpringView.OnFreshListener, BaseRequest, View.OnClickListener, BaseAdapter.ItemClickListener {
    //    关注列表
    private static final int ATTENTION_LIST_TYPE = 33;
    //    关注
    private static final int ATTENTION_TYPE = 34;
    private MyRecyclerView mRecyclerView;
    private AttentionAdapter mAdapter;
    private SpringView mSpringView;
    /**
     * Null until the first list reply arrives, which is why both click handlers check it.
     */
    private List<AttentionBean> attentionList;
    //    当前点击的
    private int position;

    @Override
    protected int setView() {
        return R.layout.attention_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(View view) {
        mRecyclerView = view.findViewById(R.id.mrv_recyclerview);
        mSpringView = view.findViewById(R.id.sv_springview);
        mSpringView.setHeader(new DefaultHeader(mActivity));

        mSpringView.setMoveTime(500);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The adapter is kept across initData calls and starts with no data.
        if (mAdapter == null) {
            mAdapter = new AttentionAdapter(mActivity, null);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Triggers onRefresh at once, so the first load takes the same path as a pull.
        mSpringView.callFreshDelay(0);
        mAdapter.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        HttpRequestTool.getInstance().getAttentionList(ATTENTION_LIST_TYPE, this);
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void baseOnSucess(Object object, int type) {
        if (ATTENTION_LIST_TYPE == type) {
            attentionList = (List<AttentionBean>) object;
            mAdapter.setData(attentionList);
            // Ends the header's refresh animation; baseOnFaild does the same on a failed list
            // load.
            mSpringView.onFinishFreshAndLoad();
        } else if (ATTENTION_TYPE == type) {
            int type1 = (int) object;
            // A returned flag of 0 marks the row as not followed, and any other value marks it as
            // followed.
            if (type1 == 0) {
                // position is the field set in onClick, so if a refresh lands before this reply,
                // the index applies to the new list.
                attentionList.get(position).setAttention(false);
            } else {
                attentionList.get(position).setAttention(true);
            }
            mAdapter.setData(attentionList);
        }
    }

    @Override
    public void baseOnFaild(String errorMessage, int type, int errorCode) {
        // A failed follow toggle changes nothing on screen.
        if (ATTENTION_LIST_TYPE == type) {
            mSpringView.onFinishFreshAndLoad();
        }
    }

    @Override
    public Object baseOnJson(String json, int type) throws Exception {
        if (ATTENTION_LIST_TYPE == type) {
            List<AttentionBean> list = JSON.parseArray(json, AttentionBean.class);
            return list;
        } else if (ATTENTION_TYPE == type) {
            JSONObject jo = JSON.parseObject(json);
            // getIntValue yields 0 when "type" is absent, which the success handler treats as not
            // followed.
            return jo.getIntValue("type");
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_attention_layout:
                // The view's tag is read as the row index, and the bounds check below skips a tag
                // that is beyond the current list.
                position = (int) v.getTag();
                if (attentionList != null && attentionList.size() > position) {
                    Map<String, String> map = new HashMap<>();
                    map.put("analyst_id", String.valueOf(attentionList.get(position).getMember_id()));
                    HttpRequestTool.getInstance().getAddfollow(ATTENTION_TYPE, map, this);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position, Object date) {
        // The parameter position shadows the field, so a row tap does not change the index used by
        // follow replies.
        if (attentionList != null && attentionList.size() > position) {
            startActivity(new Intent(getActivity(), RecommendUserDetailsActivity.class)
                    .putExtra("id", String.valueOf(attentionList.get(position).getMember_id()))
            );
        }
    }
}

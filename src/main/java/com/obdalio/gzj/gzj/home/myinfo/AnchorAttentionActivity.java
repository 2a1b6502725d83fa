/*
 * Shows the followed-anchor list in a pull-to-refresh recycler view and toggles follow state per
 * row. A refresh asks HttpRequestTool for the list. The tool calls back through BaseRequest, first
 * to baseOnJson to parse by request code, then to baseOnSucess or baseOnFaild. Code 33 marks the
 * list request and code 34 the follow toggle, which ties each reply to its parser and handler. A
 * row click stores the row in a field and sends the toggle. The reply updates that row's follow
 * flag and redraws only that row.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.AnchorAttentionAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.AnchorAttentionBean;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class AnchorAttentionActivity extends BaseNewActivity implements SpringView.OnFreshListener, BaseRequest, View.OnClickListener {
    private static final String TAG = "AnchorAttentionActivity";
    private static final int ATTENTION_LIST_TYPE = 33;
    private static final int ATTENTION_TYPE = 34;
    private MyRecyclerView mRecyclerView;
    private SpringView mSpringView;
    private AnchorAttentionAdapter mAdapter;
    private List<AnchorAttentionBean> list;
    private HeadView mHeadView;
    /**
     * The row index of the latest click, read when the follow reply arrives to pick the row to
     * update.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_arrention);
    }

    @Override
    public void initData() {
        mHeadView.setContent("关注主播页面");
        // Starts a refresh after a delay through the listener set in initView, so the list loads
        // when the screen opens. The adapter starts empty until the reply arrives.
        mSpringView.callFreshDelay();
        if (null == mAdapter) {
            mAdapter = new AnchorAttentionAdapter(this, null);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setOnClickListener(this);
        mHeadView.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 100 goes back to the caller before the screen closes.
                setResult(100);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mHeadView = (HeadView) findView(R.id.hv_tilte);
        mRecyclerView = (MyRecyclerView) findViewById(R.id.mrv_recyclerview);
        mSpringView = (SpringView) findViewById(R.id.sv_springview);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setMoveTime(1500);
        //只允许刷新。不允许加载更多
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
    }

    @Override
    public void onRefresh() {
        // 获取关注主播的列表
        HttpRequestTool.getInstance().getAttentionAnchorList(this, ATTENTION_LIST_TYPE);
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void baseOnSucess(Object object, int requestCode) {
        if (ATTENTION_LIST_TYPE == requestCode) {
            list = (List<AnchorAttentionBean>) object;
            // 将数据进行刷新
            mAdapter.setData(list);
            mSpringView.onFinishFreshAndLoad();
        } else if (ATTENTION_TYPE == requestCode) {
            int type = (int) object;
            list.get(position).setIs_follow(type);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void baseOnFaild(String res, int oldListSize, int requestCode) {
        // Every failure is toasted. Only the list request stops the refresh animation, since it is
        // the request tied to the pull-to-refresh.
        toast(IsString.isString(res));
        if (ATTENTION_LIST_TYPE == requestCode) {
            mSpringView.onFinishFreshAndLoad();
        }
    }

    @Override
    public Object baseOnJson(String res, int requestCode) throws Exception {
        if (ATTENTION_LIST_TYPE == requestCode) {
            return JSON.parseArray(res, AnchorAttentionBean.class);
        } else if (ATTENTION_TYPE == requestCode) {
            // The follow reply is read only for its integer type field. Other codes parse to null.
            return JSON.parseObject(res).getInteger("type");
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer row index for this cast.
        int p = (int) v.getTag();
        position = p;
        Map<String, String> map = new HashMap<>();
        // Only member_id is sent. The new follow state comes back in the reply's type field.
        map.put("member_id", String.valueOf(list.get(position).getMember_id()));
        HttpRequestTool.getInstance().getAddAttentionAnchor(map, this, ATTENTION_TYPE);
    }
}

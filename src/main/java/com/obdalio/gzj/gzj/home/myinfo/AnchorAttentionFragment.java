/*
 * A fragment form of the followed-anchor list. Clicking a row sends a follow toggle for that
 * anchor through HttpRequestTool. The BaseRequest callbacks parse and apply replies by request
 * code: 33 for the list and 34 for the toggle. The adapter is created with no data, and list is
 * filled only when a code 33 reply arrives. When initData runs again, the existing adapter is
 * reattached to the new recycler view and redrawn, so its rows outlive view recreation.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.AnchorAttentionAdapter;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.AnchorAttentionBean;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorAttentionFragment extends BaseFragment implements SpringView.OnFreshListener, BaseRequest, View.OnClickListener {
    private static final String TAG = "AnchorAttentionFragment";
    private static final int ATTENTION_LIST_TYPE = 33;
    private static final int ATTENTION_TYPE = 34;
    private MyRecyclerView mRecyclerView;
    private SpringView mSpringView;
    private AnchorAttentionAdapter mAdapter;
    private List<AnchorAttentionBean> list;
    /**
     * The row index of the latest click, read when the follow reply arrives.
     */
    private int position;

    @Override
    protected void init(View view) {
        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.mrv_recyclerview);
        mSpringView = (SpringView) view.findViewById(R.id.sv_springview);
        mSpringView.setHeader(new DefaultHeader(mActivity));
        //只允许刷新。不允许加载更多
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (null == mAdapter) {
            mAdapter = new AnchorAttentionAdapter(mActivity, null);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // A recreated fragment view holds a fresh recycler view, so the kept adapter must be
            // attached again before redrawing.
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setOnClickListener(this);
    }


    @Override
    protected int setView() {
        return R.layout.attention_fragment;
    }

    @Override
    public void onRefresh() {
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
            // The reply's type becomes the clicked row's is_follow value, and only that row is
            // redrawn.
            int type = (int) object;
            list.get(position).setIs_follow(type);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void baseOnFaild(String res, int oldListSize, int requestCode) {
        // Failures are toasted through ToastUtils. Only list failures stop the refresh animation.
        ToastUtils.show(IsString.isString(res));
        if (ATTENTION_LIST_TYPE == requestCode) {
            mSpringView.onFinishFreshAndLoad();
        }
    }

    @Override
    public Object baseOnJson(String res, int requestCode) throws Exception {
        // Code 33 parses a JSON array of anchors and code 34 reads the integer type field. Any
        // other code yields null.
        if (ATTENTION_LIST_TYPE == requestCode) {
            return JSON.parseArray(res, AnchorAttentionBean.class);
        } else if (ATTENTION_TYPE == requestCode) {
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
        map.put("member_id", String.valueOf(list.get(position).getMember_id()));
        HttpRequestTool.getInstance().getAddAttentionAnchor(map, this, ATTENTION_TYPE);
    }
}

/*
 * Shows a pull-to-refresh list fetched through getAttentionList and lets each row's button send an
 * add-follow request for that row's member. Pulling the SpringView header calls onRefresh, which
 * sends a request tagged ATTENTION_LIST_TYPE; baseOnJson parses the reply into AttentionBean
 * items, and baseOnSucess hands them to the adapter and ends the refresh. A button click stores
 * the row index in position and sends a request tagged ATTENTION_TYPE. Its parsed integer status
 * is written back into the row at that stored index. Tapping a row opens LuckyInfoActivity with
 * the row's member id.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.AttentionAdapter;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.AttentionBean;
import com.obdalio.gzj.gzj.home.lucky.LuckyInfoActivity;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionActivity extends BaseNewActivity implements BaseRequest, SpringView.OnFreshListener,View.OnClickListener,BaseAdapter.ItemClickListener {


    private static final String TAG = "AttentionActivity";


    //关注列表type
    private static final int ATTENTION_LIST_TYPE = 33;
    //点击关注type
    private static final int ATTENTION_TYPE = 34;

    private HeadView mHeadView;

    private SpringView mSpringView;

    private MyRecyclerView mRecyclerView;

    private AttentionAdapter mAdapter;

    //当前position
    private int position;

    //管理的数据
    private List<AttentionBean> attentionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
    }


    @Override
    public void initView() {
        mSpringView = (SpringView) findView(R.id.sv_springview);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setMoveTime(1500);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);

        mRecyclerView = (MyRecyclerView) findView(R.id.mrv_recyclerview);

        mHeadView = (HeadView) findView(R.id.hv_headview);

    }

    @Override
    public void initData() {
        mHeadView.setContent("关注列表");
        // The adapter is built once with no data; rows appear only after the first list reply
        // reaches baseOnSucess.
        if (mAdapter == null){
            mAdapter = new AttentionAdapter(this, null);
            mRecyclerView.setAdapter(mAdapter);
        }


        // No request is sent here directly; the first list comes from the refresh this starts,
        // which reaches onRefresh through the listener set in initView.
        mSpringView.callFreshDelay();


        mAdapter.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void baseOnSucess(Object data, int type) {
        if (ATTENTION_LIST_TYPE == type){
            attentionList = (List<AttentionBean>) data;

            mAdapter.setData(attentionList);

            mSpringView.onFinishFreshAndLoad();

        }else if (ATTENTION_TYPE == type){

            // The value is the Integer that baseOnJson read from the reply's "type" field: 0 marks
            // the row as not followed, and any other value marks it as followed.
            int attentionStatus = (int) data;

            // Uses the index stored by onClick when the request was sent, so the reply updates the
            // row that was clicked.
            attentionList.get(position).setAttention(attentionStatus != 0);

            mAdapter.setData(attentionList);

        }
    }

    @Override
    public void baseOnFaild(String code, int type ,int errorType) {
        if (ATTENTION_LIST_TYPE == type){
            // Only a list failure needs handling, to stop the refresh animation; a failed follow
            // request leaves the row as it was.
            mSpringView.onFinishFreshAndLoad();
        }
    }

    @Override
    public Object baseOnJson(String jsonResult, int type) throws Exception {
        if (ATTENTION_LIST_TYPE == type){
            return JSON.parseArray(jsonResult,AttentionBean.class);
        }else if (ATTENTION_TYPE == type){
            JSONObject object = JSON.parseObject(jsonResult);
            // fastjson's getIntValue gives 0 when the field is absent, and baseOnSucess then reads
            // that as "not followed".
            return object.getIntValue("type");
        }
        return null;
    }

    @Override
    public void onRefresh() {
        HttpRequestTool.getInstance().getAttentionList(ATTENTION_LIST_TYPE,this);
    }

    /**
     * Empty because the list is not paged; every refresh reloads the whole list.
     */
    @Override
    public void onLoadmore() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_attention_layout){
            //关注按钮被点击
            position = (int) v.getTag();

            // Ignores clicks made before the first list arrives, or with an index past the current
            // list, e.g. index 5 on a 5-item list.
            if (null == attentionList || attentionList.size() <= position) return;

            Map<String,String> map = new HashMap<>();
            map.put("analyst_id",String.valueOf(attentionList.get(position).getMember_id()));

            HttpRequestTool.getInstance().getAddfollow(ATTENTION_TYPE,map,this);

        }
    }


    @Override
    public void onItemClick(int position, Object t) {
        // Same guard as in onClick, since the list may still be null or shorter than the tapped
        // index.
        if (null == attentionList || attentionList.size() <= position) return;

        Bundle bundle = new Bundle();
        bundle.putString("Analyst_id",String.valueOf(attentionList.get(position).getMember_id()));
        IntentUtil.get().goActivity(this, LuckyInfoActivity.class,bundle);
    }
}

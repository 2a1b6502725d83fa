/*
 * Shows how one kind of match odds changed, with a list of companies on the left and odds rows on
 * the right. The intent map supplies type, status and company_id and is also the request parameter
 * set. Each refresh sends a request with that map, baseOnJson parses the reply into an
 * OddsInfoBean, and baseOnSucess fills both adapters. Tapping a company changes company_id in the
 * map and refreshes again. The views found in initView must exist before initData uses them.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.OddsLeftAdapter;
import com.obdalio.gzj.gzj.adapter.OddsRightAdapter;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.OddsInfoBean;
import com.obdalio.gzj.gzj.bean.OddsInfoDataBean;
import com.obdalio.gzj.gzj.bean.OddsInfoName;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.MyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;
import java.util.Map;

public class OddsInfoActivity extends BaseNewActivity implements BaseRequest, BaseAdapter.ItemClickListener, SpringView.OnFreshListener{
    private HeadView mHeadView;
    private SpringView mSpringView;


    private MyRecyclerView mLeftRecyclerview;
    private OddsLeftAdapter mLeftAdapter;
    private MyRecyclerView mRightRecyclerView;
    private OddsRightAdapter mRightAdapter;

    private Map<String, String> map;
    private OddsInfoBean oddsInfoBean;
    private int type;
    private int status;
    private TextView mHomeName;
    private TextView mOddsName;
    private TextView mAwayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This map is shared state: every refresh sends it as parameters, and onItemClick changes
        // it.
        map = (Map<String, String>) IntentUtil.get().getSerializableExtra(this);
        if(map == null){
            finish();
        }
        setContentView(R.layout.activity_odds_info);


        // Starts the pull-to-refresh, which calls onRefresh to send the first request.
        mSpringView.callFreshDelay();

    }

    @Override
    public void initData() {
        // the "type" and "status" extras are read crosswise
        status = Integer.valueOf(map.get("type"));
        type = Integer.valueOf(map.get("status"));
        // status picks the title and the three column labels. Any value other than 1, 2 or 3
        // leaves them as the layout set them.
        if(status == 1){
            //让球
            mHeadView.setContent("让球变化");
            mHomeName.setText("主胜");
            mOddsName.setText("盘口");
            mAwayName.setText("客胜");
        }
        else if(status == 2) {
            mHeadView.setContent("欧指变化");
            mHomeName.setText("主胜");
            // In the European odds view the middle column shows a draw label only when type is 0.
            // Otherwise it is blank.
            String odds = type == 0 ? "平局" : "";
            mOddsName.setText(odds);
            mAwayName.setText("客胜");

        }
        else if(status == 3) {
            mHeadView.setContent("大小变化");
            mHomeName.setText("大球");
            mOddsName.setText("盘口");
            mAwayName.setText("小球");
        }

        // Adapters are created only once, so a later initData call keeps their current rows and
        // selected company.
        if(mLeftAdapter == null) {
            mLeftAdapter = new OddsLeftAdapter(this, null);
            // company_id must be present and numeric, or Long.valueOf throws. The adapter keeps it
            // as the selected company.
            mLeftAdapter.setCompany_id(Long.valueOf(map.get("company_id")));
            mLeftAdapter.setOnItemClickListener(this);
            mLeftAdapter.setNullLayout(false);
            mLeftRecyclerview.setAdapter(mLeftAdapter);
        }
        if (mRightAdapter == null){
            mRightAdapter = new OddsRightAdapter(this, null);
            mRightRecyclerView.setAdapter(mRightAdapter);
            // In the same case where the middle label is blank (type 1, status 2), the right
            // adapter is told not to center its content.
            if(type == 1 && status == 2) {
                mRightAdapter.setCenter(false);
            }
        }
    }

    @Override
    public void initView() {
        mLeftRecyclerview = findView(R.id.rv_left_recyclerview);
        mRightRecyclerView = findView(R.id.rv_right_recyclerview);
        mHeadView = findView(R.id.hv_tilte);
        mSpringView = findView(R.id.springview);
        mSpringView.setType(SpringView.Type.FOLLOW);
        final DefaultHeader header = new DefaultHeader(this);
        mSpringView.setHeader(header);
        mSpringView.setListener(this);
        mHomeName = findView(R.id.tv_home_name);
        mOddsName = findView(R.id.tv_odds_name);
        mAwayName = findView(R.id.tv_away_name);

    }

    @Override
    public void baseOnSucess(Object body, int requestCode) {
        // A list replaces its adapter's rows only when it is present. A missing list leaves the
        // earlier rows shown.
        oddsInfoBean = (OddsInfoBean) body;
        if(oddsInfoBean != null){
            List<OddsInfoDataBean> data = oddsInfoBean.getData();
            if(data != null) {
                mRightAdapter.setData(data);
            }
            List<OddsInfoName> company = oddsInfoBean.getCompany();
            if(company != null){
                mLeftAdapter.setData(company);
            }
        }
        // The refresh is ended on both success and failure so the header does not stay open.
        mSpringView.onFinishFreshAndLoadDelay();

    }

    @Override
    public void baseOnFaild(String message, int requestCode, int errorCode) {
        mSpringView.onFinishFreshAndLoadDelay();
    }

    @Override
    public Object baseOnJson(String json, int requestCode) throws Exception {
        return JSON.parseObject(json, OddsInfoBean.class);
    }

    @Override
    public void onItemClick(int position, Object bean) {
        OddsInfoName item = (OddsInfoName)bean;
        if(map != null) {
            // The new company_id goes into the request map and id is removed, so the next request
            // no longer sends it.
            map.put("company_id", String.valueOf(item.getCompany_id()));
            map.remove("id");
        }
        // Updates the left list's selected company before the new data arrives.
        mLeftAdapter.setCompany_id(item.getCompany_id());
        mSpringView.callFreshDelay();
    }

    @Override
    public void onRefresh() {
        // Request code 0 is passed, and none of the callbacks read it.
        HttpRequestTool.getInstance().getOddsInfo(0,map,this);
    }

    @Override
    public void onLoadmore() {

    }
}

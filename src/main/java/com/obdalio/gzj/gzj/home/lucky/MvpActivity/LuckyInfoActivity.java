/*
 * Shows one analyst's profile as a list header above a paged list of their recommendations, with a
 * today/history filter and a follow button. Three request codes route each HttpRequestTool call
 * through baseOnJson for parsing, then through baseOnSucess or baseOnFaild for display. The
 * profile request runs once in initData. List requests run from the SpringView refresh and
 * load-more callbacks, which share the page counter and the time filter. A refresh layout, shown
 * on error code 10002, reloads both the profile and the list when tapped.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.LuckyInfoAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.AnalystInfoBase;
import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.ui.ElasticityListView;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyInfoActivity extends BaseNewActivity implements SpringView.OnFreshListener,BaseRequest, View.OnClickListener {
    private SpringView mSpringView;
    private ElasticityListView mListView;
    private HeadView mHeadView;
    private LuckyInfoAdapter mAdapter;
    private ImageView mHeadPortrait;
    private TextView mName,mWeiXin,mAttenTion,mContent,mRed,mPercentage,mPitch,mMaxRed,mSelect;
    private RelativeLayout mRefresh,mDayLayout;
    /**
     * Analyst id from the launching bundle, sent as "id" for the profile, "member_id" for the list
     * and "analyst_id" for following.
     */
    private String analyst_id;
    /**
     * Page counter, set to 1 on refresh and incremented on load-more; because it is static, it is
     * one value for the whole class.
     */
    private static  int  PAGE = 1;
    /**
     * Page size sent as "num"; a reply with fewer rows than this ends paging.
     */
    private static final int MAX_NUM = 5;
    /**
     * Request codes passed as what, so each response is parsed and displayed by its own branch.
     */
    private static final int HEAD_DATA = 0X01;
    private static final int DATA_LIST = 0X02;
    private static final int ATTEN = 0X03;
    private String member_id;

    private AnalystInfoBase analystInfoBase;
    /**
     * Rows shown so far, replaced on page 1 and extended on later pages.
     */
    private List<FinepushBase> mFinepushListBase;
    /**
     * 0 means "today" and 1 means "history": sent with each list request as "time", and used to
     * ignore a tap on the option already chosen.
     */
    private int time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle boundleExtra = IntentUtil.get().getBundleExtra(this);
        // Without a bundle the activity finishes before any content view is set.
        if (boundleExtra != null){
            analyst_id = boundleExtra.getString("Analyst_id");
        setContentView(R.layout.activity_lucky_info);}else {
            finish();
        }
    }

    @Override
    public void initData() {
        mHeadView.setContent("分析师详情");
        if (mAdapter==null){
            mAdapter=new LuckyInfoAdapter(this,new ArrayList<FinepushBase>());
            mListView.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
        // The profile header is inflated and its views are bound before the profile request, whose
        // reply fills them.
        View view = View.inflate(this, R.layout.view_lucky_info_head, null);
        setHeadFindView(view);
        mListView.addHeaderView(view);
        Map<String,String> map = new HashMap<>();
        map.put("id", String.valueOf(analyst_id));
        HttpRequestTool.getInstance().getAnalystInfo(HEAD_DATA,map,this);
        // The delayed refresh reaches onRefresh, which loads page 1 of the list.
        mSpringView.callFreshDelay(100);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // position 0 is the list header view
                if (position > 0){
                    // For example, a tap at position 3 reads data row 2.
                    FinepushBase finepushBase = (FinepushBase) mAdapter.getDatas().get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",String.valueOf(finepushBase.getRecommend_id()));
                    bundle.putString("type",String.valueOf(finepushBase.getType()));
                    IntentUtil.get().goActivity(LuckyInfoActivity.this, LuckyTextInfoActivity.class,bundle);
                }
            }
        });

        mRefresh.setOnClickListener(this);


    }

    private void setHeadFindView(View view){
        mHeadPortrait = view.findViewById(R.id.iv_head_portrait);
        mName = view.findViewById(R.id.tv_name);
        mWeiXin = view.findViewById(R.id.tv_weixin);
        mAttenTion = view.findViewById(R.id.tv_attention_no);
        mContent = view.findViewById(R.id.tv_content);
        mRed = view.findViewById(R.id.tv_maxRed);
        mPercentage = view.findViewById(R.id.tv_percentage);
        mPitch = view.findViewById(R.id.tv_pitch_on);
        mMaxRed = view.findViewById(R.id.tv_red);
        mSelect =view.findViewById(R.id.tv_all_select);
        mDayLayout =view.findViewById(R.id.rl_day_layout);
        mDayLayout.setOnClickListener(this);
        mAttenTion.setOnClickListener(this);

    }

    @Override
    public void initView() {
        mSpringView = findView(R.id.springview);
        mListView = findView(R.id.lv_listview);
        mHeadView = findView(R.id.hv_headview);
        mSpringView.setListener(this);
        mSpringView.setType(SpringView.Type.FOLLOW);

        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        mRefresh = findView(R.id.rl_refresh);
    }

    @Override
    public void onRefresh() {
        Map<String,String> map = new HashMap<>();
        map.put("member_id", analyst_id);
        map.put("num", String.valueOf(MAX_NUM));
        map.put("time", String.valueOf(time));
        // Refresh always restarts at page 1, so baseOnSucess replaces the list instead of
        // appending to it.
        PAGE=1;
        map.put("page", String.valueOf(PAGE));
        HttpRequestTool.getInstance().getAnalystList(DATA_LIST,map,this);

    }

    @Override
    public void onLoadmore() {
        Map<String,String> map = new HashMap<>();
        map.put("member_id", analyst_id);
        map.put("num",String.valueOf(MAX_NUM));
        map.put("time", String.valueOf(time));
        // The counter rises before the request, for example from 1 to 2, so the reply is appended
        // as page 2.
        PAGE++;
        map.put("page", String.valueOf(PAGE));
        HttpRequestTool.getInstance().getAnalystList(DATA_LIST,map,this);

    }

    @Override
    public void baseOnSucess(Object time, int what) {
        stopLoding();
        mRefresh.setVisibility(View.GONE);

        if (HEAD_DATA==what){
            analystInfoBase = (AnalystInfoBase) time;
            analystDataGson(analystInfoBase);
        } else if (what==DATA_LIST){
            List<FinepushBase> listBase= (List<FinepushBase>) time;
            // With MAX_NUM 5, a reply of 3 rows hides the footer because no further page is
            // expected, while 5 rows keep it.
            if (listBase.size() < MAX_NUM){
                mSpringView.setEnableFooter(false);
            }else {
                mSpringView.setEnableFooter(true);
            }

            if (mFinepushListBase == null){
                mFinepushListBase = new ArrayList<>();
            }
            if (PAGE == 1){
                mFinepushListBase = listBase;
            }else {
                mFinepushListBase.addAll(listBase);
            }
            mAdapter.setDatas(mFinepushListBase);
            mSpringView.onFinishFreshAndLoad();
        }
        else if (ATTEN==what){
            int type = (int) time;
            if (mAttenTion != null){
                // A type of 0 shows the unfollowed label, and any other value shows the followed
                // label.
                mAttenTion.setText(type == 0 ? "+ 关注" : "已关注");
            }
        }
    }

    @Override
    public void baseOnFaild(String f, int what, int code) {
        stopLoding();
        // Error code 10002 reveals the refresh layout, whose click reloads everything.
        if (code == 10002){
            mRefresh.setVisibility(View.VISIBLE);
        }
        if (HEAD_DATA==what){

        }else if (DATA_LIST==what){
            if (mSpringView != null){
                mSpringView.onFinishFreshAndLoad();
                // A failed later page turns off the footer, so load-more is not retried from the
                // same place.
                if (PAGE > 1){
                    mSpringView.setEnableFooter(false);
                }
            }
        }

    }

    @Override
    public Object baseOnJson(String v, int what) throws JSONException {
        Object obj = null;
        if (HEAD_DATA==what){
            obj = JSON.parseObject(v, AnalystInfoBase.class);
        } else if (DATA_LIST==what){
            obj = JSON.parseArray(v, FinepushBase.class);
        } else if (ATTEN==what){
            obj = JSON.parseObject(v).getIntValue("type");
        }
        return obj;
    }
    /**
     * 处理分析师信息
     */
    private void analystDataGson( AnalystInfoBase st) {
        // A null profile leaves the header as it was.
        if (st!=null){
            PicassoTool.setAvatar(this,st.getAnalyst_face(),mHeadPortrait);
            mName.setText(IsString.isString(st.getAnalyst_name()));
            mWeiXin.setText(IsString.isString(st.getAnalyst_weixin()));
            // The WeChat line is hidden when the analyst has no WeChat value.
            mWeiXin.setVisibility(TextUtils.isEmpty(st.getAnalyst_weixin()) ? View.GONE : View.VISIBLE);
            mContent.setText("\t\t"+IsString.isString(st.getAnalyst_content()).trim());
            mPercentage.setText(IsString.isString(st.getRed())+"%");
            // mMaxRed shows the maxred value, and mRed shows linkred.
            mMaxRed.setText("(最高"+IsString.isString(st.getMaxred())+"连红)");
            mRed.setText(IsString.isString(st.getLinkred()));
            mAttenTion.setText(st.getFollow()==0 ? "+ 关注":"已关注");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.rl_day_layout){
            // This activity is passed as the dialog's listener, so clicks on tv_day and tv_history
            // come back to the branches below.
            DialogTool.showDaySelect(this,this);
        }else if (v.getId()==R.id.tv_day){
            // Choosing the filter already in use does nothing; otherwise time changes and a
            // refresh reloads page 1 with the new value.
            if (time==0 || mSpringView == null || mSelect == null){
                return;
            }
            time = 0;
            mSelect.setText("今天");
            mSpringView.callFreshDelay();

        }else if (v.getId()==R.id.tv_history){
            if (time==1 || mSpringView == null || mSelect == null){
                return;
            }
            mSelect.setText("历史");
            time = 1;
            mSpringView.callFreshDelay();
        }else if (v.getId()==R.id.tv_attention_no){
            // Following needs a logged-in user; without one, the login flow is started instead.
            if (BaseApplication.loginBean!=null){
                Map<String,String> map = new HashMap<>();
                map.put("analyst_id",analyst_id+"");
                HttpRequestTool.getInstance().getAddfollow(ATTEN,map,this);
            }else {
                IntentUtil.get().isLogin(this);
            }


        } else if (v.getId()==R.id.rl_refresh){
            // Shows the loading state, then reloads the first list page and the profile together.
            starteLoding();
            onRefresh();
            Map<String,String> map = new HashMap<>();
            map.put("id", String.valueOf(analyst_id));
            HttpRequestTool.getInstance().getAnalystInfo(HEAD_DATA,map,this);
        }
    }
}

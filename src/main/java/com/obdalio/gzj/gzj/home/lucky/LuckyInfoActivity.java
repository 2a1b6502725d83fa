/*
 * Shows one analyst's profile header above a paged list of that analyst's recommendations.
 * onCreate reads Analyst_id from the bundle and finishes if there is no bundle. initData needs the
 * views found in initView: it adds the header, requests the profile, and starts a refresh that
 * loads page 1. onRefresh and onLoadmore page through the list by page, num and the time filter.
 * baseOnJson parses each reply by request type and baseOnSucess applies it. The follow label, the
 * day/history filter and the retry panel all route through onClick.
 */
package com.obdalio.gzj.gzj.home.lucky;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.LuckyInfoAdapter;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.AnalystInfoBase;
import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.PicassoTool;
import com.obdalio.gzj.gzj.ui.ElasticityListView;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyInfoActivity extends BaseNewActivity implements SpringView.OnFreshListener,
        BaseRequest,View.OnClickListener {
    /**
     * Request type codes, echoed back to baseOnJson and the callbacks to tell the profile, list
     * and follow replies apart.
     */
    private static final int HEAD_DATA = 1;
    private static final int DATA_LIST = 2;
    private static final int ATTEN = 3;
    private ImageView mHeadPortrait;
    private TextView mName;
    private TextView mWeiXin;
    private TextView mAttenTion;
    private TextView mContent;
    private TextView mRed;
    private TextView mPercentage;
    private TextView mPitch;
    private TextView mMaxRed;
    private TextView mSelect;
    private RelativeLayout mDayLayout;
    private SpringView mSpringView;
    private ElasticityListView mListView;
    private LuckyInfoAdapter mAdapter;
    private String analyst_id;
    private  AnalystInfoBase analystInfoBase;
    private static final int MAX_NUM = 5;
    /**
     * Current list page. It is static, so every instance of this activity shares it. onRefresh
     * resets it to 1 and onLoadmore increments it before sending.
     */
    private static int PAGE = 1;
    private List<FinepushBase> mFinepushListBase;
    private HeadView mHeadView;
    private String member_id;
    /**
     * List filter sent as the time parameter: 0 for the today selection and 1 for the history
     * selection, both set in onClick.
     */
    private int time = 0;
    private RelativeLayout mRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle the activity finishes before setContentView, so no layout is set for
        // it.
        Bundle bundle = IntentUtil.get().getBundleExtra(this);
        if(bundle != null){
            analyst_id = bundle.getString("Analyst_id");
            setContentView(R.layout.activity_lucky_info);
        }else{
            finish();
        }
    }

    @Override
    public void initData() {
        mHeadView.setContent("分析师详情");
        if(mAdapter == null){
            mAdapter = new LuckyInfoAdapter(this,new ArrayList<FinepushBase>());
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
        // The profile header is inserted as the list's first row. List positions are therefore one
        // ahead of adapter indexes, which the item click handler below corrects for.
        View view = View.inflate(this,R.layout.view_lucky_info_head,null);
        setHeadFindView(view);
        mListView.addHeaderView(view);
        Map<String,String> param = new HashMap<>();
        param.put("id",String.valueOf(analyst_id));
        // The profile is requested separately from the list, and the list is loaded by the refresh
        // that callFreshDelay starts.
        HttpRequestTool.getInstance().getAnalystInfo(HEAD_DATA,param,this);
        mSpringView.callFreshDelay();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row. Position 1 maps to adapter index 0, position 2 to
                // index 1, and so on.
                if(position >0){
                    FinepushBase finepush = mAdapter.getDatas().get(position-1);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",String.valueOf(finepush.getRecommend_id()));
                    bundle.putString("type",String.valueOf(finepush.getType()));
                    IntentUtil.get().goActivity(LuckyInfoActivity.this, LuckyTextInfoActivity.class,bundle);
                }
            }
        });
        mRefresh.setOnClickListener(this);
    }

    private void setHeadFindView(View view) {
        mHeadPortrait = (ImageView) view.findViewById(R.id.iv_head_portrait);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mWeiXin = (TextView) view.findViewById(R.id.tv_weixin);
        mAttenTion = (TextView) view.findViewById(R.id.tv_attention_no);
        mContent = (TextView) view. findViewById(R.id.tv_content);
        mRed = (TextView) view.findViewById(R.id.tv_maxRed);
        mPercentage = (TextView) view.findViewById(R.id.tv_percentage);
        mPitch = (TextView) view.findViewById(R.id.tv_pitch_on);
        mMaxRed = (TextView) view.findViewById(R.id.tv_red);
        mSelect = (TextView) view.findViewById(R.id.tv_all_select);
        mDayLayout = (RelativeLayout) view.findViewById(R.id.rl_day_layout);
        // The day layout opens the filter dialog and the follow label sends a follow request. Both
        // are handled in onClick.
        mDayLayout.setOnClickListener(this);
        mAttenTion.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mSpringView = (SpringView) findView(R.id.springview);
        mListView = (ElasticityListView) findView(R.id.lv_listview);
        mHeadView = (HeadView) findView(R.id.hv_headview);
        mSpringView.setListener(this);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        mRefresh = (RelativeLayout) findView(R.id.rl_refresh);
    }

    @Override
    public void onRefresh() {
        Map<String,String> param = new HashMap<>();
        // The list request identifies the analyst by member_id, using the same analyst_id that the
        // profile request sends as id.
        param.put("member_id",analyst_id);
        param.put("num",String.valueOf(MAX_NUM));
        param.put("time",String.valueOf(time));
        PAGE = 1;
        param.put("page",String.valueOf(PAGE));
        HttpRequestTool.getInstance().getAnalystList(DATA_LIST,param,this);
    }

    @Override
    public void onLoadmore() {
        Map<String,String> param = new HashMap<>();
        param.put("member_id",analyst_id);
        param.put("num",String.valueOf(MAX_NUM));
        param.put("time",String.valueOf(time));
        // The page advances before the reply arrives. A failed later page is not rolled back;
        // instead the footer is disabled in baseOnFaild.
        PAGE++;
        param.put("page",String.valueOf(PAGE));
        HttpRequestTool.getInstance().getAnalystList(DATA_LIST,param,this);

    }

    @Override
    public void baseOnSucess(Object data, int type) {
        // Any successful reply, whatever its type, ends the loading state and hides the retry
        // panel.
        stopLoding();
        mRefresh.setVisibility(View.GONE);
        if(HEAD_DATA == type){
            analystInfoBase = (AnalystInfoBase) data;
            analystDataGson(analystInfoBase);
        }else if(DATA_LIST == type){
            List<FinepushBase>  finepushBases = (List<FinepushBase>) data;
            // Load-more stays enabled only for a full page of MAX_NUM items. For example, 5 items
            // keep the footer, and 3 items or an empty page disable it.
            if(finepushBases.size() < MAX_NUM){
                mSpringView.setEnableFooter(false);
            }else{
                mSpringView.setEnableFooter(true);
            }
            // Page 1 replaces the list with the reply list itself, and later pages append to it.
            // For example, a first page of 5 and a second page of 3 give 8 rows, and the short
            // second page turns load-more off.
            mFinepushListBase = mFinepushListBase == null? new ArrayList<FinepushBase>():mFinepushListBase;
            if (PAGE == 1){
                mFinepushListBase = finepushBases;
            }else{
                mFinepushListBase.addAll(finepushBases);
            }
            mAdapter.setDatas(mFinepushListBase);
            mSpringView.onFinishFreshAndLoad();
        }else if(ATTEN == type){
            if(mAttenTion != null){
                // baseOnJson returns the follow reply's type field as an Integer, which is unboxed
                // here. 0 shows the not-followed label and any other value shows the followed
                // label.
                int attenType = (int)data;
                mAttenTion.setText(attenType == 0 ? "+ 关注":"已关注");
            }
        }

    }

    @Override
    public void baseOnFaild(String msg, int type, int code) {
        stopLoding();
        // Only failure code 10002 reveals the retry panel. Its click reruns both the list refresh
        // and the profile request.
        if(code == 10002){
            mRefresh.setVisibility(View.VISIBLE);
        }
        if(HEAD_DATA == type){

        }else if(DATA_LIST == type){
            if (mSpringView != null){
                mSpringView.onFinishFreshAndLoad();
                // A failed load-more stops further paging. A failed first page leaves the footer
                // setting unchanged.
                if(PAGE > 1){
                    mSpringView.setEnableFooter(false);
                }
            }
        }
    }

    @Override
    public Object baseOnJson(String json, int type) throws JSONException {
        if(HEAD_DATA == type){
            AnalystInfoBase analystInfoBase = JSON.parseObject(json,AnalystInfoBase.class);
            return analystInfoBase;
        }else if(DATA_LIST == type){
            List<FinepushBase> finepushBaseList = JSON.parseArray(json,FinepushBase.class);
            return finepushBaseList;
        }else if(ATTEN == type){
            JSONObject jsonObject = JSON.parseObject(json);
            return jsonObject.getIntValue("type");
        }
        return null;
    }
     private void analystDataGson(AnalystInfoBase analystInfoBase) {
         if(analystInfoBase != null){
             PicassoTool.getInstance().showHeadPortrait(analystInfoBase.getAnalyst_face(),mHeadPortrait);
             mName.setText(IsString.isString(analystInfoBase.getAnalyst_name()));
             mWeiXin.setText(IsString.isString(analystInfoBase.getAnalyst_weixin()));
             // The WeChat line is hidden when the value is null or empty, so no blank row is left.
             boolean isVisibility = TextUtils.isEmpty(analystInfoBase.getAnalyst_weixin());
             mWeiXin.setVisibility(isVisibility?View.GONE:View.VISIBLE);
             mContent.setText("\t\t"+ IsString.isString(analystInfoBase.getAnalyst_content()).trim());
             // The red value is shown as a percentage, so a red of 60 reads 60%. The max red value
             // is wrapped in the surrounding text.
             mPercentage.setText(IsString.isString(analystInfoBase.getRed()) +"%");
             mMaxRed.setText("(最高"+ IsString.isString(analystInfoBase.getMaxred())+"连红)");
             mRed.setText(IsString.isString(analystInfoBase.getLinkred()));
             mAttenTion.setText(analystInfoBase.getFollow()==0?"+ 关注":"已关注");
         }
     }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_day_layout){
            // The dialog gets this activity as its click listener, so its tv_day and tv_history
            // buttons come back to the branches below.
            DialogTool.showDaySelect(this,this);
        }else if(v.getId() == R.id.tv_day){
            // The filter changes and the list reloads only when the choice differs from the
            // current one. The refresh then requests page 1 with the new time value.
            if(time != 0 && mSpringView != null && mSelect != null){
                time = 0;
                mSelect.setText("今天");
                mSpringView.callFreshDelay();
            }
        }else if(v.getId() == R.id.tv_history){
            if(time != 1 && mSpringView != null && mSelect != null){
                time = 1;
                mSelect.setText("历史");
                mSpringView.callFreshDelay();
            }
        }else if(v.getId() == R.id.tv_attention_no){
            // A follow request is sent only when isLogin returns true.
            if(IntentUtil.get().isLogin(this)){
                Map<String,String> param = new HashMap<>();
                param.put("analyst_id",""+analyst_id);
                HttpRequestTool.getInstance().getAddfollow(ATTEN,param,this);
            }
        }else if(v.getId() == R.id.rl_refresh){
            starteLoding();
            this.onRefresh();
            Map<String,String> param = new HashMap<>();
            param.put("id",String.valueOf(analyst_id));
            HttpRequestTool.getInstance().getAnalystInfo(HEAD_DATA,param,this);
        }

    }
}

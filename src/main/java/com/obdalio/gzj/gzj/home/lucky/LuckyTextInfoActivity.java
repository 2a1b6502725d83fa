/*
 * Shows the detail of one recommendation, identified by the id and type taken from the launching
 * bundle. initData opens a loading dialog and calls refreshNet. The reply is parsed in baseOnJson
 * and shown by setDataInfo, and is also kept in mAnalystTextBase for the follow button and the
 * avatar link. Tapping the follow label sends a follow request whose returned type updates the
 * label. Tapping the avatar opens LuckyInfoActivity for the same analyst. Failure code 10002 shows
 * a retry panel that calls refreshNet again.
 */
package com.obdalio.gzj.gzj.home.lucky;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.AnalystTextBase;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.PicassoTool;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.VictoryView;

import java.util.HashMap;
import java.util.Map;

public class LuckyTextInfoActivity extends BaseNewActivity implements BaseRequest,View.OnClickListener{
    private static final String TAG = "LuckyTextInfoActivity";
    private String id;
    private TextView mAttention;
    private TextView mName;
    private TextView mMaxRed;
    private TextView mWeiXin;
    private TextView mContent;
    private VictoryView mVictory;
    private TextView mHomeName;
    private TextView mAwayName;
    private TextView mScore;
    private TextView mSummary;
    private TextView mDescription;
    private ImageView mHeadPortrait;
    private TextView mNameTime;
    private TextView mRecommend;
    /**
     * Request type codes, echoed back to baseOnJson and the callbacks to tell the detail reply
     * from the follow reply.
     */
    public static final int ANALYST_TYPE = 25;
    public static final int ATTENTION_TYPE = 26;
    private HeadView mHeadView;
    private String type;
    private RxDialog rxDialog;
    private RelativeLayout mRefresh;
    /**
     * Last detail reply. It is null until the first success, and the follow and avatar handlers do
     * nothing while it is null.
     */
    private AnalystTextBase mAnalystTextBase;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle the activity finishes and no layout is set.
        Bundle bundle =IntentUtil.get().getBundleExtra(this);
        if(bundle != null){
            id = bundle.getString("id");
            type = bundle.getString("type");
            setContentView(R.layout.activity_lucky_text_info);
        }else{
            finish();
        }
    }

    @Override
    public void initData() {
        mHeadView.setContent("分析详情");
        // The dialog is created once, here, and dismissed when the first detail request succeeds
        // or fails. A retry through refreshNet relies on starteLoding instead.
        rxDialog = DialogTool.startLoadDialog(this,true);
        refreshNet();
        mAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow request needs the analyst id from the loaded detail and a logged-in
                // user. Without either, the tap is ignored.
                if(mAnalystTextBase  != null&& IntentUtil.get().isLogin(LuckyTextInfoActivity.this)){
                    Map<String,String> param = new HashMap<>();
                    param.put("analyst_id",""+mAnalystTextBase.getAnalyst_id());
                    HttpRequestTool.getInstance().getAddfollow(ATTENTION_TYPE,param,LuckyTextInfoActivity.this);
                }
            }
        });

        mRefresh.setOnClickListener(this);
        mHeadPortrait.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mHeadPortrait = (ImageView) findViewById(R.id.iv_head_portrait);
        mName = (TextView) findViewById(R.id.tv_name);
        mMaxRed = (TextView) findViewById(R.id.tv_maxRed);
        mWeiXin = (TextView) findViewById(R.id.tv_weixin);
        mContent = (TextView) findViewById(R.id.tv_lucky_content);
        mNameTime = (TextView) findViewById(R.id.tv_name_time);
        mHomeName = (TextView) findViewById(R.id.tv_home_name);
        mAwayName = (TextView) findViewById(R.id.tv_away_name);
        mDescription = (TextView) findViewById(R.id.tv_description);
        mSummary = (TextView) findViewById(R.id.tv_summary);
        mScore = (TextView) findViewById(R.id.tv_score);
        mAttention = (TextView) findViewById(R.id.tv_attention_no);
        mVictory = (VictoryView)findViewById(R.id.vv_victory);
        mRecommend = (TextView) findViewById(R.id.tv_recommend);
        mHeadView = (HeadView) findView(R.id.hv_headview);
        mRefresh = (RelativeLayout) findView(R.id.rl_refresh);
    }

    private void setDataInfo(AnalystTextBase analystTextBase) {
        if(analystTextBase != null){
            PicassoTool.getInstance().showHeadPortrait(analystTextBase.getAnalyst_face(),mHeadPortrait);
            mName.setText(IsString.isString(analystTextBase.getAnalyst_name()));
            mWeiXin.setText(IsString.isString(analystTextBase.getAnalyst_wechat()));
            mMaxRed.setText(IsString.isString(analystTextBase.getMaxred()));
            mContent.setText("\t\t"+IsString.isString(analystTextBase.getAnalyst_content()).trim());
            // League name and start time share one line, separated by a tab, a pipe and a tab.
            mNameTime.setText(IsString.isString(analystTextBase.getLeague_name_zh()) + " \t|\t "
                    +IsString.isString(analystTextBase.getStart_time()));
            mHomeName.setText(IsString.isString(analystTextBase.getHome_name_zh()));
            mAwayName.setText(IsString.isString(analystTextBase.getAway_name_zh()));
            mDescription.setText("\t\t"+IsString.isString(analystTextBase.getContent()).trim());
            mSummary.setText(IsString.isString(analystTextBase.getDescription()));
            mScore.setText(IsString.isString(analystTextBase.getSore()));
            mAttention.setText(analystTextBase.getFollow() == 0?"+ 关注":"已关注");
            // The recommend value is passed straight to VictoryView, which chooses what to display
            // from it.
            mVictory.setSeletType(analystTextBase.getRecommend());
            mRecommend.setText("推荐:\t"+IsString.isString(analystTextBase.getSeleltname()));
        }
    }

    @Override
    public void baseOnSucess(Object data, int type) {
        if(ANALYST_TYPE == type){
            stopLoding();
            mRefresh.setVisibility(View.GONE);
            mAnalystTextBase = (AnalystTextBase) data;
            setDataInfo(mAnalystTextBase);
            if (rxDialog != null){
                rxDialog.dismiss();
            }
        }else if(ATTENTION_TYPE == type){
            if(mAttention != null){
                // baseOnJson returns the follow reply's type field as an Integer, which is unboxed
                // here. 0 shows the not-followed label and any other value shows the followed
                // label.
                int attenType = (int)data;
                mAttention.setText(attenType==0?"+ 关注":"已关注");
            }
        }

    }

    @Override
    public void baseOnFaild(String msg, int type, int code) {
        // Only detail failures end loading and dismiss the dialog. Follow failures leave the label
        // unchanged.
        if(ANALYST_TYPE == type){
            stopLoding();
            if(code == 10002){
                mRefresh.setVisibility(View.VISIBLE);
            }
            if (rxDialog != null){
                rxDialog.dismiss();
            }
        }

    }

    @Override
    public Object baseOnJson(String json, int type) throws JSONException {
       if(ANALYST_TYPE == type){
           return JSON.parseObject(json,AnalystTextBase.class);
       }else if(ATTENTION_TYPE == type){
           JSONObject object = JSON.parseObject(json);
           return object.getIntValue("type");
       }
        return null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_head_portrait ){
            if(mAnalystTextBase != null){
                Bundle bundle = new Bundle();
                bundle.putString("Analyst_id",String.valueOf(mAnalystTextBase.getAnalyst_id()));
                IntentUtil.get().goActivity(this, LuckyInfoActivity.class,bundle);
            }
        }else if(v.getId() == R.id.rl_refresh){
            refreshNet();
        }
    }
    private void refreshNet() {
        // The id and type come from the launching bundle as strings and are sent unchanged.
        starteLoding();
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("type", type);
        HttpRequestTool.getInstance().getAnalystTextInfo(ANALYST_TYPE, param, this);
    }

}

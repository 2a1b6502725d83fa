/*
 * Shows one recommendation in detail: the analyst's profile, the match, the analysis text and the
 * pick. The id and type from the launching bundle become the request parameters passed to
 * LuckyTextInfoPresenter. The presenter calls back showLuckyInfoData, showError,
 * showAttentionStatus and the loading-dialog methods. Loaded data is kept so the avatar can open
 * LuckyInfoActivity for that analyst, and a refresh layout re-sends the same request.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.AnalystTextBase;
import com.obdalio.gzj.gzj.home.lucky.MvpPresenter.LuckyTextInfoPresenter;
import com.obdalio.gzj.gzj.home.lucky.MvpView.LuckyTextInfoView;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.VictoryView;

import java.util.HashMap;
import java.util.Map;

public class LuckyTextInfoActivity extends BaseNewActivity implements LuckyTextInfoView, View.OnClickListener {

    private RxDialog rxDialog;
    private ImageView mHeadPortrait;
    private TextView mName,mMaxRed,mWeiXin,mContent,mNameTime,mHomeName,mAwayName,mDescription,mSummary,mScore,mAttention,mRecommend;
    private VictoryView mVictory;
    private HeadView mHeadView;
    private RelativeLayout mRefresh;
    /**
     * Request parameters read from the launching bundle under "id" and "type".
     */
    private String id,type;
    private LuckyTextInfoPresenter mPresenter;
    private AnalystTextBase analystTextBase;
    private static final String TAG = "LuckyTextInfoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle boundleExtra = IntentUtil.get().getBundleExtra(this);
        // Without a bundle the activity finishes before setting any content view.
        if (boundleExtra != null){
            id = boundleExtra.getString("id");
        type = boundleExtra.getString("type");

        setContentView(R.layout.activity_lucky_text_info);}else {
        finish();
    }
    }

    @Override
    public void initData() {
        // The presenter must exist before getLuckyTextInfoData, which hands it the request.
        mPresenter = new LuckyTextInfoPresenter(this);
        getLuckyTextInfoData();
        mHeadView.setContent("分析详情");
        mAttention.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mHeadPortrait.setOnClickListener(this);
    }

    private void getLuckyTextInfoData() {
        // Builds the same id and type parameters for the first load and for each tap on the
        // refresh layout.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        mPresenter.getLuckyTextInfoData(params);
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
        mVictory = (VictoryView) findViewById(R.id.vv_victory);
        mRecommend = (TextView) findViewById(R.id.tv_recommend);
        mHeadView = findView(R.id.hv_headview);
        mRefresh = findView(R.id.rl_refresh);

    }

    /**
     * 设置数据
     */
    private void setDataInfo(AnalystTextBase info) {
        if (info!=null){
            //头像
            PicassoTool.setAvatar(this,info.getAnalyst_face(),mHeadPortrait);
            mName.setText(IsString.isString(info.getAnalyst_name()));
            // The WeChat text is set even when empty, unlike on the analyst page, which hides it.
            mWeiXin.setText(IsString.isString(info.getAnalyst_wechat()));
            mMaxRed.setText(IsString.isString(info.getMaxred()));
            mContent.setText("\t\t"+IsString.isString(info.getAnalyst_content()).trim());
            // League name and start time share one line, separated by a tab-padded bar.
            String mString = IsString.isString(info.getLeague_name_zh())+" \t|\t "+IsString.isString(info.getStart_time());
            mNameTime.setText(mString);
            mHomeName.setText(IsString.isString(info.getHome_name_zh()));
            mAwayName.setText(IsString.isString(info.getAway_name_zh()));
            mDescription.setText("\t\t"+IsString.isString(info.getContent()).trim());
            mSummary.setText(IsString.isString(info.getDescription()));
            mScore.setText(IsString.isString(info.getSore()));
            // A follow value of 0 shows the unfollowed label, and any other value shows the
            // followed label.
            mAttention.setText(info.getFollow()==0 ? "+ 关注":"已关注");
            //推荐主客类型
            mVictory.setSeletType(info.getRecommend());
            //推荐
            mRecommend.setText("推荐:\t"+IsString.isString(info.getSeleltname()));
        }
    }

    @Override
    public void showLuckyInfoData(AnalystTextBase analystTextBase) {
        // Kept so a later avatar tap can pass this analyst's id.
        this.analystTextBase = analystTextBase;
        // A successful load hides the refresh layout.
        mRefresh.setVisibility(View.GONE);
        setDataInfo(analystTextBase);
    }

    @Override
    public void showError(String msg) {
        // Errors only show a toast, and the refresh layout keeps whatever visibility it had.
        ToastUtils.show(msg);
    }

    @Override
    public void showAttentionStatus(int status) {
        // Uses the same labels as the follow state in setDataInfo, where 0 means not followed.
        mAttention.setText(status == 0 ? "+ 关注" : "已关注");
    }

    @Override
    public void showDialog() {
        // The loading dialog is built on first use and reused for each later show.
        if (rxDialog == null) {
            rxDialog = DialogTool.startLoadDialog(this, true);
        }
        rxDialog.show();
    }

    @Override
    public void hideDialog() {
        // Hiding before any show does nothing, because no dialog exists yet.
        if (rxDialog != null) {
            rxDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_attention_no:
                // Following needs a logged-in user; without one, the login flow starts instead of
                // the request.
                if (BaseApplication.loginBean == null) {
                    IntentUtil.get().isLogin(this);
                } else {
                    // The presenter is called with no parameters from here.
                    mPresenter.getAddLuckyAttention();
                }
                break;
            case R.id.rl_refresh:
                getLuckyTextInfoData();
                break;
          case R.id.iv_head_portrait:
              Bundle bundle = new Bundle();
              // Before data has loaded, the bundle carries no Analyst_id, but LuckyInfoActivity is
              // still opened.
              if (analystTextBase!=null){
                  bundle.putString("Analyst_id",IsString.isString(analystTextBase.getAnalyst_id()));
              }
                IntentUtil.get().goActivity(LuckyTextInfoActivity.this, LuckyInfoActivity.class,bundle);




                break;
        }

    }
}

/*
 * Drives the profile tab, switching between a signed-out layout and a signed-in one that shows
 * avatar, name, signature, balance and anchor badges. initData asks the presenter for the profile
 * data, and the presenter answers through notLoggedStatus, loginStatus, showAD or showError.
 * Clicks are routed by view id in onClick; most targets first pass IntentUtil.get().isLogin, and
 * the profile screens receive the loginBean cached by the last loginStatus. A login broadcast
 * makes the presenter fetch the data again. Activity results are forwarded to the share library so
 * its share flow can finish.
 */
package com.obdalio.gzj.gzj.home.myinfo.MvpActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.OnTabSelected;
import com.obdalio.gzj.gzj.home.myinfo.ApplyForAnchorActivity;
import com.obdalio.gzj.gzj.home.myinfo.MvpPresenter.HomeMyFragmentPresenter;
import com.obdalio.gzj.gzj.home.myinfo.MvpView.HomeMyFragmentView;
import com.obdalio.gzj.gzj.home.myinfo.MyInfoActivity;
import com.obdalio.gzj.gzj.home.setting.AboutActivity;
import com.obdalio.gzj.gzj.home.setting.SettingActivity;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * description:我的页面
 */
public class HomeMyFragment extends BaseFragment implements View.OnClickListener , HomeMyFragmentView, OnTabSelected {

    private TextView mName;
    private TextView mSignature;
    private TextView mGqbNumBer;
    private RelativeLayout mAbout;
    private RelativeLayout mDataInfo;
    private RelativeLayout mShare;
    private RelativeLayout mSetting;
    private ImageView mHeadPortrait;
    private ImageView mUnloggedPortrait;
    private ImageView mZhuBoImg1;
    private ImageView mZhuBoImg2;
    private HomeMyFragmentPresenter mPresenter;
    private LinearLayout mInfo;
    private RelativeLayout mGQBlayout;
    private RelativeLayout mAttention;
    private RelativeLayout mApplyFor;
    /**
     * Set only by loginStatus and passed to MyInfoActivity; until the first loginStatus call it is
     * null.
     */
    private LoginBean loginBean;
    private TextView mAD;

    /**
     * Only looks views up; initData attaches listeners to these same fields and would fail on any
     * that were not found here.
     */
    @Override
    protected void init(View view) {
        mHeadPortrait = (ImageView) view.findViewById(R.id.iv_head_portrait);
        mInfo =  (LinearLayout)view.findViewById(R.id.ll_my_info);
        mGQBlayout = (RelativeLayout) view.findViewById(R.id.rl_gqb_bg);
        mUnloggedPortrait = (ImageView) view.findViewById(R.id.iv_unlogged_portrait);
        mName =  (TextView)view.findViewById(R.id.tv_name);
        mSignature =  (TextView)view.findViewById(R.id.tv_signature);
        mGqbNumBer =  (TextView)view.findViewById(R.id.tv_gqj_number);
        mAbout = (RelativeLayout) view.findViewById(R.id.rl_about_item);
        mDataInfo = (RelativeLayout) view.findViewById(R.id.rl_data_item);
        mShare =  (RelativeLayout)view.findViewById(R.id.rl_share_item);
        mSetting = (RelativeLayout) view.findViewById(R.id.rl_setting_item);
        mAttention = (RelativeLayout) view.findViewById(R.id.rl_attention);
        mAD = (TextView) view.findViewById(R.id.tv_ad);
        mApplyFor = (RelativeLayout) view.findViewById(R.id.rl_applyfor);
        mZhuBoImg1 = (ImageView) view.findViewById(R.id.iv_zhubo_img_1);
        mZhuBoImg2 = (ImageView) view.findViewById(R.id.iv_zhubo_img_2);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fetch starts before the click listeners are attached; its result arrives later
        // through the view callbacks below.
        mPresenter = new HomeMyFragmentPresenter(HomeMyFragment.this);
        mPresenter.getHomeMyData();
        mUnloggedPortrait.setOnClickListener(this);
        mHeadPortrait.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mDataInfo.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mAttention.setOnClickListener(this);
        mApplyFor.setOnClickListener(this);
    }

    @Override
    protected int setView() {
        return R.layout.home_my_fragment;
    }

    @Override
    public void onClick(View v) {
       // The signed-out portrait only calls isLogin and ignores its result. The other guarded
       // items open their screen only when isLogin returns true.
       if(v.getId() == R.id.iv_unlogged_portrait){
           IntentUtil.get().isLogin(mActivity);
       }else if(v.getId() == R.id.iv_head_portrait){
            //跳转到我的资料
           if (IntentUtil.get().isLogin(mActivity)){
               IntentUtil.get().goActivity(mActivity, MyInfoActivity.class,loginBean);
           }
       }else if(v.getId() == R.id.rl_about_item){
            //关于页面
           IntentUtil.get().goActivity(mActivity, AboutActivity.class);
        }else if(v.getId() == R.id.rl_data_item){
            //跳转到我的资料页面
           if (IntentUtil.get().isLogin(mActivity)){
               IntentUtil.get().goActivity(mActivity, MyInfoActivity.class,loginBean);

           }
        }else if(v.getId() == R.id.rl_share_item){
            // Builds a web-link share with title, logo thumbnail and description, then opens a
            // share panel limited to four targets. The callback is null, so the share outcome is
            // not reported back here.
            UMWeb web = new UMWeb("https://m.sports-app.example/download");
            web.setTitle("【星动体育】");//标题
            UMImage image = new UMImage(mActivity, R.drawable.logo);
            web.setThumb(image);  //缩略图
            web.setDescription("星动体育是一款为球迷提供专业篮球、足球赛事视频直播、动画直播、比分直播、赛事数据的APP，覆盖全球范围内大小篮球、足球赛事。");//描述
            new ShareAction(mActivity).withMedia(web)
                    //分享的平台
                    .setDisplayList( SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE
                            )
                    .setCallback(null)
                    .open();
        }else if(v.getId() == R.id.rl_setting_item){
            IntentUtil.get().goActivity(mActivity, SettingActivity.class);
       }else if(v.getId() == R.id.rl_attention){
           if (IntentUtil.get().isLogin(mActivity)){
               IntentUtil.get().goActivity(mActivity, AttentionAnchorActivity.class);
           }
       }else if(v.getId() == R.id.rl_applyfor){
           if (IntentUtil.get().isLogin(mActivity)){
               IntentUtil.get().goActivity(mActivity, ApplyForAnchorActivity.class);
           }
       }
    }

    /**
     * Selecting this tab does nothing; data is loaded only in initData and on the login broadcast.
     */
    @Override
    public void onSelected(int index) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can receive results from screens it started from
        // mActivity.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        // Every received action is logged, but only ACTION_LOGLIN reloads the data. The null check
        // covers a broadcast that arrives before initData has created the presenter.
        Log.e("HomeMyFragment",intent.getAction()+"------------------------");
        if (SendReceiverTool.ACTION_LOGLIN.equals(intent.getAction())){
            if (mPresenter!=null){
                mPresenter.getHomeMyData();

            }
        }
    }

    @Override
    public void notLoggedStatus() {
        mHeadPortrait.setVisibility(View.GONE);
        mInfo.setVisibility(View.GONE);
        mGQBlayout.setVisibility(View.GONE);
        mUnloggedPortrait.setVisibility(View.VISIBLE);
        mZhuBoImg1.setVisibility(View.GONE);
        mZhuBoImg2.setVisibility(View.GONE);
    }

    @Override
    public void loginStatus(LoginBean loginBean) {
        this.loginBean = loginBean;
        mHeadPortrait.setVisibility(View.VISIBLE);
        mInfo.setVisibility(View.VISIBLE);
        mGQBlayout.setVisibility(View.VISIBLE);
        mUnloggedPortrait.setVisibility(View.GONE);
        PicassoTool.setBigAvatar(getContext(),loginBean.getFace(),mHeadPortrait);
        mName.setText(loginBean.getUsername());
        mSignature.setText(TextUtils.isEmpty(loginBean.getEnounce()) ?"":loginBean.getEnounce());
        mGqbNumBer.setText(IsString.isString(loginBean.getDeposit()));
        mZhuBoImg1.setVisibility(loginBean.getType() == 2?View.VISIBLE:View.GONE);
        mZhuBoImg2.setVisibility(loginBean.getType() == 2?View.VISIBLE:View.GONE);
        mApplyFor.setVisibility(loginBean.getType() == 2?View.GONE:View.VISIBLE);
    }

    @Override
    public void showAD(String AD) {
        // Skips the update when the text view was not found in init.
        if(mAD!=null) {
            mAD.setText(IsString.isString(AD));
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);

    }
}

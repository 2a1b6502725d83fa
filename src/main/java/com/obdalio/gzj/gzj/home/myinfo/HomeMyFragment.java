/*
 * Builds the "my" tab, switching between a logged-out and a logged-in layout based on a LoginBean
 * read from SPTool under "LOGIN". initData makes this fragment the click listener for the
 * portraits and menu rows and then calls loadData, which runs isLogin. A login broadcast runs
 * isLogin again, so the header follows the stored login state. When a user is logged in, isLogin
 * also requests ad text; baseOnJson extracts its "content" field and baseOnSucess shows it in mAD.
 * Clicks open login, profile, about, settings, the follow list, the anchor application or a share
 * panel, and IntentUtil.isLogin gates profile, follow and apply.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.login.PassLogin;
import com.obdalio.gzj.gzj.home.setting.AboutActivity;
import com.obdalio.gzj.gzj.home.setting.SettingActivity;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.PicassoTool;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class HomeMyFragment extends BaseFragment implements View.OnClickListener, BaseRequest {

    //头像
    private ImageView mHeadPortrait;

    //个人信息布局
    private LinearLayout mInfo;

    //gqb背景
    private RelativeLayout mGQBlayout;

    //未登录状态下的头像
    private ImageView mUnloggedPortrait;

    //用户名
    private TextView mName;

    //个性签名
    private TextView mSignature;

    //gqb;
    private TextView mGqbNumBer;

    //关于我们
    private RelativeLayout mAbout;

    //资料信息
    private RelativeLayout mDataInfo;

    //分享
    private RelativeLayout mShare;

    //设置
    private RelativeLayout mSetting;

    //关注
    private RelativeLayout mAttention;

    //广告位
    private TextView mAD;

    //申请主播入口
    private RelativeLayout mApplyFor;

    //主播的两个标签
    private ImageView mZhuBoImg1;
    private ImageView mZhuBoImg2;

    /**
     * Holds whatever isLogin last read (null when logged out) and is passed as-is to
     * MyInfoActivity from onClick.
     */
    private LoginBean loginBean;

    @Override
    protected void init(View view) {
        mHeadPortrait = (ImageView) view.findViewById(R.id.iv_head_portrait);
        mInfo = (LinearLayout) view.findViewById(R.id.ll_my_info);
        mGQBlayout = (RelativeLayout) view.findViewById(R.id.rl_gqb_bg);
        mUnloggedPortrait = (ImageView) view.findViewById(R.id.iv_unlogged_portrait);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mSignature = (TextView) view.findViewById(R.id.tv_signature);
        mGqbNumBer = (TextView) view.findViewById(R.id.tv_gqj_number);

        mAbout = (RelativeLayout) view.findViewById(R.id.rl_about_item);
        mDataInfo = (RelativeLayout) view.findViewById(R.id.rl_data_item);
        mShare = (RelativeLayout) view.findViewById(R.id.rl_share_item);
        mSetting = (RelativeLayout) view.findViewById(R.id.rl_setting_item);
        mAttention = (RelativeLayout) view.findViewById(R.id.rl_attention);
        mAD = (TextView) view.findViewById(R.id.tv_ad);

        mApplyFor = (RelativeLayout) view.findViewById(R.id.rl_applyfor);

        mZhuBoImg1 = (ImageView) view.findViewById(R.id.iv_zhubo_img_1);
        mZhuBoImg2 = (ImageView) view.findViewById(R.id.iv_zhubo_img_2);

    }

    @Override
    protected void loadData() {
        TLog("加载数据   HomeMyFragment");
        isLogin();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUnloggedPortrait.setOnClickListener(this);
        mHeadPortrait.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mDataInfo.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mAttention.setOnClickListener(this);
        mApplyFor.setOnClickListener(this);

        // Listeners are attached before the first isLogin run, so the views respond as soon as
        // they are shown.
        loadData();
    }

    /**
     * 登入状态切换
     */
    private void isLogin() {
        // A null result from the "LOGIN" key is the only signal this fragment uses for the
        // logged-out state.
        loginBean = (LoginBean) SPTool.getObject("LOGIN");
        //未登入

        if (null == loginBean) {
            // Logged out: hide the logged-in portrait, the info block, the gqb block and both
            // anchor badges, and show only the placeholder portrait; no ad request is sent.
            mHeadPortrait.setVisibility(View.GONE);
            mInfo.setVisibility(View.GONE);
            mGQBlayout.setVisibility(View.GONE);
            mUnloggedPortrait.setVisibility(View.VISIBLE);

            mZhuBoImg1.setVisibility(View.GONE);
            mZhuBoImg2.setVisibility(View.GONE);

            return;
        }
        // Sent with type 0, the only request this fragment makes, so baseOnJson and baseOnSucess
        // never check the type.
        HttpRequestTool.getInstance().getHomeMyAD(0, this);

        //已登入
        mHeadPortrait.setVisibility(View.VISIBLE);
        mInfo.setVisibility(View.VISIBLE);
        mGQBlayout.setVisibility(View.VISIBLE);
        mUnloggedPortrait.setVisibility(View.GONE);

        PicassoTool.getInstance().showHeadPortrait(loginBean.getFace(), mHeadPortrait);
        mName.setText(loginBean.getUsername());
        // A null or empty signature is shown as blank text.
        mSignature.setText(TextUtils.isEmpty(loginBean.getEnounce()) ? "" : loginBean.getEnounce());
        mGqbNumBer.setText(IsString.isString(loginBean.getDeposit()));

        //是否是主播
        mZhuBoImg1.setVisibility(loginBean.getType() == 2 ? View.VISIBLE : View.GONE);
        // Both badges are shown only for type 2; any other type hides them.
        mZhuBoImg2.setVisibility(loginBean.getType() == 2 ? View.VISIBLE : View.GONE);

        // The apply entry is the inverse of the badges: hidden for type 2 and shown for every
        // other type.
        mApplyFor.setVisibility(loginBean.getType() == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int setView() {
        return R.layout.home_my_fragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //有数据
        outState.putString("aaaa", "有数据");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_unlogged_portrait) {
            //未登入头像点击
            IntentUtil.get().goActivity(mActivity, PassLogin.class);

        } else if (v.getId() == R.id.iv_head_portrait) {
            //已登入头像
            if (IntentUtil.get().isLogin(mActivity)) {
                // Passes the LoginBean cached by the last isLogin run, not a fresh read from
                // SPTool.
                IntentUtil.get().goActivity(mActivity, MyInfoActivity.class, loginBean);
            }
        } else if (v.getId() == R.id.rl_about_item) {
            //关于我们
            IntentUtil.get().goActivity(mActivity, AboutActivity.class);

        } else if (v.getId() == R.id.rl_data_item) {
            //资料
            if (IntentUtil.get().isLogin(mActivity)) {
                // Same target and data as the logged-in portrait click.
                IntentUtil.get().goActivity(mActivity, MyInfoActivity.class, loginBean);
            }
        } else if (v.getId() == R.id.rl_share_item) {
            //分享的内容
            //分享
            UMWeb web = new UMWeb("https://m.app.example/download");
            web.setTitle("【逛球街】");//标题
            web.setThumb(new UMImage(mActivity, R.drawable.logo));  //缩略图
            web.setDescription("逛球街是一款为球迷提供专业篮球、足球赛事视频直播、动画直播、比分直播、赛事数据的APP，覆盖全球范围内大小篮球、足球赛事。");//描述
            // The panel offers only the four listed platforms, and with a null callback the
            // outcome of a share is not reported back here.
            new ShareAction(mActivity)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(null).open();

        } else if (v.getId() == R.id.rl_setting_item) {
            //设置
            IntentUtil.get().goActivity(mActivity, SettingActivity.class);

        } else if (v.getId() == R.id.rl_attention) {
            //关注
            if (IntentUtil.get().isLogin(mActivity)) {
                IntentUtil.get().goActivity(mActivity, AttentionActivity.class);
            }

        }else if (v.getId() == R.id.rl_applyfor){
            //申请主播
            if (IntentUtil.get().isLogin(mActivity)){
                IntentUtil.get().goActivity(mActivity, ApplyForAnchorActivity.class);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the share SDK can finish its flow when
        // the user returns from a platform app.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setBroadcastReceiver(Intent intent) {
        // Every received action is logged, but only the login action refreshes the header.
        Log.e("HomeMyFragment", intent.getAction() + "------------------------");
        // Re-reading the stored login here updates the tab after logging in elsewhere without
        // recreating the fragment.
        if (SendReceiverTool.ACTION_LOGLIN.equals(intent.getAction())) {
            isLogin();
        }

    }


    @Override
    public void baseOnSucess(Object data, int type) {
        // The reply may arrive after the request is sent from isLogin; the view is checked for
        // null before the text is set.
        if (null != mAD) {
            mAD.setText(data.toString());
        }
    }

    @Override
    public Object baseOnJson(String jsonResult, int type) throws Exception {
        JSONObject t = JSON.parseObject(jsonResult);
        // The reply is only parsed for its "content" string, which becomes the data given to
        // baseOnSucess.
        return t.getString("content");
    }

    /**
     * Failures are ignored, so the ad text keeps its previous value.
     */
    @Override
    public void baseOnFaild(String code, int type ,int erroeType) {

    }
}

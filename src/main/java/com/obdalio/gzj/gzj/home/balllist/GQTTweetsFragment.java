/*
 * Hosts a popup-style fragment that shows either an analyst card or a WeChat contact/advert panel
 * for one item, chosen by the "analyst" argument. onCreate reads the "id" and "analyst" arguments,
 * and init inflates the matching layout into fl_analyst_layout. loadData then sends the matching
 * request with this fragment as the callback. baseOnJson parses the reply into a bean keyed by
 * request code, and baseOnSucess or baseOnFaild switch the LoadLayout and the scroll view between
 * content and retry states. In advert mode the number and value picked in a SelectAnimationView
 * are stored per id through SPTool and restored on the next visit.
 */
package com.obdalio.gzj.gzj.home.balllist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseFragment;
import com.obdalio.gzj.gzj.bean.AnalystBase;
import com.obdalio.gzj.gzj.bean.AnalystWeChatBean;
import com.obdalio.gzj.gzj.home.lucky.MvpActivity.LuckyInfoActivity;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.LoadLayout;
import com.obdalio.gzj.gzj.ui.SelectAnimationView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Explain 盘口弹窗
 */
public class GQTTweetsFragment extends BaseFragment implements BaseRequest {
    /**
     * id is sent with the analyst request and prefixes the stored selection keys; a nonzero
     * analyst selects analyst mode both in init and in loadData.
     */
    private long id, analyst;
    private LoadLayout loadLayout;
    /**
     * Request codes passed to HttpRequestTool and handed back in the callbacks, where they decide
     * which bean is parsed and which setter fills the views.
     */
    private static final int ANALYST_TYPE = 0;//分析师弹窗
    private static final int WECHAT_TYPE = 1;//微信客服
    private SelectAnimationView mSelectAnimationView;
    /**
     * mAdvertising is inflated only when analyst is 0 and mAnalyst only when it is nonzero, so
     * each view is touched only by the setter for the request that mode sends.
     */
    private View mAdvertising;
    private FrameLayout mAnalystFrame;
    private View mAnalyst;
    private ScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both arguments are read before super.onCreate, so they are already set when later
        // lifecycle steps use them.
        Bundle bundle = getArguments();
        id = bundle.getLong("id");
        analyst = bundle.getLong("analyst");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init(View view) {
        mAnalystFrame = view.findViewById(R.id.fl_analyst_layout);
        loadLayout = view.findViewById(R.id.ll_load);
        mScrollView = view.findViewById(R.id.sv_ScrollView);
        loadLayout.setClick(new LoadLayout.FailureClick() {
            @Override
            public void onClick() {
                loadData();
            }
        });
        // This branch must agree with the one in loadData, since each setter reads views from the
        // layout inflated here.
        if (analyst != 0) {
            mAnalyst = LayoutInflater.from(mActivity).inflate(R.layout.layout_analyst, null);
            mAnalystFrame.addView(mAnalyst);
        } else {
            mAdvertising = LayoutInflater.from(mActivity).inflate(R.layout.layout_advertising, null);

            mSelectAnimationView = mAdvertising.findViewById(R.id.sav_select_animation);
            // Keys are the id followed by a suffix, e.g. id 42 reads "42gqt_number" and
            // "42gqt_value".
            int number = SPTool.getInt(String.valueOf(id) + "gqt_number", 0);
            // A stored number of 0, the default when nothing was saved, leaves the animation view
            // in its initial state.
            if (number > 0) {
                mSelectAnimationView.setCurrentNumber(number);
                mSelectAnimationView.selectImage(SPTool.getInt(String.valueOf(id) + "gqt_value", 0));
            }
            mSelectAnimationView.setSelectImage(new SelectAnimationView.SelectImage() {
                @Override
                public void selectValue(int value, int number) {
                    // Count and value are written on every selection, so reopening the popup for
                    // the same id restores them through the branch above.
                    SPTool.saveInt(String.valueOf(id) + "gqt_number", number);
                    SPTool.saveInt(String.valueOf(id) + "gqt_value", value);
                }

                @Override
                public void selectCap() {
                    ToastUtils.show("已达上限！");
                }
            });

            mAnalystFrame.addView(mAdvertising);
        }

    }

    /**
     * Only reached for WECHAT_TYPE, which only advert mode sends, so mAdvertising is present here.
     */
    private void setAnalystWeChatData(AnalystWeChatBean analystWeChatBean) {
        TextView TV_weixin = mAdvertising.findViewById(R.id.tv_weixin);
        TextView TV_gg_content = mAdvertising.findViewById(R.id.tv_gg_content);
        TV_weixin.setText(IsString.isString(analystWeChatBean.getWechat()));
        TV_gg_content.setText(IsString.isString(analystWeChatBean.getContent()));
    }

    @Override
    protected int setView() {
        return R.layout.foot_analysis_fragment;
    }

    /**
     * Fills the analyst card from the parsed bean; the avatar and the "more" text share one
     * listener that opens LuckyInfoActivity with the member id as a string.
     */
    private void setAnalystData(final AnalystBase analystbase) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (analystbase != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Analyst_id", String.valueOf(analystbase.getMember_id()));
                    IntentUtil.get().goActivity(mActivity, LuckyInfoActivity.class, bundle);
                }
            }
        };

        ImageView mImageView = mAnalyst.findViewById(R.id.iv_head);
        TextView mName = mAnalyst.findViewById(R.id.tv_name), mSynopsis = mAnalyst.findViewById(R.id.tv_synopsis),
                mRecommend_Team = mAnalyst.findViewById(R.id.tv_recommend_team), mContent = mAnalyst.findViewById(R.id.tv_content),
                mMore = mAnalyst.findViewById(R.id.tv_more);
        PicassoTool.setAvatar(getContext(), analystbase.getAnalyst_face(),mImageView);
        mName.setText(IsString.isString(analystbase.getAnalyst_name()));
        mSynopsis.setText(IsString.isString(analystbase.getAnalyst_content()));
        mRecommend_Team.setText(IsString.isString(analystbase.getSeleltname()));
        mContent.setText(IsString.isString(analystbase.getContent()));
        mMore.setOnClickListener(onClickListener);
        mImageView.setOnClickListener(onClickListener);
    }

    @Override
    protected void loadData() {
        // Shows the loading state first; the retry click set in init calls this method again after
        // a failure.
        loadLayout.setType(LoadLayout.LoadType.LOAD);
        if (analyst != 0) {//分析师弹窗
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(id));
            HttpRequestTool.getInstance().getAnalystBall(ANALYST_TYPE, map, this);
        } else {
            HttpRequestTool.getInstance().getWeChat(WECHAT_TYPE, this);
        }

    }

    @Override
    public void baseOnSucess(Object object, int requestBase) {
        // The cast matches the bean type that baseOnJson returned for the same request code.
        if (ANALYST_TYPE == requestBase) {//分析师盘口
            setAnalystData((AnalystBase) object);
        } else if (WECHAT_TYPE == requestBase) {//微信客服
            setAnalystWeChatData((AnalystWeChatBean) object);
        }
        // Content is shown only after a successful fill; baseOnFaild hides it again and shows the
        // retry state.
        mScrollView.setVisibility(View.VISIBLE);
        loadLayout.setType(LoadLayout.LoadType.SUCCESS);
    }

    @Override
    public void baseOnFaild(String error, int requestBase, int code) {
        mScrollView.setVisibility(View.GONE);
        loadLayout.setType(LoadLayout.LoadType.FAILURE);
    }

    @Override
    public Object baseOnJson(String result, int requestBase) throws Exception {
        if (ANALYST_TYPE == requestBase) {//分析师盘口
            AnalystBase analystBase = JSON.parseObject(result, AnalystBase.class);
            return analystBase;
        } else if (WECHAT_TYPE == requestBase) {
            AnalystWeChatBean analystWeChatBean = JSON.parseObject(result, AnalystWeChatBean.class);
            return analystWeChatBean;
        }
        return null;
    }
}

/*
 * Shows one recommender's profile header and a list of their match picks below it, with the
 * loading done by RecommendDetailsPresenter, which reports back through showData, showError and
 * showAttentionStatus. The profile either arrives whole as a parcelable "data" extra and is drawn
 * at once, or only as an "id" string extra, so the header stays empty until a response carries
 * member_info. initData uses the views looked up in initView, so those lookups must already have
 * run. Each load-more gesture repeats the same presenter request and appends what comes back to
 * the list the adapter draws from.
 */
package com.obdalio.gzj.gzj.home.lucky.MvpActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.adapter.BaseAdapterHelper;
import com.obdalio.gzj.gzj.adapter.QuickAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.AttentionBean;
import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.bean.RecommendDataBean;
import com.obdalio.gzj.gzj.home.lucky.MvpPresenter.RecommendDetailsPresenter;
import com.obdalio.gzj.gzj.home.lucky.MvpView.RecommendView;
import com.obdalio.gzj.gzj.tool.DensityUtils;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.ScreenTool;
import com.obdalio.gzj.gzj.ui.barrage.BarrageView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

/**
 * 荐号高手的详情
 */

public class RecommendUserDetailsActivity extends BaseNewActivity implements RecommendView, SpringView.OnFreshListener {


    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private View viewBg;
    private View toolbar;
    private ImageView ivAvatar;
    private TextView tvName, tvWeChat, tvDesc, tvLinkRed, tvGodComment;
    private BarrageView barrageView;
    private TextView tvAttention;

    private RecommendDetailsPresenter presenter;
    private QuickAdapter adapter;
    /**
     * Backing list shared with the adapter: showData only appends to it, and the item click
     * listener reads it by adapter position, so the two must stay in step.
     */
    private ArrayList<FinepushBase> data = new ArrayList<>();
    /**
     * Stays null when the activity was opened with only an id, until a response brings
     * member_info; while it is null the follow button does nothing for a logged-in user.
     */
    private AttentionBean attentionBean;
    /**
     * Parsed with Integer.parseInt on every request, so it must hold a decimal integer; a missing
     * or non-numeric id throws NumberFormatException.
     */
    private String memberId;
    private SpringView springView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSetStatusBar(true);
        setContentView(R.layout.activity_recommend_user_details);
    }

    @Override
    public void initData() {
        presenter = new RecommendDetailsPresenter(this);

        attentionBean = getIntent().getParcelableExtra("data");

        if (attentionBean != null) {
            // Appending an empty string turns the member id into the string form that both the
            // detail request and the follow request take.
            memberId = attentionBean.getMember_id() + "";
            showInfo();
        } else {
            memberId = getIntent().getStringExtra("id");
        }

        adapter = new QuickAdapter<FinepushBase>(this, R.layout.item_lucky_info, data) {
            @Override
            protected void convert(BaseAdapterHelper helper, FinepushBase item) {
                // Only a state above zero shows the live label; zero and negative states leave it
                // blank.
                helper.getTextView(R.id.tv_state_type).setText(item.getState() > 0 ? "Live" : "");
                // Type 1 gets football logos and backgrounds, and every other type gets basketball
                // ones. Within each, a state of zero or more picks the active background and a
                // negative state picks the stopped one.
                if (item.getType() == 1) {
                    PicassoTool.setFootTeamLogo(RecommendUserDetailsActivity.this, item.getHome_logo(), helper.getImageView(R.id.iv_home_head_portrait));
                    PicassoTool.setFootTeamLogo(RecommendUserDetailsActivity.this, item.getAway_logo(), helper.getImageView(R.id.iv_away_head_portrait));
                    if (item.getState() >= 0) {
                        helper.getView(R.id.ll_head_bg).setBackgroundResource(R.mipmap.lucky_football_bg);
                    } else {
                        helper.getView(R.id.ll_head_bg).setBackgroundResource(R.mipmap.lucky_football_stop);
                    }
                } else {
                    PicassoTool.setBasketTeamLogo(RecommendUserDetailsActivity.this, item.getHome_logo(), helper.getImageView(R.id.iv_home_head_portrait));
                    PicassoTool.setBasketTeamLogo(RecommendUserDetailsActivity.this, item.getAway_logo(), helper.getImageView(R.id.iv_away_head_portrait));
                    if (item.getState() >= 0) {
                        helper.getView(R.id.ll_head_bg).setBackgroundResource(R.mipmap.lucky_basket_bg);
                    } else {
                        helper.getView(R.id.ll_head_bg).setBackgroundResource(R.mipmap.lucky_basket_stop);
                    }
                }

                helper.getTextView(R.id.tv_start_time).setText(IsString.isString(item.getMatches_time()));
                helper.getTextView(R.id.tv_home_team_name).setText(IsString.isString(item.getHome_name_zh()));
                helper.getTextView(R.id.tv_away_team_name).setText(IsString.isString(item.getAway_name_zh()));
                helper.getTextView(R.id.tv_league_name).setText(IsString.isString(item.getLeague_name_zh()));
                // Two leading tabs indent the first line of the pick text.
                helper.getTextView(R.id.tv_content).setText("\t\t" + IsString.isString(item.getContent()));

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The first page is requested here; onLoadmore sends exactly the same call.
        presenter.getDetails(Integer.parseInt(memberId));

        // The pick id and type are passed to the detail screen as strings, read from the backing
        // list at the clicked position.
        adapter.setOnItemClickListener((view, position) ->

                startActivity(new Intent(RecommendUserDetailsActivity.this, LuckyTextInfoActivity.class)
                        .putExtra("id", data.get(position).getRecommend_id() + "")
                        .putExtra("type", data.get(position).getType() + "")));

        // A logged-out user is sent through the login check; a logged-in user can only follow once
        // attentionBean is known.
        tvAttention.setOnClickListener(v -> {
            if (BaseApplication.loginBean == null) {
                IntentUtil.get().isLogin(RecommendUserDetailsActivity.this);
            } else {
                if (attentionBean != null) {
                    presenter.attention(memberId);
                }
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    /**
     * Any exception thrown while filling these views is swallowed, so the fields after the failing
     * one are simply left unchanged.
     */
    private void showInfo() {
        try {

            Glide.with(this).load(attentionBean.getFace()).into(ivAvatar);
            tvName.setText(attentionBean.getUsername());
            tvWeChat.setText(attentionBean.getWeixin());
            tvDesc.setText(attentionBean.getContent());
            tvLinkRed.setText(attentionBean.getLink_red() + "");
            // A follow value of 1 shows the followed label, and any other value shows the follow
            // prompt.
            tvAttention.setText(attentionBean.getFollow() == 1 ? "已关注" : "+关注");
        } catch (Exception e) {
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        appBarLayout = findViewById(R.id.appbar);
        viewBg = findViewById(R.id.viewBg);
        toolbar = findViewById(R.id.toolbar);
        int statusBarHeight = ScreenTool.getStatusBarHeight(this);
        // The toolbar height becomes the status bar height plus 22dp; for example a 72px status
        // bar at density 3 gives 72 + 66 = 138px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = statusBarHeight + DensityUtils.dp2px(this, 22);

        // The header counts as fully collapsed only when the offset's magnitude equals the total
        // scroll range. Then the backing view is shown and the toolbar painted opaque red; at any
        // other offset the toolbar is transparent.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            //verticalOffset即为当前appbarlayout折叠部分的高度，范围在: [-totalScrollRange,  0]
            boolean isFinished = appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset);
            // isFinished指示折叠是否完成，可以在这里根据isFinished处理一些事件
            viewBg.setVisibility(isFinished ? View.VISIBLE : View.GONE);
            toolbar.setBackgroundColor(isFinished ?0xFFE8403E:0x00FFFFFF);
        });

        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvWeChat = findViewById(R.id.tvWeChat);
        tvDesc = findViewById(R.id.tvDesc);
        tvLinkRed = findViewById(R.id.tvLinkRed);
        tvGodComment = findViewById(R.id.tvGodComment);
        barrageView = findViewById(R.id.barrageView);
        tvAttention = findViewById(R.id.tvAttention);
        springView = findViewById(R.id.spring_view);
        // Only a footer is installed, so the pull gesture used here is load-more at the bottom.
        springView.setFooter(new DefaultFooter(this));
        springView.setListener(this);
    }

    @Override
    public void showAttentionStatus(int status) {
        tvAttention.setText(status == 1 ? "已关注" : "+关注");
    }

    @Override
    public void showData(RecommendDataBean data) {
        if (data != null) {
            if (data.getList() != null) {
                // Each response is appended to what is already shown, never replacing it.
                this.data.addAll(data.getList());
            }
            // A page of fewer than 10 items, or no list at all, turns the footer off for good; for
            // example a page of 7 items ends further loading.
            if (data.getList() == null || data.getList().size() < 10) {
                springView.setEnableFooter(false);
            }
            adapter.notifyDataSetChanged();

            // Every page that carries member_info replaces attentionBean and redraws the whole
            // header, including the comment text and barrage data.
            if (data.getMember_info() != null) {
                attentionBean = data.getMember_info();
                showInfo();
                tvGodComment.setText(attentionBean.getComment());
                barrageView.setData(attentionBean.getBarrage());
                tvAttention.setText(attentionBean.getFollow() == 1 ? "已关注" : "+关注");
            }
        }
        // The load indicator is stopped even when the response is null, so the footer never stays
        // spinning.
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showError() {
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadmore() {
        // It repeats the same request with the same member id; which page comes back is left to
        // the presenter.
        presenter.getDetails(Integer.parseInt(memberId));
    }
}

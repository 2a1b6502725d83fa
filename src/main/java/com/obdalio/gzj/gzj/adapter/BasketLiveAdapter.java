/*
 * Binds one basketball match per row: team logos, start time, league and team names in the chosen
 * script, and either the score or a not-started mark. A row with a recommendation also shows an
 * analyst avatar, and tapping it toggles an inflated analyst panel inside fl_layout, which every
 * bind clears first. Row clicks go to an ItemClickListener with the bound position.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.base.MutiLayoutBaseAdapter;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.TimeTools;

/**
 * 篮球直播赛事，same row layout as FootballLiveAdapter
 */

public class BasketLiveAdapter extends MutiLayoutBaseAdapter<BasketBallListBase> {
    /**
     * Created once from the constructor context and reused for both item rows and analyst panels.
     */
    private final LayoutInflater mLayoutInflater;
    private int mLanguage;

    public BasketLiveAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        // Starts from BaseApplication.mLanguage. setLanguage changes it and rebinds all rows.
        mLanguage = BaseApplication.mLanguage;
    }

    @Override
    protected void onBinds(BaseViewHolder holder, BasketBallListBase base, int position) {
        ImageView mHomeLogo = holder.getView(R.id.iv_home_head_portrait);
        ImageView mAwayLogo = holder.getView(R.id.iv_away_head_portrait);
        TextView mStartTime = holder.getView(R.id.tv_start_time);
        TextView mState = holder.getView(R.id.tv_state);
        PicassoTool.setBasketTeamLogo(getContext(), base.getHome_logo(), mHomeLogo);
        PicassoTool.setBasketTeamLogo(getContext(), base.getAway_logo(), mAwayLogo);
        setLanguageSetting(holder, base);
        // TimeTools receives the start time as a decimal string, and only the hour and minute are
        // kept.
        mStartTime.setText(TimeTools.timeStamp2Date(String.valueOf(base.getStart_time_int()), "HH:mm"));
        // Only a state above 0 shows the score. State 0 and all negative states show "未" in grey.
        if (base.getState() > 0) {
            mState.setText(IsString.isString(base.getHome_score()) + "-" + IsString.isString(base.getAway_score()));
            mState.setTextColor(getContext().getResources().getColor(R.color.theme));
        } else {
            mState.setText("未");
            mState.setTextColor(Color.parseColor("#B5B5B5"));
        }

        // The analyst block is shown only when getRecommend_id() is not 0.
        holder.getView(R.id.rl_analyst_layout).setVisibility(base.getRecommend_id() == 0 ? View.GONE : View.VISIBLE);
        // The avatar is loaded on every bind, whether or not the analyst block above is visible.
        PicassoTool.setListAvatar(getContext(), base.getAnalyst_face(), (ImageView) holder.getView(R.id.iv_portrait));

        FrameLayout frameLayout = holder.getView(R.id.fl_layout);
        // Emptied on every bind so a reused row does not keep the analyst panel opened for another
        // match.
        frameLayout.removeAllViews();

        // Listeners are reattached on every bind, so the captured position and match always belong
        // to the row's current data.
        onClick(holder, position, base);
    }

    @Override
    protected View getItemView() {
        // Inflated without a parent, so the layout params on the root of item_foot_live are not
        // applied here.
        return mLayoutInflater.inflate(R.layout.item_foot_live, null);
    }

    private void onClick(final BaseViewHolder holder, final int position, final BasketBallListBase data) {
        // Attached only if the listener was set before this bind.
        if (mItemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the data index captured at bind time.
                    mItemClickListener.onItemClick(position);
                }
            });

        //分析师点击事件
        holder.getView(R.id.iv_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched from the holder at click time, so the panel opens in whatever row this
                // holder shows now, while data is the match captured at bind.
                FrameLayout mFLlayout = holder.getView(R.id.fl_layout);
                // Toggles the panel: a filled container is emptied, and an empty one gets a new
                // analyst view.
                if (mFLlayout.getChildCount() > 0) {
                    mFLlayout.removeAllViews();
                } else {
                    // Each opening inflates a new panel from the match captured at bind time.
                    mFLlayout.addView(setAnalystView(data));
                }
            }
        });
    }

    /**
     * Builds a detached analyst panel with the avatar, the reason text prefixed by 推荐理由:, the
     * analyst name and the recommended team name; the caller adds it to fl_layout.
     */
    private View setAnalystView(BasketBallListBase data) {
        View view = mLayoutInflater.inflate(R.layout.view_analyst_info, null);
        ImageView mPortrait = view.findViewById(R.id.iv_info_portrait);
        TextView mContent = view.findViewById(R.id.tv_info_content);
        TextView mName = view.findViewById(R.id.tv_info_name);
        TextView mRepTeamName = view.findViewById(R.id.tv_recommend_team_name);
        //分析师头像
        PicassoTool.setListAvatar(getContext(), data.getAnalyst_face(), mPortrait);
        mContent.setText("推荐理由:" + IsString.isString(data.getAnalyst_content()));
        mName.setText(IsString.isString(data.getAnalyst_name()));
        mRepTeamName.setText(IsString.isString(data.getSeleltname()));
        return view;
    }

    /**
     * Read during each bind rather than at click time, so rows bound before setOnItemClickListener
     * get no row click until they are rebound.
     */
    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    //设置简繁
    public void setLanguage(int language) {
        this.mLanguage = language;
        // Rebinding every row lets setLanguageSetting read the new value at once.
        notifyDataSetChanged();
    }

    //语言: 0 and 1 simplified, 2 traditional
    private void setLanguageSetting(BaseViewHolder holder, BasketBallListBase base) {
        TextView mHomeNmae = holder.getView(R.id.tv_home_team_name);
        TextView mAwayName = holder.getView(R.id.tv_away_team_name);
        TextView mCopeName = holder.getView(R.id.tv_league_name);
        // Only 2 selects the _zht names; any other value, including 0 and 1, uses the _zh names.
        if (mLanguage == 2) {
            mCopeName.setText(IsString.isString(base.getLeague_name_zht()));//联赛
            mHomeNmae.setText(IsString.isString(base.getHome_team_zht()));//主队
            mAwayName.setText(IsString.isString(base.getAway_team_zht()));//客队
        } else {
            mCopeName.setText(IsString.isString(base.getLeague_name_zh()));//联赛
            mHomeNmae.setText(IsString.isString(base.getHome_team_zh()));//主队
            mAwayName.setText(IsString.isString(base.getAway_team_zh()));//客队
        }
    }
}

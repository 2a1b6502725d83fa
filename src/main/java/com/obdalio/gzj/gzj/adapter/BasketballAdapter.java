/*
 * Binds one basketball match to each list row. onBinds fills the start time, icons, remark,
 * rankings, handicap and state text, then calls setLanguageSetting for names and league colour,
 * scoreVisible for the per-quarter scores and colours, and onClick for the listeners and the
 * collapsible analyst panel. Language and schedule mode are read at construction. setLanguage
 * changes the language and redraws every row, while setIsHide takes effect at the next bind.
 * Listeners are attached to a row only if they are set when it binds, so they should be set before
 * the data arrives.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.base.MutiLayoutBaseAdapter;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.tool.BallTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.TimeTools;

import java.util.regex.Pattern;

/**
 * 篮球赛事
 */

public class BasketballAdapter extends MutiLayoutBaseAdapter<BasketBallListBase> {
    /**
     * Passed straight to setVisibility, so it must be a View visibility constant; the default 0
     * equals View.VISIBLE and shows the follow button.
     */
    private int isHide = 0;//是否隐藏
    private LayoutInflater mLayoutInflater;
    /**
     * Overwritten from BaseApplication.mLanguage in both constructors. 0 and 1 show simplified
     * names, 2 traditional ones.
     */
    private int language = 1;

    /**
     * Constructor for schedule lists: passing true makes rows show start_time as text instead of
     * formatting start_time_int.
     */
    public BasketballAdapter(Context context, boolean isSchedule) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        language = BaseApplication.mLanguage;
        this.isSchedule = isSchedule;
    }

    /**
     * Leaves isSchedule false, so every row formats its start time from start_time_int.
     */
    public BasketballAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        language = BaseApplication.mLanguage;
    }

    /**
     * Every view is set on each call, including the empty and GONE cases, so a recycled holder
     * keeps nothing from the match it showed before.
     */
    @Override
    protected void onBinds(BaseViewHolder holder, BasketBallListBase base, int position) {
        TextView mStateTime = holder.getView(R.id.tv_state_time);
        // Outside schedule mode the start time in seconds is formatted as HH:mm. In schedule mode
        // getStart_time() is shown as given.
        if (!isSchedule) {
            mStateTime.setText(TimeTools.timeStamp2Date(String.valueOf(base.getStart_time_int()), "HH:mm"));
        } else {
            mStateTime.setText(IsString.isString(base.getStart_time()));
        }
        ImageView mIsVideo = holder.getView(R.id.iv_is_video);
        ImageView mIsZb = holder.getView(R.id.iv_zb);
        ImageView mEnshrine = holder.getView(R.id.iv_enshrine);
        ImageView mHeadPortrait = holder.getView(R.id.iv_head_portrait);
        // Any nonzero is_tv or is_zb shows its icon; only 0 hides it.
        mIsVideo.setVisibility(base.getIs_tv() == 0 ? View.GONE : View.VISIBLE);//是否有视频
        mIsZb.setVisibility(base.getIs_zb() == 0 ? View.GONE : View.VISIBLE);//后台是否推荐
        PicassoTool.setListAvatar(getContext(), base.getAnalyst_face(), mHeadPortrait);//分析师头像
        // Only is_follow equal to 1 shows the filled icon; 0 or any other value shows the empty
        // one.
        mEnshrine.setImageResource(base.getIs_follow() == 1 ? R.mipmap.enshrine_yes : R.mipmap.enshrine_no);//收藏

        TextView mTextLive = holder.getView(R.id.tv_text_live);
        mTextLive.setVisibility(TextUtils.isEmpty(base.getRemark()) ? View.GONE : View.VISIBLE);
        mTextLive.setText(IsString.isString(base.getRemark()));

        //主客队排名
        TextView mHomeRanKingName = holder.getView(R.id.tv_home_ranking_name);
        TextView mAwayRanKingName = holder.getView(R.id.tv_away_ranking_name);
        // Brackets are added only when the rank text is non-empty, so a rank "3" shows "[3]" and a
        // missing rank shows nothing rather than "[]".
        mHomeRanKingName.setText(TextUtils.isEmpty(IsString.isString(base.getHome_rank())) ? "" : "[" + IsString.isString(base.getHome_rank()) + "]");
        mAwayRanKingName.setText(TextUtils.isEmpty(IsString.isString(base.getAway_rank())) ? "" : "[" + IsString.isString(base.getAway_rank()) + "]");

        //设置让球
        TextView mHomeYield = holder.getView(R.id.tv_home_yield);
        TextView mAwayYield = holder.getView(R.id.tv_away_yield);
        // Both sides are cleared first because the branch below fills only one of them.
        mHomeYield.setText("");
        mAwayYield.setText("");
        // The sign picks the side. Odds 2.5 shows "2.5" on the home side, and odds -2.5 is negated
        // to show "2.5" on the away side. Zero counts as home.
        double odds = IsString.isDouble(base.getOdds());
        if (odds >= 0) {
            mHomeYield.setText(IsString.isString(base.getOdds()));//正数
        } else {
            mAwayYield.setText(String.valueOf(-odds));//负数
        }

        //设置状态 及倒计时
        TextView mSection = holder.getView(R.id.tv_section);
        // Running states (1 and above, except 50) get the remaining time appended after four
        // spaces. State 0, negative states and 50 show only the state name that BallTool returns.
        if (base.getState() >= 1 && base.getState() != 50) {
            String section = BallTool.isBasketBallState(base.getState(), base.getLeague_id());
            mSection.setText(section + "    " + IsString.isString(base.getSurplus_time()));
        } else {
            mSection.setText(BallTool.isBasketBallState(base.getState(), base.getLeague_id()));
        }
        //语言
        setLanguageSetting(holder, base);
        //比分
        scoreVisible(holder, base);
        onClick(holder, base);
    }

    //收藏按钮的可见性
    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    //设置简繁
    public void setLanguage(int language) {
        this.language = language;
        // Rebinds every visible row so league and team names switch script at once.
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView() {
        // Inflated with a null root, so the inflater does not apply the row root's layout_
        // attributes from a parent.
        return mLayoutInflater.inflate(R.layout.backetball_list_ltem, null);
    }

    //比分
    private void scoreVisible(BaseViewHolder holder, BasketBallListBase base) {
        TextView mHomeOne = holder.getView(R.id.tv_home_one);
        TextView mHomeTow = holder.getView(R.id.tv_home_tow);
        TextView mHomeThree = holder.getView(R.id.tv_home_three);
        TextView mHomeFour = holder.getView(R.id.tv_home_four);
        TextView mHomeExtras = holder.getView(R.id.tv_home_extras);
        TextView mHomeSum = holder.getView(R.id.tv_home_sum);
        TextView mAwayOne = holder.getView(R.id.tv_away_one);
        TextView mAwayTow = holder.getView(R.id.tv_away_tow);
        TextView mAwayThree = holder.getView(R.id.tv_away_three);
        TextView mAwayFour = holder.getView(R.id.tv_away_four);
        TextView mAwayExtras = holder.getView(R.id.tv_away_extras);
        TextView mAwaySum = holder.getView(R.id.tv_away_sum);
        TextView mSection = holder.getView(R.id.tv_section);
        TextView mOt = holder.getView(R.id.tv_ot);
        // Every score cell is emptied first so that a reused row shows no score from its previous
        // game where the state below fills fewer cells.
        mHomeOne.setText("");
        mAwayOne.setText("");
        mHomeTow.setText("");
        mAwayTow.setText("");
        mHomeThree.setText("");
        mAwayThree.setText("");
        mHomeFour.setText("");
        mAwayFour.setText("");
        mHomeExtras.setText("");
        mAwayExtras.setText("");
        mHomeSum.setText("");
        mAwaySum.setText("");
        mOt.setText("");

        // Overtime periods are summed first and then added to the four quarters. For example,
        // quarters 20, 25, 22 and 18 plus 5 in overtime give a total of 90.
        int homeTotal = base.getHome_overtime_one_score() + base.getHome_overtime_two_score() + base.getHome_overtime_three_score();
        int awayTotal = base.getAway_overtime_one_score() + base.getAway_overtime_two_score() + base.getAway_overtime_three_score();
        int homeSum = base.getHome_one_score() + base.getHome_two_score() + base.getHome_three_score() + base.getHome_four_score() + homeTotal;
        int awaySum = base.getAway_one_score() + base.getAway_two_score() + base.getAway_three_score() + base.getAway_four_score() + awayTotal;
        //状态为1到7或-1的比赛
        if ((base.getState() > 0 && base.getState() < 8) || base.getState() == -1) {
            mHomeSum.setText(IsString.isInt(homeSum));
            mAwaySum.setText(IsString.isInt(awaySum));
            //赋值各节比分
            if (base.getState() >= 1 || base.getState() == -1) {
                mHomeOne.setText(IsString.isInt(base.getHome_one_score()));
                mAwayOne.setText(IsString.isInt(base.getAway_one_score()));
            }
            if (base.getState() >= 2 || base.getState() == -1) {
                mHomeTow.setText(IsString.isInt(base.getHome_two_score()));
                mAwayTow.setText(IsString.isInt(base.getAway_two_score()));
            }
            if (base.getState() >= 3 || base.getState() == -1) {
                mHomeThree.setText(IsString.isInt(base.getHome_three_score()));
                mAwayThree.setText(IsString.isInt(base.getAway_three_score()));
            }
            if (base.getState() >= 4 || base.getState() == -1) {
                mHomeFour.setText(IsString.isInt(base.getHome_four_score()));
                mAwayFour.setText(IsString.isInt(base.getAway_four_score()));
            }
            // The OT column appears for states 5 to 7, or once either team has overtime points.
            if ((base.getState() >= 5 && base.getState() <= 7) || homeTotal > 0 || awayTotal > 0) {
                mOt.setText("OT");
                mHomeExtras.setText(IsString.isInt(homeTotal));
                mAwayExtras.setText(IsString.isInt(awayTotal));
            }
        }

        // Started games are green (state 50, half time, blue), state 0 grey and negative states
        // use the theme colour.
        int color;
        // State 50 is outside the block above, so its cells are all filled here.
        if (base.getState() == 50) {
            // State 50 shows only the first two quarters and the totals.
            mHomeSum.setText(IsString.isInt(homeSum));
            mAwaySum.setText(IsString.isInt(awaySum));
            mHomeOne.setText(IsString.isInt(base.getHome_one_score()));
            mAwayOne.setText(IsString.isInt(base.getAway_one_score()));
            mHomeTow.setText(IsString.isInt(base.getHome_two_score()));
            mAwayTow.setText(IsString.isInt(base.getAway_two_score()));
            color = Color.parseColor("#4A87CA");
        } else if (base.getState() > 0) {
            color = Color.parseColor("#329900");
        } else if (base.getState() == 0) {//未开赛
            color = Color.parseColor("#B8B8B8");
        } else {
            color = getContext().getResources().getColor(R.color.theme);
        }
        // The chosen colour goes on both totals, the state text and the OT label together.
        mHomeSum.setTextColor(color);
        mAwaySum.setTextColor(color);
        mSection.setTextColor(color);
        mOt.setTextColor(color);
    }

    //语言设置
    private void setLanguageSetting(BaseViewHolder holder, BasketBallListBase base) {
        TextView mLeague = holder.getView(R.id.tv_league_name);
        TextView mHomeName = holder.getView(R.id.tv_home_name);
        TextView mAwayName = holder.getView(R.id.tv_away_name);
        // Only a seven-character "#RRGGBB" value reaches parseColor; anything else falls back to
        // black.
        String color = "#000000";
        if (!TextUtils.isEmpty(base.getColor()) && base.getColor().length() == 7
                && Pattern.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$", base.getColor())) {
            color = base.getColor();
        }
        // color is either the pattern-checked value or black, so parseColor only receives a
        // "#RRGGBB" string here.
        mLeague.setTextColor(Color.parseColor(color));//联赛颜色

        // Only 2 selects the zht fields; 0, 1 and any other value use the zh ones.
        if (language == 2) {
            mLeague.setText(IsString.isString(base.getLeague_name_zht()));//联赛
            mHomeName.setText(IsString.isString(base.getHome_team_zht()));//主队
            mAwayName.setText(IsString.isString(base.getAway_team_zht()));//客队
        } else {
            mLeague.setText(IsString.isString(base.getLeague_name_zh()));//联赛
            mHomeName.setText(IsString.isString(base.getHome_team_zh()));//主队
            mAwayName.setText(IsString.isString(base.getAway_team_zh()));//客队
        }
    }

    private void onClick(BaseViewHolder holder, final BasketBallListBase data) {
        RelativeLayout mRcLayout = holder.getView(R.id.rl_enshrine);
        RelativeLayout mTjLayout = holder.getView(R.id.rl_head_portrait);
        final FrameLayout mFLlayout = holder.getView(R.id.fl_layout);

        // A recommend_id of 0 hides the avatar area, and with it the only way to open the analyst
        // panel.
        mTjLayout.setVisibility(data.getRecommend_id() == 0 ? View.GONE : View.VISIBLE);
        mRcLayout.setVisibility(isHide);

        // A recycled row may still hold the analyst panel opened for its previous match, so each
        // bind starts collapsed.
        if (mFLlayout.getChildCount() > 0) {
            mFLlayout.removeAllViews();
        }
        //点击事件
        if (mItemClickListener != null) {
            // The anonymous listener captures this bind's data, so a tap reports the match the row
            // shows now.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(data);
                }
            });
        }
        if (mClickListener != null) {
            //点击收藏
            mRcLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag sent is the toggle of is_follow (0 becomes 1, anything else 0). The
                    // listener checks the push registration id itself.
                    mClickListener.onItemClick(data.getTournament_id(), data.getIs_follow() == 0 ? 1 : 0);
                }
            });
        }
        //点击推荐解析view
        mTjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the panel. An empty frame gets a freshly built analyst view and
                // a filled one is emptied. Whether the panel is open is kept only in the frame's
                // child count.
                if (mFLlayout.getChildCount() == 0) {
                    mFLlayout.addView(setAnalystView(data));
                } else {
                    mFLlayout.removeAllViews();
                }
            }
        });
    }

    private View setAnalystView(BasketBallListBase data) {
        // A new view is inflated on every open; nothing is cached between taps.
        View view = mLayoutInflater.inflate(R.layout.view_analyst_info, null);
        ImageView mPortrait = view.findViewById(R.id.iv_info_portrait);
        TextView mContent = view.findViewById(R.id.tv_info_content);
        TextView mName = view.findViewById(R.id.tv_info_name);
        TextView mRepTeamName = view.findViewById(R.id.tv_recommend_team_name);
        //分析师头像
        PicassoTool.setListAvatar(getContext(), data.getAnalyst_face(), mPortrait);
        // The reason text is prefixed with its label, so an empty analyst_content still shows the
        // label.
        mContent.setText("推荐理由:" + IsString.isString(data.getAnalyst_content()));
        mName.setText(IsString.isString(data.getAnalyst_name()));
        mRepTeamName.setText(IsString.isString(data.getSeleltname()));
        return view;
    }

    /**
     * Read in onClick at bind time; a row bound while this is null gets no row click listener from
     * that bind.
     */
    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Receives the whole row object of the tapped match.
     */
    public interface ItemClickListener {
        void onItemClick(BasketBallListBase mData);
    }

    /**
     * Read in onClick at bind time; while it is null the follow button gets no listener from that
     * bind.
     */
    private ClickListener mClickListener;

    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * 点击事件(收藏关注)
     * isFollow 是否选中焦点 0 没有 1有
     */
    public interface ClickListener {
        void onItemClick(long tournamentId, int isFollow);
    }

    /**
     * Set only by the two-argument constructor. False means the time is formatted from
     * start_time_int as HH:mm.
     */
    private boolean isSchedule = false;

}

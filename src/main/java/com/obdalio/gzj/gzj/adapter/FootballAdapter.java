/*
 * Binds football match rows in a list: each bind fills the start time, half-time score, corners,
 * status text and colour, final score, names, card counts and tappable areas from one
 * FootBallListBase. onBinds runs its fixed steps and then hands off to goalPrompt,
 * setLanguageSetting, setRedYellowSetting and onClick, which read adapter-wide settings (language,
 * card filter, favourite visibility, schedule mode) shared by every row. A goal highlight lives on
 * the item as its goal time; a Handler task kept in the row's tag clears it once that time passes.
 * The language and card setters refresh all rows, while the click callbacks are supplied from
 * outside.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.base.MutiLayoutBaseAdapter;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.tool.BallTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.TimeTools;

import java.util.regex.Pattern;

/**
 * 足球赛事
 */

public class FootballAdapter extends MutiLayoutBaseAdapter<FootBallListBase> {
    /**
     * Passed straight to setVisibility of the favourite area, so it holds a View visibility
     * constant; the default 0 equals View.VISIBLE.
     */
    private int isHide = 0;//是否隐藏
    private LayoutInflater mLayoutInflater;
    /**
     * Name set chosen in setLanguageSetting: 0 and 1 both use the zh league name, 0 with zh team
     * names and 1 with the _sb team names, while 2 uses the zht names.
     */
    private int language = 1;
    /**
     * Both constructors start it at 3 (both shown) or 0 (none) from BaseApplication.mYellow; 1 and
     * 2 can only arrive through setIsRedYellow.
     */
    private int isRedYellow = 3;//0都不显示，1红，2黄，其他都显示

    /**
     * isSchedule switches the start-time column from a clock time built from match_time_int to the
     * raw match_time text.
     */
    public FootballAdapter(Context context, boolean isSchedule) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        language = BaseApplication.mLanguage;
        isRedYellow = BaseApplication.mYellow ? 3 : 0;
        this.isSchedule = isSchedule;
    }

    /**
     * Leaves isSchedule at its false default, so rows show the HH:mm clock time.
     */
    public FootballAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        language = BaseApplication.mLanguage;
        isRedYellow = BaseApplication.mYellow ? 3 : 0;
    }

    /**
     * Called per row; the checks below set both the shown and the hidden case because rows are
     * recycled and would otherwise keep text or visibility from an earlier item.
     */
    @Override
    protected void onBinds(BaseViewHolder holder, FootBallListBase mBase, int position) {
        TextView mStartTime = holder.getView(R.id.tv_start_time);
        if (!isSchedule) {
            // match_time_int is turned into text and formatted as hours and minutes only, dropping
            // the date.
            mStartTime.setText(TimeTools.timeStamp2Date(String.valueOf(mBase.getMatch_time_int()), "HH:mm"));
        } else {
            mStartTime.setText(IsTool.isString(mBase.getMatch_time()));
        }
        TextView mScoreUpData = holder.getView(R.id.tv_info_updata);
        // State 0 hides the half-time score; any other state shows it, e.g. home_score_up 1 and
        // away_score_up 0 give (1:0).
        if (mBase.getState() == 0) {
            mScoreUpData.setText("(0:0)");
            mScoreUpData.setVisibility(View.GONE);
        } else {
            mScoreUpData.setVisibility(View.VISIBLE);
            mScoreUpData.setText("(" + mBase.getHome_score_up() + ":" + mBase.getAway_score_up() + ")");
        }

        //角球显示
        TextView mInfoAngle = holder.getView(R.id.tv_info_angle);
        // Corners appear for a positive state or state -1, the same test goalPrompt uses to show a
        // score instead of VS.
        if (mBase.getState() > 0 || mBase.getState() == -1) {
            mInfoAngle.setText(mBase.getHome_corner() + "-" + mBase.getAway_corner());
            mInfoAngle.setVisibility(View.VISIBLE);
        } else {
            mInfoAngle.setText("");
            mInfoAngle.setVisibility(View.GONE);
        }

        ImageView mVideo = holder.getView(R.id.iv_video);
        ImageView mRecommender = holder.getView(R.id.iv_recommender);
        ImageView mEnshrine = holder.getView(R.id.iv_enshrine);
        TextView mOdds = holder.getView(R.id.tv_odds);
        TextView mRemarks = holder.getView(R.id.tv_remarks);
        ImageView mZb = holder.getView(R.id.iv_zb);
        // The TV and zb icons follow their 0 or non-zero flags; the remarks line is hidden
        // whenever explain is empty.
        mVideo.setVisibility(mBase.getIs_tv() == 0 ? View.GONE : View.VISIBLE);
        PicassoTool.setListAvatar(getContext(), mBase.getAnalyst_face(), mRecommender);//推荐人头像
        mEnshrine.setImageResource(mBase.getIs_follow() == 1 ? R.mipmap.enshrine_yes : R.mipmap.enshrine_no);//收藏
        mOdds.setText(mBase.getOdds());
        mRemarks.setVisibility(TextUtils.isEmpty(mBase.getExplain()) ? View.GONE : View.VISIBLE);
        mRemarks.setText(IsString.isString(mBase.getExplain()));
        mZb.setVisibility(mBase.getIs_zb() == 0 ? View.GONE : View.VISIBLE);

        //状态
        TextView mRunTime = holder.getView(R.id.tv_run_time);
        // State 2 is tested before the general state > 0 branch, or it would get the green colour;
        // negative states take the theme colour.
        if (mBase.getState() == 2) {
            mRunTime.setTextColor(Color.parseColor("#4A87CA"));
        } else if (mBase.getState() == 0) {
            mRunTime.setTextColor(Color.parseColor("#B5B5B5"));
        } else if (mBase.getState() > 0) {
            mRunTime.setTextColor(Color.parseColor("#329900"));
        } else {
            mRunTime.setTextColor(getContext().getResources().getColor(R.color.theme));
        }
        // Only states 1 and 3 get a running clock built from start_time through BallTool; every
        // other state shows the label BallTool gives for that state.
        if (mBase.getState() == 1 || mBase.getState() == 3) {
            //显示进行时候的时间，会动的时间
            mRunTime.setText(BallTool.setFootballStartTime(mBase.getState(), mBase.getStart_time()));
        } else {
            mRunTime.setText(BallTool.isFootBallState(mBase.getState()));
        }
        //进球提示
        goalPrompt(holder, mBase);
        //语言
        setLanguageSetting(holder, mBase);
        //红黄牌
        setRedYellowSetting(holder, mBase);
        // Also resets the expanded analyst panel and the listeners for this recycled row.
        onClick(holder, mBase, position);
    }

    //收藏按钮的可见性
    public void setIsHide(int isHide) {
        // Does not refresh the list, so the new visibility shows only on rows bound afterwards.
        this.isHide = isHide;
    }

    //设置简繁英文
    public void setLanguage(int language) {
        // Refreshes every row so the names are rebound with the new set.
        this.language = language;
        notifyDataSetChanged();
    }

    //设置红黄牌
    public void setIsRedYellow(int isRedYellow) {
        // Rebinds all rows; values other than 0, 1 and 2 show both card colours.
        this.isRedYellow = isRedYellow;
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView() {
        // Inflated without a parent; each row's views are looked up from this layout through the
        // holder.
        return mLayoutInflater.inflate(R.layout.football_list_item, null);
    }

    //进球提示
    private void goalPrompt(BaseViewHolder holder, final FootBallListBase data) {
        // The row layout also stores this row's pending reset task, kept in its tag under the same
        // id.
        final RelativeLayout mItemLayout = holder.getView(R.id.rl_layout_item);
        final TextView mScore = holder.getView(R.id.tv_score);
        //进球提示时间结束后恢复显示
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                mItemLayout.setBackgroundResource(R.color.white);
                data.setGoalTime(0);
                mScore.setText(data.getHome_score() + ":" + data.getAway_score());//记得放在后面
            }
        };
        // A recycled row may still hold a reset task posted for the item it showed before;
        // removing it stops that task from whitening the row or writing the old item's score after
        // the new bind.
        Runnable mOldRunnable = (Runnable) mItemLayout.getTag(R.id.rl_layout_item);
        if (mOldRunnable != null) mHandler.removeCallbacks(mOldRunnable);
        mItemLayout.setTag(R.id.rl_layout_item, mRunnable);
        // Started or finished matches (state > 0 or -1) get a coloured score; all other states
        // fall to the VS branch.
        if (data.getState() > 0 || data.getState() == -1) {
            if (data.getState() == 2) {
                mScore.setTextColor(Color.parseColor("#4A87CA"));
            } else if (data.getState() == -1) {
                mScore.setTextColor(getContext().getResources().getColor(R.color.theme));
            } else {
                mScore.setTextColor(Color.parseColor("#329900"));
            }
            // goalTime is compared with the current time in seconds; 0 or a past value ends the
            // highlight at once and clears the stored time.
            if (data.getGoalTime() == 0 || data.getGoalTime() <= System.currentTimeMillis() / 1000) {
                data.setGoalTime(0);
                mHandler.removeCallbacks(mRunnable);//移除任务
                mScore.setText(data.getHome_score() + ":" + data.getAway_score());
                mItemLayout.setBackgroundResource(R.color.white);
            } else {
                // While the goal window is open the row gets a pale background and the scoring
                // side's digits turn orange, the rest green.
                mItemLayout.setBackgroundColor(Color.parseColor("#FBF5DC"));
                SpannableString spannableString = new SpannableString(data.getHome_score() + ":" + data.getAway_score());
                if (data.getGoalTeam() == 1) {
                    // For a home goal the orange span covers the home digits only, e.g. 2:1 has
                    // home length 1, so [0,1) is orange and [1,3), the colon and away digits,
                    // green.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4901")), 0, String.valueOf(data.getHome_score()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#329900")), String.valueOf(data.getHome_score()).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mScore.setText(spannableString);
                } else if (data.getGoalTeam() == 2) {
                    // For an away goal the green span takes the home digits plus the colon, e.g.
                    // 2:1 gives green [0,2) and orange [2,3); a goalTeam other than 1 or 2 sets no
                    // text here, so the score keeps its earlier text.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#329900")), 0, String.valueOf(data.getHome_score()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4901")), String.valueOf(data.getHome_score()).length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mScore.setText(spannableString);
                }
                // The delay is the remaining seconds times 1000, e.g. a goalTime 5 seconds ahead
                // posts the reset after 5000 ms.
                mHandler.postDelayed(mRunnable, (data.getGoalTime() - System.currentTimeMillis() / 1000) * 1000);
            }

        } else {
            // Not started: any goal state is dropped and the score slot ends up showing VS in grey
            // on a white row.
            data.setGoalTime(0);
            mHandler.removeCallbacks(mRunnable);//移除任务
            mScore.setText(data.getHome_score() + ":" + data.getAway_score());//记得放在后面
            mScore.setText("VS");
            mScore.setTextColor(Color.parseColor("#949393"));
            mItemLayout.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * adapter; every row's reset task goes through it.
     */
    private Handler mHandler = new Handler();

    //语言设置
    private void setLanguageSetting(BaseViewHolder holder, FootBallListBase base) {
        TextView mHomeNmae = holder.getView(R.id.tv_troops_a);
        TextView mAwayName = holder.getView(R.id.tv_troops_b);
        TextView mCopeName = holder.getView(R.id.tv_cope_name);
        // Only a 7-character value reaches the pattern check, so of the pattern's two forms only
        // #RRGGBB passes; anything else falls back to black, as Color.parseColor throws on text it
        // cannot parse. E.g. #1A2B3C is used, #GG0000 gives black.
        if (TextUtils.isEmpty(base.getColor()) || base.getColor().length() != 7) {
            mCopeName.setTextColor(Color.parseColor("#000000"));
        } else {
            String color = "#000000";//默认颜色，避免程序闪退
            String patter = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
            if (Pattern.matches(patter, base.getColor())) {
                color = base.getColor();
            }
            mCopeName.setTextColor(Color.parseColor(color));
        }

        // Language values other than 0, 1 and 2 set no names, so a recycled row would keep the
        // names of its earlier item.
        if (language == 0) {
            mCopeName.setText(IsTool.isString(base.getLeague_name_zh()));//联赛
            mHomeNmae.setText(IsTool.isString(base.getHome_name_zh()));//主队
            mAwayName.setText(IsTool.isString(base.getAway_name_zh()));//客队
        } else if (language == 1) {
            mCopeName.setText(IsTool.isString(base.getLeague_name_zh()));//联赛
            mHomeNmae.setText(IsTool.isString(base.getHome_name_sb()));//主队
            mAwayName.setText(IsTool.isString(base.getAway_name_sb()));//客队
        } else if (language == 2) {
            mCopeName.setText(IsTool.isString(base.getLeague_name_zht()));//联赛
            mHomeNmae.setText(IsTool.isString(base.getHome_name_zht()));//主队
            mAwayName.setText(IsTool.isString(base.getAway_name_zht()));//客队
        }
    }

    //红黄牌设置
    private void setRedYellowSetting(BaseViewHolder holder, FootBallListBase base) {
        TextView mHomeRed = holder.getView(R.id.tv_home_red);
        TextView mHomeYellow = holder.getView(R.id.tv_home_yellow);
        TextView mAwayRed = holder.getView(R.id.tv_away_red);
        TextView mAwayYellow = holder.getView(R.id.tv_away_yellow);
        // Counts above zero are padded with one space on each side, e.g. 2 becomes " 2 "; zero or
        // less gives empty text.
        mHomeRed.setText(base.getHome_red() > 0 ? " " + base.getHome_red() + " " : "");
        mHomeYellow.setText(base.getHome_yellow() > 0 ? " " + base.getHome_yellow() + " " : "");
        mAwayRed.setText(base.getAway_red() > 0 ? " " + base.getAway_red() + " " : "");
        mAwayYellow.setText(base.getAway_yellow() > 0 ? " " + base.getAway_yellow() + " " : "");
        // Visibility follows isRedYellow: 0 hides all four, 1 shows red only, 2 yellow only, any
        // other value both.
        if (isRedYellow == 0) {
            mHomeRed.setVisibility(View.GONE);
            mHomeYellow.setVisibility(View.GONE);
            mAwayRed.setVisibility(View.GONE);
            mAwayYellow.setVisibility(View.GONE);
        } else if (isRedYellow == 1) {
            mHomeYellow.setVisibility(View.GONE);
            mAwayYellow.setVisibility(View.GONE);
            mHomeRed.setVisibility(View.VISIBLE);
            mAwayRed.setVisibility(View.VISIBLE);
        } else if (isRedYellow == 2) {
            mHomeYellow.setVisibility(View.VISIBLE);
            mAwayYellow.setVisibility(View.VISIBLE);
            mHomeRed.setVisibility(View.GONE);
            mAwayRed.setVisibility(View.GONE);
        } else {
            mHomeYellow.setVisibility(View.VISIBLE);
            mAwayYellow.setVisibility(View.VISIBLE);
            mHomeRed.setVisibility(View.VISIBLE);
            mAwayRed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets visibility of the recommender and favourite areas, resets the analyst panel and
     * attaches click handlers bound to this bind's item.
     */
    private void onClick(BaseViewHolder holder, final FootBallListBase data, int position) {
        RelativeLayout mRcLayout = holder.getView(R.id.rl_enshrine);
        RelativeLayout mTjLayout = holder.getView(R.id.rl_recommender);
        final FrameLayout mFLlayout = holder.getView(R.id.fl_layout);

        mTjLayout.setVisibility(data.getRecommend_id() == 0 ? View.GONE : View.VISIBLE);
        mRcLayout.setVisibility(isHide);

        // A recycled row may still hold the analyst panel opened for an earlier item; emptying it
        // makes each bound row start collapsed.
        if (mFLlayout.getChildCount() > 0) {
            mFLlayout.removeAllViews();
        }
        //点击事件
        if (mItemClickListener != null) {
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
                    // Following works only once BaseApplication.mRegistrationId is set; it passes
                    // the tournament id and the flipped flag (0 becomes 1, any other value 0),
                    // otherwise a toast asks to retry later.
                    if (BaseApplication.mRegistrationId != null)
                        mClickListener.onItemClick(data.getTournament_id(), data.getIs_follow() == 0 ? 1 : 0);
                    else
                        Toast.makeText(getContext(), "通知初始化中！请稍后再试！", Toast.LENGTH_LONG).show();
                }
            });
        }
        //点击推荐解析view
        mTjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the panel: an empty frame gets a newly inflated analyst view
                // for this item, a filled one is emptied.
                if (mFLlayout.getChildCount() == 0) {
                    View view = setAnalystView(data);
                    mFLlayout.addView(view);
                } else {
                    mFLlayout.removeAllViews();
                }
            }
        });
    }

    /**
     * Builds a fresh panel on every open, inflated without a parent, from the item's analyst
     * avatar, reason text after a fixed label, name and seleltname.
     */
    private View setAnalystView(FootBallListBase data) {
        View view = mLayoutInflater.inflate(R.layout.view_analyst_info, null);
        ImageView mPortrait = view.findViewById(R.id.iv_info_portrait);
        TextView mContent = view.findViewById(R.id.tv_info_content);
        TextView mName = view.findViewById(R.id.tv_info_name);
        TextView mRepTeamName = view.findViewById(R.id.tv_recommend_team_name);
        //分析师头像
        PicassoTool.setListAvatar(getContext(), data.getAnalyst_face(), mPortrait);
        mContent.setText("推荐理由:" + IsTool.isString(data.getAnalyst_content()));
        mName.setText(IsTool.isString(data.getAnalyst_name()));
        mRepTeamName.setText(IsTool.isString(data.getSeleltname()));
        return view;
    }

    /**
     * Receives the whole item when a row is tapped.
     */
    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(FootBallListBase mData);
    }

    /**
     * Called from the favourite area with the tournament id and the wanted follow state.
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
        void onItemClick(long id, int isFollow);
    }

    /**
     * Declared here but read by onBinds from the first bind on; only the two-argument constructor
     * sets it.
     */
    private boolean isSchedule = false;

}

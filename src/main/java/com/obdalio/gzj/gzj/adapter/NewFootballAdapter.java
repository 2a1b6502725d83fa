/*
 * Shows a list of football matches in a RecyclerView, with one placeholder row from list_null_bg
 * when the list is null or empty. Each bind fills a football_list_item row from a
 * FootBallListBase: league colour, scores, corners, cards, team names in the chosen language, and
 * icons for video, recommendation and follow state. Rows in states 1 and 3 get a CountDownTimer
 * that refreshes the status text. A recent goal gets a highlight, and a Runnable on the shared
 * Handler clears it later. Timers are kept on the holder and in countDownMap keyed by position,
 * and cancelAllTimers stops them all. Clicks go out through two listener interfaces.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.tool.BallTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.List;
import java.util.regex.Pattern;

public class NewFootballAdapter extends RecyclerView.Adapter<NewFootballAdapter.ViewHolder> implements SectionTitleProvider {
    /**
     * Returned by getItemViewType, and stored in the holder so that onBindViewHolder and the
     * ViewHolder constructor pick the matching layout and views.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_EMPTY = 0;

    private static final String TAG = "NewFootballAdapter";
    private Context mContext;
    private List<FootBallListBase> mDatas;
    private LayoutInflater mLayoutInflater;
    private ItemClickListener mItemClickListener;
    private ClickListener mClickListener;
    private Handler mHandler;
    /**
     * 0, 1 or 2 picks a group of name fields in setLanguageSetting. Any other value leaves the
     * name texts as they were.
     */
    private int language = 0;
    /**
     * Card display mode for setRedYellowSetting. The constructor sets it to 3 (both colours) or 0
     * (none) from BaseApplication.mYellow.
     */
    private int isRedYellow = 3;
    private long mAnalystId;
    /**
     * Image and text for the empty-list placeholder row, replaceable through setCodeNull.
     */
    private int codeImage = R.mipmap.data_null_bg;
    private String codeText = "暂时没有数据";
    /**
     * Passed straight to View.setVisibility for the follow button, so it must be a visibility
     * constant, e.g. 0 shows the button and 8 (GONE) removes it.
     */
    private int isHide = 0;
    /**
     * Timers of live rows keyed by adapter position, so timedTask can cancel a position's old
     * timer and cancelAllTimers can stop them all.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public NewFootballAdapter(Context context, List<FootBallListBase> datas) {
        mContext = context;
        mDatas = datas;
        countDownMap = new SparseArray<>();
        mLayoutInflater = LayoutInflater.from(context);
        mHandler = new Handler();
        language = BaseApplication.mLanguage;
        isRedYellow = BaseApplication.mYellow ? 3 : 0;
    }

    @Override
    public String getSectionTitle(int position) {
        // Gives the fast-scroll bubble the row's match time. Positions at or past the list size
        // get null.
        Log.e(TAG, TAG + "=" + position);
        if (mDatas != null && mDatas.size() > position) {
            return mDatas.get(position).getMatch_time();
        } else {
            return null;
        }
    }

    /**
     * item 点击事件
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 收藏事件
     */
    public interface ClickListener {
        void onItemClick(long id, int isHide);
    }

    /**
     * Only holders bound after this call get the row click handler, because onClick attaches it
     * during binding.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public NewFootballAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewFootballAdapter.ViewHolder holder = null;
        View view;
        if (viewType == VIEW_TYPE_EMPTY) {
            view = mLayoutInflater.inflate(R.layout.list_null_bg, parent, false);
            holder = new NewFootballAdapter.ViewHolder(view, viewType);
        } else {
            view = mLayoutInflater.inflate(R.layout.football_list_item, parent, false);
            holder = new NewFootballAdapter.ViewHolder(view, viewType);
        }
        return holder;
    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {

        // Cancels every stored timer and empties the map. Timers held only in a holder's
        // countDownTimer field are reached through the map, because timedTask puts every timer it
        // starts there.
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        countDownMap.clear();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (holder.viewType == VIEW_TYPE_EMPTY) {
            holder.mImage.setImageResource(codeImage);
            holder.mContent.setText(codeText);
        } else {
            setDataAssignment(holder, position);
        }

    }

    private void setDataAssignment(ViewHolder holder, int position) {
        // Runs for non-empty lists only, so position is within mDatas.
        final FootBallListBase data = mDatas.get(position);
        //拦截颜色值不对情况
        if (!TextUtils.isEmpty(data.getColor()) && data.getColor().length() == 7) {

            String s = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
            holder.mCopeName.setTextColor(Color.parseColor(Pattern.matches(s, data.getColor()) ? "" + data.getColor() : "#000000"));
        } else {
            holder.mCopeName.setTextColor(Color.parseColor("#000000"));
        }

        holder.mPreordainTime.setText(isString(data.getMatch_time()));
        // Applied on each bind, so a setIsHide change shows on a row only after the row is bound
        // again.
        holder.mEnshrineLayout.setVisibility(isHide);

        // State 0 hides the half-time score. Every other state shows it, e.g. home 1 and away 0
        // gives "(1:0)".
        if (data.getState() == 0) {
            holder.mUponHalftime.setText("(0:0)");
            holder.mUponHalftime.setVisibility(View.GONE);
        } else {
            holder.mUponHalftime.setVisibility(View.VISIBLE);
            holder.mUponHalftime.setText("(" + data.getHome_score_up() + ":" + data.getAway_score_up() + ")");
        }

        // Corners are shown only for states above 0 or exactly -1, e.g. "5-3". Other states clear
        // and hide them.
        if (data.getState() > 0 || data.getState() == -1) {
            holder.mAnglg.setText(data.getHome_corner() + "-" + data.getAway_corner());
            holder.mAnglg.setVisibility(View.VISIBLE);
        } else {
            holder.mAnglg.setText("");
            holder.mAnglg.setVisibility(View.GONE);
        }

        holder.mVideo.setVisibility(data.getIs_tv() == 0 ? View.GONE : View.VISIBLE);
        holder.mRLrecommender.setVisibility(data.getRecommend_id() == 0 ? View.GONE : View.VISIBLE);
        PicassoTool.setListAvatar(mContext, data.getAnalyst_face(), holder.mIVrecommender);
        holder.mEnshrine.setImageResource(data.getIs_follow() == 1 ? R.mipmap.enshrine_yes : R.mipmap.enshrine_no);
        holder.mOdds.setText(data.getOdds());

        // A recycled holder may still hold an expanded analyst panel from another match, so the
        // panel is removed before binding.
        if (holder.mFLlayout.getChildCount() > 0) {
            holder.mFLlayout.removeAllViews();
        }

        holder.mRemarks.setVisibility(TextUtils.isEmpty(data.getExplain()) ? View.GONE : View.VISIBLE);
        holder.mRemarks.setText(IsString.isString(data.getExplain()));
        holder.mIsZb.setVisibility(data.getIs_zb() == 0 ? View.GONE : View.VISIBLE);
        // Order matters: the listeners attached in onClick capture this row's position and data,
        // replacing those from the holder's previous binding.
        timedTask(holder, data, position);
        goalPrompt(holder, data);
        setLanguageSetting(holder, data);
        setRedYellowSetting(holder, data);
        onClick(holder, position, data);
    }

    //进球处理
    private void goalPrompt(final ViewHolder holder, final FootBallListBase data) {
        // The runnable clears the highlight, resets goalTime to 0 and writes the plain score. It
        // captures this holder and data, so it must not run for a holder that was rebound.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                holder.mItemLayout.setBackgroundResource(R.color.white);
                data.setGoalTime(0);
                holder.mScore.setText(data.getHome_score() + ":" + data.getAway_score());
            }
        };
        // Removes the pending runnable from the holder's previous binding, so it cannot later wipe
        // this row's highlight.
        if (holder.goalRunnable != null) {
            mHandler.removeCallbacks(holder.goalRunnable);
        }
        holder.goalRunnable = mRunnable;

        //判断是否未开赛
        if (data.getState() <= 0 && data.getState() != -1) {
            data.setGoalTime(0);
            mHandler.removeCallbacks(mRunnable);
            holder.mScore.setText(data.getHome_score() + ":" + data.getAway_score());
            holder.mScore.setText("VS");
            holder.mScore.setTextColor(Color.parseColor("#949393"));
            holder.mItemLayout.setBackgroundResource(R.color.white);

        } else {
            //设置对应字体颜色
            if (data.getState() == 2) {
                holder.mScore.setTextColor(Color.parseColor("#4A87CA")) ;
            } else if (data.getState() == -1) {
                holder.mScore.setTextColor(mContext.getResources().getColor(R.color.theme));
            } else {
                holder.mScore.setTextColor(Color.parseColor("#329900"));
            }

            // goalTime is in epoch seconds. A value of 0, or one not later than now, means the
            // highlight is over, so the plain score is shown.
            if (data.getGoalTime() == 0 || data.getGoalTime() <= System.currentTimeMillis() / 1000) {
                data.setGoalTime(0);
                mHandler.removeCallbacks(mRunnable);
                holder.mScore.setText(data.getHome_score() + ":" + data.getAway_score());
                holder.mItemLayout.setBackgroundResource(R.color.white);
            } else {
                //进球时处理
                holder.mItemLayout.setBackgroundColor(Color.parseColor("#FBF5DC"));
                // The scoring side is painted orange and the rest green. E.g. "2:1" with goalTeam
                // 1: index 0-1 ("2") orange, 1-3 (":1") green. With goalTeam 2: 0-2 ("2:") green,
                // 2-3 ("1") orange.
                SpannableString spannableString = new SpannableString(data.getHome_score() + ":" + data.getAway_score());
                if (data.getGoalTeam() == 1) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4901")), 0, String.valueOf(data.getHome_score()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#329900")), String.valueOf(data.getHome_score()).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mScore.setText(spannableString);
                } else if (data.getGoalTeam() == 2) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#329900")), 0, String.valueOf(data.getHome_score()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4901")), String.valueOf(data.getHome_score()).length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mScore.setText(spannableString);
                }
                // Delay is the remaining seconds times 1000. E.g. goalTime 1030 and now 1000 gives
                // 30000 ms, after which the runnable restores the normal look.
                mHandler.postDelayed(mRunnable, (data.getGoalTime() - System.currentTimeMillis() / 1000) * 1000);
            }

        }
    }


    private void setLanguageSetting(ViewHolder holder, FootBallListBase data) {
        //语言设置
        if (language == 0) {
            holder.mCopeName.setText(isString(data.getLeague_name_zh()));
            holder.mHomeName.setText(isString(data.getHome_name_zh()));
            holder.mAwayName.setText(isString(data.getAway_name_zh()));
        } else if (language == 1) {
            holder.mCopeName.setText(isString(data.getLeague_name_zh()));
            holder.mHomeName.setText(isString(data.getHome_name_sb()));
            holder.mAwayName.setText(isString(data.getAway_name_sb()));
        } else if (language == 2) {
            holder.mCopeName.setText(isString(data.getLeague_name_zht()));
            holder.mHomeName.setText(isString(data.getHome_name_zht()));
            holder.mAwayName.setText(isString(data.getAway_name_zht()));
        }
    }

    private void setRedYellowSetting(ViewHolder holder, FootBallListBase data) {
        // Counts of zero give an empty string, so a visible but empty card badge shows no number.
        // Non-zero counts are padded with a space on each side.
        holder.mHomeRed.setText(data.getHome_red() > 0 ? " " + data.getHome_red() + " " : "");
        holder.mHomeYellow.setText(data.getHome_yellow() > 0 ? " " + data.getHome_yellow() + " " : "");
        holder.mAwayRed.setText(data.getAway_red() > 0 ? " " + data.getAway_red() + " " : "");
        holder.mAwayYellow.setText(data.getAway_yellow() > 0 ? " " + data.getAway_yellow() + " " : "");

        //红黄牌显示状态  0 不显示 1 显示红牌 2 显示黄牌 3 显示红黄牌
        if (isRedYellow == 0) {
            holder.mHomeRed.setVisibility(View.GONE);
            holder.mHomeYellow.setVisibility(View.GONE);
            holder.mAwayRed.setVisibility(View.GONE);
            holder.mAwayYellow.setVisibility(View.GONE);
        } else if (isRedYellow == 1) {
            holder.mHomeYellow.setVisibility(View.GONE);
            holder.mAwayYellow.setVisibility(View.GONE);
            holder.mHomeRed.setVisibility(View.VISIBLE);
            holder.mAwayRed.setVisibility(View.VISIBLE);
        } else if (isRedYellow == 2) {
            holder.mHomeYellow.setVisibility(View.VISIBLE);
            holder.mAwayYellow.setVisibility(View.VISIBLE);
            holder.mHomeRed.setVisibility(View.GONE);
            holder.mAwayRed.setVisibility(View.GONE);
        } else {
            holder.mHomeYellow.setVisibility(View.VISIBLE);
            holder.mAwayYellow.setVisibility(View.VISIBLE);
            holder.mHomeRed.setVisibility(View.VISIBLE);
            holder.mAwayRed.setVisibility(View.VISIBLE);
        }
    }

    private void onClick(final ViewHolder holder, final int position, final FootBallListBase data) {
        // Attached only if a listener was set before binding. Otherwise the row has no click
        // handler.
        if (mItemClickListener != null) {
            holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                }
            });

        }

        if (mClickListener != null) {
            holder.mEnshrineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follow requests are sent only once BaseApplication.mRegistrationId is set;
                    // until then the user sees a toast. The callback gets the tournament id and
                    // the flipped follow flag: 0 becomes 1, anything else becomes 0.
                    if (BaseApplication.mRegistrationId != null) {
                        mClickListener.onItemClick(data.getTournament_id(), data.getIs_follow() == 0 ? 1 : 0);
                    } else {
                        Toast.makeText(mContext, "通知初始化中！请稍后再试！", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        //推荐人展开与关闭

        holder.mRLrecommender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: an empty frame gets a newly built analyst panel, and a filled
                // one is cleared.
                if (holder.mFLlayout.getChildCount() == 0) {
                    View view = setAnalystView(data);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickListener.onItemClick(position);
                        }
                    });
                    holder.mFLlayout.addView(view);
                } else {
                    holder.mFLlayout.removeAllViews();
                }
            }
        });
    }

    //定时任务
    private void timedTask(final ViewHolder holder, final FootBallListBase data, final int position) {
        // Stops the timer left on a recycled holder and any timer stored for this position, so
        // that at most one timer updates this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        if (countDownMap.get(position) != null) {
            countDownMap.get(position).cancel();
            countDownMap.delete(position);
        }

        //设置状态时间颜色
        if (data.getState() == 2) {
            holder.mStateTime.setTextColor(Color.parseColor("#4A87CA"));
        } else if (data.getState() == 0) {
            holder.mStateTime.setTextColor(Color.parseColor("#B5B5B5"));
        } else if (data.getState() > 0) {
            holder.mStateTime.setTextColor(Color.parseColor("#329900"));
        } else {
            holder.mStateTime.setTextColor(mContext.getResources().getColor(R.color.theme));
        }

        //状态处理
        Log.e("time006", "map=" + countDownMap.size());

        if (data.getState() == 1 || data.getState() == 3) {
            // Runs for 6,000,000 ms (100 minutes) and ticks every 30 s, recomputing the text from
            // the state and start time. A CountDownTimer ticks once right after start, so the text
            // shows at once.
            holder.countDownTimer = new CountDownTimer(6000l * 1000l, 30l * 1000l) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.mStateTime.setText(BallTool.setFootballStartTime(data.getState(), data.getStart_time()));
                }

                @Override
                public void onFinish() {

                }
            }.start();
            countDownMap.put(position, holder.countDownTimer);
        } else {
            // Other states show a fixed status text from BallTool, and no timer runs.
            holder.mStateTime.setText(BallTool.isFootBallState(data.getState()));
        }
    }


    @Override
    public int getItemCount() {
        // An empty or null list still gives one item, the placeholder row.
        return (null != mDatas && !mDatas.isEmpty()) ? mDatas.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the list has data, never on the position.
        if (mDatas == null || mDatas.isEmpty()) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Only swaps the list reference. The caller must notify the adapter before the rows redraw.
     */
    public void setData(List<FootBallListBase> data) {
        mDatas = data;
    }

    public List<FootBallListBase> getData() {
        return mDatas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-binding handles that the adapter cancels before reusing the holder, so work from an
         * earlier row does not touch this one.
         */
        public CountDownTimer countDownTimer;
        public Runnable goalRunnable;
        //item视图
        public TextView mCopeName;
        public TextView mHomeName;
        public TextView mAwayName;
        public TextView mStateTime;
        public TextView mUponHalftime;
        public TextView mAnglg;
        public TextView mHomeRed;
        public TextView mHomeYellow;
        public TextView mAwayRed;
        public TextView mAwayYellow;
        public TextView mScore;
        public TextView mPreordainTime;
        public RelativeLayout mEnshrineLayout;
        public ImageView mEnshrine;
        public TextView mOdds;
        private RelativeLayout mRLrecommender;
        private ImageView mIVrecommender;
        private FrameLayout mFLlayout;
        private RelativeLayout mItemLayout;
        private ImageView mVideo;
        public TextView mRemarks;
        private int viewType;
        public View itemView;
        private ImageView mIsZb;

        //空数据视图
        private ImageView mImage;
        private TextView mContent;

        public ViewHolder(View view, int ViewType) {
            super(view);
            viewType = ViewType;
            itemView = view;
            // Only the views of the matching layout are looked up. The other group stays null, so
            // the empty and item paths must not share fields.
            if (ViewType == VIEW_TYPE_ITEM) {
                mCopeName = (TextView) view.findViewById(R.id.tv_cope_name);
                mHomeName = (TextView) view.findViewById(R.id.tv_troops_a);
                mAwayName = (TextView) view.findViewById(R.id.tv_troops_b);
                mStateTime = (TextView) view.findViewById(R.id.tv_run_time);
                mUponHalftime = (TextView) view.findViewById(R.id.tv_info_updata);
                mAnglg = (TextView) view.findViewById(R.id.tv_info_angle);
                mHomeRed = (TextView) view.findViewById(R.id.tv_home_red);
                mHomeYellow = (TextView) view.findViewById(R.id.tv_home_yellow);
                mAwayRed = (TextView) view.findViewById(R.id.tv_away_red);
                mAwayYellow = (TextView) view.findViewById(R.id.tv_away_yellow);
                mScore = (TextView) view.findViewById(R.id.tv_score);
                mPreordainTime = (TextView) view.findViewById(R.id.tv_start_time);
                mEnshrineLayout = (RelativeLayout) view.findViewById(R.id.rl_enshrine);
                mEnshrine = (ImageView) view.findViewById(R.id.iv_enshrine);
                mOdds = (TextView) view.findViewById(R.id.tv_odds);
                mRLrecommender = (RelativeLayout) view.findViewById(R.id.rl_recommender);
                mIVrecommender = (ImageView) view.findViewById(R.id.iv_recommender);
                mFLlayout = (FrameLayout) view.findViewById(R.id.fl_layout);
                mItemLayout = (RelativeLayout) view.findViewById(R.id.rl_layout_item);
                mVideo = (ImageView) view.findViewById(R.id.iv_video);
                mRemarks = (TextView) view.findViewById(R.id.tv_remarks);
                mIsZb = (ImageView) view.findViewById(R.id.iv_zb);

            } else {
                mImage = (ImageView) view.findViewById(R.id.iv_image);
                mContent = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }


    private View setAnalystView(FootBallListBase data) {
        // Inflated with no parent, so the panel gets its layout params from the FrameLayout it is
        // added to.
        View view = mLayoutInflater.inflate(R.layout.view_analyst_info, null);
        ImageView portrait = view.findViewById(R.id.iv_info_portrait);
        TextView content = view.findViewById(R.id.tv_info_content);
        TextView name = view.findViewById(R.id.tv_info_name);
        TextView recommendName = view.findViewById(R.id.tv_recommend_team_name);
        PicassoTool.setListAvatar(mContext, data.getAnalyst_face(), portrait);
        // The reason is prefixed with the label "推荐理由:". Missing strings show as empty through
        // isString.
        content.setText("推荐理由:" + isString(data.getAnalyst_content()));
        name.setText(isString(data.getAnalyst_name()));
        recommendName.setText(isString(data.getSeleltname()));
        return view;
    }

    private String isString(String s) {
        // Null or empty gives "", and other strings are trimmed, so setText never gets null from
        // these fields.
        return TextUtils.isEmpty(s) ? "" : s.trim();
    }

    /**
     * Both setters redraw every row, since the value is read during binding.
     */
    public void setIsRedYellow(int redYellow) {
        isRedYellow = redYellow;
        notifyDataSetChanged();
    }

    public void setLanguage(int l) {
        language = l;
        notifyDataSetChanged();
    }

    public void setIsHide(int hide) {
        isHide = hide;
    }

    /**
     * Affects the placeholder only the next time it is bound, since the adapter is not notified
     * here.
     */
    public void setCodeNull(int code, String text) {
        codeImage = code;
        codeText = text;
    }

}

/*
 * Binds a list of basketball matches to a RecyclerView, with one row per match, or a single
 * placeholder row with an image and a message when the list is null or empty. Each bind of a match
 * row runs setDataAssignment. It fills the fixed fields first, then the league and team names for
 * the current language, then the click handlers, and last the score grid and its colours by match
 * state. Rows are recycled, so each bind resets texts, visibilities and the expandable analyst
 * panel before filling them. Callers change the list, language, follow-button visibility and
 * placeholder content through setters, and receive row taps and follow toggles through two
 * listener interfaces.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.tool.BallTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Also implements SectionTitleProvider so a fast-scroll bubble can show the start time of the row
 * under the scroll thumb.
 */
public class NewBasketballAdapter extends RecyclerView.Adapter<NewBasketballAdapter.ViewHolder> implements SectionTitleProvider {
    private Context mContext;
    private List <BasketBallListBase> mDatas;
    private final LayoutInflater mLayoutInflater;

    private int language = 0;// 语言版本 (0、1=简体名称 ,2=繁体名称 )
    /**
     * Passed straight to View.setVisibility on the follow layout, so it should hold View.VISIBLE,
     * INVISIBLE or GONE; the default 0 equals View.VISIBLE.
     */
    private int isHide = 0;//收藏布局的可见性

    /**
     * Image and text shown in the placeholder row when there is no data; both can be replaced
     * through setCodeNull.
     */
    private int codeImage = R.mipmap.data_null_bg;
    private String codeText = "暂时没有数据";

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * The list reference is kept as given, not copied, and the language starts from the app-wide
     * BaseApplication.mLanguage until setLanguage changes it.
     */
    public NewBasketballAdapter(Context context, List <BasketBallListBase> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
        language = BaseApplication.mLanguage;
    }

    @Override
    public String getSectionTitle(int position) {
        Log.e("NewFootballAdapter", "NewFootballAdapter=" + position);
        // A null list or a position past the end, e.g. position 5 in a list of 5, yields null
        // instead of an index exception.
        if (mDatas == null || mDatas.size() <= position) {
            return null;
        }
        return mDatas.get(position).getStart_time();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ClickListener {
        /**
         * Receives the tournament id of the tapped match and the requested follow action, 1 to
         * follow or 0 to unfollow.
         */
        void onItemClick(long league_id, int action);
    }

    private ClickListener mClickListener;

    public void setOnClickListener(ClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so the placeholder layout is inflated only
        // while the list is null or empty.
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = mLayoutInflater.inflate(R.layout.list_null_bg, parent, false);
            return new ViewHolder(view, viewType);
        }
        View view = mLayoutInflater.inflate(R.layout.backetball_list_ltem, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder remembers the type it was built for, so only the views that exist in that
        // layout are touched.
        if (holder.viewType == VIEW_TYPE_EMPTY) {
            holder.mImage.setImageResource(codeImage);
            holder.mContent.setText(codeText);
        } else {
            setDataAssignment(holder, position);
        }
    }

    private void setDataAssignment(ViewHolder holder, int position) {

        // A position past the end of the list leaves the row as it is instead of throwing.
        if (mDatas.size() > position) {
            BasketBallListBase base = mDatas.get(position);
            holder.mStateTime.setText(base.getStart_time());//开赛时间
            holder.mIsVideo.setVisibility(base.getIs_tv() == 0 ? View.GONE : View.VISIBLE);//是否有视频

            holder.mIsZb.setVisibility(base.getIs_zb() == 0 ? View.GONE : View.VISIBLE);//后台是否推荐
            holder.mPortraitLayout.setVisibility(base.getRecommend_id() == 0 ? View.GONE : View.VISIBLE);//是否有推荐
            //分析师头像
            PicassoTool.setListAvatar(mContext, base.getAnalyst_face(), holder.mHeadPortrait);

            //后台是否已经关注
            holder.mEnshrine.setImageResource(base.getIs_follow() == 1 ? R.mipmap.enshrine_yes : R.mipmap.enshrine_no);
            // A recycled holder may still hold an opened analyst panel from another match;
            // clearing it makes every freshly bound row start closed.
            if (holder.mFLlayout.getChildCount() > 0) {
                holder.mFLlayout.removeAllViews();
            }

            // Only a 7-character value that also matches the hex pattern is applied, e.g.
            // "#1A2B3C"; null, "red" or "#ABC" fall back to black, so Color.parseColor is never
            // given text it cannot parse here.
            if (!TextUtils.isEmpty(base.getColor()) && base.getColor().length() == 7) {
                String colorA = "";
                if (Pattern.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$", base.getColor())) {
                    colorA += base.getColor();
                } else {
                    colorA = "#000000";
                }
                holder.mLeague.setTextColor(Color.parseColor(colorA));//联赛颜色
            } else {
                holder.mLeague.setTextColor(Color.parseColor("#000000"));
            }
            // The remark line is hidden when the remark is null or empty and shown otherwise.
            holder.mTextLive.setVisibility(TextUtils.isEmpty(base.getRemark()) ? View.GONE : View.VISIBLE);
            holder.mTextLive.setText(IsString.isString(base.getRemark()));
            holder.mEnshrineLayout.setVisibility(isHide);
            //设置让球
            holder.mAwayYield.setText("");
            holder.mHomeYield.setText("");

            //主队排名
            holder.mHomeRanKingName.setText(TextUtils.isEmpty(IsString.isString(base.getHome_rank())) ? "" : "[" + IsString.isString(base.getHome_rank()) + "]");
            //客队排名,
            holder.mAwayRanKingName.setText(TextUtils.isEmpty(IsString.isString(base.getAway_rank())) ? "" : "[" + IsString.isString(base.getAway_rank()) + "]");//客队排名,
            // A line of zero or more goes to the home cell as given; a negative one is shown on
            // the away cell without its sign.
            if (IsString.isDouble(base.getOdds()) >= 0) {
                holder.mHomeYield.setText(base.getOdds());//正数
            } else {
                // Passing through a double changes the text, e.g. "-3.5" becomes "3.5" but "-3"
                // becomes "3.0".
                holder.mAwayYield.setText(String.valueOf(-(Double.valueOf(base.getOdds()))));//负数
            }


            //设置状态 及倒计时
            if (base.getState() >= 1 && base.getState() != 50) {
                String section = BallTool.isBasketBallState(base.getState(), base.getLeague_id());
                holder.mSection.setText(section + "    " + IsString.isString(base.getSurplus_time()));
            } else {
                holder.mSection.setText(BallTool.isBasketBallState(base.getState(), base.getLeague_id()));
            }

            //语言切换
            setLanguageSetting(holder, base);
            //监听
            onClick(holder, position, base);

            //显示比分
            scoreVisible(holder, base);

        }
    }

    /**
     * Blanks every score cell first so a recycled row never shows another match's numbers, then
     * fills the cells that the state allows and colours the totals, state label and OT label.
     */
    private void scoreVisible(ViewHolder holder, BasketBallListBase base) {
        holder.mHomeOne.setText("");
        holder.mAwayOne.setText("");

        holder.mHomeSum.setText("");
        holder.mAwaySum.setText("");

        holder.mHomeTow.setText("");
        holder.mAwayTow.setText("");

        holder.mHomeThree.setText("");
        holder.mAwayThree.setText("");

        holder.mHomeFour.setText("");
        holder.mAwayFour.setText("");

        holder.mHomeExtras.setText("");
        holder.mAwayExtras.setText("");

        holder.mOt.setText("");

        //总加时加分
        int homeTotal = base.getHome_overtime_one_score() + base.getHome_overtime_two_score() + base.getHome_overtime_three_score();
        int awayTotal = base.getAway_overtime_one_score() + base.getAway_overtime_two_score() + base.getAway_overtime_three_score();
        //状态为1到7或-1的比赛
        if ((base.getState() > 0 && base.getState() < 8) || base.getState() == -1) {
            holder.mHomeSum.setText(IsString.isInt(base.getHome_one_score() + base.getHome_two_score() + base.getHome_three_score() + base.getHome_four_score() + homeTotal));
            holder.mAwaySum.setText(IsString.isInt(base.getAway_one_score() + base.getAway_two_score() + base.getAway_three_score() + base.getAway_four_score() + awayTotal));

            //赋值各节比分
            if (base.getState() >= 1 || base.getState() == -1) {
                holder.mHomeOne.setText(IsString.isInt(base.getHome_one_score()));
                holder.mAwayOne.setText(IsString.isInt(base.getAway_one_score()));
            }
            if (base.getState() >= 2 || base.getState() == -1) {
                holder.mHomeTow.setText(IsString.isInt(base.getHome_two_score()));
                holder.mAwayTow.setText(IsString.isInt(base.getAway_two_score()));

            }
            if (base.getState() >= 3 || base.getState() == -1) {
                holder.mHomeThree.setText(IsString.isInt(base.getHome_three_score()));
                holder.mAwayThree.setText(IsString.isInt(base.getAway_three_score()));

            }
            if (base.getState() >= 4 || base.getState() == -1) {
                holder.mHomeFour.setText(IsString.isInt(base.getHome_four_score()));
                holder.mAwayFour.setText(IsString.isInt(base.getAway_four_score()));
            }
            // The OT column shows in states 5 to 7, or in any state of this branch once either
            // side has overtime points, e.g. state 4 with a home overtime total of 6.
            if ((base.getState() >= 5 && base.getState() <= 7) || homeTotal > 0 || awayTotal > 0) {
                holder.mOt.setText("OT");
                holder.mHomeExtras.setText(IsString.isInt(homeTotal));
                holder.mAwayExtras.setText(IsString.isInt(awayTotal));
            }

        }

        // The colour follows the state: 50 is blue, any other positive state green, 0 grey, and
        // negative states, including -1, use the theme colour.
        if (base.getState() > 0) {
            if (base.getState() == 50) {
                //总加时加分
                int home_f_total = base.getHome_overtime_one_score() + base.getHome_overtime_two_score() + base.getHome_overtime_three_score();
                int away_f_total = base.getAway_overtime_one_score() + base.getAway_overtime_two_score() + base.getAway_overtime_three_score();

                holder.mHomeSum.setText(IsString.isInt(base.getHome_one_score() + base.getHome_two_score() + base.getHome_three_score() + base.getHome_four_score() + home_f_total));
                holder.mAwaySum.setText(IsString.isInt(base.getAway_one_score() + base.getAway_two_score() + base.getAway_three_score() + base.getAway_four_score() + away_f_total));
                holder.mHomeOne.setText(IsString.isInt(base.getHome_one_score()));
                holder.mAwayOne.setText(IsString.isInt(base.getAway_one_score()));

                holder.mHomeTow.setText(IsString.isInt(base.getHome_two_score()));
                holder.mAwayTow.setText(IsString.isInt(base.getAway_two_score()));


                holder.mHomeSum.setTextColor(Color.parseColor("#4A87CA"));
                holder.mAwaySum.setTextColor(Color.parseColor("#4A87CA"));

                holder.mSection.setTextColor(Color.parseColor("#4A87CA"));
                holder.mOt.setTextColor(Color.parseColor("#4A87CA"));
            } else {
                holder.mHomeSum.setTextColor(Color.parseColor("#329900"));
                holder.mAwaySum.setTextColor(Color.parseColor("#329900"));

                holder.mSection.setTextColor(Color.parseColor("#329900"));
                holder.mOt.setTextColor(Color.parseColor("#329900"));
            }
        } else if (base.getState() == 0) {//未开赛
            holder.mHomeSum.setTextColor(Color.parseColor("#B8B8B8"));
            holder.mAwaySum.setTextColor(Color.parseColor("#B8B8B8"));

            holder.mSection.setTextColor(Color.parseColor("#B8B8B8"));
            holder.mOt.setTextColor(Color.parseColor("#B8B8B8"));
        } else {
            holder.mHomeSum.setTextColor(mContext.getResources().getColor(R.color.theme));
            holder.mAwaySum.setTextColor(mContext.getResources().getColor(R.color.theme));

            holder.mSection.setTextColor(mContext.getResources().getColor(R.color.theme));
            holder.mOt.setTextColor(mContext.getResources().getColor(R.color.theme));
        }


    }

    /**
     * Values 0 and 1 select the simplified names and 2 the traditional ones; any other value
     * leaves the three views with whatever text the recycled row last had.
     */
    private void setLanguageSetting(ViewHolder holder, BasketBallListBase base) {
        switch (language) {
            case 0:
            case 1:
                holder.mLeague.setText(IsString.isString(base.getLeague_name_zh()));//联赛名
                holder.mHomeName.setText(IsString.isString(base.getHome_team_zh()));//主队名称
                holder.mAwayName.setText(IsString.isString(base.getAway_team_zh()));//客队名称
                break;
            case 2:
                holder.mLeague.setText(IsString.isString(base.getLeague_name_zht()));//联赛名
                holder.mHomeName.setText(IsString.isString(base.getHome_team_zht()));//主队名称
                holder.mAwayName.setText(IsString.isString(base.getAway_team_zht()));//客队名称
                break;
        }
    }

    /**
     * Row and follow handlers are attached only if a listener was registered before this bind, and
     * each handler keeps the position and item of this bind.
     */
    private void onClick(ViewHolder holder, int position, BasketBallListBase base) {
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(position);
                }
            });
        }
        if (mClickListener != null) {
            holder.mEnshrineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sends the opposite of the current follow flag: 0 requests 1 and any other
                    // value requests 0. The flag is not changed here, so the icon only changes
                    // once the list is updated and the row is bound again.
                    mClickListener.onItemClick(base.getTournament_id(), base.getIs_follow() == 0 ? 1 : 0);
                }
            });
        }
        holder.mPortraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the analyst avatar toggles the panel: an empty container gets a newly
                // inflated info view, and a filled one is cleared.
                if (holder.mFLlayout.getChildCount() == 0) {

                    holder.mFLlayout.addView(setAnalystView(base));
                } else {

                    holder.mFLlayout.removeAllViews();
                }
            }
        });

    }

    /**
     * 条目个数
     */
    @Override
    public int getItemCount() {
        // A null or empty list still reports one row so that the placeholder row can be shown.
        if (mDatas != null && !mDatas.isEmpty()) {
            return mDatas.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount: the single row of an empty list is the placeholder type, and every
        // row of a filled list is a match row.
        if (mDatas != null && !mDatas.isEmpty()) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_EMPTY;
    }

    /**
     * 设置数据
     */
    public void setData(List <BasketBallListBase> mData) {
        // Replaces the list reference and redraws every row; a null or empty list switches the
        // adapter to the placeholder row.
        this.mDatas = mData;
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List <BasketBallListBase> getData() {
        return mDatas;
    }

    /**
     * Builds the analyst detail view with avatar, the reason after a fixed label, the name and the
     * picked team. It is inflated without a parent, and the caller adds it to the container.
     */
    private View setAnalystView(BasketBallListBase base) {
        View view = mLayoutInflater.inflate(R.layout.view_analyst_info, null);
        ImageView mHeadPortrait = (ImageView) view.findViewById(R.id.iv_info_portrait);
        TextView mContent = (TextView) view.findViewById(R.id.tv_info_content);
        TextView mName = (TextView) view.findViewById(R.id.tv_info_name);
        TextView mSeletName = (TextView) view.findViewById(R.id.tv_recommend_team_name);

        PicassoTool.setListAvatar(mContext, base.getAnalyst_face(), mHeadPortrait);
        mContent.setText("推荐理由:" + IsString.isString(base.getAnalyst_content()));
        mName.setText(IsString.isString(base.getAnalyst_name()));
        mSeletName.setText(IsString.isString(base.getSeleltname()));

        return view;

    }

    /**
     * No redraw is requested, so the new visibility appears only as rows are bound again.
     */
    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    /**
     * Redraws all rows so that league and team names switch at once.
     */
    public void setLanguage(int language) {
        this.language = language;
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested, so set this before the placeholder row is bound, or refresh
     * afterwards.
     */
    public void setCodeNull(int codeImage, String codeText) {
        this.codeImage = codeImage;
        this.codeText = codeText;
    }

    /**
     * Holds either the match-row views or the two placeholder views, chosen by viewType; the views
     * of the other set stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private int viewType;

        private TextView mLeague//联赛
                , mStateTime//开赛时间
                , mSection//开赛状态
                , mHomeName//主客队
                , mAwayName
                , mHomeOne//主队第一节比分
                , mHomeTow
                , mHomeThree
                , mHomeFour//四节比分
                , mHomeExtras//主队总加时
                , mHomeSum//主队总合
                , mAwayOne//客队第一节比分
                , mAwayTow
                , mAwayThree
                , mAwayFour//客队四节比分
                , mAwayExtras//客队总加时
                , mAwaySum//客队总合
                , mTextLive//备注文字
                , mHomeYield//主队让球盘口
                , mAwayYield//客队让球盘口
                , mOt//加时标识
                , mHomeRanKingName//主队排名
                , mAwayRanKingName;//客队排名

        private ImageView mIsVideo//是否有视频
                , mEnshrine//是否收藏
                , mIsZb//是否推荐
                , mHeadPortrait//分析师头像
                ;
        private RelativeLayout mEnshrineLayout//收藏布局
                , mPortraitLayout;//分析师布局
        private FrameLayout mFLlayout;//分析师信息容器
        private ImageView mImage;//空数据展示
        private TextView mContent;//空数据展示

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;
            if (viewType == VIEW_TYPE_ITEM) {
                mLeague = (TextView) itemView.findViewById(R.id.tv_league_name);
                mStateTime = (TextView) itemView.findViewById(R.id.tv_state_time);
                mSection = (TextView) itemView.findViewById(R.id.tv_section);
                mIsVideo = (ImageView) itemView.findViewById(R.id.iv_is_video);
                mEnshrine = (ImageView) itemView.findViewById(R.id.iv_enshrine);
                mEnshrineLayout = (RelativeLayout) itemView.findViewById(R.id.rl_enshrine);//收藏布局
                mHomeName = (TextView) itemView.findViewById(R.id.tv_home_name);
                mAwayName = (TextView) itemView.findViewById(R.id.tv_away_name);

                mHomeOne = (TextView) itemView.findViewById(R.id.tv_home_one);
                mHomeTow = (TextView) itemView.findViewById(R.id.tv_home_tow);
                mHomeThree = (TextView) itemView.findViewById(R.id.tv_home_three);
                mHomeFour = (TextView) itemView.findViewById(R.id.tv_home_four);
                mHomeExtras = (TextView) itemView.findViewById(R.id.tv_home_extras);
                mHomeSum = (TextView) itemView.findViewById(R.id.tv_home_sum);

                mAwayOne = (TextView) itemView.findViewById(R.id.tv_away_one);
                mAwayTow = (TextView) itemView.findViewById(R.id.tv_away_tow);
                mAwayThree = (TextView) itemView.findViewById(R.id.tv_away_three);
                mAwayFour = (TextView) itemView.findViewById(R.id.tv_away_four);
                mAwayExtras = (TextView) itemView.findViewById(R.id.tv_away_extras);
                mAwaySum = (TextView) itemView.findViewById(R.id.tv_away_sum);

                mIsZb = (ImageView) itemView.findViewById(R.id.iv_zb);//是否是推荐
                mPortraitLayout = (RelativeLayout) itemView.findViewById(R.id.rl_head_portrait);
                mHeadPortrait = (ImageView) itemView.findViewById(R.id.iv_head_portrait);
                mFLlayout = (FrameLayout) itemView.findViewById(R.id.fl_layout);

                mTextLive = (TextView) itemView.findViewById(R.id.tv_text_live);
                mHomeYield = (TextView) itemView.findViewById(R.id.tv_home_yield);
                mAwayYield = (TextView) itemView.findViewById(R.id.tv_away_yield);
                mOt = (TextView) itemView.findViewById(R.id.tv_ot);
                mHomeRanKingName = (TextView) itemView.findViewById(R.id.tv_home_ranking_name);//主队排名
                mAwayRanKingName = (TextView) itemView.findViewById(R.id.tv_away_ranking_name);//客队排名
            } else {
                mImage = (ImageView) itemView.findViewById(R.id.iv_image);
                mContent = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's hash code, widened to long, as the row id.
        return mDatas.get(position).hashCode();
    }
}

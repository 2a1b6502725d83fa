/*
 * Match score panel that shows both teams' names, logos and scores, a half-time score, a
 * running-time or status line, live-video and animation entries, and a background picked by sport.
 * The constructors chain to one that inflates the layout and caches each child view, and the
 * setters then use those views without null checks. Callers either drive single setters or hand a
 * FootballInfoBase to setFootballInfoBase, which applies them all at once. The getters return the
 * cached views so a host can change visibility or listeners directly.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.tool.BallTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.TimeTools;

public class BallInfoScoreView extends LinearLayout {
    private ImageView mHomePortrait;
    private ImageView mAwayPortrait;
    private TextView mHomeName;
    private TextView mAwayName;
    private TextView mHomeScore;
    private TextView mAwayScore;
    private TextView mHalfScore;
    private TextView mAnimationLive;
    private TextView mStartTime;
    private TextView mVideoLive;
    private View mViewLink;
    private ImageView mInfoBg;
    public BallInfoScoreView(Context context) {
        this(context, null);
    }

    public BallInfoScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallInfoScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = inflate(context, R.layout.view_ball_info_score, this);
        mHomePortrait = view.findViewById(R.id.iv_home_portrait);
        mAwayPortrait = view.findViewById(R.id.iv_away_portrait);
        mHomeName = view.findViewById(R.id.tv_home_name);
        mAwayName = view.findViewById(R.id.tv_away_name);
        mHomeScore = view.findViewById(R.id.tv_home_score);
        mAwayScore = view.findViewById(R.id.tv_away_score);
        mHalfScore = view.findViewById(R.id.tv_halftime_score);
        mStartTime = view.findViewById(R.id.tv_start_time);
        mVideoLive = view.findViewById(R.id.tv_video_live);
        mAnimationLive = view.findViewById(R.id.tv_animation_live);
        mViewLink = view.findViewById(R.id.v_video);
        mInfoBg = view.findViewById(R.id.iv_info_bg);
    }

    /**
     * Empty or null text becomes an empty string, so the previous value is cleared; the same rule
     * holds for the score and name setters below.
     */
    public void setRunTime(String time){
        mStartTime.setText(TextUtils.isEmpty(time) ? "" : time);
    }

    public void setHomeScore(String homeScore){
        mHomeScore.setText(TextUtils.isEmpty(homeScore) ? "" : homeScore);
    }

    public void setAwayScore(String awayScore){
        mAwayScore.setText(TextUtils.isEmpty(awayScore) ? "" : awayScore);
    }

    public void setHomeName(String homeName){
        mHomeName.setText(TextUtils.isEmpty(homeName) ? "" : homeName);
    }

    public void setAwayName(String awayName){
        mAwayName.setText(TextUtils.isEmpty(awayName) ? "" : awayName);
    }

    /**
     * Unlike the text setters, an empty logo URL leaves the old image in place, because the load
     * is skipped instead of clearing the view.
     */
    public void setHomePortrait(String homePortrait){
        if(!TextUtils.isEmpty(homePortrait)) PicassoTool.setFootTeamLogo(getContext(), homePortrait, mHomePortrait);
    }

    public void setAwayPortrait(String awayPortrait){
        if(!TextUtils.isEmpty(awayPortrait)) PicassoTool.setFootTeamLogo(getContext(), awayPortrait, mAwayPortrait);
    }

    public void setBG(int id){mInfoBg.setImageResource(id);}

    /**
     * Builds text like "(2-1)" for a home score of 2 and an away score of 1.
     */
    public void setHalftimeScore(int homeScore, int awayScore) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(").append(homeScore).append("-").append(awayScore).append(")");
        mHalfScore.setText(buffer);
    }

    /**
     * Shows or hides the video entry and its linked view together, so both follow the same flag.
     */
    public void isVideo(boolean i){
        mVideoLive.setVisibility(i ? VISIBLE : GONE);
        mViewLink.setVisibility(i ? VISIBLE : GONE);
    }

    /**
     * A null listener is ignored and the earlier one is kept; the same holds for the animation
     * listener below.
     */
    public void setVideoOnClickListener(OnClickListener listener){
        if(listener != null) mVideoLive.setOnClickListener(listener);
    }

    public void setAnimationOnClickListener(OnClickListener listener){
        if(listener != null) mAnimationLive.setOnClickListener(listener);
    }

    public ImageView getHomePortrait() {
        return mHomePortrait;
    }

    public ImageView getAwayPortrait() {
        return mAwayPortrait;
    }

    public TextView getHomeName() {
        return mHomeName;
    }

    public TextView getAwayName() {
        return mAwayName;
    }

    public TextView getHomeScore() {
        return mHomeScore;
    }

    public TextView getAwayScore() {
        return mAwayScore;
    }

    public TextView getHalfScore() {
        return mHalfScore;
    }

    public TextView getAnimationLive() {
        return mAnimationLive;
    }

    public TextView getStartTime() {
        return mStartTime;
    }

    public TextView getVideoLive() {
        return mVideoLive;
    }

    public View getViewLink() {
        return mViewLink;
    }

    public ImageView getInfoBg() {
        return mInfoBg;
    }

     /**
      * Expects a non-null base, since every getter is called on it without a check. Names are
      * picked by BaseApplication.mLanguage being 0, 1 or 2 and framed with the fixed home and away
      * markers; any other value leaves the names untouched.
      */
     public void setFootballInfoBase(FootballInfoBase base){
         if(BaseApplication.mLanguage == 0){
             setHomeName(IsTool.isString(base.getHome_name_zh()) + " [主]");
             setAwayName("[客] " + IsTool.isString(base.getAway_name_zh()));
         }else if (BaseApplication.mLanguage == 1){
             setHomeName(IsTool.isString(base.getHome_name_sb()) + " [主]");
             setAwayName("[客] " + IsTool.isString(base.getAway_name_sb()));
         }else if(BaseApplication.mLanguage == 2){
             setHomeName(IsTool.isString(base.getHome_name_zht()) + " [主]");
             setAwayName("[客] " + IsTool.isString(base.getAway_name_zht()));
         }
         // Scores are converted with String.valueOf, so a zero score shows as "0" rather than
         // being blanked.
         setHomePortrait(base.getHome_logo());
         setAwayPortrait(base.getAway_logo());
         setHomeScore(String.valueOf(base.getHome_score()));
         setAwayScore(String.valueOf(base.getAway_score()));
         // A null tv list leaves the video entry's visibility as it was, while an empty list hides
         // it.
         if(base.getTv() != null) isVideo(base.getTv().size() > 0);
         if(base.getType() == 0){
             // The current time is reduced to seconds so start_time can be subtracted from it.
             long currentTimes = System.currentTimeMillis() / 1000;
             long state = currentTimes - base.getStart_time();
             if(base.getState() == 1){
                 // In state 1 the minute count is capped: if longOrSecond yields 30 the text is
                 // "30'", and if it yields 52 it becomes "45+'".
                 long time = TimeTools.longOrSecond(state);
                 String runTime = "";
                 if(time > 45){
                     runTime = "45+'";
                 }else{
                     runTime = String.valueOf(time) + "'";
                 }
                 setRunTime(IsString.isString(runTime));
             }else if(base.getState() == 3){
                 // State 3 counts on from 45, so a result of 20 shows "65'", while 50 gives 95 and
                 // is shown as "90+'".
                 long time = 45 + TimeTools.longOrSecond(state);
                 String runTime = "";
                 if(time > 90){
                     runTime = "90+'";
                 }else{
                     runTime = String.valueOf(time) + "'";
                 }
                 setRunTime(IsString.isString(runTime));
             }else{
                 // Every other state shows the status label from BallTool instead of a clock.
                 setRunTime(BallTool.isFootBallState(base.getState()));
             }
             // The half-time score is shown for states above 1 and for -1, and hidden for all
             // other states, including state 1.
             if(base.getState() > 1 || base.getState() == -1){
                 setHalftimeScore(base.getHome_score_up(), base.getAway_score_up());
                 getHalfScore().setVisibility(VISIBLE);
             }else{
                 getHalfScore().setVisibility(GONE);
             }
         }else{
             // For any type other than 0, states from 1 upward except 50 get the status label,
             // four spaces, then a time text from TimeTools.intOrMinute; other states show only
             // the label.
             if(base.getState() >= 1 && base.getState() != 50){
                 String runTime = BallTool.isBasketBallState(base.getState(), base.getLeague_id());
                 long currentTimes = System.currentTimeMillis() / 1000;
                 String time = TimeTools.intOrMinute(base.getStart_time() - currentTimes);
                 setRunTime(runTime + "    " + IsString.isString(time));
             }else{
                 setRunTime(BallTool.isBasketBallState(base.getState(), base.getLeague_id()));
             }
             getHalfScore().setVisibility(GONE);
         }

         // Type 0 selects one background image and any other type selects the other.
         setBG(base.getType() == 0 ? R.mipmap.zuqiu : R.mipmap.lanqiu);
    }
}

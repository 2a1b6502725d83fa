package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;

/**
 * Score header for an event without a stream: team logos, names and whether it has ended. Uses
 * the same layout as BallInfoScoreView; the half-time score and the video link stay hidden.
 */
public class OtherScoreView extends LinearLayout {
    private ImageView mHomePortrait;
    private ImageView mAwayPortrait;
    private TextView mHomeName;
    private TextView mAwayName;
    private TextView mStartTime;

    public OtherScoreView(Context context) {
        super(context);
        View view = inflate(context, R.layout.view_ball_info_score, this);
        mHomePortrait = view.findViewById(R.id.iv_home_portrait);
        mAwayPortrait = view.findViewById(R.id.iv_away_portrait);
        mHomeName = view.findViewById(R.id.tv_home_name);
        mAwayName = view.findViewById(R.id.tv_away_name);
        mStartTime = view.findViewById(R.id.tv_start_time);
        view.findViewById(R.id.tv_halftime_score).setVisibility(GONE);
        view.findViewById(R.id.tv_video_live).setVisibility(GONE);
        view.findViewById(R.id.v_video).setVisibility(GONE);
    }

    /**
     * true: the event has ended (state -1); false: it has not started yet.
     */
    public void isEnd(boolean isEnd) {
        mStartTime.setText(isEnd ? "已结束" : "未开始");
    }

    public void setHomeName(String homeName) {
        mHomeName.setText(TextUtils.isEmpty(homeName) ? "" : homeName);
    }

    public void setAwayName(String awayName) {
        mAwayName.setText(TextUtils.isEmpty(awayName) ? "" : awayName);
    }

    /**
     * Empty input leaves the previous logo in place.
     */
    public void setHomePortrait(String homePortrait) {
        if (!TextUtils.isEmpty(homePortrait)) PicassoTool.setFootTeamLogo(getContext(), homePortrait, mHomePortrait);
    }

    public void setAwayPortrait(String awayPortrait) {
        if (!TextUtils.isEmpty(awayPortrait)) PicassoTool.setFootTeamLogo(getContext(), awayPortrait, mAwayPortrait);
    }
}

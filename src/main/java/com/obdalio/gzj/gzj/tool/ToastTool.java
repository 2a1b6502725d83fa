/*
 * Shows a custom toast for a football match event and can keep it on screen for a chosen time. A
 * lazily created singleton holds one Toast, and setData must run first to build it. After that,
 * show() displays it once, while show(int) starts a TimeCount and re-shows the toast every second
 * through mHandler. The repeating stops when the countdown ends and hide() sets canceled back to
 * true.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.FootBallListBase;

public class ToastTool {

    private static volatile ToastTool instance = null;
    /**
     * True when no timed display is running; show(int) starts a new cycle only in that state.
     */
    private boolean canceled = true;
    private Toast mToast;
    /**
     * Bound to the Looper of the thread that first calls getInstance, so that thread needs a
     * Looper.
     */
    private Handler mHandler = new Handler();
    private TimeCount timeCount;

    private ToastTool() {

    }

    public static ToastTool getInstance() {
        if (instance == null) {
            synchronized (ToastTool.class) {
                if (instance == null) {
                    instance = new ToastTool();
                }
            }
        }
        return instance;
    }

    public ToastTool setData(Context context, FootBallListBase footBallListBase, int type) {
        //加载Toast布局
        mToast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, the layout becomes the toast's whole view.
        View toastRoot = inflater.inflate(R.layout.popu_show_ball, null);
        TextView tvTime = (TextView) toastRoot.findViewById(R.id.tv_time);
        TextView tvHomeTeam = (TextView) toastRoot.findViewById(R.id.tv_home_team);
        TextView tvAwayTeam = (TextView) toastRoot.findViewById(R.id.tv_away_team);
        TextView tvHomeScore = (TextView) toastRoot.findViewById(R.id.tv_home_score);
        TextView tvAwayScore = (TextView) toastRoot.findViewById(R.id.tv_away_score);
        TextView tvWarnType = (TextView) toastRoot.findViewById(R.id.tvWarnType);
        ImageView iv_goal = (ImageView) toastRoot.findViewById(R.id.iv_goal);
        // Type 1 is a red card, 2 a yellow card, and anything else a goal or cancelled goal. For
        // red cards and goals, a side value of 1 highlights the home score and any other value the
        // away score.
        if (type == 1) {
            tvWarnType.setText("红牌");
            tvWarnType.setTextColor(0xFFFF0220);
            iv_goal.setImageResource(R.mipmap.icon_goal_red);
            if (footBallListBase.getGoalRed() == 1) {
                tvHomeScore.setTextColor(0xFFFDE230);
            } else {
                tvAwayScore.setTextColor(0xFFFDE230);
            }
        } else if (type == 2) {
            tvWarnType.setText("黄牌");
        }else {
            tvWarnType.setText(footBallListBase.isCancelEnter() ? "取消进球" : "进球");
            if (footBallListBase.getGoalTeam() == 1) {
                tvHomeScore.setTextColor(0xFFFDE230);
            } else {
                tvAwayScore.setTextColor(0xFFFDE230);
            }
        }
        tvHomeScore.setText(IsString.isString(footBallListBase.getHome_score()));
        tvAwayScore.setText(IsString.isString(footBallListBase.getAway_score()));
        tvTime.setText(BallTool.setFootballStartTime(footBallListBase.getState(), footBallListBase.getStart_time()));
        tvHomeTeam.setText(IsString.isString(footBallListBase.getHome_name_zh()));
        tvAwayTeam.setText(IsString.isString(footBallListBase.getAway_name_zh()));
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(toastRoot);
        return this;
    }

    /**
     * 定义一个CountDownTimer计时器
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            hide();
        }
    }


    /**
     * 显示Toast
     */
    public void show() {
        mToast.show();
    }

    public void show(int time) {
        // A new timer is built on each call, but when a cycle is already running it isn't started
        // and nothing else happens; time is in milliseconds.
        timeCount = new TimeCount(time, 1000);
        if (canceled) {
            timeCount.start();
            canceled = false;
            showUntilCancel();
        }
    }

    private void hide() {
        if (mToast != null) {
            mToast.cancel();
        }
        canceled = true;
    }

    /**
     * Re-shows the toast every 1000 ms; once hide() sets canceled, the next posted run returns and
     * the chain stops.
     */
    private void showUntilCancel() {
        if (canceled) {
            return;
        }
        mToast.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showUntilCancel();
            }
        }, 1000);
    }


}

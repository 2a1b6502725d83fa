/*
 * Compound view for a two-sided statistic drawn as a ring. It inflates annulus_chart_view, keeps
 * references to its name label, the home and away total labels and a CircleProgressBar, and
 * exposes setters that fill them.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;

/**
 * 环形统计图
 */
public class AnnulusChartView extends RelativeLayout {
    private CircleProgressBar mCircle;
    private TextView mName;
    private TextView mHomeSum;
    private TextView mAwaySum;

    public AnnulusChartView(Context context) {
        this(context, null);
    }

    public AnnulusChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnulusChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    //<editor-fold desc="初始化">
    private void initView(Context context) {
        // The layout is inflated without a parent and then added as the only child, so the
        // finished view hierarchy is this RelativeLayout wrapping the inflated root.
        View view = View.inflate(context, R.layout.annulus_chart_view, null);
        mName = view.findViewById(R.id.tv_name);
        mHomeSum = view.findViewById(R.id.tv_home_sum);
        mAwaySum = view.findViewById(R.id.tv_away_sum);
        mCircle = view.findViewById(R.id.cpb_circle);
        addView(view);
    }
    //</editor-fold>

    //<editor-fold desc="公有方法">

    public void setName(String text) {
        // Empty or null text is ignored, so the previous label stays on screen.
        if (!TextUtils.isEmpty(text)) {
            mName.setText(text);
        }
    }

    public void setSum(int progress, int max, int homeSum, int awaySum) {
        // The maximum is set before the animation starts so the progress is measured against the
        // new scale. For example, max 10 with progress 4 animates toward 40% of the ring.
        mCircle.setMaxValue(max);
        mHomeSum.setText("" + homeSum);
        mAwaySum.setText("" + awaySum);
        mCircle.startAnim(progress);
    }


    //</editor-fold>

}

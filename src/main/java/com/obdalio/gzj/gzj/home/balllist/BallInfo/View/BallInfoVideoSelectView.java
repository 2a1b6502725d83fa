/*
 * A LinearLayout that inflates its own layout around a ZhiBoSelect and passes the channel list,
 * the current channel and the click handler through to it. Once attached to a window it sets
 * itself to full width and to a height of 0.5629 times the screen width.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.Tv;
import com.obdalio.gzj.gzj.ui.JiaPlaye.ScreenUtils;
import com.obdalio.gzj.gzj.ui.ZhiBoSelect;

import java.util.List;

public class BallInfoVideoSelectView extends LinearLayout {

    private ZhiBoSelect mZhiBoSelect;

    public BallInfoVideoSelectView(Context context) {
        this(context, null);
    }

    public BallInfoVideoSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallInfoVideoSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as the root puts the layout's children inside this view, which is
        // why findViewById on the next line can find the selector.
        View.inflate(context, R.layout.view_ball_video_select,this);
        mZhiBoSelect = findViewById(R.id.zbs_zhibo_select);

    }

    public void setZhiBoSelect(List<Tv> tvs, Tv tv){
        mZhiBoSelect.setListData(tvs,tv);
    }

    public void setOnItemClick(ZhiBoSelect.TextClick textClick){
        mZhiBoSelect.setTextClick(textClick);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // For example, a 1080 px wide screen gives 1080 × 0.5629 = 607.9, and the cast to int
        // truncates that to 607.
        int h= (int) (ScreenUtils.getScreenWidth(getContext().getApplicationContext()) *0.5629);
        setVideoHeight(h);
    }

    private void setVideoHeight(int height){
        // The cast needs the parent to be a RelativeLayout. The null check only skips a view that
        // has no layout params yet.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) getLayoutParams();
        if (params!=null){
            params.width= ViewGroup.LayoutParams.MATCH_PARENT;
            params.height=height;
            setLayoutParams(params);
        }
    }


}

/*
 * Title bar view that inflates its own layout into itself and exposes a back area, a centre text
 * line and a right-hand icon area through small setters. Every setter checks its view for null
 * first, so if the layout lacks one of the ids, that call does nothing instead of throwing.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.tool.IsString;

public class BallInfoHeadView extends LinearLayout {
    private RelativeLayout mBack;
    private ImageView mRightImg;
    private TextView mContent;
    private RelativeLayout mRightLayout;
    public BallInfoHeadView(Context context) {
        this(context, null);
    }

    public BallInfoHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallInfoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.info_head_view, this);
        mBack = view.findViewById(R.id.rl_back);
        mContent = view.findViewById(R.id.tv_content);
        mRightLayout = view.findViewById(R.id.rl_right);
        mRightImg = view.findViewById(R.id.iv_right_img);
    }

    public void setOnClickLeft(OnClickListener onClickListener){
        if(mBack != null) mBack.setOnClickListener(onClickListener);
    }

    /**
     * Returns 0 when the back area was not found, so a caller comparing click ids gets no match
     * rather than a crash.
     */
    public int getLeftId(){
        return mBack != null ? mBack.getId() : 0;
    }

    public void setContentText(String content){
        // The text goes through IsString.isString before it is shown, not straight to setText.
        if(mContent != null) mContent.setText(IsString.isString(content));
    }

    public void setRightImg(int id){
        if(mRightImg != null) mRightImg.setImageResource(id);
    }
    /**
     * A null listener is ignored, so any listener set earlier on the right area stays in place.
     */
    public void setOnRightClick(OnClickListener onClickListener){
        if(mRightLayout != null && onClickListener != null) mRightLayout.setOnClickListener(onClickListener);
    }
}

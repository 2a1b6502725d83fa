/*
 * Title bar that inflates view_head into itself and offers setters for the title, the right-hand
 * text or image, their click handlers and one of two colour schemes. By default, tapping the back
 * area finishes the hosting Activity. Setters that take text ignore null or empty input and trim
 * what they set.
 */
package com.obdalio.gzj.gzj.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;

public class HeadView extends LinearLayout {
    public static final int WHITE = 0;
    public static final int RED = 1;
    private ImageView mBack;
    private TextView mContent;
    private RelativeLayout mRightLayout;
    private TextView mRightText;
    private RelativeLayout mBackLayout;
    private ImageView mRightImg;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View mView = View.inflate(context, R.layout.view_head, this);
        mBackLayout = mView.findViewById(R.id.rl_back);
        mContent = mView.findViewById(R.id.tv_content);
        mBack = mView.findViewById(R.id.iv_back);
        mRightImg = mView.findViewById(R.id.iv_right_img);
        mRightLayout = mView.findViewById(R.id.rl_right);
        mRightText = mView.findViewById(R.id.iv_right_text);

        // Field initialisers run after super returns and before the rest of this body, so
        // clickListener is already set here.
        setOnBackClick(clickListener);

    }
    /**
     * Casts the context to Activity, so the view must be created with an Activity context or a tap
     * throws ClassCastException.
     */
    View.OnClickListener clickListener = new OnClickListener() {
        public void onClick(View v) {
            ((Activity) getContext()).finish();
        }
    };

    /**
     * A null listener is ignored, so a handler can be replaced but not removed through this
     * method.
     */
    public void setOnBackClick(View.OnClickListener click) {
        if (mBackLayout != null && click != null) {
            mBackLayout.setOnClickListener(click);
        }
    }
    public void setOnRightClick(View.OnClickListener click) {
        if (mRightLayout != null && click != null) {
            mRightLayout.setOnClickListener(click);
        }
    }
    /**
     * An empty or null title keeps the current text instead of clearing it.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content))
            mContent.setText(content.trim());
    }
    public void setRightImg(int drawaId) {
        if(mRightImg!=null){
            mRightImg.setImageResource(drawaId);
        }
    }
    public void setRightText(String content) {
        if (!TextUtils.isEmpty(content))
            mRightText.setText(content.trim());
    }
    /**
     * TextView.setTextSize with one argument takes scaled pixels (sp).
     */
    public void setRightSize(int size) {
        if(mRightText!=null){
            mRightText.setTextSize(size);
        }
    }
    public void setRightColor(int color) {
        if(mRightText!=null){
            mRightText.setTextColor(color);
        }
    }
    /**
     * WHITE gives a white title and the white back icon on the theme colour; RED gives a
     * theme-coloured title and the other back icon on white; other values change nothing.
     */
    public void setColorBg(int color) {

        switch (color) {
            case WHITE:
                mContent.setTextColor(getResources().getColor(R.color.white));
                mBack.setImageResource(R.mipmap.back_white);
                setBackgroundColor(getResources().getColor(R.color.theme));
                break;
            case RED:
                mContent.setTextColor(getResources().getColor(R.color.theme));
                mBack.setImageResource(R.mipmap.back);
                setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Fixes the title at 12sp over exactly two lines.
     */
    public void setContentSize() {
        if(mContent!=null){
            mContent.setTextSize(12);
            mContent.setLines(2);
        }
    }
    /**
     * Returns the resource id of the back area, the same for every instance.
     */
    public int getmBackLayoutId() {
       return R.id.rl_back;
    }
}

/*
 * An overlay that switches between a loading panel and a failure panel inflated from a layout, or
 * hides itself completely on success. setType controls the visibility, and a tap on the failure
 * panel goes to the FailureClick registered through setClick.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;

public class LoadLayout extends RelativeLayout implements View.OnClickListener{

    private RelativeLayout mLoad,mLoadFailure;

    public enum LoadType {
        LOAD,SUCCESS,FAILURE //加载中,加载完成,加载失败
    }

    public LoadLayout(Context context) {
        this(context,null);
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v=View.inflate(context, R.layout.layout_load,this);
        mLoad=v.findViewById(R.id.rl_load);
        mLoadFailure=v.findViewById(R.id.rl_load_failure);
        // Only the failure panel listens for taps; the loading panel does not respond.
        mLoadFailure.setOnClickListener(this);
    }

    /**
     * 设置类型
     * @param type
     */
    public void setType(LoadType type) {
        // A null type throws NullPointerException from the enum switch.
        switch (type) {
            case LOAD: //加载中
                setVisibility(VISIBLE);
                mLoad.setVisibility(VISIBLE);
                mLoadFailure.setVisibility(GONE);
                break;
            case SUCCESS: //加载成功
                // Only the container is hidden, so the inner panels keep their last state until
                // the next LOAD or FAILURE.
                setVisibility(GONE);
                break;
            case FAILURE: //加载失败
                setVisibility(VISIBLE);
                mLoad.setVisibility(GONE);
                mLoadFailure.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on the failure panel does nothing.
        if(click!=null)
            click.onClick();
    }

    /**
     * 设置点击事件
     * @param click
     */
    public void setClick(FailureClick click){
        this.click=click;
    }
    private FailureClick click;
    public interface FailureClick{
        void onClick();
    }

}

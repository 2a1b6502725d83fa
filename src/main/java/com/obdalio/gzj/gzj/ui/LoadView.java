/*
 * An image view that shows a fixed loading icon and spins it without end from the moment it is
 * built.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obdalio.gzj.gzj.R;

/**
 * <p>旋转样式</p>
 */
public class LoadView extends ImageView {

    private Animation animation;

    public LoadView(Context context) {
        this(context,null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.mipmap.camera_upload_loding);
        startAnimation();
    }

    /**
     * 启动动画
     */
    public void startAnimation(){
        // The pivot is at 0.5 of the view's own width and height, so it turns about its centre,
        // one full turn per 1000 ms.
        animation=new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());//不停顿
        animation.setRepeatMode(Animation.RESTART);//重新从头执行
        animation.setRepeatCount(Animation.INFINITE);//设定重复次数,这里为无限
        // Each call builds a new animation that replaces the running one, so calling it again
        // restarts the spin from 0 degrees.
        startAnimation(animation);
    }



}

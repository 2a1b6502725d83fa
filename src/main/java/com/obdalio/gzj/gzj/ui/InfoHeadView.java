/*
 * A header bar inflated from a layout, with a back area, a title text and a right-side image area,
 * that can slide itself up out of view and back down. showTitle animates translationY over 500 ms
 * and records the requested state in isShow. setDelayedHide shows the bar if it is hidden and
 * posts runnable on the shared MainHandler to hide it after 3 seconds; setContinueShow cancels
 * that pending hide. The other setters only pass click listeners, text and an image to the
 * inflated children.
 */
package com.obdalio.gzj.gzj.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.httpbase.MainHandler;
import com.obdalio.gzj.gzj.tool.IsString;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * <p>详情头部View</p>
 */
public class InfoHeadView extends LinearLayout {

    private RelativeLayout mBack, mRightLayout;
    private TextView mContent;
    private ImageView mRightImg;

    /**
     * Holds the state last requested through showTitle, not whether the animation has finished; it
     * starts true, so the bar counts as visible before any call.
     */
    private boolean isShow=true;

    public InfoHeadView(Context context) {
        this(context, null);
    }

    public InfoHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View infoHeadView= View.inflate(context, R.layout.info_head_view,this);
        mBack=infoHeadView.findViewById(R.id.rl_back);
        mContent=infoHeadView.findViewById(R.id.tv_content);
        mRightLayout=infoHeadView.findViewById(R.id.rl_right);
        mRightImg=infoHeadView.findViewById(R.id.iv_right_img);

    }

    /**
     * 显示标题
     */
    public void showTitle(boolean isShow){
        this.isShow=isShow;
        if(isShow) {
            // The offset is the view height plus the status bar height, so a 100 px bar under a 60
            // px status bar slides in from -160 to 0; before layout getHeight() is 0 and only the
            // status bar offset remains.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -(getHeight()+ScreenUtils.getStatusBarHeight()), 0);
            animator.setDuration(500);
            animator.start();
        }else{
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0,-(getHeight()+ScreenUtils.getStatusBarHeight()));
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * 定时隐藏
     */
    public void setDelayedHide(){
        // When the bar is already shown, only the pending hide is cancelled, so the 3-second
        // countdown restarts; when it is hidden, the bar first slides in.
        if(isShow){
            MainHandler.getInstance().removeCallbacks(runnable);
        }else{
            showTitle(true);
        }
        MainHandler.getInstance().postDelayed(runnable,3000);
    }

    /**
     * The same instance is posted and removed on MainHandler, which lets removeCallbacks in
     * setDelayedHide and setContinueShow cancel it.
     */
    public Runnable runnable=new Runnable() {
        @Override
        public void run() {
            showTitle(false);
        }
    };

    /**
     * 持续显示
     */
    public void setContinueShow(){
        MainHandler.getInstance().removeCallbacks(runnable);
        if(!isShow)
            showTitle(true);
    }

    /**
     * 左侧点击事件
     * @param onclick
     */
    public void setOnClickLeft(OnClickListener onclick){
        if(mBack!=null)
            mBack.setOnClickListener(onclick);
    }

    /**
     * 获取左侧布局ID
     * @return
     */
    public int getLeftId(){
        if(mBack!=null)
            return mBack.getId();
        // Returns 0 when the back layout was not found in the inflated layout.
        return 0;
    }

    /**
     * 设置内容
     * @param content title
     */
    public void setContentText(String content){
        if(mContent!=null)
            mContent.setText(IsString.isString(content));
    }

    /**
     * 右侧图标
     * @param res 图片
     */
    public void setRightImg(int res){
        if(mRightImg!=null)
            mRightImg.setImageResource(res);
    }

    /**
     * 右侧点击
     * @param onclick
     */
    public void setOnRightClick(OnClickListener onclick){
        // A null listener is ignored, so this method cannot clear a listener already set on the
        // right-side area.
        if(mRightLayout!=null && onclick!=null)
            mRightLayout.setOnClickListener(onclick);
    }

}

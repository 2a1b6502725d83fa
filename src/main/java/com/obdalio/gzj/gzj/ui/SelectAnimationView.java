/*
 * Spins a needle over a turntable to pick one of four choices, each tied to a quarter-turn angle
 * and an image. A click on the turntable draws a random index from 0 to 3 and reports it through
 * the SelectImage listener. The needle then rotates two full turns plus that index's angle, and
 * the matching image appears when the animation ends. The turntable is disabled while a spin runs,
 * and once maxNumber spins have started, clicks only call selectCap. selectImage sets the needle
 * and image directly, without animation and without counting a spin.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;

import java.util.Random;

/**
 * 转盘，选座动画效果
 */
public class SelectAnimationView extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener {
    private RelativeLayout mTurnTable;
    private ImageView mSelectResult;//结果
    private ImageView mNeedle;//指针
    private Animation anim;
    /**
     * Index k maps to k × 90 degrees and to the image_ field with the same suffix.
     */
    private float toDegrees_0 = 0;
    private float toDegrees_90 = 90;
    private float toDegrees_180 = 180;
    private float toDegrees_270 = 270;
    private float degrees;//当前旋转角度
    private int image_0 = R.mipmap.select_big;
    private int image_90 = R.mipmap.select_guest;
    private int image_180 = R.mipmap.select_small;
    private int image_270 = R.mipmap.select_lord;
    /**
     * Chosen when the spin starts but shown only in onAnimationEnd, so the result appears after
     * the needle stops.
     */
    private int image;//选择角色图片
    private int maxNumber = 3;//最大选择次数
    /**
     * Counts spins started. setCurrentNumber can move it back to allow more spins.
     */
    private int currentNumber;//当前选择次数
    private SelectImage selectImage;
    private Random rand = new Random();

    public SelectAnimationView(Context context) {
        this(context, null);
    }

    public SelectAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_animation, null);
        addView(view);
        mTurnTable = (RelativeLayout) view.findViewById(R.id.rl_turntable_bg);
        mNeedle = (ImageView) view.findViewById(R.id.iv_needle);
        mSelectResult = (ImageView) view.findViewById(R.id.iv_image);
        // Only the turntable gets this listener, and onClick still checks the id.
        mTurnTable.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_turntable_bg) {
            // The count is incremented before the listener hears about the pick, so with the
            // default maxNumber of 3 the spins report 1, 2 and 3.
            if (currentNumber < maxNumber) {
                currentNumber = currentNumber + 1;
                // The view's rotation is cleared because the animation is applied on top of it.
                // Otherwise a rotation left by selectImage would shift the spin's end angle.
                mNeedle.setRotation(toDegrees_0);//重置指针
                float selectResult = selectRand(rand.nextInt(4));
                // Two full turns plus the chosen angle: index 2 gives 720 + 180 = 900 degrees, so
                // the needle ends at 180.
                float nowDegrees = 720 + selectResult;
                anim = new RotateAnimation(0f, nowDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // fillAfter keeps the needle drawn at its final angle after the animation, while
                // the view's rotation property stays 0.
                anim.setFillAfter(true);
                anim.setDuration(1500);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setAnimationListener(this);
                mNeedle.startAnimation(anim);
            } else {
                if (selectImage != null) {
                    selectImage.selectCap();
                }
            }
        }
    }

    /**
     * Reports the raw index to the listener before mapping it. It then stores the image and angle
     * for onAnimationEnd and returns the angle as the end point of the spin.
     */
    private float selectRand(int random) {
        if (selectImage != null) {
            selectImage.selectValue(random, currentNumber);
        }
        if (random == 0) {
            image = image_0;
            degrees = toDegrees_0;
            return degrees;
        } else if (random == 1) {
            image = image_90;
            degrees = toDegrees_90;
            return degrees;
        } else if (random == 2) {
            image = image_180;
            degrees = toDegrees_180;
            return degrees;
        } else if (random == 3) {
            image = image_270;
            degrees = toDegrees_270;
            return degrees;
        }
        return random;
    }

    /**
     * 根据传入值选择图片
     *
     * @param value 0~3
     */
    public void selectImage(int value) {
        // Unlike a spin, this shows the image at once, turns the needle through its rotation
        // property and leaves currentNumber alone. Values outside 0 to 3 change nothing.
        if (value == 0) {
            image = image_0;
            degrees = toDegrees_0;
            mNeedle.setRotation(degrees);
            mSelectResult.setImageResource(image_0);

        } else if (value == 1) {
            image = image_90;
            degrees = toDegrees_90;
            mNeedle.setRotation(degrees);
            mSelectResult.setImageResource(image_90);

        } else if (value == 2) {
            image = image_180;
            degrees = toDegrees_180;
            mNeedle.setRotation(degrees);
            mSelectResult.setImageResource(image_180);

        } else if (value == 3) {
            image = image_270;
            degrees = toDegrees_270;
            mNeedle.setRotation(degrees);
            mSelectResult.setImageResource(image_270);

        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Blocks clicks during the 1.5-second spin, so a spin can't restart mid-flight or be
        // counted twice.
        mTurnTable.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mTurnTable.setEnabled(true);
        // The result image is set only here, after the needle has reached the chosen angle.
        mSelectResult.setImageResource(image);

    }

    public void setSelectImage(SelectImage selectImage) {
        this.selectImage = selectImage;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    /**
     * A value below maxNumber allows more spins. A value at or above it sends clicks straight to
     * selectCap.
     */
    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public interface SelectImage {
        /**
         * selectValue receives the index 0 to 3 and the spin count as a spin starts. selectCap is
         * called for clicks made after the limit.
         */
        void selectValue(int selectValue, int currentNumber);

        void selectCap();
    }
}

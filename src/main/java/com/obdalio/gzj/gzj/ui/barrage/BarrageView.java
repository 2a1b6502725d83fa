/*
 * Draws a set of scrolling barrage texts parsed from a comma-separated string. setData rebuilds
 * one BarrageModel per item, using the view's current measured size and text widths from the
 * shared paint. Each frame draws every item, advances every item, then schedules the next frame.
 * The loop runs only while the list is non-empty.
 */
package com.obdalio.gzj.gzj.ui.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends View {

    private Paint paint=new Paint();
    private List<BarrageModel> barrages = new ArrayList<>();
    private Random random = new Random();


    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setTextSize(14*context.getResources().getDisplayMetrics().density);
        // Integer.MAX_VALUE is 0x7FFFFFFF as ARGB, which is white at about half opacity.
        paint.setColor(Integer.MAX_VALUE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty list schedules no further frame, so the animation stops. Drawing all items
        // before moving any keeps one frame's positions consistent.
        if (barrages.size()>0){
            for (BarrageModel barrage:barrages){
                barrage.draw(canvas,paint);
            }
            for (BarrageModel barrage:barrages){
                barrage.refresh();
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Call this only after measurement, because a width or height of 0 makes BarrageModel's
     * nextInt throw. "a,b" creates two items. A null or empty string just clears the list, and the
     * final invalidate redraws the view empty.
     */
    public void setData(String uri){
        barrages.clear();
        if(!TextUtils.isEmpty(uri)){

            String[] uris = uri.split(",");
            for(String data : uris){
                barrages.add(new BarrageModel(data,getMeasuredWidth(),getMeasuredHeight(), random,paint.measureText(data)));
            }
        }
        postInvalidateOnAnimation();

    }
}

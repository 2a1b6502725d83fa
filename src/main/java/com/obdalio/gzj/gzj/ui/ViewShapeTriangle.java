/*
 * Fills a right triangle the size of the view in a fixed grey. A boolean styled attribute picks
 * which top corner holds the right angle. The path is rebuilt each time the size changes, and
 * onDraw only fills it.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obdalio.gzj.gzj.R;

public class ViewShapeTriangle extends View {
    private Paint paint = new Paint();
    private Path path = new Path();
    private boolean isMirror;

    public ViewShapeTriangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewShapeTriangle);
        // Index 0 is the first attribute declared in the ViewShapeTriangle styleable. It defaults
        // to false.
        isMirror = a.getBoolean(0, false);
        a.recycle();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFFD1D1D1);
        paint.setStyle(Paint.Style.FILL);
    }

    public ViewShapeTriangle(Context context) {
        this(context, null);
    }

    public ViewShapeTriangle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Unmirrored, the right angle is at the top-right: for 40 x 20, the points are (0,0),
        // (40,0) and (40,20). Mirrored, it is at the top-left: (40,0), (0,0) and (0,20).
        path.reset();
        if (isMirror) {
            path.moveTo(w, 0);
            path.lineTo(0, 0);
            path.lineTo(0, h);
        } else {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w, h);
        }
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}

/*
 * A text view that draws a full white ring with a coloured arc on top, growing from 0 to 360
 * degrees over five seconds. The animation starts once, after the first layout. The animator
 * writes progress and requests redraws, and onDraw uses progress as the sweep angle. When the
 * animator ends, the registered OnProgressEnd is notified; cancelAnim stops and releases the
 * animator.
 */
package com.obdalio.gzj.gzj.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.ViewTreeObserver

@SuppressLint("AppCompatCustomView")
class RoundProgressView : AppCompatTextView {


    /**
     * Sweep angle in degrees, 0 to 360.
     */
    private var progress: Float = 0F
    private var anim: ValueAnimator? = null
    private var listener: OnProgressEnd? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // Waiting for layout means measuredWidth and measuredHeight are set before drawing. The
        // listener removes itself first, so later layouts do not restart the animation.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                startAnim()
            }

        })
    }

    private val paint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isDither = true
        isAntiAlias = true
        // A 5 dp stroke, for example 10 px at density 2.
        strokeWidth = context.resources.displayMetrics.density*5F
        strokeCap = Paint.Cap.ROUND
    }

    private fun startAnim() {
        this.anim = ObjectAnimator.ofFloat(0F, 360f).apply { duration = 5000L }.apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(p0: ValueAnimator?) {
                    // The default accelerate-decelerate interpolation is symmetric, so at 2500 ms
                    // the value is 180.
                    progress = p0?.animatedValue as Float
                    postInvalidateOnAnimation()
                }
            })
        }.apply {
            addListener(object : AnimatorListenerAdapter() {
                // Android also calls onAnimationEnd after cancel(), so cancelAnim triggers this
                // too.
                override fun onAnimationEnd(animation: Animator?) {
                    listener?.endAnim()
                }
            })
        }.apply {
            start()
        }


    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The full white track is drawn first so the coloured arc paints over it.
        paint.color = Color.WHITE
        // The four-float drawArc overload exists only from API 21; older versions need a RectF.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas?.drawArc(10F, 10F, measuredWidth.toFloat() - 10f, measuredHeight.toFloat() - 10f, 0F, 360F, false, paint)
        } else {
            canvas?.drawArc(RectF(10F, 10F, measuredWidth.toFloat() - 10F, measuredHeight.toFloat() - 10F), 0F, 360F, false, paint)

        }

        paint.color = Color.parseColor("#D81B60")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The angle 0 is the three o'clock position and the arc sweeps clockwise, so a
            // progress of 90 reaches six o'clock.
            canvas?.drawArc(10F, 10F, measuredWidth.toFloat() - 10f, measuredHeight.toFloat() - 10f, 0F, progress, false, paint)
        } else {
            canvas?.drawArc(RectF(10F, 10F, measuredWidth.toFloat() - 10F, measuredHeight.toFloat() - 10F), 0F, progress, false, paint)

        }


    }

    fun cancelAnim() {
        anim?.let {
            if (it.isRunning) {
                it.cancel()
            }
            // Clearing the field makes repeat calls do nothing.
            anim = null
        }
    }

    fun setOnEndListener(listener: OnProgressEnd) {
        // Only one listener is kept; a later call replaces it.
        this.listener = listener
    }
}

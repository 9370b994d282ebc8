/*
 * Draws a spinner of eight round-capped spokes whose alphas shift each frame. A repeating
 * ValueAnimator steps frame through 0 to 7 and invalidates the view, onDraw sets each spoke's
 * alpha from frame, and onMeasure sizes the spokes from the measured width. The animation runs
 * only after startAnimation() is called, and detach and attach pause and resume it.
 */
package com.dalnonia.base.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.sin
import unnamed.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var paint: Paint? = null

    private var frame = 0
    private var animator: ValueAnimator? = null

    init {
        paint = Paint().apply {
            color = context.resources.getColor(R.color.white)
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.resources.getDimension(R.dimen.line_width)
        }

        initAnimator()
    }

    private var radius = 0
    private var lineLength = 0

    private fun initAnimator() {
        // The animated int is truncated, so in each 700 ms cycle frame holds 0 to 6 for about 100
        // ms each and reaches 7 only at the cycle's end.
        animator = ValueAnimator.ofInt(0, 7).apply {
            duration = 700
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener {
                frame = it.animatedValue as Int
                invalidate()
            }
        }
    }

    fun startAnimation() {
        animator?.start()
    }

    // A paused animator leaves the frame callbacks, so a detached view is no longer invalidated
    // or held; it spins on again once it is attached.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator?.resume()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Eight spokes around the center; the current frame shifts their alpha
        for (i in 0..7) {
            // For example, frame 3 and spoke 7 give 310 % 255 = 55.
            paint!!.alpha = (frame + i) * 31 % 255
            // Angles step by a quarter pi, so the spokes sit 45 degrees apart, and y is subtracted
            // because screen y grows downward.
            val angle = i * 0.25 * Math.PI

            val startX = (radius + 8 + lineLength * cos(angle)).toFloat()
            val startY = (radius + 8 - lineLength * sin(angle)).toFloat()

            val endX = (radius + 8 + radius * cos(angle)).toFloat()
            val endY = (radius + 8 - radius * sin(angle)).toFloat()
            canvas.drawLine(startX, startY, endX, endY, paint!!)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A width of 100 gives radius 42 and lineLength 28 by integer division, so the spokes run
        // from 28 to 42 px out from the center (50, 50). The height is not used.
        radius = measuredWidth / 2 - 8
        lineLength = radius / 3 * 2
    }
}

/*
 * Draws a vertical red, yellow, blue and green bar and lets the user pick a color by touching it.
 * Each touch renders the same gradient into an offscreen bitmap and reads the pixel under the
 * finger. That pixel is stored in currColor and passed to the callback, and the black dot is
 * redrawn at the touch point.
 */
package com.obvinix.piccutout.backgroundremover.custom.colorSelector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ColorCardBarView : View {
    private val gradientPaint = Paint()
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }
    /**
     * Only an in-bounds touch changes this value; drawing never does.
     */
    var currColor: Int = Color.parseColor("#66CCCC")
    /**
     * This off-view default hides the radius-10 indicator until the first touch.
     */
    private var touchX: Float = -100f
    private var touchY: Float = -100f


    private var colorSelectCallBack: (Int) -> Unit = {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setColorSelectCallBack(callback: (Int) -> Unit) {
        colorSelectCallBack = callback
    }

    private fun updateGradient() {
        // Past the last stop the bar stays green. On a 100-px bar, y 90 to 100 is all green, and y
        // 30 samples pure yellow.
        val colors = intArrayOf(Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN)
        val positions = floatArrayOf(0f, 0.3f, 0.6f, 0.9f)
        gradientPaint.shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            colors, positions, Shader.TileMode.REPEAT
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The shader is built on first draw, because height is only meaningful after layout.
        if (gradientPaint.shader == null) {
            updateGradient()
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)
        canvas.drawCircle(touchX, touchY, 10f, indicatorPaint)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // A new bitmap on every event samples the current shader. A width or height of 0 makes
            // createBitmap throw.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)
            if (event.x.toInt() in 0..<width && event.y.toInt() in 0..<height) {
                val pixelColor = bitmap.getPixel(event.x.toInt(), event.y.toInt())
                currColor = pixelColor
                colorSelectCallBack.invoke(pixelColor)
            }
            // The point is stored even outside the bar, so the dot follows the finger while
            // currColor keeps its last in-bounds value.
            touchX = event.x
            touchY = event.y
            invalidate()
        }
        // Returning true keeps move events arriving, so a drag re-samples continuously.
        return true
    }
}

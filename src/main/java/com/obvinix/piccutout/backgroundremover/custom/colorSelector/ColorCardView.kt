/*
 * Draws a square for one hue whose color runs from white to that hue across and darkens to black
 * downward, and lets the user pick a color from it. setColor builds the shader and re-samples the
 * last touch point; onTouchEvent samples at the finger. Both paths render the shader into an
 * offscreen bitmap, read one pixel, store it in currColor and invoke the callback. So when the hue
 * changes, the selection updates without a new touch.
 */
package com.obvinix.piccutout.backgroundremover.custom.colorSelector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ColorCardView : View {
    private val gradientPaint = Paint()
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }
    var currColor: Int = Color.parseColor("#66CCCC")
    private var touchX: Float = -100f
    private var touchY: Float = -100f


    private var colorSelectCallBack: (Int) -> Unit = {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ){
        // The software layer puts on-screen drawing on the same software path as the bitmap
        // canvases used for sampling.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setColorSelectCallBack(callback: (Int) -> Unit) {
        colorSelectCallBack = callback
    }

    /**
     * Rebuilds the shader for the new hue, then re-samples at the last touch point so currColor
     * and the callback follow the hue without a new touch. Before any touch the point is (-100,
     * -100), so no callback fires. Before layout, width and height are 0, and a width or height of
     * 0 makes createBitmap throw.
     */
    fun setColor(
        color: Int = Color.parseColor(
            "#66CCCC"
        )
    ) {
        // horizontal white-to-color gradient multiplied by a vertical white-to-black gradient
        gradientPaint.shader = ComposeShader(
            LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                Color.parseColor(
                    "#FFFFFF"
                ), color, Shader.TileMode.MIRROR
            ),
            gradientPaint.setShader(
                LinearGradient(
                    0f, 0f, 0f, height.toFloat(),
                    Color.parseColor(
                        "#FFFFFF"
                    ),
                    Color.parseColor(
                        "#000000"
                    ), Shader.TileMode.MIRROR
                )
            ),
            PorterDuff.Mode.MULTIPLY
        )
        // setShader returned the vertical gradient as the second operand, and the paint now holds
        // the composed shader. For hue #FF0000, the top-left samples white, the middle of the
        // right edge is roughly #800000, and the bottom row is near black.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)
        // The stored point is in view coordinates. If it lies outside the current size, no sample
        // is taken and currColor keeps its old value.
        if (touchX.toInt() in 0..<width && touchY.toInt() in 0..<height) {
            val pixelColor = bitmap.getPixel(touchX.toInt(), touchY.toInt())
            currColor = pixelColor
            colorSelectCallBack.invoke(pixelColor)
        }

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (gradientPaint.shader == null) {
            // Sets the default hue on the first draw. setColor's own invalidate triggers one more
            // draw, which finds the shader already set.
            setColor()
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)
        canvas.drawCircle(touchX, touchY, 10f, indicatorPaint)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // This samples the same way as setColor, but at the finger. A touch outside the view
            // still moves the dot but leaves currColor unchanged.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)
            if (event.x.toInt() in 0..<width && event.y.toInt() in 0..<height) {
                val pixelColor = bitmap.getPixel(event.x.toInt(), event.y.toInt())
                currColor = pixelColor
                colorSelectCallBack.invoke(pixelColor)
            }
            touchX = event.x
            touchY = event.y
            invalidate()
        }
        // Consuming every event keeps move events coming while dragging.
        return true
    }
}

/*
 * Shows a bitmap centered inside a black rounded-rect frame and animates that frame to a new
 * aspect ratio. setContentBitmap fits the bitmap to the view, either at once or after the next
 * layout, and resets the frame to the bitmap's size with content scale 1. animateToSize then runs
 * three 500 ms animators on frame width, frame height and content scale. Each animator invalidates
 * the view, and onDraw reads those three fields every frame. Calls to animateToSize before any
 * bitmap is set do nothing.
 */
package com.obvinix.piccutout.backgroundremover.custom.pagAbility.utilsView

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import unnamed.BitmapUtil
import unnamed.roundCorners
import unnamed.RectScaler

class SizeChangeAnimView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Holds the scaled, rounded copy made in setContentBitmap, not the caller's bitmap.
     */
    private var contentBitmap: Bitmap? = null
    private val backgroundPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = Color.BLACK
    }
    /**
     * Frame size in pixels, centered in the view; it starts equal to the content bitmap's size.
     */
    private var clipWidth = 0
    private var clipHeight = 0
    /**
     * Zoom applied to the bitmap about its own center; 1 means it is drawn at the fitted size.
     */
    private var scale: Float = 1f
    /** The running size animators; a new animateToSize cancels them first. */
    private val sizeAnimators = ArrayList<ValueAnimator>()

    //定义要切换到的尺寸
    fun animateToSize(dstWidth: Int, dstHeight: Int) {
        // Without content there is no bitmap size to fit, so the request is dropped and no
        // animator starts.
        if (contentBitmap == null) {
            return
        }

        // Cancelling leaves the fields at their current in-between values, so the new animators
        // start from there without a jump.
        sizeAnimators.forEach { it.cancel() }
        sizeAnimators.clear()
        val width = contentBitmap!!.width
        val height = contentBitmap!!.height

        //根据目标宽高计算b图片能缩放到的宽高
        val dstRatio = RectScaler.computeFitScale(
            viewWidthPx = this.width,
            viewHeightPx = this.height,
            rect = Rect(0, 0, dstWidth, dstHeight)
        )

        // Both target sides use the same factor, so the frame keeps the target's aspect ratio; a
        // 3x4 target with factor f becomes 3f by 4f.
        val finalClipWidth = dstWidth * dstRatio
        val finalClipHeight = dstHeight * dstRatio

        //调试信息，未输出
        ("setDstSize: " + "图片宽高比"
                + width.toFloat() / height + ",目标尺寸宽高比" + finalClipWidth / finalClipHeight)

        // toInt truncates, so the frame can end up to one pixel smaller than the float size.
        val dstFinalWidth = finalClipWidth.toInt()
        val dstFinalHeight = finalClipHeight.toInt()

        // The inverse of the factor taken against the bitmap size; a factor of 0.8 gives a scale
        // of 1.25, enlarging the bitmap by that much when drawn.
        val finalScale = 1f / RectScaler.computeFitScale(
            viewWidthPx = width,
            viewHeightPx = height,
            rect = Rect(0, 0, dstFinalWidth, dstFinalHeight)
        )

        //调试信息，未输出
        ("setDstSize: " + "图片缩放" + finalScale)

        ValueAnimator.ofFloat(scale, finalScale).apply {
            duration = 500
            addUpdateListener {
                scale = (it.animatedValue as Float)
                invalidate()
            }
            start()
            sizeAnimators.add(this)
        }

        ValueAnimator.ofInt(clipWidth, dstFinalWidth).apply {
            duration = 500
            addUpdateListener {
                clipWidth = (it.animatedValue as Int)
                invalidate()
            }
            start()
            sizeAnimators.add(this)
        }

        ValueAnimator.ofInt(clipHeight, dstFinalHeight).apply {
            duration = 500
            addUpdateListener {
                clipHeight = (it.animatedValue as Int)
                invalidate()
            }
            start()
            sizeAnimators.add(this)
        }
    }


    override fun onDraw(canvas: Canvas?) {

        if (contentBitmap == null) {
            return
        }

        if (canvas == null) {
            return
        }

        // Example: with a 1000 px wide view and a 800 px frame, the frame starts 100 px in.
        val clipOffsetX = (width - clipWidth) / 2f
        val clipOffsetY = (height - clipHeight) / 2f
        // The bitmap origin is relative to the translated frame, so the bitmap stays centered in
        // the view while the frame changes. With an 800 px bitmap, left is (1000-800)/2-100 = 0.
        val left = (width - this.contentBitmap!!.width) / 2f - clipOffsetX
        val top = (height - this.contentBitmap!!.height) / 2f - clipOffsetY
        canvas.save()
        canvas.translate(clipOffsetX, clipOffsetY)

        //画背景
        canvas.drawRoundRect(
            0f,
            0f,
            clipWidth.toFloat(),
            clipHeight.toFloat(),
            10f,
            10f,
            backgroundPaint
        )

        //裁剪
        canvas.clipRect(0f, 0f, clipWidth.toFloat(), clipHeight.toFloat())
        // Pivoting at the bitmap's center keeps it centered while it zooms.
        canvas.scale(
            scale,
            scale,
            left + contentBitmap!!.width / 2f,
            top + contentBitmap!!.height / 2f
        )
        //画内容
        canvas.drawBitmap(contentBitmap!!, left, top, bitmapPaint)
        // Undoes the translate, clip and scale so they do not leak into later drawing.
        canvas.restore()
    }

    fun setContentBitmap(contentBitmap: Bitmap) {
        // Only a finished layout with none pending gives real width and height to fit against;
        // otherwise the work waits for the next layout change.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            val fitScale = RectScaler.computeFitScale(
                viewWidthPx = this.width,
                viewHeightPx = this.height,
                rect = Rect(0, 0, contentBitmap.width, contentBitmap.height)
            )
            this.contentBitmap = BitmapUtil.scaleBitmap(
                contentBitmap,
                fitScale,
                fitScale,
                filter = true
            ).roundCorners(cornerSize = 10f, borderColor = 0x0, borderWidth = 10f)
            clipWidth = this.contentBitmap!!.width
            clipHeight = this.contentBitmap!!.height
            scale = 1f
            invalidate()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it run once, on the first layout after the
                    // call.
                    view.removeOnLayoutChangeListener(this)
                    val targetView = this@SizeChangeAnimView
                    val fitScale = RectScaler.computeFitScale(
                        viewWidthPx = targetView.width,
                        viewHeightPx = targetView.height,
                        rect = Rect(0, 0, contentBitmap.width, contentBitmap.height)
                    )
                    targetView.contentBitmap = BitmapUtil.scaleBitmap(
                        contentBitmap,
                        fitScale,
                        fitScale,
                        filter = true
                    ).roundCorners(cornerSize = 10f, borderColor = 0x0, borderWidth = 10f)
                    targetView.clipWidth = targetView.contentBitmap!!.width
                    targetView.clipHeight = targetView.contentBitmap!!.height
                    targetView.scale = 1f
                    targetView.invalidate()
                }
            })
        }
    }
}

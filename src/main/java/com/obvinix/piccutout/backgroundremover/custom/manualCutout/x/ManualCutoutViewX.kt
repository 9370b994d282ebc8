/*
 * A manual cutout editor that stacks three children in add order: originView draws the fitted
 * image, maskView keeps the editable mask and its undo and redo stacks, and cutoutView shows the
 * live brush and a local preview. setOriginAndMask reads the view's width and height to scale both
 * bitmaps and to build imageMatrix, the translation shared by the children and by saved strokes.
 * Touches go to the scale and gesture detectors first. A single finger starts drawing only after
 * pressDelay, and on lift the stroke is saved to maskView if it touched the image. The export
 * methods scale the mask to the original size and keep origin pixels only where the mask has
 * alpha.
 */
package com.obvinix.piccutout.backgroundremover.custom.manualCutout.x

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import unnamed.BitmapUtil
import unnamed.CutoutMaskView
import unnamed.CutoutOperation
import unnamed.CutoutPathView
import unnamed.DimensUtil
import unnamed.ManualCutoutGestureListener
import unnamed.OriginImageView
import unnamed.RectScaler
import unnamed.ZoomGestureListener

class ManualCutoutViewX : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Set by setOriginAndMask and centerImage to a translation that centers the scaled image; the
     * children receive this same object, and each saved operation gets a copy.
     */
    val imageMatrix:Matrix=Matrix()
    /**
     * Unscaled, immutable copy of the source; getMaskBitmap and getMixBitmap size their output to
     * it.
     */
    private var originBitmap: Bitmap? = null
    var scaledOrigin: Bitmap? = null
    /**
     * Scaled by the same factor as scaledOrigin, so the two bitmaps match pixel for pixel.
     */
    private var scaledMask: Bitmap? = null
    // 将抠图点绘制到图层上
    var maskView = CutoutMaskView(context)
    // 显示原图
    var originView = OriginImageView(context)

    /**
     * Draws the mask first, then the scaled origin with SRC_IN, so origin pixels survive only
     * where the mask has alpha; returns null until a mask is loaded.
     */
    private fun getPreViewCutoutBitmap(): Bitmap? {
        scaledMask ?: return null
        val bitmap = Bitmap.createBitmap(scaledOrigin!!.width, scaledOrigin!!.height, scaledOrigin!!.config)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(maskView.getMaskBitmap()!!,0F,0F,Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        canvas.drawBitmap(scaledOrigin!!, 0F,0F, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        })
        return bitmap
    }

    /**
     * 获取Mask图
     * @return Bitmap? 返回原图尺寸的Mask图
     */
    fun getMaskBitmap(): Bitmap? {
       // Stretches maskView's mask back to the source size; e.g. if fitting scaled a 2000×1000
       // image by 0.5, a 1000×500 mask becomes 2000×1000.
       return BitmapUtil.resize(maskView.getMaskBitmap(), originBitmap!!.width, originBitmap!!.height)
    }

    /**
     * The full-resolution form of the preview: the filtered, upscaled mask is drawn first and
     * originBitmap is composited over it with SRC_IN, so the result keeps the mask's alpha.
     */
    fun getMixBitmap(): Bitmap? {
        originBitmap ?: return null
        val maskBitmap = BitmapUtil.createScaledBitmap(maskView.getMaskBitmap(), originBitmap!!.width, originBitmap!!.height, true)?:return null
        val dest =
            Bitmap.createBitmap(originBitmap!!.width, originBitmap!!.height, originBitmap!!.config)
        val canvas = Canvas(dest)
        canvas.drawBitmap(maskBitmap, 0F, 0F, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        canvas.drawBitmap(originBitmap!!, 0F, 0F, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        })
        return dest
    }

    /**
     * 获取原图
     * @return Bitmap? 原图
     */

    fun getOriginBitmap(): Bitmap? {
        return originBitmap
    }

    companion object {
        // 触摸模式
        private const val TOUCH_MODE_DRAWING = 1
        private const val TOUCH_MODE_ZOOMING = 2
    }


    // 是否触点落点在图片有图像的部分 有才响应
    private var pointInImage = false
    // 抠图路径
    private var strokePath = Path()

    // 上一个触点 移动时偏移使用
    private var lastPoint = PointF()
    private var touchMode = 0
    /**
     * Runs the delayed start of drawing; ACTION_UP removes all of its pending callbacks.
     */
    private var handler = Handler(Looper.getMainLooper())

    // 避免多手指触摸影响笔刷 如果多手指操作了则后续忽略
    private var multiTouch = false

    // 第一指按下后延迟进入绘制的时间
    private var pressDelay = 30L
    /**
     * Sees every event before the action switch in onTouchEvent.
     */
    private var gestureDetector: GestureDetector = GestureDetector(context,
        ManualCutoutGestureListener(this)
    )
    // 缩放配置
    var maxScale = 4F
    var minScale = 0.1F
    // 双指操作缩放使用
    private var scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context,
        ZoomGestureListener(this)).apply {
        // Turned off so that only two-finger pinches scale and a double-tap drag stays a
        // single-finger gesture.
        isQuickScaleEnabled = false
    }

    // 清空操作栈并将图像居中
    fun centerImage() {
        maskView.clearStacks(true, true)
        // Uses the same centering as setOriginAndMask; the two scaled bitmaps share one size, and
        // an image must already be loaded.
        val centerX = (width - scaledMask!!.width) / 2F
        val centerY = (height - scaledOrigin!!.height) / 2F
        imageMatrix.reset()
        imageMatrix.postTranslate(centerX, centerY)
    }

    // 刷新蒙版
    fun refreshMask(removeLast: Boolean, stackChange: Boolean) {
        maskView.clearStacks(removeLast, stackChange)
        maskView.addStroke(true)
    }

    /**
     * 设置回撤 或 反回撤
     * @param revoke
     * true : 回撤
     * false : 反回撤
     */

    fun setOperationType(revoke: Boolean) {
        // lastOptType is 1 for undo and 2 for redo, and it is set before revoke is called.
        if (revoke) {
            maskView.lastOptType = 1
        } else {
            maskView.lastOptType = 2
        }
        maskView.revoke(revoke)
    }



    // 设置原图和mask
    fun setOriginAndMask(origin: Bitmap, mask: Bitmap) {
        // When the sizes differ, the call returns before clearing anything, so the previous image
        // and stacks stay in place.
        if (origin.width != mask.width || origin.height != mask.height){
            return
        }
        maskView.clearStacks(cleanUndo = true, cleanRedo = true)
        // A single factor is applied to both axes below, so the aspect ratio is kept.
        val scale = RectScaler.computeFitScale(
            Rect(0, 0, origin.width, origin.height),
            width,
            height
        )
        originBitmap = origin.copy(origin.config,false)
        scaledMask = BitmapUtil.scale(mask, scale, scale)
        scaledOrigin = BitmapUtil.scale(origin, scale, scale)
        // Example: a 1080×1500 view and a 1000×500 scaled image give a translation of (40, 500).
        val centerX = (width - scaledMask!!.width) / 2F
        val centerY = (height - scaledOrigin!!.height) / 2F
        imageMatrix.reset()
        imageMatrix.postTranslate(centerX, centerY)
        // 先由originView刷新原图到最底层
        originView.setImage(scaledOrigin!!, imageMatrix)
        // 刷新mask到中间层
        maskView.loadMask(scaledMask!!, imageMatrix)
    }

    // 需要时更新笔刷大小并刷新笔刷显示 否则清除局部预览
    fun updatePenSize(size: Float, isResizeUpdate:Boolean) {
        if (isResizeUpdate) {
            setPaintSize(size)
            cutoutView.refreshPenSize()
        }else{
            cutoutView.clearCutout()
        }
    }

    // 检查触点是否在图片范围内 图片范围+笔刷一半距离
    fun checkTouchInImage(x: Float, y: Float) {
        // Once any point has hit the image, the stroke counts until ACTION_UP resets the flag.
        if (pointInImage) {
            return
        }
        if (scaledOrigin == null) {
            return
        }
        val height = scaledOrigin!!.height
        val width = scaledOrigin!!.width
        val cropRect = RectF()
        imageMatrix.mapRect(cropRect, RectF(0F, 0F, width.toFloat(), height.toFloat()))
        // The image rectangle is widened by half the pen on every side; e.g. with a 40px pen and
        // the image's left edge at 100, x = 80 still counts.
        val penOffset = maskView.penSize / 2
        val leftBorder = cropRect.left - penOffset
        val rightBorder = cropRect.right + penOffset
        if (x <= rightBorder && leftBorder <= x) {
            val topBorder = cropRect.top - penOffset
            val bottomBorder = cropRect.bottom + penOffset
            if (y <= bottomBorder && topBorder <= y) {
                pointInImage = true
            }
        }
    }

    // 笔刷 由两个点构图 当手指抬起时这个路径取消
    fun drawStroke(lastPoint: PointF, currentPoint: PointF) {
        // Extends the single path built since ACTION_DOWN, so maskView receives the whole stroke
        // so far and not just the new segment.
        strokePath.quadTo(lastPoint.x, lastPoint.y, currentPoint.x, currentPoint.y)
        maskView.drawCutoutPath(strokePath)

    }


    // 手动抠图绘制过程中和结束后需要涂抹区域像素值变更 实时刷新图像使用
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event, including the ones the switch below handles.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Starts in zoom mode; the delayed task switches to drawing only if no second
                // finger arrived within pressDelay.
                touchMode = TOUCH_MODE_ZOOMING
                // The event is recycled after dispatch, so the delayed check keeps its own copy.
                val downX = event.x
                val downY = event.y
                handler.postDelayed(
                    {
                        if (multiTouch) {
                            touchMode = TOUCH_MODE_ZOOMING
                            return@postDelayed
                        }
                        multiTouch = false
                        checkTouchInImage(downX, downY)
                        touchMode = TOUCH_MODE_DRAWING
                    }, pressDelay
                )
                // The path starts at the down point at once, so the first drawn curve joins it.
                lastPoint.set(event.x, event.y)
                strokePath.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                // A tap that lifts within pressDelay never starts drawing.
                handler.removeCallbacksAndMessages(null)
                touchMode = 0
                multiTouch = false
                // Only strokes that touched the image are saved; the path, matrix and paint are
                // copied because strokePath is rewound next and the other two are shared live
                // objects.
                if (pointInImage) {
                    // 保存本次涂抹操作
                    maskView.addOperation(
                        CutoutOperation(
                            Path(strokePath),
                            Matrix(imageMatrix),
                            Paint(maskView.maskPathPaint)
                        )
                    )
                    pointInImage = false
                }
                strokePath.rewind()
                cutoutView.clearStroke()
                cutoutView.finishStroke()
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchMode == TOUCH_MODE_DRAWING) {
                    // Example: a last point of (100,100) and an event at (110,120) give a control
                    // point of (100,100) and an endpoint of (105,110), so successive curves join
                    // at midpoints.
                    val drawLastPoint =
                        PointF(
                            (lastPoint.x + event.x) / 2F,
                            (lastPoint.y + event.y) / 2F
                        )
                    drawStroke(
                        lastPoint,
                        drawLastPoint
                    )
                    val currentPoint = PointF(event.x, event.y)
                    lastPoint.set(currentPoint)
                    cutoutView.addStrokePoint(currentPoint)
                    val maskBitmap = maskView.getMaskBitmap()
                    // The local preview needs both a loaded image and a mask bitmap; without them
                    // only the stroke is tracked.
                    if (scaledMask != null && maskBitmap != null){
                        // 显示抠图局部刷新
                        cutoutView.updateCutout(scaledOrigin!!,maskBitmap,currentPoint,imageMatrix)
                    }
                    // 检查是否在图像范围内 图片边界+笔刷宽度一半
                    checkTouchInImage(event.x, event.y)
                } else {
                    // While not drawing, each move clears the brush overlay.
                    cutoutView.clearStroke()
                    cutoutView.finishStroke()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger switches to zooming, and multiTouch makes a still-pending
                // delayed task exit without drawing.
                touchMode = TOUCH_MODE_ZOOMING
                multiTouch = true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                cutoutView.clearStroke()
                cutoutView.finishStroke()
                multiTouch = false
                touchMode = 0
            }
        }
        return true
    }

    /**
     * Size is given in dp (10 to 40 by annotation) and is converted to the same px width for the
     * mask and the overlay brush.
     */
    fun setPaintSize(@FloatRange(from = 10.0, to = 40.0) size: Float) {
        maskView.penSize = DimensUtil.dpToPxFloat(size)
        cutoutView.penSize = DimensUtil.dpToPxFloat(size)
    }

    fun setPenMode(mode: Int) {
        maskView.penMode = mode
    }

    fun setPreViewCutout(isPreView:Boolean) {
        if (isPreView){
            // Does nothing while no mask is loaded.
            val preview =getPreViewCutoutBitmap()?:return
            originView.visibility = GONE
            maskView.visibility = GONE
            cutoutView.showCutout(preview,imageMatrix)
        }else{
            originView.visibility = VISIBLE
            maskView.visibility = VISIBLE
            cutoutView.hideCutout()
        }
    }

    /**
     * Property initializers run in declaration order, so this is set before the init block below
     * adds it.
     */
    private val cutoutView = CutoutPathView(context)

    fun setRevokeAndAntiRevokeCallback(callBack: (canRevoke: Int, canAntiRevoke: Int) -> Unit) {
        maskView.setRevokeStackChangeListener(callBack)
    }

    /**
     * The add order sets the z-order: the origin at the bottom, the mask in the middle and the
     * brush overlay on top.
     */
    init {
        addView(originView)
        addView(maskView)
        addView(cutoutView)
    }


}

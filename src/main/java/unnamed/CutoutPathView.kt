package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View

/**
 * Top layer of the manual cutout: the brush trail, the brush-size preview, a magnifier showing
 * the cutout around the finger, and the full cutout preview.
 */
class CutoutPathView(context: Context) : View(context) {
    var penSize = 50f

    private val strokePoints = ArrayList<PointF>()
    private var showPenSize = false
    private var loupeOrigin: Bitmap? = null
    private var loupeMask: Bitmap? = null
    private val loupePoint = PointF()
    private val loupeMatrix = Matrix()
    private var preview: Bitmap? = null
    private val previewMatrix = Matrix()

    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = 160
        style = Paint.Style.FILL
    }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val srcInPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    /** Shows a circle of the current pen size in the middle of the view. */
    fun refreshPenSize() {
        showPenSize = true
        invalidate()
    }

    /** Hides the pen-size circle and the magnifier. */
    fun clearCutout() {
        showPenSize = false
        loupeOrigin = null
        loupeMask = null
        invalidate()
    }

    fun addStrokePoint(point: PointF) {
        strokePoints.add(PointF(point.x, point.y))
        invalidate()
    }

    fun clearStroke() {
        strokePoints.clear()
    }

    fun finishStroke() {
        loupeOrigin = null
        loupeMask = null
        invalidate()
    }

    fun updateCutout(origin: Bitmap, mask: Bitmap, point: PointF, matrix: Matrix) {
        loupeOrigin = origin
        loupeMask = mask
        loupePoint.set(point)
        loupeMatrix.set(matrix)
        invalidate()
    }

    fun showCutout(bitmap: Bitmap, matrix: Matrix) {
        preview = bitmap
        previewMatrix.set(matrix)
        invalidate()
    }

    fun hideCutout() {
        preview = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        preview?.let { canvas.drawBitmap(it, previewMatrix, bitmapPaint) }
        strokePoints.forEach { canvas.drawCircle(it.x, it.y, penSize / 2, pointPaint) }
        if (showPenSize) canvas.drawCircle(width / 2f, height / 2f, penSize / 2, framePaint)
        val origin = loupeOrigin
        val mask = loupeMask
        if (origin != null && mask != null && !origin.isRecycled && !mask.isRecycled) {
            // A 2x magnifier in the top-left corner, centred on the finger.
            val size = minOf(width, height) / 3f
            val frame = RectF(0f, 0f, size, size)
            val saved = canvas.saveLayer(frame, null)
            canvas.clipRect(frame)
            canvas.translate(size / 2 - loupePoint.x * 2, size / 2 - loupePoint.y * 2)
            canvas.scale(2f, 2f)
            canvas.concat(loupeMatrix)
            canvas.drawBitmap(mask, 0f, 0f, bitmapPaint)
            canvas.drawBitmap(origin, 0f, 0f, srcInPaint)
            canvas.restoreToCount(saved)
            canvas.drawRect(frame, framePaint)
            canvas.drawCircle(size / 2, size / 2, penSize, framePaint)
        }
    }
}

/*
 * Holds one bitmap and one matrix, and onDraw paints the bitmap through that matrix with
 * smoothing; until setImage runs, nothing is drawn.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View

/**
 * Bottom layer of the manual cutout: the original picture placed through finaleMatrix.
 */
class OriginImageView(context: Context) : View(context) {
    private var image: Bitmap? = null
    var finaleMatrix = Matrix()
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun setImage(bitmap: Bitmap, matrix: Matrix) {
        image = bitmap
        // A copy, so later changes to the caller's matrix leave the picture in place; the
        // assignment goes through the setter, which invalidates and redraws.
        finaleMatrix = Matrix(matrix)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        image?.let { canvas.drawBitmap(it, finaleMatrix, paint) }
    }
}

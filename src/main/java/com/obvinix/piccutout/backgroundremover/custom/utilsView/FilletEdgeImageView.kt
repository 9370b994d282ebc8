/*
 * Draws its drawable as a rounded-corner image with a border. Each onDraw rasterizes the drawable
 * to a bitmap, then createRoundedBitmap scales it through a BitmapShader into a view-sized ARGB
 * bitmap, fills a rounded rectangle inset by the stroke width and strokes the same rectangle in a
 * resource color. The result is then drawn 1:1 onto the canvas.
 */
package com.obvinix.piccutout.backgroundremover.custom.utilsView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvinix.piccutout.backgroundremover.R

class FilletEdgeImageView : AppCompatImageView {
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle)

    private var paint: Paint? = null

    /**
     * Sizes the bitmap from the drawable's intrinsic size; a drawable reporting none gives -1,
     * which createBitmap rejects. Opaque drawables get RGB_565, dropping alpha.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    }

    fun createRoundedBitmap(image: Bitmap?, width: Int, height: Int, cornerRadius: Int, strokeWidth: Int): Bitmap? {
        if (image == null) return null

        val originalWidth: Int = image.width
        val originalHeight: Int = image.height
        val matrix = Matrix()
        // Stretches the image to fill the output without keeping aspect; a 400x200 image into
        // 200x200 scales x by 0.5 and y by 1.0.
        matrix.setScale(width * 1.0f / originalWidth, height * 1.0f / originalHeight)

        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        // Create a paint for the rounded corners
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val shader = BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        paint.setShader(shader)
        // The fill is inset by strokeWidth on each side; width 300 with stroke 5 fills x from 5 to
        // 295.
        val rect = RectF(
            strokeWidth.toFloat(),
            strokeWidth.toFloat(),
            (width - strokeWidth).toFloat(),
            (height - strokeWidth).toFloat()
        )

        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        // If a stroke width is set, draw a border around the image
        if (strokeWidth > 0) {
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            borderPaint.setColor(resources.getColor(R.color.savePictureStroke, resources.newTheme()))
            borderPaint.style = Paint.Style.STROKE
            // A stroke is centred on the path, so a 5 px border reaches 2.5 px beyond the inset
            // edge and 2.5 px over the image.
            borderPaint.strokeWidth = strokeWidth.toFloat()
            canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), borderPaint)
        }
        return output
    }


    override fun onDraw(canvas: Canvas) {
        // Without a drawable nothing is drawn, not even the border.
        if (drawable == null) {
            return
        }
        // Rebuilt on every draw with radius 32 and stroke 5. The result matches the view size, so
        // src and dst need no scaling.
        val bitmap = createRoundedBitmap(drawableToBitmap(drawable), width, height, 32, 5)!!
        val bitmapWidth = bitmap.width
        val bitmapHeight: Int = bitmap.height
        // 筛选起始进度，筛选多大面积
        val src = Rect(0, 0, bitmapWidth, bitmapHeight)
        // 在哪个位置绘制，绘制多大面积
        val dst = Rect(0, 0, width, this.height)
        paint?.reset()
        canvas.drawBitmap(bitmap, src, dst, paint)
    }
}

package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

/**
 * One manual-cutout step: a brush path in view coordinates, the image matrix at that time and the
 * brush paint. optType 1 marks a reset to the source mask instead of a stroke.
 */
class CutoutOperation(
    val path: Path,
    val matrix: Matrix,
    val paint: Paint,
    val optType: Int = 0
) {
    /** Replays the stroke onto a mask canvas (bitmap coordinates) through the inverse matrix. */
    fun draw(canvas: Canvas) {
        val inverse = Matrix()
        matrix.invert(inverse)
        canvas.save()
        canvas.concat(inverse)
        canvas.drawPath(path, paint)
        canvas.restore()
    }
}

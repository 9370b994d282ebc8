/*
 * Pans the cutout image during two-finger scrolls by moving a shared matrix, then clamps the
 * translation so part of the image stays in view. It then hands the matrix to the origin and mask
 * views so both layers move together. Scrolls with any other pointer count return false and are
 * not consumed.
 */
package unnamed

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent

import com.obvinix.piccutout.backgroundremover.custom.manualCutout.x.ManualCutoutViewX

class ManualCutoutGestureListener(
    private val cutoutView: ManualCutoutViewX
) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        cutoutView.run {
            if (e2.pointerCount == 2) {
                imageMatrix.postTranslate(-distanceX, -distanceY)
                val matrixValues = FloatArray(9)
                imageMatrix.getValues(matrixValues)
                // Displayed size is the bitmap size times the current scale, and scaledOrigin must
                // be set before any two-finger scroll.
                val imgDisplayWidth = matrixValues[Matrix.MSCALE_X] * scaledOrigin!!.width
                val imgDisplayHeight = matrixValues[Matrix.MSCALE_Y] * scaledOrigin!!.height
                val imgDisplayLeft = matrixValues[Matrix.MTRANS_X]
                val imgDisplayTop = matrixValues[Matrix.MTRANS_Y]

                // 判断图片 X 轴滑动临界值
                if (imgDisplayLeft < -imgDisplayWidth / 1.3333334f - left) {
                    matrixValues[Matrix.MTRANS_X] =
                        -imgDisplayWidth / 1.3333334f - left
                }
                if (matrixValues[Matrix.MTRANS_X] > width - left - imgDisplayWidth / 4) {
                    matrixValues[Matrix.MTRANS_X] =
                        width - left - imgDisplayWidth / 4
                }

                // 判断图片 Y 轴滑动临界值
                if (imgDisplayTop < -imgDisplayHeight / 1.3333334f - top) {
                    matrixValues[Matrix.MTRANS_Y] =
                        -imgDisplayHeight / 1.3333334f - top
                }
                if (matrixValues[Matrix.MTRANS_Y] > height - top - imgDisplayHeight / 4) {
                    matrixValues[Matrix.MTRANS_Y] =
                        height - top - imgDisplayHeight / 4
                }
                imageMatrix.setValues(matrixValues)

                originView.finaleMatrix = imageMatrix
                maskView.finaleMatrix = imageMatrix
                return true
            }
        }
        return false
    }
}

/*
 * Applies pinch zoom to a cutout view's image matrix. Each scale event scales about the view
 * centre, then clamps the X scale to the view's min and max with a corrective scale about the same
 * point. The result is copied to the origin and mask views so both draw in step with the image.
 */
package unnamed

import android.graphics.Matrix
import android.view.ScaleGestureDetector

import com.obvinix.piccutout.backgroundremover.custom.manualCutout.x.ManualCutoutViewX

class ZoomGestureListener(private val view: ManualCutoutViewX) : ScaleGestureDetector.OnScaleGestureListener {

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        // scaleFactor is relative to the previous event, so successive events compound the zoom.
        view.imageMatrix.postScale(
            detector.scaleFactor,
            detector.scaleFactor,
            view.width / 2f,
            view.height / 2f
        )

        val values = FloatArray(9)
        view.imageMatrix.getValues(values)

        // Example: a scale of 0.5 with minScale 1 gets a further factor of 1 / 0.5 = 2, ending at
        // exactly 1 with the centre fixed.
        if (values[Matrix.MSCALE_X] < view.minScale) {
            view.imageMatrix.postScale(
                /* sx = */ (view.minScale / values[Matrix.MSCALE_X]),
                /* sy = */ (view.minScale / values[Matrix.MSCALE_X]),
                /* px = */ (view.width / 2f),
                /* py = */ (view.height / 2f)
            )
        }

        // Example: a scale of 6 with maxScale 4 gets a factor of 4 / 6, ending at exactly 4.
        if (values[Matrix.MSCALE_X] > view.maxScale) {
            view.imageMatrix.postScale(
                /* sx = */ (view.maxScale / values[Matrix.MSCALE_X]),
                /* sy = */ (view.maxScale / values[Matrix.MSCALE_X]),
                /* px = */ (view.width / 2f),
                /* py = */ (view.height / 2f)
            )
        }

        // Assigned after clamping, so the child views never receive an out-of-range scale.
        view.originView.finaleMatrix = view.imageMatrix
        view.maskView.finaleMatrix = view.imageMatrix

        // Returning true marks the event as handled, so the next scaleFactor is measured from this
        // event.
        return true
    }

    /**
     * Returning true lets the detector go on sending scale events for this gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true
    override fun onScaleEnd(detector: ScaleGestureDetector) = Unit
}

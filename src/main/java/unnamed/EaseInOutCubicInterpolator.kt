/*
 * Maps progress 0..1 to cubic ease-in-out: 4x³ below 0.5, so 0.25 gives 0.0625.
 */
package unnamed

import android.animation.TimeInterpolator

class EaseInOutCubicInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float {
        return when {
            input < 0.5f -> 4 * input * input * input
            else -> (1 - Math.pow(-2 * input + 2.0, 3.0).toFloat() / 2f)
        }
    }
}

package unnamed

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/** Slide-in from and slide-out to the bottom for the editor's action panels. */
object AnimUtil {
    fun getInAnimation(): Animation = slide(1f, 0f)
    fun getOutAnimation(): Animation = slide(0f, 1f)

    private fun slide(fromY: Float, toY: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    ).apply { duration = 250 }
}

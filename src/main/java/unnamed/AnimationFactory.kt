package unnamed

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

object AnimationFactory {
    /** A new fade-in each call, so several views can play it at once. */
    fun defaultAnimation(): Animation = AlphaAnimation(0f, 1f).apply { duration = 300 }
}

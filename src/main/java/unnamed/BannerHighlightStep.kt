/*
 * Supplies the first guide step by passing the helper_main_banner layout, Gravity.BOTTOM and the
 * padding to HighlightComponent, then pulsing the layout's iv_help_man image between full and 90%
 * scale without end. The pivot comes from the image's right and top positions, so the animation
 * starts only once those are valid: either at once, or from a listener that fires on the next
 * layout.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.obvinix.piccutout.backgroundremover.R

class BannerHighlightStep(padding: Int) : HighlightComponent(R.layout.helper_main_banner, Gravity.BOTTOM, padding) {

    override fun bindView(view: View?, controller: GuideController?) {
        if (view == null) return
        val ivBanner: ImageView? = view.findViewById(R.id.iv_help_man)
        if (ivBanner != null) {
            // A view that has not been laid out, or has a layout pending, has stale right/top
            // values, so the animation waits for the next layout pass.
            if (!ViewCompat.isLaidOut(ivBanner) || ivBanner.isLayoutRequested) {
                ivBanner.addOnLayoutChangeListener(LayoutScaleListener())
            } else {
                // Scales from 1 to 0.9 on both axes over 500 ms, then reverses, repeating forever.
                val animation = ScaleAnimation(1f, 0.9f, 1f, 0.9f, ivBanner.right.toFloat(), ivBanner.top.toFloat())
                animation.duration = 500
                animation.repeatCount = Animation.INFINITE
                animation.repeatMode = Animation.REVERSE
                ivBanner.startAnimation(animation)
            }
        }
    }

    class LayoutScaleListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first so that later layout passes do not start another animation; the
            // listener acts only once.
            view.removeOnLayoutChangeListener(this)
            val animation = ScaleAnimation(1f, 0.9f, 1f, 0.9f, view.right.toFloat(), view.top.toFloat())
            animation.duration = 500
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
            view.startAnimation(animation)
        }
    }
}

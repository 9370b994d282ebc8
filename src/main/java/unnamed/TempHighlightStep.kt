/*
 * Supplies the second guide step by passing the helper_main_temp layout, Gravity.RIGHT and the
 * padding to HighlightComponent, then pulsing the iv_help_man image between full and 90% scale
 * forever, 500 ms each way.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.obvinix.piccutout.backgroundremover.R

class TempHighlightStep(padding: Int) : HighlightComponent(R.layout.helper_main_temp, Gravity.RIGHT, padding) {

    override fun bindView(view: View?, controller: GuideController?) {
        if (view == null) return
        val ivBanner: ImageView? = view.findViewById(R.id.iv_help_man)

        if (ivBanner != null) {
            // With no pivot arguments the scale is anchored at the image's top-left corner, so no
            // layout check is needed here.
            val animation = ScaleAnimation(1f, 0.9f, 1f, 0.9f)
            animation.duration = 500
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
            ivBanner.startAnimation(animation)
        }
    }
}

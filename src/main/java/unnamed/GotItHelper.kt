/*
 * Shows a two-step tutorial on an activity, first for the banner view and then for the template
 * view, each in a rounded rectangle with its own step component. A click passed to either step's
 * handler dismisses the whole guide. If the guide is showing once built, it is also dismissed
 * after 10 seconds through a main-thread handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import com.obvinix.piccutout.backgroundremover.R
import com.dalnonia.base.component.BaseActivity

class GotItHelper {
    val mainHandler = Handler(Looper.getMainLooper())

    fun showTutorial(activity: BaseActivity, bannerView:View,templateView:View) {
        val padding = DimensUtil.dp(12)
        // Declared before the steps so that their click lambdas capture this variable; it is
        // assigned only after build(), so a click arriving before then finds null and does
        // nothing.
        var controller: GuideController? = null

        val step1 = HighlightOptions().apply {
            component = BannerHighlightStep(padding)
            onClick = { onFirstButtonClick(controller, it) }
        }

        val step2 = HighlightOptions().apply {
            component = TempHighlightStep(DimensUtil.dp(12))
            onClick = { onSecondButtonClick(controller, it) }
        }

        val highlight = TransitionBuilder.create()
            .setEnabled(false)
            .setLayout(R.layout.helper_got_it_btn, R.id.btn_got_it)
            .addStep(
                bannerView,
                HighlightShape.Type.ROUND_RECTANGLE,
                DimensUtil.dp(20),
                10,
                step1
            )
            .addStep(
                templateView,
                HighlightShape.Type.ROUND_RECTANGLE,
                DimensUtil.dp(15),
                10,
                step2
            )

        controller = GuideBuilder.with(activity)
            .setTag("HOME")
            .setAlpha(1)
            .addHighlight(highlight)
            .build()

        // The 10000 ms timer is posted only when the guide is showing; dismissLater asserts that
        // the controller is non-null.
        if (controller.isShowing()) {
            mainHandler.postDelayed({ dismissLater(controller) }, 10000)
        }
    }

    companion object {

        private fun onFirstButtonClick(controller: GuideController?, button: View) {
            controller?.dismiss()
        }

        private fun onSecondButtonClick(controller: GuideController?, button: View) {
            controller?.dismiss()
        }

        private fun dismissLater(controller: GuideController?) {
            controller!!.dismiss()
        }

        /**
         * The shared instance is created on first access.
         */
        val instance: GotItHelper by lazy { GotItHelper() }
    }

}

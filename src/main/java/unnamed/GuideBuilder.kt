package unnamed

import android.app.Activity

/**
 * Builds a highlight guide over an activity: pages (TransitionBuilder) shown one after the other.
 * A tag's guide shows once per install; alpha (0..255) is the dimming mask's opacity.
 */
class GuideBuilder private constructor(private val activity: Activity) {
    private var tag = "guide"
    private val showCounts = 1
    private var alpha = 0xB2
    private val pages = ArrayList<TransitionBuilder>()

    fun setTag(tag: String): GuideBuilder {
        this.tag = tag
        return this
    }

    fun setAlpha(alpha: Int): GuideBuilder {
        this.alpha = alpha
        return this
    }

    fun addHighlight(page: TransitionBuilder): GuideBuilder {
        pages.add(page)
        return this
    }

    /** Creates the controller and shows the guide if its tag has shows left. */
    fun build(): GuideController {
        val controller = GuideController(activity, tag, showCounts, alpha, pages)
        controller.show()
        return controller
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): GuideBuilder = GuideBuilder(activity)
    }
}

package unnamed

import android.view.View

/**
 * Extras of one guide step: the component shown beside the highlight, and the action for a tap
 * on the highlighted area.
 */
class HighlightOptions {
    @JvmField
    var component: HighlightComponent? = null

    @JvmField
    var onClick: ((View) -> Unit)? = null
}

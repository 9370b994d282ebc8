package unnamed

import android.graphics.RectF
import android.view.View

/**
 * One highlighted area of a guide page (see TransitionBuilder.addStep).
 */
interface Step {
    /** The area in the coordinates of parent (the guide overlay). */
    fun getRect(parent: View): RectF

    fun getShape(): HighlightShape.Type

    /** Corner radius in px for ROUND_RECTANGLE. */
    fun getRound(): Int

    fun getCallback(): HighlightOptions?
}

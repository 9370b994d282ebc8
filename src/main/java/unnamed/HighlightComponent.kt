package unnamed

import android.view.Gravity
import android.view.View
import androidx.annotation.LayoutRes

/**
 * A layout shown next to a step's highlight: gravity says on which side (Gravity.BOTTOM, TOP,
 * LEFT, RIGHT), padding its distance in px. bindView is called once it is inflated.
 */
abstract class HighlightComponent(@LayoutRes val layout: Int, val gravity: Int, val padding: Int) {
    /** The step this component belongs to, set by TransitionBuilder.addStep. */
    @JvmField
    var step: Step? = null

    open fun bindView(view: View?, controller: GuideController?) {}

    /** Top-left position of the component of size w x h beside the highlight. */
    fun position(parent: View, w: Int, h: Int): IntArray {
        val rect = step?.getRect(parent) ?: return intArrayOf(0, 0)
        return when (gravity) {
            Gravity.TOP -> intArrayOf(rect.left.toInt(), (rect.top - h - padding).toInt())
            Gravity.LEFT -> intArrayOf((rect.left - w - padding).toInt(), rect.top.toInt())
            Gravity.RIGHT -> intArrayOf((rect.right + padding).toInt(), rect.top.toInt())
            else -> intArrayOf(rect.left.toInt(), (rect.bottom + padding).toInt())
        }
    }
}

/*
 * Supplies the highlight guide with a rectangle around a view, measured in a parent view's
 * coordinates, together with the shape, corner rounding and optional callback it was given.
 */
package unnamed

import android.graphics.RectF
import android.view.View

/**
 * A Step around a view: the view's bounds grown by padding on every side.
 */
class TransitionStep(
    private val view: View,
    private val shape: HighlightShape.Type,
    private val round: Int,
    private val padding: Int
) : Step {
    private var callback: HighlightOptions? = null

    fun setCallback(callback: HighlightOptions?) {
        this.callback = callback
    }

    override fun getCallback(): HighlightOptions? = callback

    override fun getShape(): HighlightShape.Type = shape

    override fun getRound(): Int = round

    override fun getRect(parent: View): RectF {
        val target = IntArray(2)
        val origin = IntArray(2)
        view.getLocationInWindow(target)
        parent.getLocationInWindow(origin)
        // Both window positions are subtracted to get an offset inside the parent. For a view at
        // window (120, 300), 80 wide and 40 high, a parent at (0, 100) and padding 8, the result
        // is RectF(112, 192, 208, 248).
        val left = (target[0] - origin[0]).toFloat()
        val top = (target[1] - origin[1]).toFloat()
        return RectF(left - padding, top - padding, left + view.width + padding, top + view.height + padding)
    }
}

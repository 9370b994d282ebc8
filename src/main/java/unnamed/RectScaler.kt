/*
 * Scales a rect so it fits inside a view while keeping its aspect ratio, changing the rect in
 * place and returning the factor used.
 */
package unnamed

import android.graphics.Rect

object RectScaler {


    fun computeFitScale(rect: Rect, viewWidthPx: Int, viewHeightPx: Int): Float {
        val scale: Float
        if (rect.width() > rect.height()) {
            scale = viewWidthPx.toFloat() / rect.width()
        } else if (rect.width() < rect.height()) {
            scale = viewHeightPx.toFloat() / rect.height()
        } else {
            scale = viewWidthPx.toFloat() / rect.width()
        }

        var calscale = scale
        val rectRatio = (rect.width() / rect.height().toFloat())

        val viewRatio = (viewWidthPx / viewHeightPx.toFloat())
        // A rect that is relatively wider than the view is limited by width: 400x100 in 200x200
        // gives ratios 4 > 1, so 200/400 = 0.5.
        if (rectRatio > viewRatio) {
            calscale = viewWidthPx / rect.width().toFloat()
        } else {
            // Otherwise height limits it: 100x100 in 400x100 gives 1, not 4.
            calscale = viewHeightPx / rect.height().toFloat()
        }

        // Only right and bottom are multiplied and left and top stay unchanged, so the size scales
        // exactly only when left and top are 0.
        rect.right = (rect.right * calscale).toInt()
        rect.bottom = (rect.bottom * calscale).toInt()

        "matchAll: $viewWidthPx,$viewHeightPx ${viewRatio} ${rect.width() / rect.height().toFloat()}".print()
        "onDraw: $rect 缩放比例$calscale".print()
        return calscale
    }


}

// Debug trace of the fit computation; silent in this build.
private fun String.print() = Unit

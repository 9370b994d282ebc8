/*
 * Computes a header height once from a view's laid-out width divided by a fixed ratio, and passes
 * the result to a callback.
 */
package com.obvinix.piccutout.backgroundremover

import android.view.View

class HeaderLayoutListener internal constructor(
    private val ratio: Float,
    private val onHeaderHeight: (Int) -> Unit
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so the callback runs only for the first layout pass
        // after it is added.
        v.removeOnLayoutChangeListener(this)
        val headHeight = ((v.right - v.left) / ratio).toInt()
        onHeaderHeight(headHeight)
    }
}

/*
 * Lets the scroll view take a nested child's whole pre-scroll while its own offset is below
 * headerHeight, so the header scrolls away before the child moves; past that, scrolling passes to
 * the child.
 */
package com.obvinix.piccutout.backgroundremover.custom.utilsView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

class SlidingControlView : NestedScrollView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Mirrors the latest vertical offset reported to onScrollChanged.
     */
    private var scrollY = 0
    var headerHeight = 0
    private var recyclerView: RecyclerView? = null

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (target is RecyclerView) {
            recyclerView = target
        }
        // The whole delta is marked consumed, so the child does not scroll this step even when it
        // carries the offset past headerHeight.
        if (scrollY < headerHeight) {
            scrollBy(dx, dy)
            consumed[0] = dx
            consumed[1] = dy
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        scrollY = t
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Same effect as assigning headerHeight directly.
     */
    fun setHeaderViewHeight(height: Int) {
        headerHeight = height
    }
}

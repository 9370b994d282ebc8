/*
 * Fires the up-fetch listener when the adapter reports a position near the top. This happens only
 * while enableUpFetch is true and upFetchEnd is false.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnUpFetchListener
import com.chad.library.adapter.base.listener.UpFetchListenerImp

open class LoadMoreHelper(protected val baseQuickAdapter: BaseQuickAdapter<*, *>) :
    UpFetchListenerImp {
    private var onUpFetchListener: OnUpFetchListener? = null
    var enableUpFetch: Boolean = false
    var upFetchEnd: Boolean = false
    var preloadItemCount: Int = 1

    internal fun onPositionChanged(position: Int) {
        // With preloadItemCount 1, positions 0 and 1 fire it, and it fires again on each
        // qualifying call.
        if (this.enableUpFetch && !this.upFetchEnd && position <= this.preloadItemCount) {
            onUpFetchListener?.onUpFetch()
        }

    }

    public override fun setOnUpFetchListener(listener: OnUpFetchListener?) {
        this.onUpFetchListener = listener
    }
}

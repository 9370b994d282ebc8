/*
 * Base for one item type's renderer in a recycler adapter. Subclasses supply a layout id and bind
 * items in convert. They may also override payload binding, attach and detach hooks, and child
 * click and touch handlers, whose long-press variants return false by default. createViewHolder
 * turns the layout into a BaseViewHolder. The lateinit context must be assigned before anything
 * reads it.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemProvider<T> {
    lateinit var context: Context
    /**
     * Both getters hand back the lazily built store lists, so ids added through either name land
     * in the same list instance.
     */
    val childClickIds: ArrayList<Int>
        get() = clickIdsStore
    val childLongClickIds: ArrayList<Int>
        get() = longClickIdsStore

    open fun onViewAttached(holder: BaseViewHolder) {}
    open fun onViewDetached(holder: BaseViewHolder) {}
    open fun onViewHolderBound(viewHolder: BaseViewHolder, position: Int) {}
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any?>) {}
    open fun onChildClicked(helper: BaseViewHolder, view: View, item: T, position: Int) {}
    open fun onChildLongClicked(
        helper: BaseViewHolder,
        view: View,
        item: T,
        position: Int
    ): Boolean = false

    open fun onChildTouched(helper: BaseViewHolder, view: View, item: T, position: Int) {}
    open fun onChildLongTouched(
        helper: BaseViewHolder,
        view: View,
        item: T,
        position: Int
    ): Boolean = false

    /**
     * Builds the item view from getLayoutId() through the getItemView helper and wraps it;
     * override to return a custom holder.
     */
    open fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = parent.getItemView(getLayoutId())
        return BaseViewHolder(view)
    }

    /**
     * NONE mode skips synchronization, so first access is expected on a single thread.
     */
    val clickIdsStore: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    val longClickIdsStore: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
}

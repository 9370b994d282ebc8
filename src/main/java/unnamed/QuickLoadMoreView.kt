/*
 * Supplies the load-more footer for a list: the root view is inflated from one layout, and each
 * state getter looks up a child view by id through the holder. The base class decides which of
 * these state views is shown.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvinix.piccutout.backgroundremover.R

/**
 * Description : 加载更多视图类
 */
class QuickLoadMoreView : BaseLoadMoreView() {
    /**
     * Every id used by the getters below must exist in this layout, since each of them finds its
     * view inside it.
     */
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.brvah_quick_view_load_more)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }
}

package unnamed

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.databinding.ItemHomeTempCategoryBinding

/**
 * Epoxy model of a main-page category header (layout item_home_temp_category): its title and the
 * "all" action. showSkeleton(true) shows the shimmering placeholder row used by the skeleton.
 */
class CategoryHeaderModel : EpoxyModel<View>() {
    private var title: String = ""
    private var onClick: (() -> Unit)? = null
    private var showSkeleton = false

    fun title(title: String): CategoryHeaderModel {
        this.title = title
        return this
    }

    fun onClick(onClick: () -> Unit): CategoryHeaderModel {
        this.onClick = onClick
        return this
    }

    fun showSkeleton(showSkeleton: Boolean): CategoryHeaderModel {
        this.showSkeleton = showSkeleton
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.item_home_temp_category

    override fun bind(view: View) {
        val binding = ItemHomeTempCategoryBinding.bind(view)
        binding.tvCategoryTitle.text = title
        binding.tvCategoryTitle.visibility = if (showSkeleton) View.INVISIBLE else View.VISIBLE
        binding.tvCategoryAll.visibility = if (showSkeleton) View.INVISIBLE else View.VISIBLE
        binding.tvCategoryTitleSke.visibility = if (showSkeleton) View.VISIBLE else View.GONE
        if (showSkeleton) binding.skeCategory.startShimmer() else binding.skeCategory.hideShimmer()
        val click = onClick
        binding.tvCategoryAll.setOnClickListener(if (click == null) null else View.OnClickListener { click() })
    }

    override fun unbind(view: View) {
        ItemHomeTempCategoryBinding.bind(view).tvCategoryAll.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is CategoryHeaderModel && super.equals(other) && title == other.title &&
            showSkeleton == other.showSkeleton && (onClick == null) == (other.onClick == null)

    override fun hashCode(): Int = (super.hashCode() * 31 + title.hashCode()) * 31 + showSkeleton.hashCode()
}

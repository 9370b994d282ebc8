/*
 * Chained setters fill the fields, each returning the model. bind then sizes the visible image
 * from the screen width and the template size, and fills in the title, badge, picture and click.
 * With showSkeleton, a square skeleton image and a shimmer replace the real card. handlePostBind
 * and unbind pass the view to the onBind and onUnbind callbacks, and Epoxy's diffing relies on
 * equals and hashCode.
 */
package unnamed

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.bumptech.glide.Glide
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.databinding.ItemTemplateBinding

/**
 * Epoxy model of one template card in a main-page carousel (layout item_template). aspectRatio is
 * how many cards share the screen width (3.5: three and a half, with 15dp gaps); size is the
 * template's size in px, which the preview is scaled from. freeState 1 hides the pro badge.
 */
class TemplateModel : EpoxyModel<View>(), GeneratedModel<View> {
    private var title: String = ""
    /**
     * Width and height. Each is raised to at least 1 wherever it is used as a divisor, so the 1 x
     * 1 default never divides by zero.
     */
    private var size: IntArray = intArrayOf(1, 1)
    private var aspectRatio = 3.5f
    private var previewUrl: String = ""
    private var showSkeleton = false
    private var freeState = 1
    private var onClick: (() -> Unit)? = null
    private var onBind: ((TemplateModel, View, Int) -> Unit)? = null
    private var onUnbind: ((TemplateModel, View) -> Unit)? = null

    fun title(title: String): TemplateModel = apply { this.title = title }

    fun size(size: IntArray): TemplateModel = apply { this.size = size }

    fun aspectRatio(aspectRatio: Float): TemplateModel = apply { this.aspectRatio = aspectRatio }

    fun previewUrl(previewUrl: String): TemplateModel = apply { this.previewUrl = previewUrl }

    fun showSkeleton(showSkeleton: Boolean): TemplateModel = apply { this.showSkeleton = showSkeleton }

    fun freeState(freeState: Int): TemplateModel = apply { this.freeState = freeState }

    fun onClick(onClick: () -> Unit): TemplateModel = apply { this.onClick = onClick }

    fun onBind(onBind: (TemplateModel, View, Int) -> Unit): TemplateModel = apply { this.onBind = onBind }

    fun onUnbind(onUnbind: (TemplateModel, View) -> Unit): TemplateModel = apply { this.onUnbind = onUnbind }

    override fun getDefaultLayout(): Int = R.layout.item_template

    override fun bind(view: View) {
        val binding = ItemTemplateBinding.bind(view)
        val metrics = view.resources.displayMetrics
        val gap = 15 * metrics.density
        // The screen width minus one more gap than the number of whole cards, divided by
        // aspectRatio. At 1080 px and density 3 the gap is 45; 3 whole cards need 4 gaps, which is
        // 180; and (1080 − 180) / 3.5 ≈ 257 px.
        val itemWidth = (metrics.widthPixels - (aspectRatio.toInt() + 1) * gap) / aspectRatio
        // Same scaling as the carousel's row height: wide templates (ratio above 1.2) get a
        // smaller preview.
        var scale = itemWidth / size[0].coerceAtLeast(1)
        if (size[0] > size[1] && size[0].toFloat() / size[1].coerceAtLeast(1) > 1.2) scale = 0.6f / scale
        // A skeleton is a square as wide as the card. Otherwise the preview is the template size
        // times scale: 1080 x 1920 at 257 / 1080 ≈ 0.238 gives about 257 x 457.
        val previewSize = if (showSkeleton) intArrayOf(itemWidth.toInt(), itemWidth.toInt())
        else intArrayOf((size[0] * scale).toInt(), (size[1] * scale).toInt())
        val image = if (showSkeleton) binding.ivTemplateSke else binding.ivTemplate
        image.layoutParams = image.layoutParams.apply {
            width = previewSize[0]
            height = previewSize[1]
        }
        binding.llTemplate.visibility = if (showSkeleton) View.GONE else View.VISIBLE
        binding.llTemplateSke.visibility = if (showSkeleton) View.VISIBLE else View.GONE
        // The shimmer runs only on skeleton cards; hideShimmer stops it when a view that showed a
        // skeleton is bound as a real card.
        if (showSkeleton) binding.root.startShimmer() else binding.root.hideShimmer()
        binding.tvTemplate.text = title
        binding.ivVipSubscript.visibility = if (showSkeleton || freeState == 1) View.GONE else View.VISIBLE
        if (!showSkeleton && previewUrl.isNotEmpty()) {
            Glide.with(binding.ivTemplate).load(previewUrl).into(binding.ivTemplate)
        }
        val click = onClick
        // Setting null when there is no onClick stops a recycled view from firing an earlier
        // model's click.
        binding.llContent.setOnClickListener(if (click == null) null else View.OnClickListener { click() })
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: View, position: Int) {}

    override fun handlePostBind(view: View, position: Int) {
        onBind?.invoke(this, view, position)
    }

    override fun unbind(view: View) {
        onUnbind?.invoke(this, view)
        ItemTemplateBinding.bind(view).llContent.setOnClickListener(null)
    }

    /**
     * The lambdas are left out, so two models that differ only in their callbacks count as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is TemplateModel && super.equals(other) && title == other.title && size.contentEquals(other.size) &&
            aspectRatio == other.aspectRatio && previewUrl == other.previewUrl &&
            showSkeleton == other.showSkeleton && freeState == other.freeState

    /**
     * Uses only fields that equals also compares, so equal models hash alike.
     */
    override fun hashCode(): Int =
        ((super.hashCode() * 31 + title.hashCode()) * 31 + previewUrl.hashCode()) * 31 + freeState * 2 + if (showSkeleton) 1 else 0
}

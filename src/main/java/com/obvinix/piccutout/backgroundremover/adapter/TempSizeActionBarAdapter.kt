/*
 * Lists size presets as icon-and-name rows, shrinking every icon by one shared factor so the
 * tallest preset fits the container width less 12dp. The factor is worked out once at construction
 * from the dataset's largest viewSizeH. Each bind reuses it for both width and height, which keeps
 * the icons' proportions. Tapping a row reports its adapter position through callBack.
 */
package com.obvinix.piccutout.backgroundremover.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvinix.piccutout.backgroundremover.databinding.ItemTempSizeActionBinding
import unnamed.DensityUtil
import unnamed.DimensUtil

class TempSizeActionBarAdapter(
    private var itemDataset: List<ItemData>,
    private var containerWidth: Int,
    private var callBack: (Int) -> Unit,
) : RecyclerView.Adapter<TempSizeActionBarAdapter.ViewHolder>() {

    class ViewHolder(bind: ItemTempSizeActionBinding) : RecyclerView.ViewHolder(bind.root) {
        val binding: ItemTempSizeActionBinding = bind
    }

    private var scaleFactor = 1f
    private var availableWidth = containerWidth - DensityUtil.dpToPx(12f)
    private var maxItemHeight = 0

    init {
        // 预计算最大项目高度
        itemDataset.forEach { maxItemHeight = maxOf(maxItemHeight, it.viewSizeH) }
        // For example, with availableWidth at 964px and the largest viewSizeH converting to
        // 1200px, the factor is about 0.80. It is capped at 1, so icons are never enlarged.
        scaleFactor = availableWidth.toFloat() / DimensUtil.dpToPx(maxItemHeight)
        if (scaleFactor > 1) scaleFactor = 1f
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val icon = ResourcesCompat.getDrawable(
            holder.binding.root.context.resources,
            itemDataset[position].icon,
            holder.binding.root.context.theme
        )
        val background = ResourcesCompat.getDrawable(
            holder.binding.root.context.resources,
            itemDataset[position].bg,
            holder.binding.root.context.theme
        )

        // 按缩放倍率调整尺寸
        holder.binding.ivLogo.layoutParams.apply {
            // Both dimensions use the same factor, so an icon of 100dp by 50dp keeps its 2:1
            // shape.
            height = (DimensUtil.dpToPx(itemDataset[position].viewSizeH) * scaleFactor).toInt()

        }
        holder.binding.ivLogo.layoutParams.apply {
            width = (DimensUtil.dpToPx(itemDataset[position].viewSizeW) * scaleFactor).toInt()

        }

        holder.binding.ivLogo.setImageDrawable(icon)
        holder.binding.ivLogo.background = background
        holder.binding.tvName.text = itemDataset[position].name

        holder.binding.llSize.setOnClickListener {
            callBack(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Inflated without a parent, so the root's own layout attributes are not applied and
        // RecyclerView supplies default layout params.
        return ViewHolder(
            bind = ItemTempSizeActionBinding.inflate(LayoutInflater.from(parent.context))
        )

    }

    override fun getItemCount(): Int = itemDataset.size

    /**
     * viewSizeW and viewSizeH are dp values converted to pixels on bind; bg and icon are drawable
     * resource ids.
     */
    data class ItemData(
        val name: String,
        val bg: Int,
        val icon: Int,
        val sizeW: Int,
        val sizeH: Int,
        val viewSizeW: Int,
        val viewSizeH: Int,
    )
}

/*
 * Shows a list of template previews. Each row gets a localized title, a preview image loaded by
 * Glide and sized from the template's own aspect ratio, and a VIP badge. Rows are appended in
 * batches through addItems, and a tap hands the bound Detail to onItemClickListener. The
 * subscription check runs once, when the adapter is built, so every row bound afterwards uses that
 * same answer. itemWidth is read on each bind, so its value at bind time decides every cell's
 * size.
 */
package com.obvinix.piccutout.backgroundremover.adapter

import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean.Data.Effect.Category.Detail
import com.obvinix.piccutout.backgroundremover.databinding.ItemAllTempBinding
import java.util.Locale
import unnamed.BitmapUtil
import unnamed.DimensUtil
import unnamed.SubscriptionStore

class AllTempAdapter : RecyclerView.Adapter<AllTempAdapter.ViewHolder>() {
    private var items = mutableListOf<Detail>()
    var onItemClickListener: (Detail) -> Unit = {}
    /**
     * Cell width in pixels, read on every bind. The default of 10 holds only until a caller
     * assigns a real width.
     */
    var itemWidth = 10f
    private val hasSubscription = !SubscriptionStore.getOrders().isNullOrEmpty()

    class ViewHolder(val binding: ItemAllTempBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Picks a title by joining language and country. For example, a device set to zh-HK gets the
     * tw text, and fr-FR falls back to en.
     */
    fun Detail.Title.Translate.localize(): String {
        val currentLocale = Locale.getDefault().language + "-" + Locale.getDefault().country
        return when (currentLocale) {
            "en-US" -> en
            "zh-CN" -> cn
            "zh-TW" -> tw
            "zh-HK" -> tw
            else -> en
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvTempName.text = item.title.translate.localize()

        // 按宽高比计算高度
        val itemWidthPx = itemWidth.toInt()
        // Height follows the template's shape. Width 1080 and height 1920 give a ratio of 0.5625,
        // so an itemWidth of 300 yields a height of 533 before 17.5dp is taken off both width and
        // height.
        val ratio = item.width.toFloat() / item.height
        val itemHeightPx = (itemWidth / ratio).toInt()
        
        // 设置固定的尺寸
        holder.binding.ivTempPreview.layoutParams.apply {
            width = itemWidthPx - DimensUtil.dpToPx(17.5f)
            holder.binding.ivTempPreview.layoutParams.height = itemHeightPx - DimensUtil.dpToPx(17.5f)
        }

        // 加载图片
        Glide.with(holder.itemView.context)
            .load(item.previewUrl)
            .into(holder.binding.ivTempPreview)

        // 处理VIP标记
        if (item.isFree == 1) {
            holder.binding.ivVipSubscript.visibility = View.GONE
        } else {
            holder.binding.ivVipSubscript.visibility = View.VISIBLE
        }
        // A subscription overrides the per-item flag, so the badge shows only for non-free items
        // when no order exists.
        if (hasSubscription) {
            holder.binding.ivVipSubscript.visibility = View.GONE
        }

        // 设置点击事件
        holder.binding.root.setOnClickListener {
            onItemClickListener(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAllTempBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ViewHolder(binding)
        // The rounded badge background is built once per holder here rather than on each bind.
        // Only the first two radius values are 12dp; the other six are zero.
        viewHolder.binding.ivVipSubscript.background = BitmapUtil.toRoundCorner(
            VectorDrawable.createFromXml(
                viewHolder.binding.root.resources,
                viewHolder.binding.root.resources.getXml(R.drawable.icon_temp_vip_subscript)
            ).toBitmap(), floatArrayOf(
                DimensUtil.dpToPx(12).toFloat(),
                DimensUtil.dpToPx(12).toFloat(),
                0f,
                0f,
                0f,
                0f,
                0f,
                0f
            ), 0f, Color.BLACK, true
        ).toDrawable(viewHolder.binding.root.resources)
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the recycled pool
        // and rows scrolled into view may need a fresh holder.
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    /**
     * With 10 items held and 5 added, the notified range starts at 10 with a count of 5.
     */
    fun addItems(details: List<Detail>) {
        items.addAll(details)
        // Appends to the list and reports only the new rows, as inserted.
        notifyItemRangeInserted(items.size - details.size, details.size)
    }

    override fun getItemCount(): Int = items.size
}

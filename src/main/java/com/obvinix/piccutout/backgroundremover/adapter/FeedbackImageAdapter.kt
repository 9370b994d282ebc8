/*
 * Lists the images picked for a feedback form together with an add button. No image shows only the
 * button, one image shows the image followed by the button, and two or more show only images.
 * getItemCount both returns the row count and stores the matching mode in displayMode, and
 * onBindViewHolder reads that stored mode. Binding therefore relies on getItemCount having run
 * after imagePaths last changed. The adapter never edits imagePaths itself: callers change the
 * public list, react to the remove and add callbacks, and notify the adapter.
 */
package com.obvinix.piccutout.backgroundremover.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvinix.piccutout.backgroundremover.databinding.ItemFeedbackImageSelectBinding
import unnamed.GlideOptions

class FeedbackImageAdapter : RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder>() {
    companion object {
        private const val TYPE_ADD_BUTTON = 0
        private const val TYPE_IMAGE_WITH_ADD = 1
        private const val TYPE_IMAGE_ONLY = 2
    }

    /**
     * Set only as a side effect of getItemCount, and always holds one of the TYPE_ constants.
     */
    private var displayMode = 0
    val imagePaths = mutableListOf<String>()
    /**
     * Receives the adapter position of the image whose remove control was tapped.
     */
    var onImageRemoveListener: (Int) -> Unit = {}
    var onAddClickListener: () -> Unit = { }

    class ViewHolder(val binding: ItemFeedbackImageSelectBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        // 0张图片：只显示添加按钮
        // 1张图片：显示图片和添加按钮
        // 2张及以上：只显示图片，没有添加按钮
        return when {
            imagePaths.isEmpty() -> 1
            // The range 1..<2 holds only 1, so one image gives two rows: the image and then the
            // add button.
            imagePaths.size in 1..<2 -> imagePaths.size + 1
            imagePaths.size >= 2 -> imagePaths.size
            else -> 1
        }.also {
            displayMode = when {
                imagePaths.isEmpty() -> TYPE_ADD_BUTTON
                imagePaths.size in 1..<2 -> TYPE_IMAGE_WITH_ADD
                imagePaths.size >= 2 -> TYPE_IMAGE_ONLY
                else -> TYPE_ADD_BUTTON
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (displayMode) {
            // 状态0
            TYPE_ADD_BUTTON -> {
                // Only one row exists in this mode, at position 0.
                updateItemVisibility(holder, true)
                holder.binding.flImageAdd.setOnClickListener {
                    onAddClickListener.invoke()
                }
            }
            // 状态1
            TYPE_IMAGE_WITH_ADD -> {
                // 图片在前，添加按钮在后
                if (position == imagePaths.size) {
                    // 显示添加按钮（在最后一个位置）
                    updateItemVisibility(holder, true)
                    holder.binding.flImageAdd.setOnClickListener {
                        onAddClickListener.invoke()
                    }
                } else {
                    // 显示图片
                    updateItemVisibility(holder, false)
                    Glide.with(holder.itemView.context)
                        .load(imagePaths[position])
                        .apply(GlideOptions.preview)
                        .into(holder.binding.ivImagePreview)

                    // The position is captured when the row is bound, so the index passed back is
                    // the one from that row's last bind.
                    holder.binding.ivImagePreviewRemove.setOnClickListener {
                        onImageRemoveListener.invoke(position)
                    }

                    holder.binding.flImageAdd.setOnClickListener {
                        onAddClickListener.invoke()
                    }
                }
            }
            // 状态2
            TYPE_IMAGE_ONLY -> {
                updateItemVisibility(holder, false)
                holder.binding.ivImagePreviewRemove.setOnClickListener {
                    onImageRemoveListener.invoke(position)
                }
                Glide.with(holder.itemView.context)
                    .load(imagePaths[position])
                    .apply(GlideOptions.preview)
                    .into(holder.binding.ivImagePreview)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFeedbackImageSelectBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    // 更新可见性控制函数
    private fun updateItemVisibility(holder: ViewHolder, showAddButton: Boolean) {
        if (showAddButton) {
            // 显示添加按钮，隐藏图片预览
            holder.binding.flImagePreview.visibility = View.GONE
            holder.binding.flImageAdd.visibility = View.VISIBLE
        } else {
            // 显示图片预览，隐藏添加按钮
            holder.binding.flImagePreview.visibility = View.VISIBLE
            holder.binding.flImageAdd.visibility = View.GONE
        }
    }
}

/*
 * Feeds a staggered grid with one category from a category-to-photos map. Position 0 is always a
 * camera tile, and later positions show that category's photos through Glide. selectedCategory
 * picks a key by the map's iteration order, and getItemCount and onBindViewHolder both resolve the
 * same list from it. switchCategory changes it and redraws every item. Subclasses decide what a
 * tap does in onItemClick, which gets the raw adapter position, so the camera arrives as 0.
 */
package com.obvinix.piccutout.backgroundremover.imageSelector.apapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.obvinix.piccutout.backgroundremover.R
import unnamed.PhotoBean

/**
 * 照片Adapter，事先传入照片的传递中的map
 */
abstract class PhotoAdapter(mPhotoCategoryMap: Map<String, List<PhotoBean>>) :
    RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {
    /**
     * Index into the map's keys in iteration order. While the map is non-empty it must be below
     * the key count.
     */
    private var selectedCategory: Int = 0
    /**
     * 记录下所有的图片
     */
    var photoCategoryMap: Map<String, List<PhotoBean>> = mPhotoCategoryMap

    /**
     * 图片边距
     */
    private var mMargin = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return ViewHolder(parent, view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = photoCategoryMap.keys.toTypedArray()[selectedCategory]
        val photoList = photoCategoryMap[category]

        // Clearing Glide first cancels any photo load still pending on a recycled holder, so it
        // cannot later overwrite the camera icon.
        if (position == 0) {
            // 如果是最前端的，就要放的照相机按钮
            Glide.with(holder.itemView).clear(holder.image)
            holder.image.setImageDrawable(
                ResourcesCompat.getDrawable(
                    holder.itemView.resources,
                    R.mipmap.camera,
                    holder.itemView.context.theme
                )
            )
        } else if (photoList != null) {
            // The camera tile takes position 0, so adapter position n shows photo n-1.
            Glide.with(holder.itemView)
                .load(photoList[position - 1].path)
                .into(holder.image)
        }

        // The listener is replaced on every bind so that it captures this position and the current
        // list.
        holder.image.setOnClickListener {
            onItemClick(position, photoList)
        }
    }

    override fun getItemCount(): Int {
        // An empty map gives no items. An empty category still gives one item, the camera tile.
        if (photoCategoryMap.keys.size == 0) return 0
        val category = photoCategoryMap.keys.toTypedArray()[selectedCategory]
        val list = photoCategoryMap[category]
        return list!!.size + 1
    }

    /**
     * 启动ViewHolder，进行Holder的渲染
     * @param parent RecyView的Parent
     */
    inner class ViewHolder(parent: ViewGroup, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView

        /**
         * Width and span count are read once, when the holder is created. With a width of 1080, 3
         * spans and a margin of 3, each image is (1080 - 18) / 3 = 354 px, and 354 plus its 6 px
         * of margin fills the 360 px column.
         */
        private var width = parent.width
        /**
         * The parent must be a RecyclerView whose layout manager is a StaggeredGridLayoutManager,
         * or this cast throws.
         */
        private var spanCount =
            (parent as RecyclerView).run { (layoutManager as StaggeredGridLayoutManager).spanCount }

        init {
            itemView.findViewById<ImageView>(R.id.iv_image).apply {
                layoutParams.width = (this@ViewHolder.width - mMargin * spanCount * 2) / spanCount
                layoutParams.height = (this@ViewHolder.width - mMargin * spanCount * 2) / spanCount
                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(mMargin, mMargin, mMargin, mMargin)
                image = this
            }
        }
    }

    /**
     * 点击点击事件
     * @param position 当前位置
     * @param list 这个item下所有的图片列表
     */
    abstract fun onItemClick(position: Int, list: List<PhotoBean>?)


    /**
     * 进行切换成新的位置
     * @param category 下标
     */
    fun switchCategory(category: Int) {
        // The whole list changes with the category, so every item is rebound.
        selectedCategory = category
        notifyDataSetChanged()
    }

}

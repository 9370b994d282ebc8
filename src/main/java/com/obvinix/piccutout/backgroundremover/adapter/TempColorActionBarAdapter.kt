/*
 * Renders a horizontal row of color swatches with a palette icon in front. Position 0 is the
 * palette, and position n shows colorList[n - 1] as a filled circle. selectedStates is indexed by
 * adapter position, so it holds one entry more than colorList. A tap marks only the tapped
 * position, and then the whole list is rebound to redraw the selection ring.
 */
package com.obvinix.piccutout.backgroundremover.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obvinix.piccutout.backgroundremover.R
import unnamed.DimensUtil

class TempColorActionBarAdapter(
    var colorList: ArrayList<String>, var callback: (Int) -> Unit,
) : RecyclerView.Adapter<TempColorActionBarAdapter.ViewHolder>() {

    var selectedStates = mutableListOf<Boolean>().apply {
        repeat(colorList.size + 1) {
            add(false)
        }
    }

    class ViewHolder(val view: ImageView) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.view.setOnClickListener {
            // The callback runs before the selection changes. All flags are cleared, the tapped
            // one is set, and notifyDataSetChanged rebinds every swatch so the old ring
            // disappears.
            callback(position)
            selectedStates.forEachIndexed { index, _ ->
                selectedStates[index] = false
            }
            selectedStates[position] = true
            notifyDataSetChanged()
        }
        holder.view.setBackgroundResource(R.mipmap.icon_color_bg)
        if (position == 0) {
            holder.view.setImageResource(R.mipmap.icon_color_plate)
        } else {
            val selectedColor = Color.parseColor("#6B57FF")
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            val itemColor = Color.parseColor(colorList[position - 1])
            holder.view.setImageDrawable(
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(itemColor)
                    if (itemColor == Color.WHITE) {
                        setStroke(
                            DimensUtil.dpToPx(1),
                            Color.parseColor("#D9D9D9")
                        ) // 1dp gray border so white stays visible
                    }
                    // A later setStroke replaces the earlier one, so a selected white swatch shows
                    // the 2dp accent ring instead of the gray border.
                    if (selectedStates[position]) {
                        setStroke(DimensUtil.dpToPx(2), selectedColor)
                    }

                }
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ImageView(parent.context)
        val layoutParams = ViewGroup.MarginLayoutParams(
            DimensUtil.dpToPx(32),
            DimensUtil.dpToPx(32)
        ).apply {
            // These margins are raw pixels, unlike the 32dp size.
            setMarginStart(10)  // 水平方向间距
            setMarginEnd(10)    // 水平方向间距
        }
        imageView.layoutParams = layoutParams
        return ViewHolder(imageView)
    }

    override fun getItemCount(): Int {
        return colorList.size + 1
    }
}

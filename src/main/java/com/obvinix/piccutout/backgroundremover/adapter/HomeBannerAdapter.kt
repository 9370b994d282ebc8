/*
 * Binds banner pages that each play a Lottie asset, and swaps them for a shimmer skeleton while
 * loading is on. Bound holders are remembered so that setLoading and playAnimation can reach every
 * page already shown. loading starts true, so pages show the skeleton until setLoading(false) is
 * called.
 */
package com.obvinix.piccutout.backgroundremover.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.obvinix.piccutout.backgroundremover.databinding.ItemBannerBinding
import com.youth.banner.adapter.BannerAdapter

/**
 * Main-page banner: each entry is a Lottie asset name. While loading, the item shows its shimmer
 * skeleton instead of the animation.
 */
class HomeBannerAdapter(assets: List<String>) : BannerAdapter<String, HomeBannerAdapter.BannerHolder>(assets) {
    private var loading = true
    /**
     * The set keeps insertion order, and a holder that is bound again is stored only once.
     */
    private val holders = LinkedHashSet<BannerHolder>()

    class BannerHolder(val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The page fills the banner in both directions.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerHolder(binding)
    }

    override fun onBindView(holder: BannerHolder, data: String, position: Int, size: Int) {
        holders.add(holder)
        holder.binding.lavBanner.setAnimation(data)
        holder.binding.lavBanner.repeatCount = LottieDrawable.INFINITE
        // Applies the current loading state, so a page bound later matches the pages already
        // shown.
        showState(holder)
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        holders.forEach { showState(it) }
    }

    /** Plays every bound banner animation from frame. */
    fun playAnimation(frame: Int) {
        // Does nothing during loading, while the animation views are invisible.
        if (loading) return
        holders.forEach {
            it.binding.lavBanner.frame = frame
            it.binding.lavBanner.playAnimation()
        }
    }

    private fun showState(holder: BannerHolder) {
        val binding = holder.binding
        if (loading) {
            binding.ske.visibility = View.VISIBLE
            binding.ske.startShimmer()
            // INVISIBLE keeps the animation view's space in the layout while the skeleton covers
            // it.
            binding.lavBanner.visibility = View.INVISIBLE
        } else {
            binding.ske.stopShimmer()
            binding.ske.visibility = View.GONE
            binding.lavBanner.visibility = View.VISIBLE
        }
    }
}

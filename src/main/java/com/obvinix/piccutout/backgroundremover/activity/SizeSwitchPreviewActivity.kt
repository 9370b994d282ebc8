/*
 * Previews a size change on the shared bitmap from BitmapHolder. The bitmap is pushed into the
 * animated view once on creation, and each press of the change button animates that view to a new
 * random width and height.
 */
package com.obvinix.piccutout.backgroundremover.activity

import android.os.Bundle
import android.view.View
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.databinding.ActivitySizeSwitchPreviewBinding
import com.dalnonia.base.component.BaseActivityVB
import kotlin.random.Random
import unnamed.BitmapHolder
import unnamed.SizeConfigs

class SizeSwitchPreviewActivity : BaseActivityVB<ActivitySizeSwitchPreviewBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPreviewBitmap()
        bindListeners()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the scale animations replace the default exit transition.
        overridePendingTransition(
            R.anim.in_scale_activity,
            R.anim.out_scale_activity
        )
    }

    private fun loadPreviewBitmap() {
        // When no bitmap is held, the view is left without content and no error is raised.
        BitmapHolder.getInstance().bitmap?.also { bmp ->
            binding.ivSizeChangeAnim.setContentBitmap(bmp)
        }
    }

    private fun bindListeners() {
        binding.btnChange.setOnClickListener { view -> view.playSizeChangeAnimation() }
    }

    private fun View.playSizeChangeAnimation() {
        val random = Random(System.currentTimeMillis())
        val sizeChangeAnim = binding.ivSizeChangeAnim

        // Each value is drawn from 100 inclusive up to the max size exclusive, so the max must
        // exceed 100 or nextInt throws. With a max of 500, results range from 100 to 499.
        sizeChangeAnim.animateToSize(
            random.nextInt(100, SizeConfigs.getInstance().getMaxSize()),
            random.nextInt(100, SizeConfigs.getInstance().getMaxSize())
        )
    }
}

/*
 * Hosts a manual cutout editor in which the user paints or erases a mask over an image, with undo,
 * redo and reset buttons whose enabled state and opacity follow the cutout view's history
 * callback. The seek bar sets the pen size, a press-and-hold button shows a preview, and the mode
 * group picks pen mode 1 to apply or 2 to erase. On confirm, the origin and mask go to the host
 * activity's edit fragment on an IO coroutine, and the mixed bitmap is cropped to its detected
 * bounds. The result is then loaded back on the main thread. restoreCutout waits for the container
 * to be laid out before it places the image.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity
import com.obvinix.piccutout.backgroundremover.databinding.DialogLoadingBinding
import com.obvinix.piccutout.backgroundremover.databinding.FragmentCutoutManualBinding
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BitmapUtil
import unnamed.BoundsDetector
import unnamed.CutoutData

class CutoutManualFragment : BaseFragmentVB<FragmentCutoutManualBinding>() {
    /**
     * The detect callback in onConfirmClick starts from the IO coroutine, so its UI work is posted
     * through this main-looper handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // Created lazily on the first getInstance call and returned unchanged after that, so every
        // caller shares one fragment object.
        private var mFragment: CutoutManualFragment? = null

        fun getInstance(): CutoutManualFragment? {
            if (mFragment == null) {
                mFragment = CutoutManualFragment()
            }
            return mFragment
        }

        fun requireInstance(): CutoutManualFragment {
            return getInstance()!!
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Pads the top by the status bar height; the cast requires the host activity to be a
        // BaseActivityVB.
        binding.root.setPadding(
            0, (activity as BaseActivityVB<*>).getStatusBarHeight(),
            0, 0
        )
        // initState runs before initEvents, so checking rbApply there does not reach
        // onModeChanged; the starting size comes from setPaintSize instead of updatePenSize.
        initState()
        initEvents()
        return binding.root
    }

    /**
     * The dialog cannot be cancelled, and its key listener returns true for every key, including
     * back, so it stays up until the confirm work dismisses it.
     */
    private fun createLoadingDialog(): BaseDialog {
        return BaseDialog.Builder(requireActivity())
            .setCustomView(DialogLoadingBinding.inflate(LayoutInflater.from(requireContext()))
                .apply {
                    tvLoadingTips.text = resources.getText(R.string.loading)
                }.root)
            .setCancelable(false)
            .setKeyListener { dialog, keyCode, event ->
                return@setKeyListener true
            }.build()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEvents() {
        binding.apply {
            ivReset.setOnClickListener {
                onResetClick(it)
            }
            ivRevocation.setOnClickListener {
                onRevokeClick(it)
            }
            ivAntiRevocation.setOnClickListener {
                onAntiRevokeClick(it)
            }

            // The callback gets the undo and redo stack lengths. For example, revLen 0 and
            // antiRevLen 2 disable undo but enable redo, and reset stays enabled because the sum
            // is 2.
            manualCutout.setRevokeAndAntiRevokeCallback { revLen, antiRevLen ->
                ivRevocation.isEnabled = revLen != 0
                ivAntiRevocation.isEnabled = antiRevLen != 0
                ivReset.isEnabled = (revLen + antiRevLen) != 0
                updateEnabledAlpha(ivReset)
                updateEnabledAlpha(ivRevocation)
                updateEnabledAlpha(ivAntiRevocation)
            }
            rgMode.setOnCheckedChangeListener { group, checkedId ->
                onModeChanged(group, checkedId)
            }
            sbPaintSet.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Pen size grows linearly with progress, so progress 0 gives 10 and progress
                    // 50 gives 25. True marks a change still in progress; onStopTrackingTouch,
                    // like resetPaintSize, sends 0f with false.
                    manualCutout.updatePenSize(10f + 0.3f * progress, true)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    manualCutout.updatePenSize(0f, false)
                }
            })
            ivYes.setOnClickListener {
                onConfirmClick(it)
            }
            ivBack.setOnClickListener {
                onBackClick(it)
            }
            ivPreCutoutBtn.setOnTouchListener { v, event ->
                onPreviewTouch(v, event)
            }

        }
    }

    private fun onPreviewTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {
        // A null event matches no branch. The method still returns true, because consuming
        // ACTION_DOWN is what makes the later UP or CANCEL arrive here to turn the preview off.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.manualCutout.setPreViewCutout(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.manualCutout.setPreViewCutout(false)
            }
        }
        return true
    }

    private fun onResetClick(view: View?) {
        // This clears the mask edits and greys out reset and redo; the undo button is left as it
        // was.
        binding.manualCutout.refreshMask(false, false)
        binding.ivReset.isEnabled = false
        binding.ivAntiRevocation.isEnabled = false
        updateEnabledAlpha(binding.ivReset)
        updateEnabledAlpha(binding.ivAntiRevocation)
    }


    private fun onRevokeClick(view: View?) {
        // Undo and redo share one entry point, and the revoke flag picks the direction.
        binding.manualCutout.setOperationType(revoke = true)
    }


    private fun onAntiRevokeClick(view: View?) {
        binding.manualCutout.setOperationType(revoke = false)
    }


    /**
     * Ids other than the two radio buttons are ignored, so the pen mode stays as it was.
     */
    private fun onModeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            binding.rbApply.id -> {
                binding.manualCutout.setPenMode(1)
            }

            binding.rbErase.id -> {
                binding.manualCutout.setPenMode(2)
            }
        }
    }

    private fun onConfirmClick(view: View?) {
        // The dialog is shown before the coroutine starts and is dismissed only in the block
        // posted from the detect callback.
        val loadingDialog = createLoadingDialog()
        loadingDialog.show()
        lifecycleScope.launch(Dispatchers.IO) {
            // applyCutout runs only when both the origin and the mask bitmaps exist. It runs on
            // the IO thread and needs the host to be a TemplateEditingActivity.
            binding.manualCutout.getOriginBitmap()?.let { src ->
                binding.manualCutout.getMaskBitmap()?.let { mask ->
                    val templateEditingActivity =
                        requireActivity() as TemplateEditingActivity
                    val editFragment = templateEditingActivity.tempEditFragment
                    editFragment.applyCutout(CutoutData(src, mask))
                }
            }
            val mixBitmap = binding.manualCutout.getMixBitmap()
            BoundsDetector.getInstance().detect(
                mixBitmap!!
            ) { rect ->
                val clipBitmap = BitmapUtil.cropBitmap(
                    mixBitmap,
                    rect.left,
                    rect.top,
                    rect.width(),
                    rect.height()
                )
                // The mix bitmap is recycled once the crop exists, so only clipBitmap may be used
                // after this line.
                mixBitmap.recycle()
                // Back navigation runs first, then the cropped bitmap is loaded into the edit
                // fragment, and last the loading dialog is closed.
                this@CutoutManualFragment.mainHandler.post {
                    requireActivity().onBackPressed()
                    (requireActivity() as TemplateEditingActivity).tempEditFragment
                        .loadBitmap(clipBitmap)
                    loadingDialog.dismiss()
                }
            }

        }
    }


    private fun onBackClick(view: View?) {
        requireActivity().onBackPressed()
    }

    private fun initState() {
        binding.apply {
            rgMode.check(binding.rbApply.id)
            manualCutout.setPaintSize(24f)
            ivRevocation.isEnabled = false
            ivAntiRevocation.isEnabled = false
            ivReset.isEnabled = false
            updateEnabledAlpha(ivRevocation)
            updateEnabledAlpha(ivAntiRevocation)
            updateEnabledAlpha(ivReset)
        }
    }

    /**
     * The image is applied at once if the container is laid out with no layout pending. Otherwise
     * a one-shot listener removes itself first and applies it on the next layout. Null centres the
     * current image. Otherwise the origin and mask are set and apply mode is checked, which now
     * calls onModeChanged and sets pen mode 1.
     */
    fun restoreCutout(cutoutData: CutoutData?) {
        with(binding.flCutout) {
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                if (cutoutData == null) {
                    binding.manualCutout.centerImage()
                } else {
                    binding.manualCutout.setOriginAndMask(cutoutData.src, cutoutData.cutout)
                    binding.rgMode.check(binding.rbApply.id)
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        this@with.removeOnLayoutChangeListener(this)
                        if (cutoutData == null) {
                            binding.manualCutout.centerImage()
                        } else {
                            binding.manualCutout.setOriginAndMask(cutoutData.src, cutoutData.cutout)
                            binding.rgMode.check(binding.rbApply.id)
                        }

                    }
                })
            }
        }
    }

    fun resetPaintSize() {
        // If the progress changes to 50, the seek bar listener fires without regard to fromUser
        // and sends updatePenSize(25f, true). The explicit call after it then ends the adjustment,
        // as the stop-tracking handler does.
        binding.sbPaintSet.progress = 50
        binding.manualCutout.updatePenSize(0f, false)
    }

    /**
     * Enabled buttons are fully opaque, and disabled ones are drawn at 0.3 alpha.
     */
    private fun updateEnabledAlpha(view: View) {
        if (view.isEnabled) {
            view.alpha = 1f
        } else {
            view.alpha = 0.3f
        }
    }
}

/*
 * Shows a picked image while a background cutout runs on the activity-scoped TempEditViewModel,
 * then reveals the cutout result or reports the failure. onCreateView reads the image URL from the
 * arguments, loads a preview with Glide once the size container is laid out, and starts the cutout
 * through loadUrl. The preview load stores the container's measured size in imageWidth and
 * imageHeight, and the result is scaled against those same values, which are 0 until the preview
 * arrives. Observers turn progress, error codes and errors into the progress bar, an error dialog
 * or a return to the caller. A successful result plays a reveal animation and then pops or hides
 * this fragment.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obvinix.piccutout.backgroundremover.PicCutoutApp
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity
import com.obvinix.piccutout.backgroundremover.databinding.DialogNewWorkErrorBinding
import com.obvinix.piccutout.backgroundremover.databinding.FragmentTempEditLoadCutoutBinding
import com.obvinix.piccutout.backgroundremover.viewModel.SubscribeViewModel
import com.obvinix.piccutout.backgroundremover.viewModel.TempEditViewModel
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog

import unnamed.AppNavigator
import unnamed.DimensUtil
import unnamed.FirebaseEventLogger
import unnamed.QuotaDialogHelper
import unnamed.RectScaler

class TempEditLoadCutoutFragment :
    BaseFragmentVB<FragmentTempEditLoadCutoutBinding>(){

    companion object

    /**
     * Scoped to the host activity, so cutout state, progress and results are shared with it;
     * subscribeViewModel below lives only as long as this fragment.
     */
    private val tempEditViewModel: TempEditViewModel by activityViewModels()
    private val subscribeViewModel: SubscribeViewModel by viewModels()

    private var imageUrl: String? = null
    /**
     * Measured size of flImageSize, stored when the preview bitmap arrives; both stay 0 until
     * then.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    private val minSize = DimensUtil.dpToPx(165)

    /**
     * Kept on each side of the container: compressBitmap subtracts it twice from each dimension.
     */
    private val padding = DimensUtil.dpToPx(32)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.run {
            // Pushes the content below the status bar; the cast needs the host activity to be a
            // BaseActivityVB.
            setPadding(0, (activity as BaseActivityVB<*>).getStatusBarHeight(), 0, 0)
        }
        imageUrl = arguments?.getString("ImageUrl")
        loadImage()
        initBackButton()
        initObservers()
        // loadUrl runs loadImage again with the same URL and then starts the cutout; with no
        // ImageUrl argument no cutout is started.
        imageUrl?.let {loadUrl(it)}
        return rootView
    }

    private fun initObservers() {
        // Observed without any handling
        tempEditViewModel.pagPath.observe(viewLifecycleOwner){
        }
        // Each code takes its own path: 402114 returns to the caller with the code, 402129
        // rechecks through subscribeViewModel and shows the retry dialog, 402128 only logs, null
        // is ignored, and any other code is logged as the failure reason before the dialog shows.
        tempEditViewModel.errorCode.observe(viewLifecycleOwner){
            when(it){
                402114 -> {
                    LogUtils.d("_9_times_or_120_times_upper_limit")
                    FirebaseEventLogger.logEventWithCategory(requireContext(),"Cutout_failure_reason","次数上限")
                    returnWithCutoutLimitCode(it)
                }
                null -> {
                    LogUtils.d("The error code is null and will not be processed for the time being.")
                }
                402129 -> {
                    LogUtils.d("orderExpired")
                    subscribeViewModel.backgroundAuthenticationVip()
                    showErrorDialog()
                }
                402128 -> {
                    LogUtils.d("OrderVerificationFailed")
                }
                else -> {
                    LogUtils.d("TempEditLoadCutoutFragment","UnknownCauseErrorCodeIs${it}")
                    "未知原因,错误代码是$it".let { logInfo ->
                        FirebaseEventLogger.logEventWithCategory(requireContext(),"Cutout_failure_reason",it.toString())
                    }
                    showErrorDialog()
                }
            }
        }
        tempEditViewModel.cutoutError.observe(viewLifecycleOwner){
            // Errors flagged isUserCancel are ignored, with no dialog and no log event.
            if (!it.isUserCancel){
                showErrorDialog()
                FirebaseEventLogger.logEventWithCategory(PicCutoutApp.application!!.baseContext,"Cutout_processing_result","Failure")
                FirebaseEventLogger.logEventWithCategory(requireContext(),"Cutout_failure_reason",it.errorCause)

            }
        }
        tempEditViewModel.resultLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                FirebaseEventLogger.logEventWithCategory(PicCutoutApp.application!!.baseContext,"Cutout_processing_result","Success")

                val cutout = it.cutout
                // The cutout is sized by the same compressBitmap rules and container size as the
                // preview; the fragment is hidden only after the reveal finishes.
                val newBitmap = compressBitmap(cutout,imageWidth,imageHeight)
                binding.ivLoadImage.startReveal(newBitmap) {
                    hideFragment()
                }
            }
        }
        tempEditViewModel.progress.observe(viewLifecycleOwner) {

            // Animates from the bar's current value to the new one instead of jumping.
            ObjectAnimator.ofInt(binding.prgLoad, "progress", binding.prgLoad.progress, it)
                .start()
        }
    }

    private fun loadImage() {
        // The progress placeholder stays until the bitmap arrives.
        binding.ivLoadImage.visibility = View.GONE
        binding.pbHolder.visibility = View.VISIBLE

        // Load image asynchronously while we complete layout.
        val measuredImage = binding.flImageSize
        val loadTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Read here, after the container has been laid out, so these hold its measured
                // size rather than 0.
                imageWidth = measuredImage.width
                imageHeight = measuredImage.height

                binding.ivLoadImage.setImage(compressBitmap(resource,imageWidth,imageHeight))

                binding.ivLoadImage.visibility = View.VISIBLE
                binding.pbHolder.visibility = View.GONE

                // startScanning needs the image view laid out; if it is not, the scan waits for
                // its next layout pass.
                if (ViewCompat.isLaidOut(binding.ivLoadImage) && !binding.ivLoadImage.isLayoutRequested) {
                    binding.ivLoadImage.startScanning()
                } else {
                    binding.ivLoadImage.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first so the scan starts once, not on every later layout
                            // change.
                            view.removeOnLayoutChangeListener(this)

                            binding.ivLoadImage.startScanning()
                        }
                    })
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }

        // Glide starts only once flImageSize has a measured size, because onResourceReady reads
        // that size to scale the bitmap.
        if (ViewCompat.isLaidOut(measuredImage) && !measuredImage.isLayoutRequested) {
            Glide.with(requireContext())
                .asBitmap()
                .load(imageUrl)
                .into(loadTarget)
        } else {
            measuredImage.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    Glide.with(requireContext())
                        .asBitmap()
                        .load(imageUrl)
                        .into(loadTarget)
                }
            })
        }
    }

    /**
     * Loads the image at the given [url] and starts the cutout.
     */
    fun loadUrl(url:String?) {
        // Null or empty URLs are ignored, keeping the previous imageUrl and starting no cutout.
        if (url.isNullOrEmpty()) {
            return
        }
        imageUrl = url
        loadImage()
        // The outcome comes back through the resultLiveData, errorCode and cutoutError observers.
        tempEditViewModel.doCutoutBackground(url)
    }

    /**
     * Scales [bitmap] to fit into the given size minus padding, but not below the minimum size.
     */
    fun compressBitmap(bitmap: Bitmap,width:Int,height:Int):Bitmap{
        // Example: a 1080 x 1500 container with padding 96 gives an 888 x 1308 box; a 2000 x 3000
        // bitmap exceeds it and takes the fit scale, while a 600 x 800 bitmap keeps rate 1. A
        // container no wider than twice the padding gives a zero or negative box, so every bitmap
        // takes the first branch.
        val thumbWidth = (width - 2 * padding)
        val thumbHeight = (height - 2 * padding)
        var rate = 1f
        if (bitmap.width > thumbWidth || bitmap.height > thumbHeight) {
            val src = Rect(0, 0, bitmap.width, bitmap.height)
            rate = RectScaler.computeFitScale(src, thumbWidth, thumbHeight)
        }
        // Runs last: with a side below minSize, the bitmap is made no smaller than a fit to a
        // minSize square, and the container fit stands where it is larger.
        if (bitmap.height < minSize || bitmap.width < minSize ) {
            val src = Rect(0, 0, bitmap.width, bitmap.height)
            rate = maxOf(rate, RectScaler.computeFitScale(src, minSize, minSize))
        }
        val matrix = Matrix()
        matrix.setScale(rate, rate)
        // Filtering is on, for smoother results when the bitmap is scaled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun showErrorDialog() {
        val errorBinding = DialogNewWorkErrorBinding.inflate(LayoutInflater.from(context))


        // The dialog is not cancelable and the key listener returns true for every key, Back
        // included, so only Retry or Give up close it.
        val errorDialog = BaseDialog.Builder(requireActivity())
            .setCustomView(errorBinding.root)
            .setCancelable(false)
            .setKeyListener { dialog, keyCode, event ->
                true
                // Return true to steal this event out of the dispatch stream, but false to let the framework handle that event
            }
            .build()

        errorBinding.tvRetry.setOnClickListener {
            errorDialog.dismiss()
            // Retry reruns the cutout on the last URL; the fragment stays and waits for the
            // observers again.
            imageUrl?.let { url -> tempEditViewModel.doCutoutBackground(url) }
        }
        errorBinding.tvGiveUp.setOnClickListener {
            errorDialog.dismiss()
            // Give up leaves this screen: it pops the back stack if it has entries, else finishes
            // the activity.
            if (requireActivity().supportFragmentManager.backStackEntryCount >= 1) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                requireActivity().finish()
            }
        }
        errorDialog.show()
    }

    private fun initBackButton() {
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()

        }
    }

    fun interruptCutoutBackground() {
        // Forwards to the view model to stop the running cutout job.
        tempEditViewModel.interruptCutoutBackgroundJob()
    }

    /**
     * Pops the back stack if it has entries; otherwise hides this Fragment
     * and shows the template editing Fragment.
     */
    private fun hideFragment() {
        // Exceptions here are caught and printed, including a ClassCastException when the host is
        // not a TemplateEditingActivity.
        try {
            if (requireActivity().supportFragmentManager.backStackEntryCount >= 1) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                val transaction = activity?.supportFragmentManager?.beginTransaction()
                transaction?.hide(this@TempEditLoadCutoutFragment)
                transaction?.show((requireActivity() as TemplateEditingActivity).tempEditFragment)
                transaction?.commit()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun returnWithCutoutLimitCode(code: Int?) {
        if (requireActivity().supportFragmentManager.backStackEntryCount >= 1) {
            // The code is put on the activity's intent before the pop, so it stays there for code
            // that reads it afterwards.
            requireActivity().intent.putExtra("CUTOUT_LIMIT_CODE",code)
            requireActivity().supportFragmentManager.popBackStack()
            QuotaDialogHelper.getInstance().createDialog(requireActivity()).show()
            FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_QuotaExhausted_display", "1")
        } else {
            // With an empty back stack, the main page is opened with the code, or 0 when it is
            // null, and this activity is finished.
            AppNavigator.openMainPage(
                requireActivity(), mapOf("CUTOUT_LIMIT_CODE" to (code ?: 0))
            )
            requireActivity().finish()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

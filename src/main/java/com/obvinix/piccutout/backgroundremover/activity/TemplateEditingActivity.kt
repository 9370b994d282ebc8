/*
 * Runs the template editing screen, where a template may be downloaded while a picture is being
 * cut out. If a template URL extra is present, onCreate starts the download. It then places the
 * edit, cutout-loading and manual cutout fragments in one container and observes the view models.
 * The cutout result and the download status arrive on their own, and whichever arrives second
 * completes the edit. loadState records the download status, so a result that arrives during
 * loading or after a failure opens the matching dialog. On destroy, the background job is
 * interrupted, the canvas is reset and the edit cache is cleared.
 */
package com.obvinix.piccutout.backgroundremover.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean
import com.obvinix.piccutout.backgroundremover.databinding.ActivityTemplateEditingBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogTemplateErrorBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogTemplateLoadingBinding
import com.obvinix.piccutout.backgroundremover.fragment.CutoutManualFragment
import com.obvinix.piccutout.backgroundremover.fragment.TempEditFragment
import com.obvinix.piccutout.backgroundremover.fragment.TempEditLoadCutoutFragment
import com.obvinix.piccutout.backgroundremover.viewModel.MainActivityViewModel
import com.obvinix.piccutout.backgroundremover.viewModel.TempEditViewModel
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.dialog.BaseDialog
import unnamed.FirebaseEventLogger
import unnamed.AnalyticsParams
import unnamed.EditCache
import unnamed.RecentHistoryStore

class TemplateEditingActivity : BaseActivityVB<ActivityTemplateEditingBinding>() {
    lateinit var tempEditFragment: TempEditFragment
    /**
     * These are the codes for loadState. Its start value of -1 matches none of them, so the result
     * observer opens no dialog until pagStatus has reported LOADING or ERROR.
     */
    private var initialState = 0
    private var loadingState = 1
    private var errorState = 2
    private var loadState = -1

    private val tempEditViewModel by viewModels<TempEditViewModel>()
    private val mainViewModel by viewModels<MainActivityViewModel>()

    /**
     * The extras are read from the current intent on each access. They are null when the extra is
     * absent.
     */
    private val imageUri: String?
            get() = intent.getStringExtra("INTENT_EXTRA_IMAGE_URI")

    private val pagUrl: String?
            get() = intent.getStringExtra("INTENT_EXTRA_PAG_URL")

    private val tempData: String?
        get() = intent.getStringExtra("INTENT_EXTRA_TEMP_DATA")

    var loadCutoutFragment = TempEditLoadCutoutFragment()
        private set
    private var manualFragment = CutoutManualFragment.requireInstance()

    /**
     * This is assigned in initViews during onCreate. registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.in_eject_activity, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        this.immerseStatusBar {}
        // initViews assigns tempEditFragment, which every observer callback reads, so it must run
        // before observeViewModels.
        initViews()
        observeViewModels()
    }

    private fun initViews() {
        tempEditFragment = TempEditFragment()

        val pagUrl = pagUrl
        if (!pagUrl.isNullOrEmpty()) {
            // The outcome of the download comes back only through pagStatus.
            tempEditViewModel.downLoadPagZip(pagUrl, this)
        }
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onEditResult(result)
            }
        // Showing and then hiding the fragment adds it to fgm_content but keeps it invisible.
        // loadTemplate and addCutoutLayer then act on an added fragment while loadCutoutFragment
        // is the visible one.
        showFragment(tempEditFragment)
        hideFragment(tempEditFragment)
        FirebaseEventLogger.logEventWithCategory(this, "Edit_page_display", AnalyticsParams.getInstance().getCommonParams())
        showFragment(loadCutoutFragment)
        // Without an image URI, the fragment gets no arguments at all.
        if (!imageUri.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("ImageUrl", imageUri)
            loadCutoutFragment.arguments = bundle
        }
        showFragment(manualFragment)
        hideFragment(manualFragment)
        // The listener receives the keyboard height.
        KeyboardUtils.registerSoftInputChangedListener(this) {
            onKeyboardHeightChanged(it)
        }
    }

    /**
     * Every return from the launched activity triggers the share count, whatever the result code.
     * The outcome is reported through shareLiveData.
     */
    private fun onEditResult(result: ActivityResult) {
        mainViewModel.doShareGetCount()
    }

    private fun onKeyboardHeightChanged(height: Int) {
        // For a keyboard height of 600, the root moves to -600. When the keyboard closes, a height
        // of 0 puts it back.
        binding.root.translationY = -height.toFloat()
    }


    /**
     * Each call commits its own transaction. The fragment must not already be added to this
     * manager.
     */
    fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fgm_content, fragment)
        transaction.show(fragment)
        transaction.commit()
    }

    private fun hideFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(fragment)
        transaction.commit()
    }

    /**
     * Only createLoadingDialog stores its dialog here. The field is dismissed when the template
     * arrives or before an error dialog is built.
     */
    private var currentDialog: BaseDialog? = null

    private fun observeViewModels() {
        lifecycle.addObserver(object : androidx.lifecycle.LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: androidx.lifecycle.Lifecycle.Event
            ) {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    tempEditViewModel.interruptCutoutBackgroundJob()
                }
            }
        })
        // A video is added only when no template URL was passed. If the template is still loading
        // or has failed, the matching dialog opens now. If the template has already arrived, the
        // layer is simply added.
        tempEditViewModel.resultLiveData.observe(this) { result ->

            if (result != null) {
                tempEditFragment.addCutoutLayer(result, pagUrl.isNullOrEmpty())
                manualFragment.restoreCutout(result)

                // 如果模板为加载中显示弹窗 如果为加载失败显示弹窗
                if (loadState == loadingState) {
                    createLoadingDialog().show()
                }
                if (loadState == errorState) {
                    createErrorDialog().show()
                }
            }
        }

        // Any non-empty status other than ERROR or LOADING is taken as the template to load. A
        // null or empty status matches no branch and is ignored.
        tempEditViewModel.pagStatus.observe(this) {
            if (it != null && it != "ERROR" && it != "LOADING" && it.isNotEmpty()) {
                // 首先查看原图是否加载出来
                val result = tempEditViewModel.resultLiveData.value
                if (result != null) {
                    // 原图切图加载完成之后直接加载模板 并添加切图
                    tempEditFragment.loadTemplate(it)
                    tempEditFragment.addCutoutLayer(
                        cutoutData = result,
                        isAddVideo = pagUrl.isNullOrEmpty()
                    )
                    manualFragment.restoreCutout(result)
                    // The frame ends hidden once this sequence finishes.
                    tempEditFragment.setFrameVisible(false)

                    try {
                        currentDialog?.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    tempEditFragment.setFrameVisible(true)
                    tempEditFragment.setFrameVisible(false)
                } else {
                    // 如果没有原图还是加载模板
                    tempEditFragment.loadTemplate(it)
                }
                // Resetting to initialState stops later results from opening the loading or error
                // dialog again.
                loadState = initialState
                try {
                    // Gson returns null for a null string, so RecentHistoryStore.update may receive
                    // null. Only malformed JSON is caught here.
                    val userTouch = Gson().fromJson(
                        this.tempData, GetMaterialBean.Data.Effect.Category.Detail::class.java
                    )
                    RecentHistoryStore.update(userTouch)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            } else if (it == "ERROR") {
                // The error dialog opens here only if the cutout already exists. Otherwise the
                // result observer opens it when the cutout arrives.
                loadState = errorState
                tempEditFragment.setFrameVisible(false)
                if (tempEditViewModel.resultLiveData.value != null) {
                    createErrorDialog().show()
                }
            } else if (it == "LOADING") {
                loadState = loadingState
            }
        }
        // True shows the resource success text, and false shows a fixed failure text.
        mainViewModel.shareLiveData.observe(this) {
            if (it) {
                ToastUtils.make().setTextColor(Color.WHITE).setBgResource(R.drawable.save_success_blue_bg)
                    .show(getString(R.string.share_successfully_up2_20))
            } else {
                ToastUtils.make().setTextColor(Color.WHITE).setBgResource(R.drawable.save_success_blue_bg)
                    .show("Share Failure")
            }
        }
    }

    /**
     * Any loading dialog is dismissed first, but the error dialog itself is not stored in
     * currentDialog. The dialog cannot be cancelled, and its key listener returns true, so every
     * key, back included, is consumed.
     */
    private fun createErrorDialog(): BaseDialog {
        try {
            currentDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val builder = BaseDialog.Builder(this)
        val errorViewBinding = DialogTemplateErrorBinding.inflate(LayoutInflater.from(this))
        val dialog = builder.setCustomView(errorViewBinding.root).setCancelable(false)
            .setKeyListener({ _, _, _ -> true }).build()
        errorViewBinding.tvRetry.setOnClickListener {
            // Retry starts the download again and opens a loading dialog. The next pagStatus value
            // then decides the outcome.
            tempEditViewModel.downLoadPagZip(pagUrl!!, this)
            dialog.dismiss()
            createLoadingDialog().show()
        }
        // Giving up keeps the cutout but adds it with isAddVideo true, whether or not a template
        // URL was passed.
        errorViewBinding.tvGiveUp.setOnClickListener {
            dialog.dismiss()
            val result = tempEditViewModel.resultLiveData.value
            if (result != null) {
                tempEditFragment.setFrameVisible(true)
                tempEditFragment.setFrameVisible(false)
                tempEditFragment.addCutoutLayer(
                    cutoutData = result, isAddVideo = true
                )
                manualFragment.restoreCutout(result)
            }
        }
        return dialog
    }

    /**
     * The frame is hidden as soon as the dialog is built, even before it is shown. The dialog is
     * stored in currentDialog, so a successful pagStatus can dismiss it.
     */
    private fun createLoadingDialog(): BaseDialog {

        tempEditFragment.setFrameVisible(false)

        val builder = BaseDialog.Builder(this)
        val loadingViewBinding = DialogTemplateLoadingBinding.inflate(LayoutInflater.from(this))
        val dialog = builder.setCustomView(loadingViewBinding.root).setCancelable(false)
            .setKeyListener({ _, _, _ -> true }).build()

        loadingViewBinding.tvCancel.setOnClickListener {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cancelling stops the download, then adds the cutout the same way as giving up in the
            // error dialog.
            tempEditViewModel.interruptPagDownload()

            val result = tempEditViewModel.resultLiveData.value
            if (result != null) {
                tempEditFragment.setFrameVisible(true)
                tempEditFragment.setFrameVisible(false)
                tempEditFragment.addCutoutLayer(
                    cutoutData = result, isAddVideo = true
                )
                manualFragment.restoreCutout(result)
            }
        }
        currentDialog = dialog

        return dialog
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The canvas reset and cache clear run after super.onDestroy. The ON_DESTROY observer has
     * already interrupted the background job by then.
     */
    override fun onDestroy() {
        super.onDestroy()
        tempEditFragment.resetCanvas()
        EditCache.clear()
    }

    /**
     * The fragment is only shown, never added, so it must already be in the container, for example
     * through showFragment. Pressing back pops this entry, which hides the fragment and shows
     * otherFragment again.
     */
    fun showFragmentWithBackStack(fragment: Fragment, fragmentTag: String, hideOther: Boolean, otherFragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        if (hideOther && otherFragment != null) {
            transaction.hide(otherFragment)
        }
        transaction.show(fragment)
        transaction.addToBackStack(fragmentTag)
        transaction.commit()
    }
}

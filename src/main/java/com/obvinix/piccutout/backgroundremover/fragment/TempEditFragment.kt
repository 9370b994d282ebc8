/*
 * Hosts the template editor: a canvas view (flTempe) holding a cutout layer over a template
 * background, plus a bottom bar and top buttons that drive it. Bar clicks open slide-in panels for
 * background colour or album image and for page size, or hand off to the manual cutout and picture
 * replacement screens. Opening a panel disables the bar and the back, undo, redo and save buttons,
 * and the panel's confirm button enables them again. Undo and redo use the counts that flTempe
 * reports through its revoke callback, which are kept in revokeCount and antiRevokeCount. Save
 * renders a bitmap, puts it in BitmapHolder and starts SaveActivity.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.activity.SaveActivity
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity
import com.obvinix.piccutout.backgroundremover.adapter.TempColorActionBarAdapter
import com.obvinix.piccutout.backgroundremover.adapter.TempSizeActionBarAdapter
import com.obvinix.piccutout.backgroundremover.databinding.DialogColorSelectorBinding
import com.obvinix.piccutout.backgroundremover.databinding.FragmentTempEditBinding
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FirebaseEventLogger
import unnamed.AnimUtil
import unnamed.AppNavigator
import unnamed.BitmapHolder
import unnamed.BitmapUtil
import unnamed.BoundsDetector
import unnamed.ClickUtil
import unnamed.CutoutData
import unnamed.ImagePicker
import unnamed.ScoringPrefs
import unnamed.SizeConfigs
import unnamed.SizePresets
import unnamed.ViewUtil

/**
 * 模版编辑界面
 */
class TempEditFragment :
    BaseFragmentVB<FragmentTempEditBinding>() {
    // Set once a replacement picture has been picked
    private var isPictureReplaced = false

    /**
     * Pads the root view by the status bar height so the content starts below it. initView runs
     * before initListeners because it registers the two result launchers that the replace and
     * album click handlers dereference with !!.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.setPadding(0,(activity as BaseActivityVB<*>).getStatusBarHeight(),0,0)

        initView()
        initListeners()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs each time the fragment is shown again. The save-button bubble appears at most once,
     * because the preference is marked at the moment it is shown. It then hides on the first touch
     * of the root or after 10000 ms, whichever comes first.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (!ScoringPrefs.isSaveBtnBubbleHelperShown()) {
                binding.incBubble.root.visibility = View.VISIBLE
                binding.root.firstClickEvent = {
                    binding.incBubble.root.isVisible = false
                }
                handler.postDelayed(
                    {
                        binding.incBubble.root.isVisible = false
                    }, 10000
                )
                ScoringPrefs.markSaveBtnBubbleHelperShown()
            }
        }
    }

    /**
     * Shows the canvas loading overlay on every resume and hides it 100 ms after flTempe reports
     * that it has rendered.
     */
    override fun onResume() {
        super.onResume()
        binding.flTempe.setLoadingVisible(true)
        binding.flTempe.setRenderCallBack {
            handler.postDelayed(
                {
                    binding.flTempe.setLoadingVisible(false)
                }, 100
            )
        }
    }

    /**
     * Called with a finished manual cutout: swaps the layer image, re-enables the bar that the
     * manual click disabled, and logs the completion.
     */
    fun loadBitmap(bmp: Bitmap) {
        binding.flTempe.replaceLayerImage(bmp)
        setChildrenEnabled(binding.incBar.root, true)
        FirebaseEventLogger.logEventWithCategory(requireContext(), "Manual_cutout_complete", "1")
    }
    /**
     * Recurses through the whole subtree and sets every descendant but leaves the group itself as
     * it is. For example, a bar holding a LinearLayout with an icon and a label toggles all three,
     * while the bar root keeps its own state.
     */
    fun setChildrenEnabled(group: ViewGroup, enabled: Boolean) {
        for (i in 0 until group.childCount) {
            group[i].isEnabled = enabled
            if (group[i] is ViewGroup) {
                setChildrenEnabled(group[i] as ViewGroup, enabled)
            }
        }
    }

    /**
     * Undo and redo start disabled and at 0.3 alpha until the revoke callback reports real counts.
     */
    private fun initView() {
        binding.ivRevocation.isEnabled = false
        binding.ivAntiRevocation.isEnabled = false
        updateAlpha(binding.ivRevocation)
        updateAlpha(binding.ivAntiRevocation)
        ViewUtil.playEnterAnim(binding.ivRevocation)
        ViewUtil.playEnterAnim(binding.ivAntiRevocation)

        // The hint shows the same range that the custom size confirm accepts, for example
        // "100-4000" when the max size is 4000.
        binding.incSizeAction.etWidth.hint = "100-${SizeConfigs.getInstance().getMaxSize()}"
        binding.incSizeAction.etHeight.hint = "100-${SizeConfigs.getInstance().getMaxSize()}"

        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false
        )
        binding.incSizeAction.rvSizeSelect.layoutManager = layoutManager
        val sizes: List<TempSizeActionBarAdapter.ItemData> = SizePresets.getSizes()
        //适配
        ViewUtil.runAfterLayout(binding.incSizeAction.rvSizeSelect) {
            val recyclerViewHeight = binding.incSizeAction.rvSizeSelect.height
            val tempSizeActionBarAdapter = TempSizeActionBarAdapter(
                sizes, recyclerViewHeight
            ) { position ->
                if (position == 0) {
                    binding.incSizeAction.llSizeSelect.visibility = View.GONE
                    binding.incSizeAction.llCustomSizeSelect.visibility = View.VISIBLE
                } else {
                    // The loading overlay stays up while the page is resized and is hidden 300 ms
                    // after the new surface is ready. The size label is updated at once.
                    binding.flTempe.setLoadingVisible(true, true)
                    val item = sizes[position]
                    binding.flTempe.changePageSize(item.sizeW, item.sizeH, false, surfaceReadyCallback = {
                        handler.postDelayed(
                            {
                                binding.flTempe.setLoadingVisible(false)
                            }, 300
                        )

                    })
                    binding.incSizeAction.tvSize.text = "${item.sizeW}*${item.sizeH}"
                }
            }
            binding.incSizeAction.rvSizeSelect.adapter = tempSizeActionBarAdapter
        }


        val layoutManagerColor = androidx.recyclerview.widget.LinearLayoutManager(
            context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false
        )
        // The adapter reserves position 0 for the custom colour dialog, so a tapped position n
        // maps to colors[n - 1]; for example, position 1 applies "#FFFFFF".
        val colors = arrayListOf(
            "#FFFFFF",
            "#404143",
            "#00000000",
            "#626262",
            "#FF4D4F",
            "#FF7A45",
            "#FFA940",
            "#FFD666",
            "#B4D33F",
            "#52B827",
            "#2E7614",
            "#1B949C",
            "#69C0FF",
            "#2F54EB",
            "#8F80FF",
            "#2F54EB",
            "#B37FEB",
            "#8F80FF",
            "#FF85C0",
        )
        binding.incColorAction.rvColor.layoutManager = layoutManagerColor
        val tempColorActionBarAdapter = TempColorActionBarAdapter(colors) {
            if (it == 0) {
                // A new dialog is built on every open, then shown.
                showColorDialog()
                colorDialog?.show()
            } else {
                val color = colors[it - 1]
                binding.flTempe.changeBackgroundColor(color)
            }
        }
        binding.incColorAction.rvColor.adapter = tempColorActionBarAdapter
        // The picker returns result code 99999 with an "image_uri" extra, and any other result is
        // ignored. Glide decodes the image into a bitmap with no disk cache and sets it as the
        // template background.
        albumLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == 99999) {
                    val image_uri = result.data?.getStringExtra("image_uri")
                    Glide.with(requireActivity()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(image_uri).into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap, transition: Transition<in Bitmap>?
                            ) {
                                binding.flTempe.changeBackground(resource)
                            }

                            override fun onLoadCleared(drawable: Drawable?) {}
                        })
                }
            }

        // Passes the picked URI to the activity's shared loadCutoutFragment and pushes that
        // fragment onto the back stack. It also sets isPictureReplaced so that addCutoutLayer logs
        // the replacement event.
        replaceLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == 99999) {
                    val image_uri = result.data?.getStringExtra("image_uri")
                    val editingActivity = requireActivity() as TemplateEditingActivity
                    editingActivity.loadCutoutFragment.loadUrl(image_uri)
                    if ((requireActivity() is TemplateEditingActivity)) {
                        editingActivity.showFragmentWithBackStack(
                            editingActivity.loadCutoutFragment,
                            "",
                            true,
                            this
                        )
                    }
                    // Mark that the picture was replaced from the picker
                    isPictureReplaced = true
                }
            }
        // The bar ends up enabled once setup is done.
        setChildrenEnabled(binding.incBar.root, true)
    }

    private var replaceLauncher: ActivityResultLauncher<Intent>? = null
    private var albumLauncher: ActivityResultLauncher<Intent>? = null

    private fun initListeners() {
        // Keeps the bar enabled only while this fragment is visible. Pushing the manual cutout
        // fragment hides this one and disables the bar, and popping back shows it and enables the
        // bar again.
        requireActivity().supportFragmentManager.addOnBackStackChangedListener {
            if (!isHidden) {
                setChildrenEnabled(binding.incBar.root, true)
            } else {
                setChildrenEnabled(binding.incBar.root, false)
            }
            val activity = requireActivity()
            if (activity is TemplateEditingActivity) {
                // This runs on every back stack change in the activity, not only this fragment's.
                // A hidden loadCutoutFragment has its cutout job interrupted.
                if (activity.loadCutoutFragment.isHidden) {
                    activity.loadCutoutFragment.interruptCutoutBackground()
                }
            }
        }
        // Used while a panel is open. It also tells flTempe to disable revoke, so undo and redo
        // cannot change the canvas behind the panel.
        fun disableButtonsDuringPreviewGeneration() {
            binding.ivBack.isEnabled = false
            updateAlpha(binding.ivBack)

            binding.ivRevocation.isEnabled = false
            updateAlpha(binding.ivRevocation)

            binding.ivAntiRevocation.isEnabled = false
            updateAlpha(binding.ivAntiRevocation)

            binding.ivSave.isEnabled = false
            updateAlpha(binding.ivSave)
            binding.flTempe.setDisableRevoke(true)
        }
        // Undo needs a count above 1, so the first recorded state can never be undone, while redo
        // needs any count above 0. For example, (1, 0) disables both and (3, 1) enables both. The
        // counts are stored so that enableEditingControls can restore the same states later.
        binding.flTempe.setPagRevokeCallback { revokeCount: Int, antiRevokeCount: Int ->
            this.revokeCount = revokeCount
            this.antiRevokeCount = antiRevokeCount
            binding.ivRevocation.isEnabled = this.revokeCount > 1
            binding.ivAntiRevocation.isEnabled = this.antiRevokeCount > 0
            updateAlpha(binding.ivRevocation)
            updateAlpha(binding.ivAntiRevocation)
        }
        // Opens the colour panel with an animated transition. The bar and top buttons stay
        // disabled until incColorAction.ivYes.
        binding.incBar.llBg.setOnClickListener {
            TransitionManager.beginDelayedTransition(binding.flPeripheral)
            FirebaseEventLogger.logEventWithCategory(requireContext(), "Edit_function_click", "Change_background")
            binding.incColorAction.llSetColorAction.startAnimation(AnimUtil.getInAnimation())
            binding.incColorAction.llSetColorAction.visibility = View.VISIBLE
            setChildrenEnabled(binding.incBar.root, false)
            disableButtonsDuringPreviewGeneration()
        }
        // Re-enables the top buttons, but undo and redo follow the last counts the revoke callback
        // reported rather than simply turning on. It then re-enables revoke and refreshes the
        // canvas.
        fun enableEditingControls() {
            binding.ivBack.isEnabled = true
            updateAlpha(binding.ivBack)
            binding.ivRevocation.isEnabled = revokeCount > 1
            binding.ivAntiRevocation.isEnabled = antiRevokeCount > 0
            updateAlpha(binding.ivRevocation)
            updateAlpha(binding.ivAntiRevocation)
            binding.ivSave.isEnabled = true
            updateAlpha(binding.ivSave)
            binding.flTempe.setDisableRevoke(false)
            binding.flTempe.refreshView()
        }
        // Copies the current cutout into the shared CutoutManualFragment instance with a reset
        // brush size before pushing it. The disabled bar is enabled again by the back stack
        // listener or by loadBitmap.
        binding.incBar.llManual.setOnClickListener {
            val cutoutData = binding.flTempe.getCutoutData()
            FirebaseEventLogger.logEventWithCategory(requireContext(), "Edit_function_click", "Manual_cutout")
            val editingActivity = requireActivity() as TemplateEditingActivity
            val instance = CutoutManualFragment.requireInstance()
            instance.resetPaintSize()
            instance.restoreCutout(cutoutData)
            editingActivity.showFragmentWithBackStack(
                instance,
                "cutoutManualFragment",
                true,
                this
            )
            setChildrenEnabled(binding.incBar.root, false)
        }
        // Calls generatePictures and discards its result, then opens the size panel. Unlike the
        // colour panel, it also disables llTempEditFunction itself, which the size confirm
        // re-enables.
        binding.incBar.llSize.setOnClickListener {
            TransitionManager.beginDelayedTransition(binding.flPeripheral)
            binding.flTempe.generatePictures()
            FirebaseEventLogger.logEventWithCategory(requireContext(), "Edit_function_click", "Change_size")
            binding.incSizeAction.flSetSizeAction.startAnimation(AnimUtil.getInAnimation())
            binding.incSizeAction.flSetSizeAction.visibility = View.VISIBLE
            binding.incBar.llTempEditFunction.isEnabled = false
            setChildrenEnabled(binding.incBar.root, false)
            disableButtonsDuringPreviewGeneration()
        }
        // Clamps only the upper bound while typing: a value above the max is replaced by the max,
        // and the cursor moves to the end. The setText call fires this listener again, but the
        // value then equals the max, so it stops. Values below 100 are left for the confirm check.
        binding.incSizeAction.etHeight.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.toString().isNotEmpty()) {
                        var value = s.toString().toInt()
                        if (value > SizeConfigs.getInstance().getMaxSize()) {
                            binding.incSizeAction.etHeight.setText(SizeConfigs.getInstance().getMaxSize().toString())
                            binding.incSizeAction.etHeight.setSelection(
                                SizeConfigs.getInstance().getMaxSize().toString().length
                            )
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
        // Same upper-bound clamp as the height field, applied to the width field.
        binding.incSizeAction.etWidth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    var value = s.toString().toInt()
                    if (value > SizeConfigs.getInstance().getMaxSize()) {
                        binding.incSizeAction.etWidth.setText(SizeConfigs.getInstance().getMaxSize().toString())
                        binding.incSizeAction.etWidth.setSelection(
                            SizeConfigs.getInstance().getMaxSize().toString().length
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Both fields are required. Each value must lie within 100 to the max, inclusive, before
        // the page is resized. For example, with a max of 4000, 50*800 gets the illegal-size toast
        // and 800*600 is applied.
        binding.incSizeAction.ivCustomSizeYes.setOnClickListener {
            val inputWidth = binding.incSizeAction.etWidth
            val inputHeight = binding.incSizeAction.etHeight
            if (inputWidth.text.toString().isEmpty() || inputHeight.text.toString().isEmpty()) {
                Toast.makeText(
                    it.context, getString(R.string.plz_input_value), Toast.LENGTH_SHORT
                ).show()
            } else {
                val width = inputWidth.text.toString().toInt()
                val height = inputHeight.text.toString().toInt()
                if (width in 100..SizeConfigs.getInstance().getMaxSize() && height in 100..SizeConfigs
                        .getInstance()
                        .getMaxSize()
                ) {
                    // Switches back to the preset list and hides the keyboard before the resize
                    // starts.
                    binding.incSizeAction.llSizeSelect.visibility = View.VISIBLE
                    binding.incSizeAction.llCustomSizeSelect.visibility = View.GONE
                    hideKeyboard()
                    binding.flTempe.setLoadingVisible(true, true)
                    binding.flTempe.changePageSize(
                        contentW = width,
                        contentH = height,
                        loadTemp = false,
                        surfaceReadyCallback = {
                            handler.postDelayed(
                                {
                                    binding.flTempe.setLoadingVisible(false)
                                }, 300
                            )
                        }
                    )
                    binding.incSizeAction.tvSize.text = "${width}*${height}"
                } else {
                    Toast.makeText(
                        requireContext(), getString(R.string.size_is_illegal), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Discards the custom input and returns to the preset list. The bar stays disabled because
        // the size panel itself is still open.
        binding.incSizeAction.ivCustomSizeNo.setOnClickListener {
            binding.incSizeAction.llSizeSelect.visibility = View.VISIBLE
            binding.incSizeAction.llCustomSizeSelect.visibility = View.GONE
            binding.incSizeAction.etHeight.setText("")
            binding.incSizeAction.etWidth.setText("")
            setChildrenEnabled(binding.incBar.root, false)
            hideKeyboard()
        }
        // Closes the colour panel and restores the bar and top controls.
        binding.incColorAction.ivYes.setOnClickListener {
            TransitionManager.beginDelayedTransition(binding.flPeripheral)
            binding.incColorAction.llSetColorAction.startAnimation(AnimUtil.getOutAnimation())
            binding.incColorAction.llSetColorAction.visibility = View.GONE
            setChildrenEnabled(binding.incBar.root, true)
            enableEditingControls()
        }
        // Closes the size panel and restores llTempEditFunction, the bar and the top controls,
        // logging the size change.
        binding.incSizeAction.ivYes.setOnClickListener {
            TransitionManager.beginDelayedTransition(binding.flPeripheral)
            FirebaseEventLogger.logEventWithCategory(requireContext(), "Change_size_complete", "1")
            binding.incSizeAction.flSetSizeAction.startAnimation(AnimUtil.getOutAnimation())
            binding.incSizeAction.flSetSizeAction.visibility = View.GONE
            binding.incBar.llTempEditFunction.isEnabled = true
            setChildrenEnabled(binding.incBar.root, true)
            enableEditingControls()
        }
        binding.incBar.llReplace.setOnClickListener {
            FirebaseEventLogger.logEventWithCategory(requireContext(), "Edit_function_click", "Replace_picture")
            // The picked image returns through replaceLauncher, registered in initView.
            ImagePicker.startSingleImageSelect(replaceLauncher!!, requireContext())
        }
        binding.incColorAction.tvAlbum.setOnClickListener {
            // Opens the picker for a background image, passing true as an extra flag; the result
            // returns through albumLauncher.
            ImagePicker.startSingleImageSelect(albumLauncher!!, requireContext(), true)
        }
        // The single-click guard keeps repeated taps from exporting twice. The template name is
        // logged with the event.
        ClickUtil.setOnSingleClickListener(binding.ivSave) {
            FirebaseEventLogger.logEventWithCategory(requireContext(), "Edit_page_click_save", SizeConfigs.getInstance().getTemplateName())
            gotoSaveActivity()
        }
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // renderPreview(true) steps back and renderPreview(false) steps forward; flTempe then
        // reports new counts through the revoke callback.
        binding.ivRevocation.setOnClickListener {
            binding.flTempe.renderPreview(true)
        }
        binding.ivAntiRevocation.setOnClickListener {
            binding.flTempe.renderPreview(false)
        }
    }

    /**
     * These hold the last counts from the revoke callback. Both start at 0, so undo and redo stay
     * disabled until the first report.
     */
    private var revokeCount = 0
    private var antiRevokeCount = 0
    private var colorDialog: BaseDialog? = null

    /**
     * Runs on the main dispatcher. A null bitmap from generatePictures ends the export with a
     * toast. Otherwise the bitmap goes into the BitmapHolder singleton before SaveActivity starts
     * through the activity's launcher.
     */
    private fun gotoSaveActivity() {
        lifecycleScope.launch(Dispatchers.Main) {
            var bitmap: Bitmap? = binding.flTempe.generatePictures()
            if(bitmap==null){
                Toast.makeText(context,"Insufficient Memory Unable To Export",Toast.LENGTH_SHORT).show()
                return@launch
            }
            BitmapHolder.getInstance().bitmap = bitmap
            (requireActivity() as TemplateEditingActivity).activityResultLauncher.launch(Intent(requireActivity(), SaveActivity::class.java))
        }
    }

    /**
     * The dialog cannot be cancelled, and its key listener returns true for every key, back
     * included, so only ivYes or ivNo close it. Picking on colorBar sets colorView, and colorView
     * updates the preview swatch.
     */
    private fun showColorDialog() {
        colorDialog = BaseDialog.Builder(requireActivity()).setCustomView(
            DialogColorSelectorBinding.inflate(LayoutInflater.from(context)).apply {
                ivYes.setOnClickListener {
                    colorDialog?.dismiss()
                    // "%06X" pads to at least six hex digits: 0x00FF3366 becomes "#FF3366", while
                    // a value with alpha bits set prints all eight digits.
                    val format = String.format("#%06X", colorView.currColor)
                    binding.flTempe.changeBackgroundColor(format)
                    // The colour panel that opened this dialog stays open, so the bar stays
                    // disabled until the panel's own confirm.
                    setChildrenEnabled(binding.incBar.root, false)
                }
                ivNo.setOnClickListener {
                    colorDialog?.dismiss()
                    // The colour panel is still open behind the dialog, so the bar stays disabled
                    // on cancel as well.
                    setChildrenEnabled(binding.incBar.root, false)
                }
                colorBar.setColorSelectCallBack {
                    colorView.setColor(it)
                }
                colorView.setColorSelectCallBack {
                    colorPreview.setBackgroundColor(it)
                }
            }.root
        ).setCancelable(false).setKeyListener { _, _, _ -> return@setKeyListener true }.build()
    }

    /**
     * Disabled views are dimmed to 0.3 alpha and enabled ones drawn fully opaque. A null view is
     * ignored.
     */
    private fun updateAlpha(view: View?) {
        if (view?.isEnabled == true) {
            view.alpha = 1f
        } else {
            view?.alpha = 0.3f
        }
    }

    /**
     * Lets the host activity show or hide the canvas loading overlay.
     */
    fun setFrameVisible(show: Boolean) {
        binding.flTempe.setLoadingVisible(show)
    }

    /**
     * Releases the canvas preview when the host activity asks.
     */
    fun resetCanvas() {
        binding.flTempe.releasePreview()
    }


    /**
     * Loads the template at tempPath. The size label is filled from the width and height that
     * flTempe passes back through param.
     */
    fun loadTemplate(tempPath: String) {
        binding.flTempe.loadPagTemplate(
            tempPath,
            param = { w, h ->
                binding.incSizeAction.tvSize.text = "${w}*${h}"
            }
        )
    }

    fun applyCutout(cutoutData: CutoutData) {
        binding.flTempe.setCutoutData(cutoutData)
    }


    /**
     * Waits for flPeripheral to be laid out because the video branch sizes the layer from its
     * measured width and height.
     */
    fun addCutoutLayer(cutoutData: CutoutData, isAddVideo: Boolean) {
        ViewUtil.runAfterLayout(binding.flPeripheral) {
            applyCutout(cutoutData)
            val cutoutBitmap = cutoutData.cutout
            // isPictureReplaced is never cleared here, so after one replacement every later
            // call logs this event again.
            if (isPictureReplaced) {
                FirebaseEventLogger.logEventWithCategory(requireContext(), "Replace_picture_complete", "1")
            }

            // The size label uses the cutout bitmap's own pixel size. The layer box is
            // flPeripheral minus cardBg's margins; for example, a 1080*1500 frame with 24 px
            // margins on every side gives 1032*1452.
            if (isAddVideo) {
                binding.incSizeAction.tvSize.text = "${cutoutBitmap.width}*${cutoutBitmap.height}"
                binding.flTempe.setLoadingVisible(true)
                binding.flTempe.addCutoutLayer(
                    cutoutBitmap = cutoutBitmap,
                    wh = intArrayOf(
                        binding.flPeripheral.width - ((binding.cardBg.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) - ((binding.cardBg.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0),
                        binding.flPeripheral.height - ((binding.cardBg.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((binding.cardBg.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    ),
                    replace = true,
                    clearOld = true
                )
                // Hides the loading overlay once flTempe reports a render, posted to the handler.
                binding.flTempe.setRenderCallBack {
                    handler.post {
                        binding.flTempe.setLoadingVisible(false)
                    }
                }
                binding.flTempe.addBackgroundLayer()
                binding.flTempe.fitBackgroundLayer()
            } else {
                // Otherwise the cutout is cropped to the bounds the detector reports, and that
                // crop replaces the existing layer image.
                BoundsDetector.getInstance().detect(cutoutBitmap) {
                    val clipBitmap =
                        BitmapUtil.clip(
                            cutoutBitmap,
                            it.left,
                            it.top,
                            it.width(),
                            it.height()
                        )
                    binding.flTempe.replaceLayerImage(clipBitmap, true)
                }
            }
        }
    }


    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
     */
    private fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)
    }

}

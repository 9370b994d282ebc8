/*
 * Renders an export preview of the bitmap in BitmapHolder from three radio groups (format,
 * quality, watermark), saves the result to a file in the background, and lets the user copy that
 * file to the album or share it. Every accepted radio change calls genDstBitmap again, which adds
 * the logo, the white background and the downscale, shows the result and replaces savedFile.
 * Download and share both read savedFile. The HD and no-watermark options need isSubscribed;
 * otherwise a purchase dialog opens and the radio reverts, and a successful purchase checks the
 * wanted option again. The choices are stored through SubscriptionStore.saveSettings (0 = PNG / HD
 * / no watermark, 1 = JPG / normal / watermark) and restored for subscribers.
 */
package com.obvinix.piccutout.backgroundremover.activity

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.obvinix.piccutout.backgroundremover.broadcastReceiver.ShareSelectReceiver
import com.obvinix.piccutout.backgroundremover.databinding.ActivitySaveBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogLoadingBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogNeedSubBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogPreScoringBinding
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.dialog.BaseDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppNavigator
import unnamed.BitmapHolder
import unnamed.BitmapSaver
import unnamed.BitmapUtil
import unnamed.FirebaseEventLogger
import unnamed.FeedbackReporter
import unnamed.RatingUtil
import unnamed.RectScaler
import unnamed.ScoringPrefs
import unnamed.SubscriptionStore

/**
 * Writes the receiver string to the debug log under the tag "SaveActivity".
 */
private fun String.logDebug() = android.util.Log.d("SaveActivity", this)

class SaveActivity : BaseActivityVB<ActivitySaveBinding>() {
    // True when SubscriptionStore holds at least one order. It is read again in onResume and after
    // a purchase result, and it gates the HD and no-watermark choices.
    private var isSubscribed = !SubscriptionStore.getOrders().isNullOrEmpty()
    // Holds the feature ("HD" or "NoWatermark") whose purchase dialog led to the subscribe tap. It
    // is assigned only in showProDialog, so onSubscribeResult knows which radio to check again.
    private lateinit var restoreClickType: String
    // The loading dialog from the most recent genDstBitmap call, which onPause dismisses. Each
    // render replaces it, so only the latest dialog is reachable here.
    private lateinit var needCloseDialog: BaseDialog
    //领取结果
    val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Purchase screen results go to onSubscribeResult, which reads the RESULT_IS_SUB extra.
        onSubscribeResult(it)
    }
    // The rendered image as written by the last save on the IO thread. It stays null until the
    // first save finishes, and download and share do nothing while it is null.
    private var savedFile: File? = null
    fun initViews() {
    }

    private fun initContentView() {
        // Pads the title bar down by the status bar height so its content sits below the status
        // bar.
        immerseStatusBar { binding.flTitleBar.setPadding(0, getStatusBarHeight(), 0, 0) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
        // initData checks the default radios before initEvent adds the listeners, so those
        // programmatic checks trigger no render; initData calls genDstBitmap itself instead.
        initData()
        initEvent()
        initViews()
    }

    // Each argument is a 0/1 code: format 0 keeps PNG transparency and nonzero flattens onto
    // white; quality nonzero downscales; watermark nonzero stamps the logo. The steps run in that
    // fixed order: logo, background, scale, preview, save.
    private fun genDstBitmap(format: Int, quality: Int, watermark: Int) {
        val loadingDialog = createLoadingDialog()
        needCloseDialog = loadingDialog
        loadingDialog.show()

        // With no bitmap in the holder nothing is rendered or saved, and savedFile keeps its
        // previous value; the loading dialog closes again.
        var dstBitmap: Bitmap = BitmapHolder.getInstance().bitmap ?: return loadingDialog.dismiss()

        // These hold the output size and are changed only by the downscale step, so the logo and
        // background use the source dimensions.
        var width = dstBitmap.width
        var height = dstBitmap.height

        // add logo
        if (watermark != 0) {
            val logoBitmap =
                BitmapFactory.decodeResource(this.resources, com.obvinix.piccutout.backgroundremover.R.mipmap.logo)

            var logoWidth: Int
            // For landscape or square images the logo is a third of the width, for portrait images
            // half: 1200x800 gives 400, and 800x1200 also gives 400.
            if (width >= height) {
                logoWidth = (width / 3f).toInt()
            } else {
                logoWidth = (width / 2f).toInt()
            }
            // The logo keeps its aspect ratio. A 600x200 logo scaled to width 400 has a factor of
            // 1.5, so its height is 200 / 1.5 = 133.
            val logoHeight = (logoBitmap.height / (logoBitmap.width / logoWidth.toFloat())).toInt()
            val scaledLogoBitmap = BitmapUtil.scale(logoBitmap, logoWidth, logoHeight)
            // 把logo图片画到透明图片上
            dstBitmap = BitmapUtil.addImageWatermark(
                dstBitmap,
                scaledLogoBitmap,
                width / 10,
                height - height / 10 - scaledLogoBitmap.height,
                255
            )
        }

        // add background
        if (format != 0) {
            // RGB_565 has no alpha channel. After the white fill, transparent areas of the cut-out
            // come out white in the flattened copy.
            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(resultBitmap)
            canvas.drawColor(Color.parseColor("#ffffff"))
            canvas.drawBitmap(
                dstBitmap,
                0f,
                0f,
                Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            )
            dstBitmap = resultBitmap
        }

        // scale down for normal quality
        if (quality != 0) {
            // Nothing is scaled when both sides are at most 300. If either side is between 301 and
            // 1000, the fit box is 300x300; otherwise it is 1000x1000. For example, 800x2000 uses
            // the 300 box, while 250x2000 and 2000x1500 use the 1000 box.
            if (width > 300 || height > 300) {
                if(width in 301..1000 || height in 301..1000) {
                    val scale = RectScaler.computeFitScale(Rect(0, 0, width, height), 300, 300)
                    width = (width * scale).toInt()
                    height = (height * scale).toInt()
                    // The filter argument is false, so the resize uses no bilinear filtering.
                    dstBitmap = Bitmap.createScaledBitmap(dstBitmap, width, height, false)
                } else {
                    val scale = RectScaler.computeFitScale(Rect(0, 0, width, height), 1000, 1000)
                    width = (width * scale).toInt()
                    height = (height * scale).toInt()
                    dstBitmap = Bitmap.createScaledBitmap(dstBitmap, width, height, false)
                }
            }
        }
        // set dst bitmap to iv
        Glide.with(this)
            .load(dstBitmap)
            .placeholder(binding.ivContent.drawable).into(binding.ivContent)
        // The file format comes from the PNG radio's state when the coroutine runs, at quality
        // 100. The loading dialog closes half a second after the save, and any exception from
        // dismissing it is printed and ignored.
        lifecycleScope.launch(Dispatchers.IO) {
            savedFile = BitmapSaver.saveToFile(
                dstBitmap,
                if (binding.rbFormatPng.isChecked) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                100
            )
            delay(500)
            try {
                loadingDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // This runs after every render, but showPreScoringDialog shows the dialog only while
        // ScoringPrefs says it has never been shown.
        showPreScoringDialog()
    }

    // Uses the same size rules as the downscale in genDstBitmap, so the "normal" label shows the
    // size that will be exported. It returns an empty string when the holder has no bitmap and the
    // unchanged size when both sides are at most 300.
    private fun getImageSizeText(): String {
        var width = BitmapHolder.getInstance().bitmap?.width ?: return ""
        var height = BitmapHolder.getInstance().bitmap?.height ?: return ""
        return if (width <= 300 && height <= 300) {
            "${width}x$height"
        } else if(width in 301..1000 || height in 301..1000) {
            val scale = RectScaler.computeFitScale(Rect(0, 0, width, height), 300, 300)
            width = (width * scale).toInt()
            height = (height * scale).toInt()
            "${width}x${height}"
        } else {
            val scale = RectScaler.computeFitScale(Rect(0, 0, width, height), 1000, 1000)
            width = (width * scale).toInt()
            height = (height * scale).toInt()
            "${width}x${height}"
        }
    }

    // A true result means the choice is blocked: the user is not subscribed, the pro dialog is
    // shown and the paywall display is logged. False lets the caller go ahead.
    private fun checkSubscription(type: String): Boolean {
        //没有订阅
        if (!isSubscribed) {
            showProDialog(type)
            FirebaseEventLogger.logEventWithCategory(this@SaveActivity, "BG_PaidDialog_display", "ProFunction")
            FeedbackReporter.getInstance().report("ProFunction")
            return true
        }
        //已经订阅
        return false
    }

    private fun initEvent() {
        binding.ivBack.setOnClickListener { finish() }
        // Stores the current choices, then decodes savedFile and writes it to the album on a
        // GlobalScope IO coroutine. The success toast and the analytics event fire right after the
        // launch, without waiting for the album write.
        binding.flDownload.setOnClickListener {
            SubscriptionStore.saveSettings(
                if (binding.rbFormatPng.isChecked) 0 else 1,
                if (binding.rbHighQuality.isChecked) 0 else 1,
                if (binding.rbWatermarkNone.isChecked) 0 else 1
            )
            savedFile?.let {
                "initEvent: 文件路径在 ${it.path}".logDebug()
                GlobalScope.launch(Dispatchers.IO) {
                    val bitmap = BitmapFactory.decodeFile(it.path)
                    BitmapSaver.saveToAlbum(bitmap, if (binding.rbFormatPng.isChecked) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100)

                }
                ToastUtils.make().setTextColor(Color.WHITE)
                    .setGravity(Gravity.CENTER, 0, 0).setBgResource(com.obvinix.piccutout.backgroundremover.R.drawable.toast_blue_bg_80).show(getString(com.obvinix.piccutout.backgroundremover.R.string.save_successfully))
                // Builds a category such as "PNG_HD_NoWatermark" or "JPG_Ordinary_Watermark" from
                // the three radio states.
                val fileType =
                    (if (binding.rbFormatPng.isChecked) "PNG" else "JPG") + '_' + (if (binding.rbHighQuality.isChecked) "HD" else "Ordinary") + '_' + (if (binding.rbWatermarkNone.isChecked) "NoWatermark" else "Watermark")
                "initEvent: 图片保存为 $fileType".logDebug()
                FirebaseEventLogger.logEventWithCategory(this@SaveActivity,"BG_SavePage_DownloadSuccess",fileType)

            }
        }
        binding.flShare.setOnClickListener { shareImage() }

        // Format is not gated, so any format change renders again with the current quality and
        // watermark choices, then both format radios get their backgrounds updated.
        binding.rgFormat.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                binding.rbFormatPng.id -> genDstBitmap(0, if (binding.rbHighQuality.isChecked) 0 else 1, if (binding.rbWatermarkNone.isChecked) 0 else 1)
                binding.rbFormatJpg.id -> genDstBitmap(
                    1,
                    if (binding.rbHighQuality.isChecked) 0 else 1,
                    if (binding.rbWatermarkNone.isChecked) 0 else 1
                )
            }
            updateRadioBackground(checkedId, binding.rbFormatPng)
            updateRadioBackground(checkedId, binding.rbFormatJpg)
        }
        binding.rgQuality.setOnCheckedChangeListener { radioGroup, checkedId ->
            when(checkedId) {
                binding.rbHighQuality.id -> {
                    // If the user is not subscribed, the group reverts to normal quality. That
                    // check() runs this listener again with the normal id, which renders nothing
                    // while unsubscribed but updates both backgrounds; the early return skips the
                    // updates for the HD pass.
                    if (checkSubscription("HD")) {
                        radioGroup.check(binding.rbLowQuality.id)
                        return@setOnCheckedChangeListener
                    } else {
                        genDstBitmap(
                            if (binding.rbFormatPng.isChecked) 0 else 1,
                            if (binding.rbHighQuality.isChecked) 0 else 1,
                            if (binding.rbWatermarkNone.isChecked) 0 else 1
                        )
                    }
                }
                binding.rbLowQuality.id -> {
                    // Only a subscriber's switch back to normal renders again; the revert from a
                    // blocked HD choice ends here without work.
                    if (isSubscribed) {
                        genDstBitmap(
                            if (binding.rbFormatPng.isChecked) 0 else 1,
                            if (binding.rbHighQuality.isChecked) 0 else 1,
                            if (binding.rbWatermarkNone.isChecked) 0 else 1
                        )
                    }
                }
            }
            updateRadioBackground(checkedId, binding.rbHighQuality)
            updateRadioBackground(checkedId, binding.rbLowQuality)
        }
        binding.rgWatermark.setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                binding.rbWatermarkNone.id -> {
                    // Same gate as HD: if the user is not subscribed, the check() reverts to
                    // "have" and runs this listener again, which only fixes the radio backgrounds.
                    if (checkSubscription("NoWatermark")) {
                        radioGroup.check(binding.rbWatermarkHave.id)
                        return@setOnCheckedChangeListener
                    } else {
                        genDstBitmap(
                            if (binding.rbFormatPng.isChecked) 0 else 1,
                            if (binding.rbHighQuality.isChecked) 0 else 1,
                            if (binding.rbWatermarkNone.isChecked) 0 else 1
                        )
                    }

                }

                binding.rbWatermarkHave.id -> {
                    // A subscriber choosing the watermark renders again; the revert from a blocked
                    // "none" choice does not.
                    if (isSubscribed) {
                        genDstBitmap(
                            if (binding.rbFormatPng.isChecked) 0 else 1,
                            if (binding.rbHighQuality.isChecked) 0 else 1,
                            if (binding.rbWatermarkNone.isChecked) 0 else 1
                        )
                    }
                }
            }
            updateRadioBackground(checkedId, binding.rbWatermarkNone)
            updateRadioBackground(checkedId, binding.rbWatermarkHave)
        }
    }

    // Non-subscribers are always reset to PNG, normal quality and watermark, then rendered with
    // (0, 1, 1). Subscribers get the stored settings back: index 0 is format, 1 is quality, 2 is
    // watermark, each 0 or 1 as in genDstBitmap.
    private fun initData() {
        FirebaseEventLogger.logEventWithCategory(this@SaveActivity, "BG_SavePage_display","1")
        updateLabels()
        if (!isSubscribed){
            setRadioChecked(binding.rbFormatPng, true)
            setRadioChecked(binding.rbLowQuality, true)
            setRadioChecked(binding.rbWatermarkHave, true)
            genDstBitmap(0, 1, 1)
        } else {
            val settingInfo = SubscriptionStore.getSettings()
            //format
            if (settingInfo[0] == 0) {
                setRadioChecked(binding.rbFormatPng, true)
            } else {
                setRadioChecked(binding.rbFormatJpg, true)
            }

            //quality
            if (settingInfo[1] == 0) {
                setRadioChecked(binding.rbHighQuality, true)
            } else {
                setRadioChecked(binding.rbLowQuality, true)
            }

            //watermark
            if (settingInfo[2] == 0){
                setRadioChecked(binding.rbWatermarkNone, true)
            } else {
                setRadioChecked(binding.rbWatermarkHave, true)
            }
            genDstBitmap(
                settingInfo[0],
                settingInfo[1],
                settingInfo[2]
            )
        }
    }

    // isDefault picks the selected or unselected background, but the radio is checked either way.
    private fun setRadioChecked(radio: RadioButton, isDefault: Boolean) {
        radio.background  = ResourcesCompat.getDrawable(
            resources, if (isDefault) com.obvinix.piccutout.backgroundremover.R.drawable.btn_save_page_select_no_ripple else com.obvinix.piccutout.backgroundremover.R.drawable.btn_save_page_un_select_no_ripple, resources.newTheme())
        radio.isChecked = true
    }

    private fun updateRadioBackground(checkedId: Int, radio: RadioButton) {
        // Gives the radio the selected background only when its id matches the checked id.
        radio.background  = ResourcesCompat.getDrawable(resources, if (checkedId == radio.id) com.obvinix.piccutout.backgroundremover.R.drawable.btn_save_page_select_no_ripple else com.obvinix.piccutout.backgroundremover.R.drawable.btn_save_page_un_select_no_ripple, resources.newTheme())
    }

    private fun updateLabels() {
        // Without a subscription, the "none" watermark label and the HD label get a crown icon
        // appended after two tabs.
        val watermarkNoneLabel =
            if (isSubscribed) getString(com.obvinix.piccutout.backgroundremover.R.string.none)
            else SpanUtils().append(getString(com.obvinix.piccutout.backgroundremover.R.string.none))
                .append("\t\t")
                .appendImage(com.obvinix.piccutout.backgroundremover.R.drawable.ic_crown_main_color, 2)
                .create()
        val hdLabel =
            if (isSubscribed) getString(com.obvinix.piccutout.backgroundremover.R.string.hd) + "\t" + BitmapHolder.getInstance().bitmap?.width + "x" + BitmapHolder.getInstance().bitmap?.height
            else SpanUtils()
                .append(getString(com.obvinix.piccutout.backgroundremover.R.string.hd) + "\t" + BitmapHolder.getInstance().bitmap?.width + "x" + BitmapHolder.getInstance().bitmap?.height)
                .append("\t\t")
                .appendImage(com.obvinix.piccutout.backgroundremover.R.drawable.ic_crown_main_color, 2)
                .create()
        binding.rbFormatJpg.text = getString(com.obvinix.piccutout.backgroundremover.R.string.jpg)
        binding.rbFormatPng.text = getString(com.obvinix.piccutout.backgroundremover.R.string.png)
        binding.rbWatermarkHave.text = getString(com.obvinix.piccutout.backgroundremover.R.string.have)
        binding.rbWatermarkNone.text = watermarkNoneLabel
        binding.rbLowQuality.text = getString(com.obvinix.piccutout.backgroundremover.R.string.normal) + "\t" + getImageSizeText()
        binding.rbHighQuality.text = hdLabel
    }

    // The dialog is built on every call so that its click handlers can close it through the
    // captured dialog variable.
    private fun showPreScoringDialog() {
        var dialog: BaseDialog? = null
        val builder = BaseDialog.Builder(this)
        val preScoringDialogBinding =
            DialogPreScoringBinding.inflate(LayoutInflater.from(this))
        preScoringDialogBinding.nope.setOnClickListener {
            dialog?.dismiss()
        }
        preScoringDialogBinding.tvGo.setOnClickListener {
            val rating: Int =
                RatingUtil.roundGrade(preScoringDialogBinding.arbRating.getGrade())
            "onCreate: 评分为$rating".logDebug()
            if (rating < 4) {
                AppNavigator.openUserFeedback(this, "Rate_dialog")
            } else {
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)
                )
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this, "unable to find market app", Toast.LENGTH_LONG
                    ).show()
                }
            }
            dialog?.dismiss()
        }
        preScoringDialogBinding.tvGiveUp.setOnClickListener {
            dialog?.dismiss()
        }

        // The dialog cannot be cancelled, and the key listener returns true, so all keys,
        // including back, are consumed. Only the buttons close it.
        dialog = builder.setCustomView(preScoringDialogBinding.root)
            .setCancelable(false)
            .setKeyListener { _, keyCode, event -> true }
            .build()

        // The shown flag is set as soon as the dialog opens, so it appears at most once, however
        // the user closes it.
        if (!ScoringPrefs.isScoringDialogShown()) {
            dialog.show()
            ScoringPrefs.markScoringDialogShown()
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription may have changed on another screen, so the flag and the crown labels
        // are refreshed here; the preview is not rendered again.
        isSubscribed = !SubscriptionStore.getOrders().isNullOrEmpty()
        updateLabels()
    }

    // Shares savedFile through a content URI from the app's FileProvider. The chooser gets an
    // IntentSender for a broadcast to ShareSelectReceiver, and the system sends the selected
    // target there. Nothing happens before the first save finishes.
    private fun shareImage() {
        savedFile?.let {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            val imageUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", it)
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            val pendingIntent = PendingIntent.getBroadcast(this, 0,
                Intent(this, ShareSelectReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            startActivity(Intent.createChooser(intent, AppUtils.getAppName(),pendingIntent.intentSender))
            FirebaseEventLogger.logEventWithCategory(this@SaveActivity, "Completed_page_click_share", "1")
        }
    }

    // The tip text is hidden, and like the other dialogs this one cannot be cancelled and consumes
    // every key, so the user waits for the save coroutine to dismiss it.
    private fun createLoadingDialog() : BaseDialog {
        val builder = BaseDialog.Builder(this)
        val loadingDialogBinding = DialogLoadingBinding.inflate(LayoutInflater.from(this))
        loadingDialogBinding.tvLoadingTips.visibility = View.GONE
        return builder.setCustomView(loadingDialogBinding.root)
            .setCancelable(false)
            .setKeyListener { _, keyCode, event -> true }
            .build()
    }

    override fun onPause() {
        super.onPause()
        // Closes only the latest loading dialog, then stores the current radio choices the same
        // way as the download button.
        needCloseDialog.dismiss()
        SubscriptionStore.saveSettings(if (binding.rbFormatPng.isChecked) 0 else 1, if (binding.rbHighQuality.isChecked) 0 else 1, if (binding.rbWatermarkNone.isChecked) 0 else 1)
    }

    private fun showProDialog(type: String) {
        var dialog : BaseDialog? = null
        val builder = BaseDialog.Builder(this)
        val subDialogBinding =
            DialogNeedSubBinding.inflate(LayoutInflater.from(this))
        subDialogBinding.ivX.setOnClickListener {
            dialog?.dismiss()
        }
        subDialogBinding.tvCancel.setOnClickListener {
            dialog?.dismiss()
        }
        // Records which feature asked for the purchase before starting it, so onSubscribeResult
        // can select that feature again.
        subDialogBinding.tvSub.setOnClickListener {
            dialog?.dismiss()
            restoreClickType = type
            //真正去订阅
            FirebaseEventLogger.logEventWithCategory(this, "BG_ProFunctionDialog_buy", type)
            AppNavigator.launchInternalPurchase(
                purchaseLauncher,
                this,
                false,
                false,
                false
            )
        }
        // Only the close icon, cancel and subscribe buttons close the dialog, because cancel is
        // disabled and keys are consumed.
        dialog = builder.setCustomView(subDialogBinding.root)
            .setCancelable(false)
            .setKeyListener { _, keyCode, event -> true }
            .build()

        dialog.show()
        FirebaseEventLogger.logEventWithCategory(this, "BG_ProFunctionDialog_display", "1")
    }

    private fun onSubscribeResult(it: ActivityResult) {
        // The purchase screen reports success through the RESULT_IS_SUB boolean extra.
        val isSub = it.data?.getBooleanExtra("RESULT_IS_SUB", false)!!
        "回调订阅结果为: $isSub".logDebug()
        if (isSub) {
            // The flag is refreshed from the stored orders before check() is called. The re-fired
            // listener then passes checkSubscription and renders the chosen option.
            isSubscribed = !SubscriptionStore.getOrders().isNullOrEmpty()

            if (restoreClickType == "NoWatermark") {
                binding.rgWatermark.check(binding.rbWatermarkNone.id)
            } else if (restoreClickType == "HD") {
                binding.rgQuality.check(binding.rbHighQuality.id)
            }

        }
    }
}

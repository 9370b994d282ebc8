/*
 * Lets the user pick one image, from the device gallery or from a new camera shot, and returns its
 * file path to the caller through setResult. On each start it checks storage permission, scans
 * MediaStore on a background coroutine, groups the photos by parent folder into adapterCategory,
 * and builds category tabs plus a three-column grid whose first cell opens the camera. Grid taps
 * and camera results both end in exitActivityWithSetResult, which logs analytics and then checks
 * format and size before finishing. Permission denials are recorded in PermissionPrefs, so later
 * attempts show a settings dialog instead of the system prompt.
 */
package com.obvinix.piccutout.backgroundremover.imageSelector.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.custom.layout.ExposureInterceptionFrameLayout
import com.obvinix.piccutout.backgroundremover.databinding.DialogRequestPermissionTipsBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogTipsBinding
import com.obvinix.piccutout.backgroundremover.imageSelector.apapter.PhotoAdapter
import com.dalnonia.base.dialog.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.BitmapUtil
import unnamed.DensityUtil
import unnamed.DimensUtil
import unnamed.FirebaseEventLogger
import unnamed.FileSizeUtil
import unnamed.PermissionPrefs
import unnamed.PhotoBean
import unnamed.ScoringPrefs
import unnamed.StatusBarUtil

/**
 * Views are looked up lazily, so none of them may be touched before setContentView runs in
 * onCreate.
 */
class EzSingleImageSelectorActivity : AppCompatActivity() {
    private val mIvBack by lazy {
        findViewById<ImageView>(R.id.iv_back)
    }
    private val mLlCategory by lazy {
        findViewById<LinearLayout>(R.id.ll_category)
    }
    private val mllContent by lazy {
        findViewById<LinearLayout>(R.id.ll_content)
    }
    private val mRvImagePreview by lazy { findViewById<RecyclerView>(R.id.rv_image_preview) }
    private val mIncHelper by lazy {
        findViewById<FrameLayout>(R.id.inc_helper)
    }
    /**
     * Holds the most recent dialog from showTipsDialog, so its OK button can dismiss it.
     */
    private var tipsDialog: BaseDialog? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Filled only on the main thread, by the scanAlbum callback; it is ordered newest first
     * because of the query's sort order.
     */
    private val photoList: MutableList<PhotoBean> =
        ArrayList()
    /**
     * A LinkedHashMap keeps insertion order, so the "ezall" entry always comes first and becomes
     * tab 0. The folder groups follow it, and tab index N matches the Nth key.
     */
    private val adapterCategory: MutableMap<String, List<PhotoBean>> =
        LinkedHashMap()

    /**
     * One tab per key of adapterCategory, in the same order, so indexOf(tab) can be passed
     * straight to switchCategory.
     */
    private var tvList: MutableList<TextView> = mutableListOf()

    /**
     * Both gallery taps and finished camera shots end here. Analytics are logged first, inside a
     * try block, so a failure in reading the size or resolution never blocks the selection.
     */
    private fun exitActivityWithSetResult(imageUri: String) {
        // An unknown type gives "", which is then rejected by the format check below (unless
        // IsSelectBG skips the checks).
        val formatStr = BitmapUtil.getImageType(imageUri)?.getFormatName() ?: ""
        var imageSize = FileSizeUtil.getFileLength(imageUri)
        try {
            val size = BitmapUtil.getImageSize(imageUri)
            val resolution = size[0].toString() + "*" + size[1]
            // Converts bytes to thousands of bytes with two decimals in the default locale. For
            // example, 2,500,000 bytes is logged as "2500.00".
            val value = String.format("%.2f", imageSize / 1000f)

            FirebaseEventLogger.logEventWithCategory(this, "Image_filesize", value)
            FirebaseEventLogger.logEventWithCategory(this, "Image_format", formatStr)
            FirebaseEventLogger.logEventWithCategory(this, "Image_resolution", resolution)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A background pick returns at once and skips both the format check and the size check.
        // The caller's own intent is sent back with the path added.
        if (intent.getBooleanExtra("IsSelectBG", false)) {
            intent.putExtra("image_uri", imageUri)
            setResult(99999, intent)
            finish()
            return
        }

        // The format name is upper-cased before comparing, so "jpeg" matches "JPEG".
        if (!supportedFormats.contains(formatStr.uppercase())) {
            showTipsDialog(resources.getString(R.string.the_picture_selection_abnormal_please_select_again))
            tipsDialog?.show()
            return
        }
        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes, computed as a Long. Any length outside
        // 0..52,428,800 is refused, negative values included.
        if (!(imageSize in 0..maxFileSizeMb * 1024L * 1024L)) {
            showTipsDialog(resources.getString(R.string.maximum_processable_volume_50))
            tipsDialog?.show()
            return
        }

        intent.putExtra("image_uri", imageUri)
        setResult(99999, intent)
        finish()
    }

    /**
     * Builds the dialog and stores it in tipsDialog, but does not show it; callers call show()
     * themselves. Its OK button closes the whole selector, not just the dialog.
     */
    private fun showTipsDialog(msg: String): BaseDialog {
        tipsDialog = BaseDialog.Builder(this).setCustomView(
            DialogTipsBinding.inflate(
                LayoutInflater.from(this)
            ).apply {
                tvTips.text = msg
                tvOk.setOnClickListener {
                    tipsDialog?.dismiss()
                    finish()
                }
            }.root
        )
            .setCancelable(false)
            .setKeyListener { dialog, keyCode, event -> true }
            .build()
        return tipsDialog!!
    }


    private var cameraFilePath: String? = null

    /**
     * Creates a uniquely named empty .jpg in the app-specific Pictures folder for the camera to
     * write into. createTempFile adds a random part, so two shots in the same second still get
     * different files.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            cameraFilePath = absolutePath
        }
    }

    /**
     * Returns true only if the permission is already granted. When it is denied, this method
     * either shows the settings dialog (when a denial was recorded before) or starts a system
     * request. A request's answer arrives later in onRequestPermissionsResult, so the caller must
     * give up for now.
     */
    private fun checkCameraPermission(requestCode: Int): Boolean {
        var flag = false
        val permissionState =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permissionState == PackageManager.PERMISSION_DENIED) {
            if (PermissionPrefs.isCameraRequested()) {
                //之前已被拒绝，显示提示dialog
                doTipsNeedPermissionDialog(
                    resources.getString(R.string.cant_access_camera_open_settings),
                    false
                )
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
            }
        }
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            flag = true
        }
        return flag
    }

    /**
     * Both read and write must be granted for true. If either is denied, the same
     * dialog-or-request choice is made as for the camera.
     */
    private fun checkStoragePermission(requestCode: Int): Boolean {
        var flag = false
        val permissionStateRead =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        val permissionStateWrite =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        if (permissionStateRead == PackageManager.PERMISSION_DENIED || permissionStateWrite == PackageManager.PERMISSION_DENIED) {
            if (PermissionPrefs.isWriteRequested()) {
                //之前已被拒绝，显示提示dialog
                doTipsNeedPermissionDialog(
                    resources.getString(R.string.would_like2access_the_storage)
                )
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), requestCode
                )
            }
        }
        if (permissionStateRead == PackageManager.PERMISSION_GRANTED && permissionStateWrite == PackageManager.PERMISSION_GRANTED) {
            flag = true
        }
        return flag
    }

    /**
     * Absolute path of the file the camera is writing into. It is saved in onSaveInstanceState so
     * it survives the activity being recreated while the camera app is in front.
     */
    private var pendingCameraUri: String? = null
    /**
     * The dialog variable is captured by the click lambdas before it is assigned. This works
     * because clicks can only happen after build() and show() have set it. "Go" opens this app's
     * system settings page; coming back triggers onStart, which checks storage again.
     */
    private fun doTipsNeedPermissionDialog(
        tipMessage: String,
        isShowCancelBtn: Boolean = true
    ) {
        val builder = BaseDialog.Builder(this)
        var mTipsNeedWRPermissionDialog: BaseDialog? = null
        val dialogView = DialogRequestPermissionTipsBinding.inflate(LayoutInflater.from(this))
        dialogView.tvTip.text = tipMessage
        dialogView.tvGo.setOnClickListener {
            mTipsNeedWRPermissionDialog?.dismiss()
            PermissionUtils.launchAppDetailsSettings()
        }
        dialogView.tvGiveUp.setOnClickListener {
            mTipsNeedWRPermissionDialog?.dismiss()
            if (isShowCancelBtn) {
                finish()
            }
        }
        mTipsNeedWRPermissionDialog = builder
            .setCustomView(dialogView.root)
            .setCancelable(false)
            .setKeyListener { dialogInterface, i, keyEvent -> true }
            .build().apply { show() }
    }

    private val supportedFormats =
        listOf("JPG", "JPEG", "PNG", "BMP", "WEBP", "TIF", "HEIF")
    private val maxFileSizeMb: Int = 50


    /**
     * Returns the name of the folder that directly contains the file. For example,
     * "/storage/emulated/0/DCIM/Camera/a.jpg" splits into ["", "storage", ..., "Camera", "a.jpg"]
     * and gives "Camera". "/a.jpg" splits into only 2 parts and gives "".
     */
    private fun extractParentFolderName(path: String): String {
        if (path.isEmpty()) {
            return ""
        }
        val parts = path.split(File.separator)
        return if (parts.size > 2) {
            parts[parts.size - 2]
        } else {
            ""
        }
    }


    /**
     * Starts the guide overlay if it has not been seen, and hides it on the first click reported
     * by the content layout.
     */
    private fun setupExposureOverlay() {
        showGuideOverlay()
        findViewById<ExposureInterceptionFrameLayout>(R.id.ifl_content).firstClickEvent = {
            mIncHelper.visibility = View.GONE
        }
    }

    /**
     * 扫描图库读取图片数据
     */
    private fun scanAlbum(onScanned: () -> Unit) {
        // The query runs off the main thread into a list of its own; photoList, which the grid
        // reads, changes on Main with the callback, so it may touch views.
        lifecycleScope.launch(Dispatchers.Default) {
            // Results collect in a local list so photoList never changes off the main thread.
            val scanned = ArrayList<PhotoBean>()
            val imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val cr = contentResolver
            val cursor = cr.query(
                imgUri,
                arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.SIZE
                ),
                MediaStore.Images.Media.SIZE + ">0",
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column indexes follow the projection order: 0 DATA (path), 1 DISPLAY_NAME, 2
                    // DATE_ADDED, 3 _ID, 4 MIME_TYPE, 5 SIZE. The second argument is left empty.
                    val photoBean = PhotoBean(
                        cursor.getString(0),
                        "",
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5)
                    )
                    scanned.add(photoBean)
                }
            }
            if (cursor != null) {
                cursor.close()
            }

            // lifecycleScope is cancelled when the activity is destroyed, so this callback does
            // not run for a destroyed activity.
            withContext(Dispatchers.Main) {
                photoList.clear()
                photoList.addAll(scanned)
                onScanned.invoke()
            }
        }

    }

    /**
     * 对 PhotoList 按父层级文件夹名称分组
     */
    private fun groupPhotosByCategory() {
        // Rebuilt from scratch on every scan, so a rescan in onStart picks up photos added or
        // deleted in the meantime.
        adapterCategory.clear()
        if (photoList.isEmpty()) {
            Toast.makeText(
                this,
                getString(R.string.photo_is_null),
                Toast.LENGTH_SHORT
            ).show()
            // With no photos, a single empty "all" category still exists, so showUI builds one tab
            // and an adapter with no images.
            adapterCategory["ezall"] = arrayListOf()
            return
        }

        // 更新 folderName 字段
        photoList.forEachIndexed { _, photo ->
            photo.folderName = extractParentFolderName(photo.path)
        }

        // 按 folderName 分组
        val groupedPhotos = photoList.groupBy { it.folderName }
        // 将分组结果添加到 adapterCategory 中
        adapterCategory["ezall"] = photoList
        adapterCategory.putAll(groupedPhotos)
    }


    /**
     * 显示 UI
     */
    private fun showUI() {
        // Tabs and adapter are rebuilt on every call, so after a rescan the selection goes back to
        // the first tab.
        tvList.clear()

        for (entry in adapterCategory.keys) {
            TextView(this).apply {
                layoutParams = (ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )).also {
                    it.setMargins(
                        DensityUtil.dp2px(this@EzSingleImageSelectorActivity, 5f),
                        DensityUtil.dp2px(this@EzSingleImageSelectorActivity, 5f),
                        DensityUtil.dp2px(this@EzSingleImageSelectorActivity, 5f),
                        DensityUtil.dp2px(this@EzSingleImageSelectorActivity, 5f)
                    )
                }
                setPadding(
                    DensityUtil.dp2px(this@EzSingleImageSelectorActivity, 15f),
                    DensityUtil.dp2px(this@EzSingleImageSelectorActivity, 5f),
                    DensityUtil.dp2px(this@EzSingleImageSelectorActivity, 15f),
                    DensityUtil.dp2px(this@EzSingleImageSelectorActivity, 5f)
                )
                gravity = Gravity.CENTER
                selectTextView(this, false)
                textSize = 13f
                text = entry
                // Only the "ezall" key gets a localized label; folder tabs show the raw folder
                // name.
                if (entry.contains("ezall")) {
                    text = context.getString(R.string.all_photo)
                }
                tvList.add(this)
            }
        }

        val photoAdapter = object : PhotoAdapter(adapterCategory) {
            override fun onItemClick(position: Int, resultList: List<PhotoBean>?) {
                // Grid position 0 is the camera tile, so photos are offset by one. Tapping
                // position 3 returns resultList[2], from the list the adapter passes in.
                if (position == 0) {
                    // If the permission is not yet granted, nothing happens on this tap; the user
                    // must tap the tile again after granting.
                    if (!checkCameraPermission(EzSingleImageSelectorActivity.REQUEST_CAMERA)) {
                        return
                    }

                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.resolveActivity(packageManager)
                    // If the file cannot be created, a toast is shown and no camera is launched.
                    val photoFile: File? = try {
                        createImageFile()
                    } catch (ex: IOException) {
                        Toast.makeText(
                            this@EzSingleImageSelectorActivity,
                            getString(R.string.the_picture_selection_abnormal_please_select_again),
                            Toast.LENGTH_SHORT
                        ).show()
                        ex.printStackTrace()
                        null
                    }
                    photoFile?.also {
                        // The authority must match a FileProvider declared in the manifest under
                        // this name, or getUriForFile throws.
                        val photoURI: Uri = FileProvider.getUriForFile(
                            this@EzSingleImageSelectorActivity,
                            "${packageName}.fileprovider",
                            it
                        )
                        pendingCameraUri = it.absolutePath
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        // 11999 must match the request code checked in onActivityResult.
                        startActivityForResult(intent, 11999)
                    }
                    return
                }
                resultList?.let {
                    exitActivityWithSetResult(it[position - 1].path)
                }
            }

        }

        mRvImagePreview.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        mRvImagePreview.adapter = photoAdapter

        // The first tab starts selected and gets a 10dp start margin; the other tabs keep the
        // margin they already had.
        var index = 0
        mLlCategory.removeAllViews()
        for (item in tvList) {
            val marginStart = (item.layoutParams as ViewGroup.MarginLayoutParams).marginStart
            if (index == 0) {
                selectTextView(item, true)
                (item.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                    DimensUtil.dpToPx(10)
            } else {
                (item.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                    marginStart
            }

            mLlCategory.addView(item)
            // Clicking restyles every tab as unselected and then restyles the clicked one. It then
            // switches the adapter to the category with the same index and scrolls back to the
            // top.
            item.setOnClickListener { tv ->
                for (otv in tvList) {
                    selectTextView(otv, false)
                    if (tv == otv) {
                        selectTextView(otv, true)
                    }
                }
                photoAdapter.switchCategory(tvList.indexOf(tv))
                mRvImagePreview.scrollToPosition(0)
            }
            index++
        }
    }

    /**
     * Swaps the background drawable and text colour between the selected and unselected look; fake
     * bold makes the text bold without needing a bold typeface.
     */
    private fun selectTextView(textView: TextView, state: Boolean) {
        if (state) {
            textView.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.btn_bg_category_text_select,
                theme
            )
            textView.setTextColor(Color.parseColor("#6B57FF"))
            textView.paint.isFakeBoldText = true
        } else {
            textView.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.btn_bg_category_text,
                theme
            )
            textView.setTextColor(Color.parseColor("#4D000000"))
            textView.paint.isFakeBoldText = false
        }
    }

    /**
     * Shows the guide at most once per install, as tracked by ScoringPrefs. It is marked as shown
     * right away, so it will not come back even if the user never taps it.
     */
    private fun showGuideOverlay() {
        val prefs = ScoringPrefs
        if (prefs.isImageSelectHelperShown()) return

        // Over one second the helper slides up from one of its own heights below its place, and
        // fades in at the same time.
        val animationSet = AnimationSet(true).apply {
            duration = 1000L
            addAnimation(
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    1f,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0f
                )
            )
            addAnimation(AlphaAnimation(0f, 1f))
        }
        mIncHelper.startAnimation(animationSet)

        mIncHelper.visibility = View.VISIBLE
        mIncHelper.findViewById<TextView>(R.id.tv_gotit).setOnClickListener {
            mIncHelper.visibility = View.GONE
        }
        // Hides the helper after ten seconds if "got it" or the first content click has not hidden
        // it already.
        mHandler.postDelayed({
            mIncHelper.visibility = View.GONE
        }, 10 * 1000L)
        prefs.markImageSelectHelperShown()
    }

    /**
     * Every exit path, including dialog buttons and setResult returns, plays the same closing
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_silent, R.anim.out_eject_activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a finished camera capture is handled. A cancelled one leaves the selector open, and
        // the empty temp file stays where it is.
        if (requestCode == 11999 && resultCode == RESULT_OK) {
            pendingCameraUri?.let {
                exitActivityWithSetResult(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set before super.onCreate so it applies to this activity's
        // opening.
        overridePendingTransition(R.anim.in_eject_activity, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        // Restores the camera file path, so a capture still works if the activity was recreated
        // while the camera app was open.
        pendingCameraUri = savedInstanceState?.getString("pendingCameraUri")
        setContentView(R.layout.activity_single_image_selector)

        mIvBack.setOnClickListener {
            finish()
        }

        supportActionBar?.hide()
        // Draws the layout under a transparent status bar, with dark status bar icons.
        window.apply {
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < 16) {
            return
        }
        if (sdkInt >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
        if (sdkInt >= 21) {
            window.navigationBarColor = Color.TRANSPARENT
        } else if (sdkInt >= 19) {
            val lp = window.attributes
            if ((lp.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }
        // Reads back the flags set above and adds to them, so the light status bar flag stays.
        // Layout now reaches under both system bars.
        var decorView = window.decorView
        var flag = decorView.systemUiVisibility
        flag = flag or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        flag = flag or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        flag = flag or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        decorView.systemUiVisibility = flag

        (mllContent.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            StatusBarUtil.getStatusBarHeight()

        setupExposureOverlay()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pendingCameraUri", pendingCameraUri)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request can return empty results; nothing is done for it.
        if (grantResults.isEmpty()) {
            return
        }
        if (requestCode == REQUEST_STORAGE) {
            // Only the first result (READ_EXTERNAL_STORAGE) is checked. Denial records the
            // request, so the next onStart shows the settings dialog instead of asking again.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                doTipsNeedPermissionDialog(
                    resources.getString(R.string.would_like2access_the_storage)
                )
                PermissionPrefs.also {
                    if (!it.isWriteRequested()) {
                        it.markWriteRequested()
                    }
                }
            } else {
                // Granting starts the same scan and UI build that onStart performs.
                scanAlbum {
                    groupPhotosByCategory()
                    showUI()
                }
            }
        }
        if (requestCode == EzSingleImageSelectorActivity.REQUEST_CAMERA) {
            // A camera grant does nothing more here; the user taps the camera tile again to open
            // it.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                doTipsNeedPermissionDialog(
                    resources.getString(R.string.cant_access_camera_open_settings),
                    false
                )
                PermissionPrefs.also {
                    if (!it.isCameraRequested()) {
                        it.markCameraRequested()
                    }
                }
            }
        }
    }

    /**
     * Runs every time the activity becomes visible, including after returning from settings. This
     * gives a fresh permission check and rescan each time.
     */
    override fun onStart() {
        super.onStart()
        if (checkStoragePermission(REQUEST_STORAGE)) {
            scanAlbum {
                groupPhotosByCategory()
                showUI()
            }
        }
    }

    /**
     * Request codes used to match permission results to the permission that was asked for.
     */
    companion object {
        internal const val REQUEST_STORAGE = 0
        internal const val REQUEST_MEDIA = 0x01
        internal const val REQUEST_CAMERA = 0x02
    }
}

/*
 * Hosts the home screen: a single-page animated banner that opens an image picker, a header whose
 * height follows the banner width, and a content area that swaps between a template fragment and a
 * network error fragment. onCreate wires these up in order. Load-state updates from the view model
 * then decide which fragment is shown and whether touches are blocked. A picked image goes through
 * onImageSelected to the template editing screen via a second launcher, and returning from that
 * screen triggers a share-count request. Banner taps are ignored until the view model first emits
 * material, and rating and update dialogs are raised from onCreate.
 */
package com.obvinix.piccutout.backgroundremover

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.obvinix.piccutout.backgroundremover.activity.SettingActivity
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity
import com.obvinix.piccutout.backgroundremover.adapter.HomeBannerAdapter
import com.obvinix.piccutout.backgroundremover.databinding.ActivityMainBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogPreScoringBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogUpVersionBinding
import com.obvinix.piccutout.backgroundremover.fragment.HomeNetworkErrorFragment
import com.obvinix.piccutout.backgroundremover.fragment.HomeTemplateFragment
import com.obvinix.piccutout.backgroundremover.viewModel.MainActivityViewModel
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.dialog.BaseDialog
import com.youth.banner.transformer.ZoomOutPageTransformer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.AppInstallInfo
import unnamed.AppNavigator
import unnamed.AppSettings
import unnamed.AppUpdateHelper
import unnamed.FirebaseEventLogger
import unnamed.GotItHelper
import unnamed.ImagePicker
import unnamed.OnUpdateListener
import unnamed.ProcessSourceTracker
import unnamed.QuotaDialogHelper
import unnamed.RatingUtil
import unnamed.ScoringPrefs
import unnamed.SizeConfigs
import unnamed.SnackbarHelper
import unnamed.SubscriptionStore

class MainActivity : BaseActivityVB<ActivityMainBinding>() {

    companion object {
    }
    /**
     * Supplies load state, share results, material and tutorial anchors, and is scoped to this
     * activity by the viewModels delegate.
     */
    private val viewModel by viewModels<MainActivityViewModel>()

    /**
     * Both fragments are created once and reused, so switchFragment can compare by identity and
     * show an already-added instance instead of adding a new one.
     */
    private val templateFragment by lazy { HomeTemplateFragment() }
    private val networkErrorFragment by lazy { HomeNetworkErrorFragment() }
    /**
     * The fragment currently visible in fgm_content; it stays null until the first switchFragment
     * call, which then adds rather than hides.
     */
    private var currentFragment : Fragment? =null

    //开启通过回调Launcher注册
    private lateinit var activityResultLauncher : ActivityResultLauncher<Intent>
    /**
     * Null until setupBanner runs, which is why the observers reach it through safe calls.
     */
    private var bannerAdapter : HomeBannerAdapter?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseEventLogger.logEventWithCategory(this, "Main_Page_show", "1")

        // The callback pushes the title bar below the status bar by setting its top margin to the
        // status bar height.
        immerseStatusBar(setTitleBar = {
            val layoutParams = binding.flTitleBar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = getStatusBarHeight()
        })

        applyNavBarStyle()
        // initHeader also registers activityResultLauncher, which onImageSelected needs; this has
        // to happen in onCreate because registerForActivityResult must be called before the
        // activity is started.
        initHeader()

        // The banner is set up before the observers, so the material observer finds an adapter.
        setupBanner()
        observeViewModel()
        setupListeners()
        checkUpdate()
    }

    /**
     * 初始化确定 Banner
     */
    private fun setupBanner(){
        var bannerList : ArrayList<String> = ArrayList<String>()
        bannerList.add("banner-v2.json")

        bannerAdapter = HomeBannerAdapter(bannerList)
        // The banner is registered with this activity's lifecycle, with a 5000 ms loop time and a
        // zoom-out page transition.
        binding.brHome.addBannerLifecycleObserver(this)
            .setLoopTime(5000L)
            .setAdapter(bannerAdapter)
            .setPageTransformer(ZoomOutPageTransformer())

    }

    private fun checkUpdate(){
        AppUpdateHelper.checkForUpdate(this, object : OnUpdateListener {
            // Urgency is only logged; every update callback shows the same dialog whatever its
            // value.
            override fun onUpdate(updateUrgency: Int) {
                LogUtils.d("onUpdate: UpdateUrgency$updateUrgency")
                showUpdateDialog()
            }
        })
    }

    private fun initHeader(){
        //适配Header和ScrollView的高度
        val heightRatio = 2.4013157f
        // Shows the rating dialog if it is due; this has no bearing on the header sizing below.
        showPreScoringDialog()
        // Launcher for the template editing screen started from onImageSelected; on any return,
        // whatever the result code, the view model's share count request runs.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback {
            viewModel.doShareGetCount()
        })
        //头部图片宽高比约为2.4，按Banner宽度计算scrollView的头部高度
        binding.brHome.run {
            // If the banner has no valid size yet, the height is computed on its next layout;
            // otherwise it is computed now. Example: a 1080 px wide banner gives 1080 / 2.4013157
            // ≈ 449.75, truncated to a 449 px header.
            if(!ViewCompat.isLaidOut(this) || isLayoutRequested){
                addOnLayoutChangeListener(HeaderLayoutListener(heightRatio) { headHeight ->
                    binding.scvScroll.setHeaderViewHeight(headHeight)
                })
            }else{
                val headHeight = ((right - left) / heightRatio).toInt()
                binding.scvScroll.setHeaderViewHeight(headHeight)
            }
        }
    }

    private fun setupListeners(){
        // Launcher for the image picker, passed to onBannerClicked; its result goes to
        // onImageSelected.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback {
            onImageSelected(it)
        })
        // Data and position are forwarded, but onBannerClicked uses neither, so a tap anywhere on
        // the banner opens the picker.
        binding.brHome.setOnBannerListener { data, position ->
            onBannerClicked(launcher, data, position)
        }
        binding.ivSetting.setOnClickListener { view -> onSettingClicked(view) }
        binding.ivHomeVip.setOnClickListener { view -> onVipClicked(view) }
    }

    /**
     * Set to true by the first material emission and never reset; until then banner taps do
     * nothing.
     */
    private var isMaterialLoaded : Boolean = false
    private fun observeViewModel(){
        // Every state sets touch blocking: Load blocks input while showing the template fragment,
        // and every other state releases it.
        viewModel.getStateLiveData().observe(this) {
            when {
                it == MainActivityViewModel.LoadState.Success -> {
                    //设置为可点击
                    setTouchBlocked(false)
                    switchFragment(templateFragment)
                }
                // Failure and NotNet show a snackbar and pass the same message to the error
                // fragment as its error_tips argument, replacing any arguments set earlier.
                it == MainActivityViewModel.LoadState.Failure -> {
                    setTouchBlocked(false)
                    SnackbarHelper.showSnackbar(this, getString(R.string.data_request_error_please_try_again_later))
                    switchFragment(networkErrorFragment.also { it.arguments = Bundle().apply {  putString("error_tips", getString(R.string.data_request_error_please_try_again_later))}})
                }
                it == MainActivityViewModel.LoadState.Load -> {
                    setTouchBlocked(true)
                    switchFragment(templateFragment)
                }
                // WeakNet keeps whichever fragment is showing and only unblocks touches.
                it == MainActivityViewModel.LoadState.WeakNet -> {
                    setTouchBlocked(false)
                }
                it == MainActivityViewModel.LoadState.NotNet -> {
                    setTouchBlocked(false)
                    SnackbarHelper.showSnackbar(this, getString(R.string.network_error_please_check_and_try_again))
                    switchFragment(networkErrorFragment.also { it.arguments = Bundle().apply {  putString("error_tips", getString(R.string.network_error_please_check_and_try_again))}})
                }
            }
        }
        // true shows the localized success toast; false shows a fixed English failure text.
        viewModel.shareLiveData.observe(this){
            if(it) {
                ToastUtils.make().setTextColor(Color.WHITE)
                    .setBgResource(R.drawable.save_success_blue_bg)
                    .show(getString(R.string.share_successfully_up2_20))
            }else{
                ToastUtils.make().setTextColor(Color.WHITE)
                    .setBgResource(R.drawable.save_success_blue_bg)
                    .show("Share Failure")
            }
        }
        // The emitted value itself is ignored; any emission marks material as loaded, ends the
        // banner's loading state and calls playAnimation(0).
        viewModel.getMaterialLiveData().observe(this){
            isMaterialLoaded = true
            bannerAdapter?.setLoading(false)
            bannerAdapter?.playAnimation(0)

        }
        // The tutorial is anchored on the banner and on the template fragment's current view, and
        // is skipped while that view is null.
        viewModel.tutorialAnchorLiveData.observe(this){
            templateFragment.currentView?.let {
                GotItHelper.instance.showTutorial(this, binding.brHome,it)
            }

        }
    }

    /**
     * The dialog is built on every call but shown only while ScoringPrefs reports it unshown and
     * the install day has passed; the flag is set right after showing.
     */
    private fun showPreScoringDialog(){
        // Declared before the builder so the click listeners can capture it; it is assigned once
        // build returns, which is before any click can happen.
        var dialog: BaseDialog? = null
        val dialogBuilder = BaseDialog.Builder(this)
        val dialogBinding = DialogPreScoringBinding.inflate(LayoutInflater.from(this))

        dialogBinding.nope.setOnClickListener {
            dialog?.dismiss()
        }
        dialogBinding.tvGo.setOnClickListener {
            // A rounded rating below 4 opens feedback with source Rate_dialog. A rating of 4 or
            // above opens the store listing for this package, with a toast if no app handles the
            // market URI. The dialog closes in both cases.
            val rating = RatingUtil.roundGrade(dialogBinding.arbRating.grade)
            if(rating < 4){
                AppNavigator.openUserFeedback(this, "Rate_dialog")
            }else{
                val uri: Uri = Uri.parse("market://details?id=$packageName")
                val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(myAppLinkToMarket);
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "unable to find market app", Toast.LENGTH_LONG)
                        .show();
                }
            }
            dialog?.dismiss()

        }
        dialogBinding.tvGiveUp.setOnClickListener {
            dialog?.dismiss()
        }

        // The dialog is not cancelable and its key listener returns true for every key, leaving
        // the buttons as the way to close it.
        dialog = dialogBuilder
            .setCustomView(dialogBinding.root)
            .setCancelable(false)
            .setKeyListener { dialog, keyCode, event -> true }
            .build()

        val firstInstallTime = AppInstallInfo.getFirstInstallTime()

        // yyyyMMdd strings parse to integers whose numeric order matches calendar order, so
        // offsetDate < currentDate holds only from the calendar day after first install, not later
        // on the same day; Locale.US keeps the digits ASCII so toInt succeeds.
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US);
        val offsetDate = dateFormat.format(firstInstallTime).toInt()
        val currentDate = dateFormat.format(System.currentTimeMillis()).toInt()
        if(!ScoringPrefs.isScoringDialogShown() && offsetDate < currentDate){
            dialog.show()
            ScoringPrefs.markScoringDialogShown()
        }
    }


    /**
     * Built and shown straight away on each update callback; all three buttons dismiss it, and
     * only tvUpdata also opens the store page.
     */
    private fun showUpdateDialog(){
        var dialog: BaseDialog? = null
        val dialogBuilder = BaseDialog.Builder(this)
        val dialogBinding = DialogUpVersionBinding.inflate(LayoutInflater.from(this))

        dialogBinding.tvUpdata.setOnClickListener {
            dialog?.dismiss()
            AppUpdateHelper.openStorePage(this)
        }
        dialogBinding.tvLater.setOnClickListener {
            dialog?.dismiss()
        }
        dialogBinding.ivChancel.setOnClickListener {
            dialog?.dismiss()
        }

        dialog = dialogBuilder
            .setCustomView(dialogBinding.root)
            .setCancelable(false)
            .setKeyListener { dialog, keyCode, event -> true }
            .build()
            .show()

    }

    private fun onImageSelected(result : ActivityResult){
        //result.resultCode 是设置的Listener返回的结果码。
        when (result.resultCode) {
            // Only result code 99999 is handled; any other code, a null intent or a missing
            // image_uri extra does nothing.
            99999 -> {
                result.data?.run {
                    this.getStringExtra("image_uri")?.let {
                        val file = File(it)
                        // The name is cut at its first dot, so photo.edit.png becomes photo, and a
                        // name without a dot is kept whole; the full original string still goes
                        // into the intent extra.
                        val nameWithoutExtension = file.name.let { fileName ->
                            if (fileName.contains(".")) {
                                fileName.substring(0, fileName.indexOf("."))
                            } else {
                                fileName
                            }
                        }
                        SizeConfigs.getInstance().setFileName(nameWithoutExtension)
                        ProcessSourceTracker.getInstance().setSource("function")
                        FirebaseEventLogger.logEventWithCategory(this@MainActivity, "Process_page_display", "function")
                        val intent = Intent(this@MainActivity, TemplateEditingActivity::class.java).apply {  this.putExtra("INTENT_EXTRA_IMAGE_URI", it) }
                        // Launched through activityResultLauncher, so returning from editing
                        // triggers the share count request.
                        activityResultLauncher.launch(intent)
                    }
                }
            }
        }
    }

    private fun onSettingClicked(view: View){
        startActivity(Intent(this, SettingActivity::class.java))
    }

    private fun onVipClicked(view: View){
        // A non-null, non-empty order list opens the VIP centre; a null or empty list falls
        // through to the purchase screen with source ProIcon.
        SubscriptionStore.getOrders()?.let {
            if(it.isNotEmpty()){
                FirebaseEventLogger.logEventWithCategory(this, "BG_MainScreen_Pro_click", "is_vip")
                AppNavigator.openInternalPurchase(this@MainActivity, false, showRetainDialog = false, showVipCenter = true)
                return
            }
        }
        FirebaseEventLogger.logEventWithCategory(this, "BG_MainScreen_Pro_click", "not_vip")
        FirebaseEventLogger.logEventWithCategory(this, "BG_PaidDialog_display", "ProIcon")
        AppSettings.getInstance().setPurchaseSource("ProIcon")
        AppNavigator.openInternalPurchase(this, false, showRetainDialog = false, showVipCenter = false)
    }

    private fun onBannerClicked(launcher : ActivityResultLauncher<Intent>, data: Any?, position: Int){
        // Taps before the first material emission are dropped silently.
        if(!isMaterialLoaded){
            return
        }else{
            FirebaseEventLogger.logEventWithCategory(this, "Main_page_entry_click", "function")
            ImagePicker.startSingleImageSelect(launcher, this)
        }
    }

    /**
     * Asking for the visible fragment returns before commit, leaving the transaction unused. The
     * first call only adds. Later calls hide the current fragment and either add the new one or
     * show it if it is already added. Example: Load then Failure adds the template fragment, then
     * hides it and adds the error fragment; a later Success hides the error fragment and shows the
     * template again.
     */
    private fun switchFragment(fragment: Fragment){
        val tx = supportFragmentManager.beginTransaction()
        if(currentFragment != null){
            if(currentFragment == fragment){
                return
            }
            when{
                !fragment.isAdded ->{
                    tx.hide(currentFragment!!).add(R.id.fgm_content, fragment)
                }
                else -> {
                    tx.hide(currentFragment!!).show(fragment)
                }
            }
        }else{
            tx.add(R.id.fgm_content, fragment)
        }
        // Updated before commit, so the next call compares against the fragment just requested.
        currentFragment = fragment
        tx.commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra reads as 0, so the quota dialog and its event appear only when the code
        // is exactly 402114.
        intent?.getIntExtra("CUTOUT_LIMIT_CODE", 0)?.let {
            if(it == 402114){
                //表示Cutout剩余次数不够用
                QuotaDialogHelper.getInstance().createDialog(this).show()
                FirebaseEventLogger.logEventWithCategory(this, "BG_QuotaExhausted_display", "1")
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {

    }
    override fun onStart() {
        super.onStart()
    }
    override fun onResume() {
        super.onResume()
        // Replays the banner animation each time the screen returns to the foreground.
        bannerAdapter?.playAnimation(0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
    }
}

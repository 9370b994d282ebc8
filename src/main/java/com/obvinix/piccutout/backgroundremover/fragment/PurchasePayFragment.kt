/*
 * Runs a subscription paywall that switches between a feature-video page, a plan-selection page
 * and an offline page, and reacts to purchase results from the shared SubscribeViewModel.
 * onCreateView inflates the binding, lays out the views, wires the click handlers and then starts
 * observing the view model. showPage decides which panel is visible and re-anchors the looping
 * video's bottom edge to that panel. Plan offers arrive through subsLiveData as a map keyed
 * "MONTH", "YEAR" and "WEEK", are kept in three fields, and are drawn as styled price labels by
 * switchPackage and setPackageText. A pay tap calls launchSub with selectedModel, and each
 * payState emission then triggers an entitlement check, a toast or the retention dialog, and also
 * clears the isPaySubmitted guard.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.activityViewModels
import androidx.transition.TransitionManager
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity
import com.obvinix.piccutout.backgroundremover.bean.SubModel
import com.obvinix.piccutout.backgroundremover.databinding.DialogPurchasePageLoadingBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogPurchasePageLoadingCenterBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogRetainToBuyBinding
import com.obvinix.piccutout.backgroundremover.databinding.FragmentPurchasePayBinding
import com.obvinix.piccutout.backgroundremover.viewModel.SubscribeViewModel
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import java.util.Currency
import unnamed.AnimationFactory
import unnamed.FirebaseEventLogger
import unnamed.AppNavigator
import unnamed.AppSettings
import unnamed.DimensUtil
import unnamed.LocaleDispatcher
import unnamed.NetworkMonitor
import unnamed.PixelUtil
import unnamed.ScoringPrefs
import unnamed.StatusBarUtil
import unnamed.SubscriptionStore

class PurchasePayFragment : BaseFragmentVB<FragmentPurchasePayBinding>() {

    /**
     * The three display states handled by showPage; only one panel is visible at a time, and the
     * video's bottom constraint follows whichever panel is shown.
     */
    enum class Page {
        AbilityPage,
        PayPage,
        NONetPage
    }

    /**
     * Scoped to the host activity, so other fragments of the same activity share one subsLiveData
     * and one payState.
     */
    private val viewModel: SubscribeViewModel by activityViewModels()

    /**
     * Read from the launching intent once, on first access; when true, initView opens on
     * AbilityPage instead of PayPage.
     */
    private val isAbilityShown by lazy {
        requireActivity().intent.getBooleanExtra("showAbility", false)
    }
    private val isRetainDialogShown by lazy {
        requireActivity().intent.getBooleanExtra("showRetainDialog", false)
    }

    /**
     * These stay null until subsLiveData delivers a map containing the matching key; a missing key
     * leaves the field at its previous value.
     */
    private var monthlyModel: SubModel? = null
    private var yearlyModel: SubModel? = null
    private var weeklyModel: SubModel? = null
    /**
     * Always set from one of the three plan fields; the analytics labels are found by comparing it
     * against them in order, so the first equal field wins.
     */
    private var selectedModel: SubModel? = null

    /**
     * Built only by showLoadingDialog on PayPage when no offers are cached yet; the subsLiveData
     * observer dismisses it on any emission, null or not.
     */
    private var loadingDialog: BaseDialog? = null

    /**
     * Keeps the entry label captured at the moment of a pay tap, because lastPopEnter is cleared
     * right after it is read.
     */
    private var previousEntrance = ""

    /**
     * 防多次点击
     */
    private var isPaySubmitted = false


    /**
     * super.onCreateView creates the binding, which initView needs. Observers are registered after
     * showPage may have posted querySub, and LiveData still delivers the latest value once the
     * view lifecycle starts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        initView()

        initClickListeners()

        observeViewModel()

        return view
    }

    private fun initView() {
        // Places the close button below the status bar. The start margin is kept, the top margin
        // becomes half the layout's top margin plus the status bar height, and end and bottom are
        // set to 0. For example, a 32px top margin with a 48px status bar gives 16 + 48 = 64px.
        val ivCloseMarginParams = binding.ivClose.layoutParams as ViewGroup.MarginLayoutParams
        val start = binding.ivClose.layoutParams.run {
            if (this is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginStart(this)
            } else 0
        }
        ivCloseMarginParams.setMargins(
            start,
            ((binding.ivClose.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) / 2 + StatusBarUtil.getStatusBarHeight(),
            0,
            0
        )

        // One player is created for each view creation and is stopped and released in onDestroy.
        // The clip is loaded from a raw resource through an android.resource URI, loops with
        // REPEAT_MODE_ONE and starts playing right away.
        val exoPlayer = ExoPlayer.Builder(requireContext()).build()
        binding.vvAbilityVideo.player = exoPlayer
        binding.vvAbilityVideo.setShutterBackgroundColor(Color.TRANSPARENT)
        val videoUri = "android.resource://${requireContext().packageName}/raw/ability_video"
        val mediaItem = MediaItem.fromUri(Uri.parse(videoUri))
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
        exoPlayer.prepare()
        exoPlayer.play()
        // Picks the recommendation badge from the system language; the default and US English
        // callbacks both use the English drawable.
        LocaleDispatcher.dispatch(LanguageUtils.getSystemLanguage(), object : LocaleDispatcher.LanguageCallback {
            override fun onDefault() {
                binding.incPayContent.ivRecommendView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_recommend_en, resources.newTheme()))
            }

            override fun onUsEnglish() {
                binding.incPayContent.ivRecommendView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_recommend_en, resources.newTheme()))
            }

            override fun onSimplifiedChinese() {
                binding.incPayContent.ivRecommendView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_recommend_zh_cn, resources.newTheme()))
            }

            override fun onTraditionalChinese() {
                binding.incPayContent.ivRecommendView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_recommend_tw_cn, resources.newTheme()))
            }
        })

        // Assigning flags replaces every existing paint flag, leaving only underline and
        // anti-alias on these three links.
        binding.tvRestore.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        binding.incPayContent.tvPp.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        binding.incPayContent.tvUa.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        // On the pay path with an empty lastPopEnter, the label is set to "ordinary" only while
        // the display event is logged and is then cleared, so lastPopEnter is still empty
        // afterwards.
        val page = when {
            isAbilityShown -> {
                FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_function_page_display", "1")
                Page.AbilityPage
            }
            else -> {
                if (AppSettings.instance.lastPopEnter.isEmpty()) {
                    AppSettings.instance.lastPopEnter = "ordinary"
                    FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_PaidDialog_display", "ordinary")
                    AppSettings.instance.lastPopEnter = ""
                }
                Page.PayPage
            }
        }
        showPage(page)
    }

    private fun initClickListeners() {
        // Each plan tap restyles the labels first and then records the choice; switchPackage does
        // not read selectedModel, so this order does not affect the highlight.
        binding.incPayContent.tvPackageMonth.setOnClickListener {
            switchPackage(it)
            selectedModel = monthlyModel
        }

        binding.incPayContent.tvPackageWeek.setOnClickListener {
            switchPackage(it)
            selectedModel = weeklyModel
        }

        binding.incPayContent.tvPackageYear.setOnClickListener {
            switchPackage(it)
            selectedModel = yearlyModel
        }

        // A launch happens only while no purchase is pending; the logged label comes from matching
        // selectedModel against the stored plans.
        binding.incPayContent.flPay.setOnClickListener {
            if (!isPaySubmitted) {
                viewModel.launchSub(requireActivity(), selectedModel)

                FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_PaidDialog_click", when (selectedModel) {
                    yearlyModel -> "Yearly"
                    monthlyModel -> "Monthly"
                    weeklyModel -> "Weekly"
                    else -> "Error"
                })
                // The entry label is moved into previousEntrance before it is cleared, so a later
                // display event does not inherit it.
                previousEntrance = AppSettings.instance.lastPopEnter
                AppSettings.instance.lastPopEnter = ""
            }
            // Set on every tap, inside the guard or not; only the payState observer clears it.
            isPaySubmitted = true
        }

        // Finishes the host activity and records that the ability page has been shown.
        binding.ivClose.setOnClickListener {
            requireActivity().finish()
            ScoringPrefs.markPurchaseAbilityPageShown()
        }

        binding.incExperience.tvExperienceNow.setOnClickListener {
            FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_instantly_click", "1")
            // Any status other than NonWeakNet counts as offline. The online branch tags the entry
            // as "function_page" so the next pay tap can pick it up.
            if (NetworkMonitor.instance.status() != NetworkMonitor.Status.NonWeakNet) {
                showPage(Page.NONetPage)
            } else {
                showPage(Page.PayPage)
                FirebaseEventLogger.logEventWithCategory(requireActivity(), "BG_PaidDialog_display", "function_page")
                AppSettings.instance.lastPopEnter = "function_page"
            }
        }

        // with(DimensUtil) brings the onReboundTouchListener extension into scope for the restore
        // link.
        with(DimensUtil) {
            binding.tvRestore.onReboundTouchListener {
                /**
                 * 恢复购买
                 */
                val loadingCenterDialog = createCenterLoadingDialog()
                // Restore flow: the center loader stays up while authenticationVip runs, and the
                // result is read from SubscriptionStore.orders once the callback fires.
                loadingCenterDialog.show()
                viewModel.authenticationVip {
                    // The loader is dismissed 1000 ms after verification returns. A null or empty
                    // order list shows the failure dialog; otherwise the VIP center and the
                    // success dialog are shown.
                    handler.postDelayed({
                        //取消弹窗
                        loadingCenterDialog.dismiss()
                        // 更改UI
                        (requireActivity() as InternalPurchaseActivity).apply {
                            if (SubscriptionStore.orders.isNullOrEmpty()) {
                                showFailedBuyDialog()
                            } else {
                                showVipCenterFragment("from_PaidSuccess")
                                showSuccessBuyDialog()
                            }
                        }
                    }, 1000L)
                }
            }
        }

        // Opens the privacy policy page through AppNavigator, using the localized string as its
        // title.
        binding.incPayContent.tvPp.setOnClickListener {
            AppNavigator.openLink(
                requireActivity(),
                resources.getString(R.string.privacy_policy),
                "https://www.vendor.example/company/app-privacy-policy.html"
            )
        }

        // Opens the terms page in the same way, titled with the localized user agreement string.
        binding.incPayContent.tvUa.setOnClickListener {
            AppNavigator.openLink(
                requireActivity(),
                resources.getString(R.string.user_agreement),
                "https://www.vendor.example/company/app-terms-of-service.html"
            )
        }
    }

    /**
     * A null emission means no offers could be loaded, so the offline page is shown. A non-null
     * map updates each plan that is present and then preselects the yearly plan.
     */
    private fun observeViewModel() {
        viewModel.subsLiveData.observe(viewLifecycleOwner) {
            if (it == null) {
                showPage(Page.NONetPage)
                loadingDialog?.dismiss()
            } else {
                it["MONTH"]?.let { model ->
                    setPackageText(binding.incPayContent.tvPackageMonth, model)
                    monthlyModel = model
                }
                it["YEAR"]?.let { model ->
                    setPackageText(binding.incPayContent.tvPackageYear, model)
                    yearlyModel = model
                }
                it["WEEK"]?.let { model ->
                    setPackageText(binding.incPayContent.tvPackageWeek, model)
                    weeklyModel = model
                }
                loadingDialog?.dismiss()
                // Runs after all three fields are assigned, so the relabelling in switchPackage
                // uses the new offers; the yearly plan is then made the selection.
                switchPackage(binding.incPayContent.tvPackageYear)
                selectedModel = yearlyModel
            }
        }

        // Every emission re-enables the pay button, including states that fall through to the
        // empty else branch.
        viewModel.payState.observe(viewLifecycleOwner) {
            isPaySubmitted = false

            when (it.state) {
                // After a purchase succeeds, entitlements are verified behind a loader before the
                // VIP center and the success dialog appear.
                SubscribeViewModel.PurchaseState.OnSuccess -> {
                    FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_Order_Success", when (selectedModel) {
                        yearlyModel -> "Yearly"
                        monthlyModel -> "Monthly"
                        weeklyModel -> "Weekly"
                        else -> "Error"
                    })
                    /**
                     * 显示加载弹窗
                     */
                    val loadingCenterDialog = createCenterLoadingDialog()
                    // This loader is created fresh here and is dismissed only inside the
                    // authenticationVip callback.
                    loadingCenterDialog.show()
                    /**
                     * 购买成功
                     * 1.查询验证权益，查询成功后消失弹窗，跳转到会员中心页，并
                     *      发送购买成功的通知
                     */
                    viewModel.authenticationVip {
                        /**
                         * 取消加载弹窗
                         */
                        loadingCenterDialog.dismiss()
                        /**
                         * 通知更新界面
                         */
                        (requireActivity() as? InternalPurchaseActivity)?.also { activity ->
                            activity.showVipCenterFragment("from_PaidSuccess")
                            // The safe cast skips the UI switch for any other host activity, but
                            // the result extra below is still written.
                            activity.showSuccessBuyDialog()
                        }
                        // Marks the activity's own intent so a later reader of that intent can see
                        // that a subscription was confirmed.
                        requireActivity().intent.putExtra("RESULT_IS_SUB", true)
                    }
                }
                // An already-owned subscription follows the success path without the order-success
                // event or the success dialog.
                SubscribeViewModel.PurchaseState.OnOwned -> {
                    /**
                     * 显示加载弹窗
                     */
                    val loadingCenterDialog = createCenterLoadingDialog()
                    loadingCenterDialog.show()
                    /**
                     * 已拥有订阅
                     * 1.查询验证权益，查询成功后消失弹窗，跳转到会员中心页
                     */
                    viewModel.authenticationVip {
                        /**
                         * 取消加载弹窗
                         */
                        loadingCenterDialog.dismiss()
                        /**
                         * 通知更新界面
                         */
                        (requireActivity() as? InternalPurchaseActivity)?.also { activity ->
                            activity.showVipCenterFragment("from_PaidSuccess")
                        }
                        // Written after verification, the same as in the success branch.
                        requireActivity().intent.putExtra("RESULT_IS_SUB", true)
                    }
                }
                // Logs the failed plan label, then shows a short toast.
                SubscribeViewModel.PurchaseState.OnFailed -> {
                    FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_Order_Fail", when (selectedModel) {
                        yearlyModel -> "Yearly"
                        monthlyModel -> "Monthly"
                        weeklyModel -> "Weekly"
                        else -> "Error"
                    })
                    /**
                     * Toast 购买失败
                     */
                    Toast.makeText(requireContext(), getString(R.string.failed_purchase), Toast.LENGTH_SHORT).show()
                }
                // A cancelled purchase opens the retention dialog, whose continue button
                // relaunches with the same selectedModel.
                SubscribeViewModel.PurchaseState.OnCancel -> {
                    /**
                     * 展示挽留弹窗
                     */
                    createRetainDialog()
                }
                SubscribeViewModel.PurchaseState.OnDisconnect -> {
                    /**
                     * Toast 与 Google Play 连接断开
                     */
                    Toast.makeText(requireContext(), getString(R.string.disconnect_4_googleplay), Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

    /**
     * Switches the visible panel. Each branch clones the current constraints and re-anchors the
     * video bottom to the top of the panel it shows.
     */
    private fun showPage(page: Page) {
        when (page) {
            // The ability page hides the pay panel, the VIP image and the close button, so this
            // page has no close control of its own.
            Page.AbilityPage -> {
                binding.flPayContent.visibility = View.GONE
                binding.ivVip.visibility = View.GONE
                binding.incExperience.root.visibility = View.VISIBLE
                binding.ivClose.visibility = View.GONE
                ConstraintSet().also {
                    it.clone(binding.root)
                    it.connect(binding.vvAbilityVideo.id, ConstraintSet.BOTTOM, binding.incExperience.root.id, ConstraintSet.TOP)
                    it.applyTo(binding.root)
                }
            }
            Page.PayPage -> {
                // Falls back to the offline page, and the return skips the offer query and the
                // animations.
                if (NetworkMonitor.instance.status() != NetworkMonitor.Status.NonWeakNet) {
                    showPage(Page.NONetPage)
                    return
                }

                // The offer query starts 500 ms later; its result arrives through subsLiveData.
                handler.postDelayed({ viewModel.querySub(requireContext()) }, 500L)

                binding.incPayContent.run {
                    binding.flPayContent.startAnimation(AnimationFactory.defaultAnimation())
                    binding.ivVip.startAnimation(AnimationFactory.defaultAnimation())
                    llContent.startAnimation(AnimationFactory.defaultAnimation())
                    binding.tvRestore.startAnimation(AnimationFactory.defaultAnimation())
                    binding.flPayContent.visibility = View.VISIBLE
                    binding.ivVip.visibility = View.VISIBLE
                    // The close button appears only after a 2000 ms delay.
                    handler.postDelayed({ binding.ivClose.visibility = View.VISIBLE }, 2000L)
                    binding.incExperience.root.visibility = View.GONE

                    ConstraintSet().also {
                        it.clone(binding.root)
                        it.connect(binding.vvAbilityVideo.id, ConstraintSet.BOTTOM, binding.flPayContent.id, ConstraintSet.TOP)
                        it.applyTo(binding.root)
                    }
                }

                // Shows the bottom loader only when nothing is cached; a cached map has already
                // reached the observer.
                if (viewModel.subsLiveData.value == null) {
                    showLoadingDialog(Gravity.BOTTOM)
                    loadingDialog?.show()
                }
            }
            // The offline page also delays the close button by 2000 ms. incNonet is made visible
            // here, and no branch of showPage hides it again.
            Page.NONetPage -> {
                binding.flPayContent.visibility = View.GONE
                binding.ivVip.visibility = View.GONE
                binding.incExperience.root.visibility = View.GONE
                binding.incNonet.root.visibility = View.VISIBLE
                handler.postDelayed({ binding.ivClose.visibility = View.VISIBLE }, 2000L)
                ConstraintSet().also {
                    it.clone(binding.root)
                    it.connect(binding.vvAbilityVideo.id, ConstraintSet.BOTTOM, binding.incNonet.root.id, ConstraintSet.TOP)
                    it.applyTo(binding.root)
                }
            }
        }
    }

    /**
     * Highlights the chosen plan view and resizes the three plan rows, then rewrites every price
     * label so that only the chosen plan shows a per-day price.
     */
    private fun switchPackage(view: View) {
        // The same Drawable instance is assigned to all three unselected views.
        val selectedBg = ResourcesCompat.getDrawable(resources, R.drawable.bg_package_selection, resources.newTheme())
        val unSelectedBg = ResourcesCompat.getDrawable(resources, R.drawable.bg_package_un_selection, resources.newTheme())
        binding.incPayContent.tvPackageMonth.background = unSelectedBg
        binding.incPayContent.tvPackageWeek.background = unSelectedBg
        binding.incPayContent.tvPackageYear.background = unSelectedBg
        view.background = selectedBg
        TransitionManager.beginDelayedTransition(binding.incPayContent.llCommodityContainer)
        // Rows that are not chosen get 8dp top and bottom margins and the chosen row gets 0, so it
        // looks taller. For the year label the wrapper flYear is the row that gets 0; for month,
        // flYear and week get 8dp.
        listOf<View>(binding.incPayContent.tvPackageMonth, binding.incPayContent.flYear, binding.incPayContent.tvPackageWeek).forEach {
            val margin = when {
                view.id == binding.incPayContent.tvPackageYear.id -> {
                    if (it.id != binding.incPayContent.flYear.id) {
                        DimensUtil.dp(8)
                    } else 0
                }
                it.id != view.id -> DimensUtil.dp(8)
                else -> 0
            }
            (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = margin
                bottomMargin = margin
                it.layoutParams = this
            }
        }
        // All labels are first redrawn without a per-day line, which removes it from the
        // previously chosen plan.
        monthlyModel?.let {
            setPackageText(binding.incPayContent.tvPackageMonth, it)
        }
        yearlyModel?.let {
            setPackageText(binding.incPayContent.tvPackageYear, it)
        }
        weeklyModel?.let {
            setPackageText(binding.incPayContent.tvPackageWeek, it)
        }

        if (view == binding.incPayContent.tvPackageYear) {
            // Currency.getInstance throws on a null or unknown code, and the catch shows the text
            // "Error" in place of the symbol.
            val symbol = try {
                Currency.getInstance(yearlyModel?.currency).symbol
            } catch (e: Exception) {
                "Error"
            }
            // INVISIBLE keeps the description's space, so the layout does not shift between plans.
            binding.incPayContent.tvPreferentialDescription.visibility = if (yearlyModel?.isFreeTrial == true) View.VISIBLE else View.INVISIBLE
            binding.incPayContent.tvPreferentialDescription.text =
                getString(R.string.start_your_7_day_free_trial).format("7", "$symbol${yearlyModel?.price}")
            yearlyModel?.let {
                setPackageText(binding.incPayContent.tvPackageYear, it, true)
            }
        } else if (view == binding.incPayContent.tvPackageMonth) {
            val symbol = try {
                Currency.getInstance(monthlyModel?.currency).symbol
            } catch (e: Exception) {
                "Error"
            }
            binding.incPayContent.tvPreferentialDescription.visibility = if (monthlyModel?.isFreeTrial == true) View.VISIBLE else View.INVISIBLE
            // The monthly description passes "3" and the monthly symbol plus price.
            binding.incPayContent.tvPreferentialDescription.text =
                getString(R.string.start_your_3_day_free_trial).format("3", "$symbol${monthlyModel?.price}")
            monthlyModel?.let {
                setPackageText(binding.incPayContent.tvPackageMonth, it, true)
            }
        } else if (view == binding.incPayContent.tvPackageWeek) {
            // The weekly plan clears the description text and still follows its free-trial flag
            // for visibility.
            binding.incPayContent.tvPreferentialDescription.visibility = if (weeklyModel?.isFreeTrial == true) View.VISIBLE else View.INVISIBLE
            binding.incPayContent.tvPreferentialDescription.text = ""
            weeklyModel?.let {
                setPackageText(binding.incPayContent.tvPackageWeek, it, true)
            }
        }
    }

    /**
     * Dispatches on the view id and passes the day count (365, 30 or 7) to createPriceText; an id
     * that matches none of them changes nothing.
     */
    private fun setPackageText(view: TextView, model: SubModel, showPerDay: Boolean = false) {
        when (view.id) {
            binding.incPayContent.tvPackageYear.id -> {
                binding.incPayContent.tvPackageYear.text = createPriceText(getString(R.string.yearly), model, 365, 50, showPerDay)?.create()
            }
            binding.incPayContent.tvPackageMonth.id -> {
                binding.incPayContent.tvPackageMonth.text = createPriceText(getString(R.string.monthly), model, 30, 22, showPerDay)?.create()
            }
            binding.incPayContent.tvPackageWeek.id -> {
                binding.incPayContent.tvPackageWeek.text = createPriceText(getString(R.string.weekly), model, 7, 7, showPerDay)?.create()
            }
            else -> {}
        }
    }

    /**
     * 创建价格文本
     * @param text Month、Year、Week
     * @param model 订阅模型
     * @return 文本
     */
    private fun createPriceText(text: String, model: SubModel, totalDays: Int, discount: Int, showPerDay: Boolean = false): SpanUtils? {
        // Any exception, from the currency lookup or from parsing the price, is logged and returns
        // null, so the caller's ?.create() sets the label text to null.
        return try {
            val symbol = Currency.getInstance(model.currency).symbol
            SpanUtils()
                .append(text).setFontSize(PixelUtil.sp(18f)).setBold().setForegroundColor(Color.BLACK)
                .append(System.lineSeparator())
                .append("$symbol${model.price}").setFontSize(PixelUtil.sp(18f)).setBold().setForegroundColor(Color.BLACK).apply {
                    // The per-day price is the total price divided by totalDays, shown with two
                    // decimals: "29.99"/365 = 0.0822 gives "0.08", and "9.99"/30 = 0.333 gives
                    // "0.33". The format uses the default locale, so the decimal separator may be
                    // a comma.
                    if (showPerDay) {
                        // 每天的价格
                        val price = model.price!!.toFloat() / totalDays
                        append(System.lineSeparator()).append("$symbol${"%.2f".format(price)}/${getString(R.string.day)}").setForegroundColor(ResourcesCompat.getColor(resources, R.color.MainColor, resources.newTheme()))
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(e)
            null
        }
    }

    /**
     * Stored in loadingDialog and shown by the caller. It cannot be cancelled, and the key
     * listener returns true for every key, back included.
     */
    private fun showLoadingDialog(gravity: Int) {
        loadingDialog = BaseDialog.Builder(requireActivity())
            .setDimAmount(0f)
            .setAnimation(gravity)
            .setCustomView(DialogPurchasePageLoadingBinding.inflate(LayoutInflater.from(requireActivity())).root)
            .setCancelable(false)
            .setKeyListener { _, _, _ -> true }
            .build()
    }

    /**
     * Builds a new center loader on each call without storing it, so each caller must keep the
     * reference and dismiss it.
     */
    private fun createCenterLoadingDialog(): BaseDialog {
        return BaseDialog.Builder(requireActivity())
            .setDimAmount(0f)
            .setCustomView(DialogPurchasePageLoadingCenterBinding.inflate(LayoutInflater.from(requireActivity())).root)
            .setCancelable(false)
            .setKeyListener { _, _, _ -> true }
            .build()
    }

    private fun createRetainDialog(): BaseDialog {
        // Declared before the builder so the click listeners can capture it; they only run after
        // build() has assigned it.
        var dialog: BaseDialog? = null

        dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(DialogRetainToBuyBinding.inflate(LayoutInflater.from(requireActivity())).also {
                it.tvQuit.setOnClickListener {
                    FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_PaidRetention_cancel", "1")
                    dialog?.dismiss()
                }
                it.tvContinueBuy.setOnClickListener {
                    dialog?.dismiss()
                    FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_PaidRetention_continue", "1")
                    viewModel.launchSub(requireActivity(), selectedModel)
                }
                it.ivClose.setOnClickListener {
                    FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_PaidRetention_cancel", "1")
                    dialog?.dismiss()
                }
            }.root)
            .setCancelable(false)
            .setKeyListener { _, _, _ -> true }
            .build()
        // Logs the display event, then shows the dialog and returns it.
        FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_PaidRetention_display", "1")
        dialog.show()
        return dialog
    }

    /**
     * Releases the player created in initView; the view is read through binding here, in
     * onDestroy.
     */
    override fun onDestroy() {
        binding.vvAbilityVideo.player?.stop()
        binding.vvAbilityVideo.player?.release()
        super.onDestroy()
    }
}

/*
 * Builds the home template feed in an Epoxy recycler. Skeleton placeholder rows come first. Once
 * the activity-scoped view model publishes material data, they are replaced by a recently-used row
 * plus one header and horizontal carousel per category. Tapping a template stores its file URL and
 * JSON on a shared Intent and opens the image picker; the picker result adds the image URI and
 * starts the editing screen. For items with isFree 2 and no subscription, a subscription dialog
 * and purchase flow sit between the click and the picker. onResume re-reads subscription state and
 * history, and a change rebuilds the models.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.google.gson.Gson
import com.obvinix.piccutout.backgroundremover.MainActivity
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity
import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean
import com.obvinix.piccutout.backgroundremover.custom.utilsView.SlidingControlView
import com.obvinix.piccutout.backgroundremover.databinding.DialogNeedSubBinding
import com.obvinix.piccutout.backgroundremover.databinding.FragmentHomeTemplateBinding
import com.obvinix.piccutout.backgroundremover.viewModel.MainActivityViewModel
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import java.io.File
import timber.log.Timber
import unnamed.FirebaseEventLogger
import unnamed.AppNavigator
import unnamed.DimensUtil
import unnamed.FeedbackReporter
import unnamed.CategoryHeaderModel
import unnamed.LocaleDispatcher
import unnamed.ImagePicker
import unnamed.RecentHistoryStore
import unnamed.ScreenUtil
import unnamed.SizeConfigs
import unnamed.SizeConverter
import unnamed.SubscriptionStore
import unnamed.TemplateModel
import unnamed.TraceManager

class HomeTemplateFragment : BaseFragmentVB<FragmentHomeTemplateBinding>() {
    /**
     * Scoped to the host activity, so the material LiveData and tutorialAnchorLiveData are the
     * activity's instances, shared with it.
     */
    private val viewModel by activityViewModels<MainActivityViewModel>()

    /**
     * One Intent is reused for every launch; each click sets or removes the template extras. It is
     * lazy because requireActivity() needs an attached fragment.
     */
    private val intent: Intent by lazy {
        Intent(
            requireActivity(), TemplateEditingActivity::class.java
        )
    }


    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as the Activity Result API requires. Only result code 99999 is handled; every other
     * result is dropped.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 99999) {
                val data = result.data
                val imageUri = data?.getStringExtra("image_uri")
                Timber.d("startSingleImageSelect: 成功获得图片回调$imageUri")
                // The name is cut at its first dot, e.g. "photo.v2.jpg" becomes "photo", and is
                // stored as the SizeConfigs templateName.
                var templateName = File(imageUri).name
                if (templateName.contains(".")) {
                    templateName = templateName.substring(0, templateName.indexOf("."))
                }
                SizeConfigs.getInstance().templateName = templateName
                FeedbackReporter.getInstance().report("template")
                FirebaseEventLogger.logEventWithCategory(requireContext(), "Process_page_display", "template")

                // The shared intent still carries the template extras set by the most recent
                // onTemplateClick, and the image URI is added to them.
                intent.putExtra("INTENT_EXTRA_IMAGE_URI", imageUri)
                startActivity(intent)
            }
        }
    /**
     * Set during a bind to the ll_content view of the second category's first item; null until
     * that item has been bound.
     */
    var currentView: View? = null
    /**
     * Read once at construction; it is true only when the order list is non-null and non-empty.
     * onResume re-reads it, and while it is true, every built model gets freeState 1.
     */
    var hasSubscription = SubscriptionStore.getOrders()?.isNullOrEmpty() == false
    /**
     * Null means the recently-used row is not built at all. An empty list still builds that row's
     * header and an empty carousel. refreshHistory refills this list in place.
     */
    private var history = RecentHistoryStore.getHistory()?.toMutableList()
    /**
     * Holds the last non-null result delivered to observeMaterial.
     */
    private var material: GetMaterialBean? = null

    /**
     * Prefixed to category model ids. Bumping it on a subscription change gives category headers,
     * carousels and items new ids; for example, index 2 goes from "02" to "12".
     */
    var refreshCount = 0
    /**
     * True while the skeleton builder is installed; onResume skips refreshHistory until
     * renderTemplates has run.
     */
    var showingSkeleton = true

    private fun setupRecycler() {
        // The recycler is fixed to the full screen height instead of wrapping its content.
        binding.ervHomeTemplate.layoutParams.height =
            ScreenUtil.screenHeight()
        binding.ervHomeTemplate.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Null clears Epoxy's static default snap helper factory, so Carousels that set no snap
        // helper of their own get none; this affects every Carousel built afterwards.
        Carousel.setDefaultGlobalSnapHelperFactory(null)
        showSkeleton()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // setupRecycler reads binding, so it runs only after super.onCreateView.
        val createView = super.onCreateView(inflater, container, savedInstanceState)
        setupRecycler()
        setupEmptyState()

        // The observer is registered before the fetch is requested, and the skeleton stays on
        // screen until data arrives.
        observeMaterial()
        viewModel.getTemplate4Net()
        Timber.d("vm对象: ${viewModel}")
        return createView
    }

    private fun setupEmptyState() {

    }

    override fun onResume() {
        super.onResume()
        //重新检测一下订阅状态
        val oldSubState = hasSubscription
        val realSubState = SubscriptionStore.getOrders()?.isNullOrEmpty() == false
        // A change in either direction bumps refreshCount and rebuilds the models, so freeState is
        // recomputed and the category ids change.
        if (oldSubState != realSubState) {
            hasSubscription = !SubscriptionStore.getOrders().isNullOrEmpty()
            refreshCount++
            binding.ervHomeTemplate.requestModelBuild()
        }

        // Before the first render, the controller still runs the skeleton builder, so history is
        // refreshed only after renderTemplates.
        if (!showingSkeleton) {
            refreshHistory()
        }
    }

    private fun refreshHistory() {
        val newHistory = RecentHistoryStore.getHistory()
        // A null or empty store returns here, so the list already on screen is kept, not cleared.
        if (newHistory.isNullOrEmpty()) return
        // This is true when the previous list was null or empty. newHisIsNotNull is always true
        // past the early return.
        val lastHisIsNull=history.isNullOrEmpty()
        val newHisIsNotNull=newHistory.isNotEmpty()
        Timber.d("refreshHistory: 滚动到顶部${lastHisIsNull&&newHisIsNotNull} , lastHisIsNull${lastHisIsNull} " +
                ",newHisIsNotNull${newHisIsNotNull}")
        // The list is filled in place; the next model build reads it through copyHis and renders
        // it.
        if (history == null) history = ArrayList()
        history?.clear()
        history?.addAll(newHistory)
        binding.ervHomeTemplate.requestModelBuild()

        val activity = requireActivity()
        if (activity is MainActivity) {
            val scrollView = activity.findViewById<SlidingControlView>(R.id.scv_scroll)
            // Only the first appearance of history, going from none to some, scrolls the host's
            // SlidingControlView to headerHeight plus 15dp.
            if (lastHisIsNull && newHisIsNotNull){
                scrollView.setScrollY((scrollView.headerHeight + DimensUtil.dpToPxFloat(15f)).toInt())
            }
        }
    }

    /**
     * Used as onUnbind to zero an item view's height; setItemViewSize restores it on the next
     * bind. A null view or null layoutParams does nothing.
     */
    private fun collapseView(view: View?) {
        view?.also {
            it.layoutParams?.apply {
                this.height = 0
            }
        }
    }

    private fun observeMaterial() {
        // Tied to the view lifecycle, so updates stop once the view is destroyed. Null results are
        // ignored and leave the current models in place.
        viewModel.getMaterialLiveData().observe(viewLifecycleOwner) { materialResult ->
            if (materialResult == null) return@observe
            material = materialResult

            renderTemplates(materialResult)
        }
    }

    private fun renderTemplates(materialBean: GetMaterialBean?) {
        showingSkeleton = false
        // withModels replaces the skeleton build callback. Each later requestModelBuild reruns
        // this block, reading history, hasSubscription and refreshCount as they are at that
        // moment.
        binding.ervHomeTemplate.withModels {
            // The reference is captured per build; it points to the same list that refreshHistory
            // mutates.
            val copyHis = history
            if (copyHis != null) {

                CategoryHeaderModel().apply {
                    this.id("History")
                    this.title(getString(R.string.recently_used))
                    // Opens the full history list under the localized recently-used label, with
                    // key RecentlyUsed.
                    this.onClick {
                        openAllCategories(getString(R.string.recently_used), copyHis, "RecentlyUsed")
                    }
                    this.showSkeleton(false)
                }.also { add(it) }

                CarouselModel_().apply {
                    this.id("HistoryCarousel")
                    this.initialPrefetchItemCount(copyHis.size)
                    this.hasFixedSize(true)
                    // Carousel.Padding takes left, top, right, bottom and item spacing: 15dp on
                    // the sides and between items, and 5dp top and bottom.
                    this.padding(
                        Carousel.Padding(
                            DimensUtil.dpToPx(15),
                            DimensUtil.dpToPx(5),
                            DimensUtil.dpToPx(15),
                            DimensUtil.dpToPx(5),
                            DimensUtil.dpToPx(15)
                        )
                    )

                    // Every item in the row shares one height: the tallest value from
                    // calcItemHeight.
                    val maxHeight = calcItemHeight(copyHis)

                    this.models(copyHis.map { detail ->
                        TemplateModel().apply {
                            val key = detail.title.translate.key
                            // History ids use the his prefix without refreshCount, so they stay
                            // the same across subscription changes.
                            this.id("his$key")
                            // LocaleDispatcher picks the callback branch from the system language,
                            // and HistoryTitleTranslator sets this model's title.
                            LocaleDispatcher.dispatch(
                                com.blankj.utilcode.util.LanguageUtils.getSystemLanguage(), HistoryTitleTranslator(
                                    this@apply, detail
                                )
                            )
                            this.size(
                                intArrayOf(
                                    DimensUtil.dpToPx(detail.width),
                                    DimensUtil.dpToPx(detail.height)
                                )
                            )
                            this.aspectRatio(3.5f)
                            this.previewUrl(detail.previewUrl)
                            this.showSkeleton(false)
                            // Subscribers get freeState 1 on every item; others get the item's own
                            // isFree value.
                            val freeState = if (hasSubscription){
                                1
                            }else{
                                detail.isFree
                            }
                            this.freeState(freeState)
                            this.onClick { onTemplateClick(detail) }
                            // Every bind reapplies the shared row height, undoing the zero height
                            // set by onUnbind.
                            this.onBind { _, view, position ->
                               setItemViewSize(view,maxHeight)
                            }

                            this.onUnbind { _, view ->
                                collapseView(view)
                            }
                        }
                    })

                    this.addTo(this@withModels)
                }
            }
            // If the bean, data, effect or category list is null, the category rows are skipped
            // and only history is built.
            val cList = materialBean?.data?.effect?.category

            cList?.forEachIndexed { index, category ->

                CategoryHeaderModel().apply {
                    this.id("$refreshCount$index")

                    // Sets the header's title and click action for the variant of the system
                    // language.
                    LocaleDispatcher.dispatch(com.blankj.utilcode.util.LanguageUtils.getSystemLanguage(), CategoryTitleTranslator(this@apply,category,this@HomeTemplateFragment))

                    this.showSkeleton(false)

                }.also { add(it) }

                CarouselModel_().apply {
                    this.id("$refreshCount$index")
                    this.initialPrefetchItemCount(category.detail.size)

                    // Unlike the history carousel, category carousels are not marked fixed-size.
                    this.hasFixedSize(false)
                    this.padding(
                        Carousel.Padding(
                            DimensUtil.dpToPx(15),
                            DimensUtil.dpToPx(5),
                            DimensUtil.dpToPx(15),
                            DimensUtil.dpToPx(5),
                            DimensUtil.dpToPx(15)
                        )
                    )

                    val maxHeight = calcItemHeight(category.detail)

                    this.models(category.detail.map { item ->
                        TemplateModel().apply {
                            val key = item.title.translate.key
                            // Item ids combine refreshCount with the title key, so they change
                            // whenever a subscription change bumps refreshCount.
                            this.id("$refreshCount$key")
                            LocaleDispatcher.dispatch(
                                com.blankj.utilcode.util.LanguageUtils.getSystemLanguage(), CategoryDetailTitleTranslator(
                                    this@apply, item
                                )
                            )
                            this.size(
                                intArrayOf(
                                    DimensUtil.dpToPx(item.width),
                                    DimensUtil.dpToPx(item.height)
                                )
                            )
                            this.aspectRatio(3.5f)
                            this.previewUrl(item.previewUrl)
                            this.showSkeleton(false)
                            this.onClick { onTemplateClick(item) }
                            this.freeState(if (hasSubscription){
                                1
                            }else{
                                item.isFree
                            })
                            this.onBind { _, view, position ->
                                Timber.d("doAdapter: $index $position")
                                setItemViewSize(view,maxHeight)

                                // The first item of the second category (index 1, position 0)
                                // becomes currentView, and 1 is posted to tutorialAnchorLiveData
                                // on every bind of that item, not only the first.
                                if (index == 1 && position ==0 ){
                                    currentView=view.findViewById(R.id.ll_content)
                                    viewModel.tutorialAnchorLiveData.postValue(1)
                                }


                            }

                            // An unbound item's height is zeroed; the onBind above sizes it again.
                            this.onUnbind { _, view ->
                                collapseView(view)
                            }
                        }
                    })


                    this.addTo(this@withModels)
                }

            }
        }
    }

    /**
     * Returns the largest scaled item height in pixels across the list, or 0 for an empty list.
     * Example at 3x density on a 1080px screen: item width is about 257.1px. A 100x100dp detail is
     * 300x300px, scale 0.857, height 257.
     */
    private fun calcItemHeight(dataList:List<GetMaterialBean.Data.Effect.Category.Detail>):Int{
        var maxHeight = 0
        dataList.forEach { detail ->

            val dataSize = intArrayOf(
                DimensUtil.dpToPx(detail.width),
                DimensUtil.dpToPx(detail.height)
            )
            val dataSizeX=dataSize[0]
            val dataSizeY= dataSize[1]
            val span = 3.5f
            // The screen width minus four 15dp gaps (3.5 truncated to 3, plus one), split by 3.5;
            // for example, 1080 - 180 = 900, and 900 / 3.5 ≈ 257.1.
            val regionWidth = ScreenUtil.screenWidth() - (span.toInt()+1)*DimensUtil.dpToPx(15)
            val itemWidth = regionWidth/span
            var wScale  = itemWidth/dataSizeX
            if (dataSizeX>dataSizeY){

                if (dataSizeX.toFloat() / dataSizeY > 1.2){
                    // For a wide item with a ratio above 1.2, the scale is replaced: a 200x100dp
                    // detail (600x300px) has scale 0.4286, which becomes 0.6 / 0.4286 = 1.4,
                    // giving height 420.
                    wScale = 0.6f / wScale
                }
            }
            val realHeight = (dataSizeY*wScale).toInt()

            if (realHeight>maxHeight){
                maxHeight = realHeight
            }
        }
        return maxHeight
    }

    private fun setItemViewSize(view: View,maxHeight:Int) {
        view.layoutParams.apply {
            // Item height is the row's image height plus a fixed 13dp, 8sp and 15sp; only
            // layoutParams is written.
            this.height = maxHeight+SizeConverter.dp(13f)+ SizeConverter.sp(8f)+ SizeConverter.sp(15f)
            Timber.d("setItemViewSize: 高度为${view.layoutParams.height}")
        }
    }

    /**
     * Builds placeholder content: six header and carousel pairs, each carousel holding four blank
     * 100x100dp TemplateModels with showSkeleton true. It reads no fragment state.
     */
    private class SkeletonModelsBuilder : (EpoxyController) -> Unit {
        override fun invoke(controller: EpoxyController) {
            for (index in 0..5) {
                CategoryHeaderModel().apply {
                    this.id("ske$index")
                    this.title("")
                    this.showSkeleton(true)
                }.also { controller.add(it) }

                CarouselModel_().apply {
                    this.id("ske$index")
                    this.initialPrefetchItemCount(4)

                    this.hasFixedSize(false)
                    // paddingDp(15) is used here instead of the explicit Carousel.Padding used by
                    // the real rows.
                    this.paddingDp(15)
                    this.models((0..3).map { otherIndex ->
                        TemplateModel().apply {
                            this.id("ske${otherIndex}")
                            this.title("")
                            this.size(
                                intArrayOf(
                                    DimensUtil.dpToPx(100),
                                    DimensUtil.dpToPx(100)
                                )
                            )
                            this.aspectRatio(3.5f)
                            this.previewUrl("")
                            this.showSkeleton(true)
                        }
                    })

                    this.addTo(controller)
                }

            }
        }
    }

    /**
     * 展示骨架屏
     */
    private fun showSkeleton() {
        // The flag is set before the builder is installed, so onResume will not refresh history
        // until real data is rendered.
        showingSkeleton = true
        binding.ervHomeTemplate.withModels(SkeletonModelsBuilder())
    }


    /**
     * Template extras are set only for a non-empty fileUrl, else removed. Both analytics events
     * fire before the paid check, so locked clicks are counted too.
     */
    private fun onTemplateClick(detail: GetMaterialBean.Data.Effect.Category.Detail) {


        // The extras stay on the shared intent until the next click overwrites or removes them, so
        // the picker result always uses those of the most recent click.
        val url = detail.fileUrl
        val key = detail.title.translate.key

        if (url.isNotEmpty()) {

            this.intent.putExtra("INTENT_EXTRA_PAG_URL", url)
            this.intent.putExtra("INTENT_EXTRA_TEMP_DATA", Gson().toJson(detail))
        } else {
            this.intent.removeExtra("INTENT_EXTRA_PAG_URL")
            this.intent.removeExtra("INTENT_EXTRA_TEMP_DATA")
        }

        FirebaseEventLogger.logEventWithCategory(
            requireContext(), "Main_page_entry_click", "template"
        )
        FirebaseEventLogger.logEventWithCategory(requireContext(), "Template_click", key)
        // Only isFree 2 without a subscription diverts to the dialog. From there the picker can
        // still be reached through subLauncher after a purchase.
        if (detail.isFree == 2 && !hasSubscription) {
            showSubscribeDialog()
            return
        }

        Timber.d("setObserve 点击模板key为: $key")
        // The picker's result comes back through imagePickerLauncher, which launches the editor.
        ImagePicker.startSingleImageSelect(
            imagePickerLauncher, requireActivity()
        )
    }

    private fun showSubscribeDialog() {
        // Declared before the listeners so they can capture it. build() assigns it before show, so
        // the button lambdas dismiss the built dialog.
        var baseDialog: BaseDialog? = null
        val builder = BaseDialog.Builder(requireActivity())
        val dialogBinding = DialogNeedSubBinding.inflate(LayoutInflater.from(requireContext()))
        dialogBinding.ivX.setOnClickListener {
            baseDialog?.dismiss()
        }
        dialogBinding.tvCancel.setOnClickListener {
            baseDialog?.dismiss()
        }
        // Starts the purchase screen through subLauncher, then dismisses the dialog at once
        // without waiting for the result.
        dialogBinding.tvSub.setOnClickListener {
            AppNavigator.launchInternalPurchase(
                subLauncher, requireActivity(), false, false, false
            )
            baseDialog?.dismiss()
        }
        // Not cancelable, and the key listener returns true for every key, which marks each key
        // event as consumed.
        baseDialog = builder.setCustomView(dialogBinding.root).setCancelable(false)
            .setKeyListener { di, keyCode, event ->
                true
            }.build()
        // The display event and trace are recorded before the dialog is shown.
        FirebaseEventLogger.logEventWithCategory(requireActivity(), "BG_PaidDialog_display", "ProTemplate")
        TraceManager.instance().trace("ProTemplate")
        baseDialog.show()
    }

    /**
     * Registered at construction, like imagePickerLauncher. A true RESULT_IS_SUB goes straight to
     * the picker, carrying the extras of the template clicked before the dialog; hasSubscription
     * itself is re-read only in onResume.
     */
    private val subLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val res = it.data?.getBooleanExtra("RESULT_IS_SUB", false)!!
            Timber.d("回调订阅结果为: $res")
            if (res) {
                ImagePicker.startSingleImageSelect(
                    imagePickerLauncher, requireActivity()
                )
            }
        }


    /**
     * 点击"查看全部"按钮
     */
    internal fun openAllCategories(
        categoryName: String,
        list: List<GetMaterialBean.Data.Effect.Category.Detail>,
        categoryKey: String
    ) {
        // Called from the category click actions and the history header. The key goes to
        // analytics, and the detail list is passed to AppNavigator with the display name as one
        // Gson JSON string.
        FirebaseEventLogger.logEventWithCategory(requireContext(), "BG_MainScreen_ALL_click", categoryKey)
        val json = Gson().toJson(list)
        AppNavigator.openAllCategories(requireActivity(), json, categoryName)
    }

}

/*
 * Shows a two-column staggered grid of template entries, passed as JSON in the launching intent,
 * under a title from the same intent. A tap stores the template's URL and JSON on one shared,
 * lazily created editing intent, then opens image selection. Paid entries for users without orders
 * first show a subscription dialog, and a successful purchase reopens image selection. When the
 * picker returns 99999, the image's base name goes to SizeConfigs, events are logged, and the
 * shared intent starts TemplateEditingActivity with the image path.
 */
package com.obvinix.piccutout.backgroundremover.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.obvinix.piccutout.backgroundremover.adapter.AllTempAdapter
import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean
import com.obvinix.piccutout.backgroundremover.databinding.ActivityAllTempBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogNeedSubBinding
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.dialog.BaseDialog
import java.io.File
import com.google.gson.reflect.TypeToken
import unnamed.FirebaseEventLogger
import unnamed.AppNavigator
import unnamed.EditToolManager
import unnamed.ImagePicker
import unnamed.SizeConfigs
import unnamed.SubscriptionStore

class AllTempActivity : BaseActivityVB<ActivityAllTempBinding>() {

    /**
     * Read once when the activity is constructed, so an order placed later does not change it for
     * this instance.
     */
    private val isSubscribed: Boolean = !SubscriptionStore.getOrders().isNullOrEmpty()
    private lateinit var mAllTempAdapter: AllTempAdapter

    /**
     * One intent is reused for every launch, so extras from an earlier tap stay on it unless
     * openTemplate overwrites or removes them.
     */
    private val intentHolder by lazy {
        Intent(this, TemplateEditingActivity::class.java)
    }

    fun getDstIntent(): Intent {
        return intentHolder
    }

    // 注册Activity Result Launcher
    private val templateEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == 99999) {
                val oriImgPath = result.data?.getStringExtra("image_uri")

                // Strips the text after the last dot: "photo.v2.jpg" becomes "photo.v2", and a
                // name without a dot is kept whole.
                File(oriImgPath!!).name.let { fileName ->
                    val originName = if (fileName.contains(".")) {
                        fileName.substring(0, fileName.lastIndexOf("."))
                    } else {
                        fileName
                    }
                    SizeConfigs.getInstance().imageName = originName
                }

                EditToolManager.getInstance().updateEditToolType("template")

                FirebaseEventLogger.logEventWithCategory(this@AllTempActivity, "Process_page_display", "template")

                getDstIntent().putExtra("INTENT_EXTRA_IMAGE_URI", oriImgPath)
                startActivity(getDstIntent())
            }
        }

    private val subscribeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val subResult = result.data?.getBooleanExtra("RESULT_IS_SUB", false)!!
            // Only a true RESULT_IS_SUB continues to image selection; the template extras set
            // before the dialog are still on the shared intent.
            if (subResult) {
                ImagePicker.startSingleImageSelect(templateEditLauncher, this)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immerseStatusBar {
            // Pads the root by the status bar height so the content starts below the immersive
            // status bar.
            binding.root.setPadding(0, getStatusBarHeight(), 0, 0)
        }
        applyNavBarStyle()
        setupViews()
        bindListeners()
    }

    private fun setupViews() {
        binding.tvTitle.text = intent.getStringExtra("CATEGORY_NAME")

        binding.rvAllTemp.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                // With GAP_HANDLING_NONE, items are not moved between spans to fill gaps.
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        binding.rvAllTemp.setHasFixedSize(true)

        mAllTempAdapter = AllTempAdapter()
        binding.rvAllTemp.adapter = mAllTempAdapter

        loadCategories()
    }

    /**
     * A named TypeToken subclass keeps the generic element type at runtime, so Gson builds Detail
     * objects instead of maps.
     */
    private class DetailListType : TypeToken<List<GetMaterialBean.Data.Effect.Category.Detail>>()

    private fun loadCategories() {
        val json = intent.getStringExtra("ALL_CATEGORY_JSON")
        /**
         * Missing, empty or unparsable JSON, or an empty list, leaves the grid empty without any
         * message.
         */
        if (json.isNullOrEmpty()) {
            return
        }
        val list: List<GetMaterialBean.Data.Effect.Category.Detail>? = try {
            Gson().fromJson(json, DetailListType().type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (list.isNullOrEmpty()) {
            return
        }

        val recyclerView = binding.rvAllTemp
        /**
         * Item width is half the list width, which is zero before layout. If the view is not laid
         * out yet or has a layout pending, filling waits for the first layout change, and the
         * listener removes itself so it runs only once. For example, a 1080-pixel list gives
         * 540-pixel items.
         */
        if (!ViewCompat.isLaidOut(recyclerView) || recyclerView.isLayoutRequested) {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    mAllTempAdapter.itemWidth = binding.rvAllTemp.width / 2f
                    mAllTempAdapter.onItemClickListener = { openTemplate(it) }
                    mAllTempAdapter.addItems(list)
                }
            })
        } else {
            mAllTempAdapter.itemWidth = binding.rvAllTemp.width / 2f
            mAllTempAdapter.onItemClickListener = { openTemplate(it) }
            mAllTempAdapter.addItems(list)
        }
    }

    private fun bindListeners() {
        binding.ivBack.setOnClickListener { finish() }
    }

    private fun openTemplate(detail: GetMaterialBean.Data.Effect.Category.Detail) {
        val fileUrl = detail.fileUrl
        // This key is the value logged with the Template_click event.
        val key = detail.title.translate.key

        // Without a file URL, the template extras of an earlier click are removed.
        if (fileUrl.isNotEmpty()) {
            getDstIntent().putExtra("INTENT_EXTRA_PAG_URL", fileUrl)
            val toJson = Gson().toJson(detail)
            getDstIntent().putExtra("INTENT_EXTRA_TEMP_DATA", toJson)
        } else {
            getDstIntent().removeExtra("INTENT_EXTRA_PAG_URL")
            getDstIntent().removeExtra("INTENT_EXTRA_TEMP_DATA")
        }
        FirebaseEventLogger.logEventWithCategory(this, "Main_page_entry_click", "template")
        FirebaseEventLogger.logEventWithCategory(this, "Template_click", key)

        // Only isFree == 2 is gated. The extras are already on the shared intent, so the same
        // template is used after subscribing.
        if (detail.isFree == 2 && !isSubscribed) {
            showSubscribeDialog()
            return
        }

        ImagePicker.startSingleImageSelect(templateEditLauncher, this)
    }

    private fun showSubscribeDialog() {
        val dialogBinding: DialogNeedSubBinding =
            DialogNeedSubBinding.inflate(LayoutInflater.from(this))
        // The dialog cannot be cancelled, and its key listener returns true for every key, so only
        // the X, cancel or subscribe buttons close it.
        val dialog = BaseDialog
            .Builder(this)
            .setCustomView(dialogBinding.root)
            .setCancelable(false)
            .setKeyListener { _, _, _ ->
                true
            }.build()
        dialogBinding.ivX.setOnClickListener { dialog?.dismiss() }
        dialogBinding.tvCancel.setOnClickListener { dialog?.dismiss() }
        dialogBinding.tvSub.setOnClickListener {
            // The purchase result returns through subscribeLauncher, which decides whether image
            // selection opens.
            AppNavigator.launchInternalPurchase(subscribeLauncher, this, false, false, false)
            dialog?.dismiss()
        }
        dialog.show()
    }

}

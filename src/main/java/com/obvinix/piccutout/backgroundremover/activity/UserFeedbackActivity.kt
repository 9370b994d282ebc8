package com.obvinix.piccutout.backgroundremover.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.adapter.FeedbackImageAdapter
import com.obvinix.piccutout.backgroundremover.databinding.ActivityUserFeedbackBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogLoadingBinding
import com.obvinix.piccutout.backgroundremover.viewModel.FeedbackViewModel
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.dialog.BaseDialog

import unnamed.AppSettings
import unnamed.FirebaseEventLogger
import unnamed.EmailValidator
import unnamed.UriPathResolver

class UserFeedbackActivity : BaseActivityVB<ActivityUserFeedbackBinding>() {

    /**
     * Scoped to this activity by viewModels, so the same FeedbackViewModel and its submitResult
     * survive configuration changes while the activity lives.
     */
    val viewModel by viewModels<FeedbackViewModel>()
    /**
     * Null until the first valid submit; buildLoadingDialog replaces it on each submit, and the
     * submitResult observer dismisses it.
     */
    private var loadingDialog: BaseDialog? = null

    /**
     * Its imagePaths list is the exact list passed to the view model on submit.
     */
    private val imageAdapter = FeedbackImageAdapter()

    //注册启动相册
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The picker returns a content URI, which is resolved to a file path so that
                // imagePaths stores paths; a URI that resolves to null adds nothing.
                val path = UriPathResolver.getPathByUri4kitkat(this, uri)
                if (path != null) {
                    imageAdapter.imagePaths.add(path)
                }
                // Refreshes every existing position after a path is appended, and also runs when
                // the path was null.
                imageAdapter.notifyItemRangeChanged(0, imageAdapter.imagePaths.size)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupViews()
        setupInput()
        observeViewModel()
    }

    fun observeViewModel() {
        // Runs for each value posted after doSubmitAndUploadFeedbackFile; the dialog is dismissed
        // in either outcome so the screen is not left blocked.
        viewModel.submitResult.observe(this) { success ->

            loadingDialog?.dismiss()

            if (success) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .setTextColor(Color.WHITE)
                    .setBgResource(R.drawable.toast_blue_bg_80)
                    .show(getString(R.string.submit_successfully))
                // Only success closes the screen; on failure the text, email and images stay in
                // place for another try.
                finish()
            } else {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .setTextColor(Color.WHITE)
                    .setBgResource(R.drawable.toast_red_bg_80)
                    .show(getString(R.string.submission_failed))
            }
        }
    }

    fun setupInput() {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var input = binding.etInput.text.toString()
                val length = countTextLength(input)
                val content = "$length/200"
                val styledString = SpannableStringBuilder(content)
                // Over the limit, the number before the slash turns red and the box gets the error
                // background; for example, 215 shows "215/200" with "215" red. At 200 or below,
                // the normal background is restored.
                if (length > 200) {
                    styledString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF2323")),
                        0,
                        content.split("/")[0].length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    binding.llInput.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.bg_feedback_input_error,
                            resources.newTheme()
                        )
                } else {
                    binding.llInput.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.bg_feedback_input,
                        resources.newTheme()
                    )
                }
                // Updated on every change, replacing the initial "0/200" set in setupViews.
                binding.tvInputIndex.text = styledString
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Replaces any filters the field had. The check measures the text already in the field
        // before this edit, and once that exceeds 200 every insertion returns "" and is dropped;
        // otherwise the typed source is kept as is.
        binding.etInput.filters = arrayOf(InputFilter
        { source, start, end, dest, dstart, dend ->
            if (countTextLength(binding.etInput.text.toString()) > 200) {
                return@InputFilter ""
            }
            source ?: ""
        })

        // A pos past the end is clamped to the last index, then that item is removed and its row
        // animated out.
        imageAdapter.onImageRemoveListener = { pos ->
            var index = pos
            if (index >= imageAdapter.imagePaths.size) index = imageAdapter.imagePaths.size-1
            imageAdapter.imagePaths.removeAt(index)
            imageAdapter.notifyItemRemoved(index)
        }
        // The add action does nothing at two images, so at most two screenshots can be picked this
        // way.
        imageAdapter.onAddClickListener = {
            if (imageAdapter.imagePaths.size < 2) {
                // The storage permissions are requested before each pick, and the picker opens
                // only from onGranted.
                PermissionUtils.permission(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            pickImageLauncher.launch(
                                PickVisualMediaRequest(
                                    mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                                )
                            )
                        }

                        // Denial is silent: no picker opens and no message is shown.
                        override fun onDenied() {
                        }
                    }).request()
            }
        }

        // Checks run in order and stop at the first failure: empty text, under 15, over 200, then
        // email. Only the empty and bad-email cases are logged with a category. For example,
        // "hello" counts 5, so it passes the empty check and stops at the 15 minimum.
        binding.tvSubmit.setOnClickListener {
            val email = binding.etEmailInput.text.toString()
            val input = binding.etInput.text.toString()
            if (countTextLength(input) == 0) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .setTextColor(Color.WHITE)
                    .setBgResource(R.drawable.toast_blue_bg_80)
                    .show(getString(R.string.please_enter_your_question))
                FirebaseEventLogger.logEventWithCategory(this, "Feedback_page_submit_click","Content_empty")
                return@setOnClickListener
            }
            if (countTextLength(input) < 15) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .setTextColor(Color.WHITE)
                    .setBgResource(R.drawable.toast_blue_bg_80)
                    .show(getString(R.string.feedback_min_15))
                return@setOnClickListener
            }
            // Over 200 only repaints the box with the error background and shows no toast; the
            // counter already shows the number in red.
            if (countTextLength(input) > 200) {
                binding.llInput.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_feedback_input_error,
                    resources.newTheme()
                )
                return@setOnClickListener
            }

            if (!EmailValidator.validate(email)) {
                FirebaseEventLogger.logEventWithCategory(this, "Feedback_page_submit_click","Email_error")
                binding.etEmailInput.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_feedback_input_error,
                    resources.newTheme()
                )
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .setTextColor(Color.WHITE)
                    .setBgResource(R.drawable.toast_blue_bg_80)
                    .show(getString(R.string.plz_fill_a_valid_email))
                return@setOnClickListener
            }

            // Clears an error background left on the email field by an earlier failed submit.
            binding.etEmailInput.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_feedback_input,
                resources.newTheme()
            )

            FirebaseEventLogger.logEventWithCategory(this, "Feedback_page_submit_click","Success")
            LogUtils.d("UpLoadFeedback")

            // A new dialog is built on each submit, replacing the reference to any earlier one.
            buildLoadingDialog()
            loadingDialog?.show()
            // The result arrives later through submitResult, which observeViewModel handles.
            viewModel.doSubmitAndUploadFeedbackFile(imageAdapter.imagePaths,email,input)
        }
    }

    /**
     * Builds the dialog but does not show it; the submit handler shows it, and because it is not
     * cancelable only the submitResult observer closes it.
     */
    fun buildLoadingDialog() {
        loadingDialog = BaseDialog.Builder(this)
            .setCustomView(
                DialogLoadingBinding.inflate(LayoutInflater.from(this)).apply {
                    tvLoadingTips.text = resources.getText(R.string.submit)
                }.root
            )
            .setCancelable(false)
            // consume every key so the loading dialog cannot be dismissed
            .setKeyListener { dialog, keyCode, event ->
                return@setKeyListener true
            }
            .build()
    }

    fun setupViews() {
        // Logs the page view on each onCreate, with AppSettings.instance.label as the category.
        FirebaseEventLogger.logEventWithCategory(this, "Feedback_page_show", AppSettings.instance.label)
        // Set by hand because the TextWatcher fires only after the first edit.
        binding.tvInputIndex.text = "0/200"
        binding.rvScreenshots.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        binding.rvScreenshots.adapter = imageAdapter
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    fun countTextLength(text: String): Int {
        var count = 0
        val doubleByteRegex = Regex("[\u0391-\uFFE5]")
        for (i in text.indices) {
            // A one-character substring, so matches() tests a single UTF-16 unit against the
            // class.
            val char = text.substring(i, i + 1)
            if (doubleByteRegex.matches(char)) {
                count += 2 // 双字节字符长度加2
            } else {
                count += 1 // 单字节字符长度加1
            }
        }
        return count
    }
}

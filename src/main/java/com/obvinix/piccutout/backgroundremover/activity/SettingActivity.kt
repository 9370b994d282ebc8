/*
 * Shows the settings screen. onCreate applies the immersive status bar, fills the version label
 * and attaches one click listener per row. Each listener calls a private View extension that hands
 * off to AppNavigator to open the main page, the feedback screen or a web page.
 */
package com.obvinix.piccutout.backgroundremover.activity

import android.os.Bundle
import android.view.View
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.databinding.ActivitySettingBinding
import com.dalnonia.base.component.BaseActivityVB
import unnamed.AppNavigator

class SettingActivity : BaseActivityVB<ActivitySettingBinding>() {

    /**
     * Back does not simply finish; like the home button, it opens the main page.
     */
    private fun View.onBackClick() {
        AppNavigator.openMainPage(this@SettingActivity)
    }

    private fun View.onHomeClick() {
        AppNavigator.openMainPage(this@SettingActivity)
    }

    private fun View.onFeedbackClick() {
        // Setting is passed as the source label for the feedback screen.
        AppNavigator.openUserFeedback(this@SettingActivity, "Setting")
    }

    private fun View.onPrivacyPolicyClick() {
        // The page title comes from a string resource, so it follows the device language.
        AppNavigator.openWebPage(
            this@SettingActivity,
            this@SettingActivity.resources.getString(R.string.privacy_policy),
            "https://www.vendor.example/company/app-privacy-policy.html"
        )
    }

    private fun View.onUserAgreementClick() {
        AppNavigator.openWebPage(
            this@SettingActivity,
            this@SettingActivity.resources.getString(R.string.user_agreement),
            "https://www.vendor.example/company/app-terms-of-service.html"
        )
    }
    private fun setVersionText() {
        binding.tvVersion.text = "V1.1.4"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immerseStatusBar {
            // Pads the title bar by the status bar height so its contents sit below the status bar
            // once the layout draws under it.
            binding.flTitleBar.setPadding(0, getStatusBarHeight(), 0, 0)
        }
        setVersionText()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.ivBack.setOnClickListener { it.onBackClick() }
        binding.ivHome.setOnClickListener { it.onHomeClick() }
        binding.llFeeback.setOnClickListener { it.onFeedbackClick() }
        binding.llPp.setOnClickListener { it.onPrivacyPolicyClick() }
        binding.llUa.setOnClickListener { it.onUserAgreementClick() }
    }
}

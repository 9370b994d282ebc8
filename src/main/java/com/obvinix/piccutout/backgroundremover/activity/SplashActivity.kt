/*
 * Shows the splash screen and routes the user onward. onCreate logs an app-open event and, on the
 * first run, a set of device details. Two delayed posts start a background VIP check at 500 ms and
 * navigate at 2000 ms. Routing depends on whether any subscription orders were stored when the
 * activity was constructed: without orders the subscribe page opens, otherwise the main page, and
 * the splash then finishes.
 */
package com.obvinix.piccutout.backgroundremover.activity

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.obvinix.piccutout.backgroundremover.databinding.ActivitySplashBinding
import com.obvinix.piccutout.backgroundremover.viewModel.SubscribeViewModel
import com.dalnonia.base.component.BaseActivityVB
import unnamed.FirebaseEventLogger
import unnamed.AppNavigator
import unnamed.ScoringPrefs
import unnamed.StorageUtils
import unnamed.SubscriptionStore

class SplashActivity : BaseActivityVB<ActivitySplashBinding>() {
    private val subscribeViewModel: SubscribeViewModel by viewModels()
    private val abilityPageShown: Boolean by lazy { ScoringPrefs.isPurchaseAbilityPageShown() }
    /**
     * Evaluated at construction, before the 500 ms refresh, so the refresh cannot change the route
     * taken at 2000 ms. A null and an empty order list both count as true.
     */
    private var isNewInstall = SubscriptionStore.orders.isNullOrEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immerseStatusBar()
        initData()
        scheduleNavigation()
        initOtherWork()
        FirebaseEventLogger.logAppOpen(this, null)
        configData()
    }

    private fun scheduleNavigation() {
        handler.postDelayed({ refreshSubscription() }, 500)
        handler.postDelayed({ navigateNext() }, 2000)
    }

    private fun refreshSubscription() {
        subscribeViewModel.backgroundAuthenticationVip()
    }

    private fun navigateNext() {
        if (isNewInstall) {
            // The subscribe page is asked to close its predecessor only when the purchase ability
            // page has not been shown before.
            AppNavigator.openSubscribePage(
                this,
                shouldClosePrevious = !abilityPageShown,
                startMain = true
            )
        } else {
            AppNavigator.openMainPage(this)
        }
        finish()
    }

    private fun initData() {

    }

    private fun configData() {
        FirebaseEventLogger.logEventWithCategory(this, "Start", "1")
        // Device details are logged only when the run count equals 1.
        if (ScoringPrefs.getNumberOfRuns() == 1) {
            val activityManager =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val outInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(outInfo)

            val totalRamInBytes = outInfo.totalMem

            val sdkVersion = "Android${DeviceUtils.getSDKVersionName()}"
            val deviceName = "${DeviceUtils.getManufacturer()}${DeviceUtils.getModel()}"
            // Keeps the part after the first underscore of the enum name, so NETWORK_WIFI becomes
            // WIFI and NETWORK_4G becomes 4G.
            val networkType = NetworkUtils.getNetworkType().toString().split("_")[1]
            val cpuHardware = "${Build.HARDWARE} ${Build.BOARD}"
            // Divides by 1000, 1000 and 1024, so 4,096,000,000 bytes gives 4.0GB.
            val ram = "%.1f".format(totalRamInBytes / 1000f / 1000 / 1024) + "GB"
            // Uses decimal gigabytes with two places, so 64,000,000,000 bytes gives 64.00GB.
            val availableStorage = "%.2f".format(StorageUtils.getAvailableBytes() / 1000f / 1000 / 1000) + "GB"

            FirebaseEventLogger.logEventWithCategory(this, "Appinfo_System_Version", sdkVersion)
            FirebaseEventLogger.logEventWithCategory(this, "Appinfo_Device_Name", deviceName)
            FirebaseEventLogger.logEventWithCategory(this, "Appinfo_Internet", networkType)
            FirebaseEventLogger.logEventWithCategory(this, "Appinfo_CPU", cpuHardware)
            FirebaseEventLogger.logEventWithCategory(this, "Appinfo_RAM", ram)
            FirebaseEventLogger.logEventWithCategory(this, "Appinfo_Storage", availableStorage)
        }
    }

    private fun initOtherWork() {

    }
}

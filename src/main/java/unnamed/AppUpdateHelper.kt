/*
 * Asks Play Core whether a newer app version exists and opens this package's Play Store listing;
 * checkForUpdate reports only through the listener, and openStorePage works independently of it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

object AppUpdateHelper {
    private var appUpdateManager: AppUpdateManager? = null
    private var latestUpdateInfo: AppUpdateInfo? = null

    fun checkForUpdate(context: Context, callback: OnUpdateListener) {
        // Check if a newer version is available
        appUpdateManager = AppUpdateManagerFactory.create(context)
        // A fresh manager replaces the stored one on every check, and only success is handled, so
        // a failed query never reaches the callback.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { updateInfo ->
            latestUpdateInfo = updateInfo
            if (updateInfo.updateAvailability() == 2) {
                // 有可用更新
                callback.onUpdate(updateInfo.updatePriority())
            }
        }
    }

    // 更新商店页面
    fun openStorePage(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=${context.packageName}")
                setPackage("com.android.vending") // 确保打开的是 Google Play Store
            }
            // If no activity accepts the intent, for example when the Play Store app is absent,
            // the exception is only printed and nothing else happens.
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

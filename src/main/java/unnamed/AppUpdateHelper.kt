package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

object AppUpdateHelper {
    private var appUpdateManager: w3? = null
    private var updateListener: v3? = null

    fun checkForUpdate(context: Context, callback: UpdateCallback) {
        // Check if a newer version is available
        appUpdateManager = x3.a(context)
        appUpdateManager?.a()?.d { updateInfo ->
            updateListener = updateInfo
            // Only a status of 2 reaches the callback. Any other value leaves it uncalled.
            if (updateInfo.a() == 2) {
                // 有可用更新
                callback.onUpdateAvailable(updateInfo.b())
            }
        }
    }

    // 更新商店页面
    fun openStorePage(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=${context.packageName}")
                // The intent is limited to that package. If the package is missing, startActivity
                // throws, and the catch below handles it.
                setPackage("com.android.vending") // 确保打开的是 Google Play Store
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failures are only logged, and the caller gets no signal.
            e.printStackTrace()
        }
    }
}

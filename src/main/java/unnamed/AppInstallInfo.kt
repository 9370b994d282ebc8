package unnamed

import com.blankj.utilcode.util.Utils

object AppInstallInfo {
    /** When this app was first installed (ms since the epoch); 0 if the system does not know. */
    @JvmStatic
    fun getFirstInstallTime(): Long = try {
        val app = Utils.getApp()
        app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime
    } catch (e: Exception) {
        0L
    }
}

package unnamed

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

/** Status bar height and icon mode (BarUtils). */
object StatusBarUtil {
    fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()
    /** light = dark icons on a light bar. */
    fun setLightMode(activity: Activity, light: Boolean) = BarUtils.setStatusBarLightMode(activity, light)
}

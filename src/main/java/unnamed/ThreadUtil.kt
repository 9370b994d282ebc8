package unnamed

import com.blankj.utilcode.util.VibrateUtils

object ThreadUtil {
    /** Vibrates for the given milliseconds (VibrateUtils; needs the VIBRATE permission). */
    fun vibrate(millis: Long) = VibrateUtils.vibrate(millis)
}

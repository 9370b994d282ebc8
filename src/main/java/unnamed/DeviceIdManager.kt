package unnamed

import android.content.Context
import com.obvinix.piccutout.backgroundremover.PicCutoutApp
import kotlin.random.Random

/** The install's device id, kept in preferences; -1 until generateDeviceId has run once. */
object DeviceIdManager {
    private val prefs by lazy { PicCutoutApp.application!!.getSharedPreferences("DeviceId", Context.MODE_PRIVATE) }

    val deviceId: Long
        get() = prefs.getLong("deviceId", -1L)

    /** Stores a new random positive id and returns it. */
    fun generateDeviceId(): Long {
        val id = Random.nextLong(1, Long.MAX_VALUE)
        prefs.edit().putLong("deviceId", id).apply()
        return id
    }
}

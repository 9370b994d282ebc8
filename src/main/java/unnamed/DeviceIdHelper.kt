package unnamed

import android.content.Context

/** The device id as the server's "uuid" parameter. */
class DeviceIdHelper private constructor() {
    companion object {
        private val shared by lazy { DeviceIdHelper() }
        fun getInstance() = shared
    }

    /** Generates the id first if the app start has not done it yet. */
    fun getUuid(context: Context): String {
        if (DeviceIdManager.deviceId == -1L) DeviceIdManager.generateDeviceId()
        return DeviceIdManager.deviceId.toString()
    }
}

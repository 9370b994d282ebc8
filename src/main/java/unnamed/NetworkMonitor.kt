package unnamed

import com.blankj.utilcode.util.NetworkUtils

/**
 * Network state as the pages need it: none, weak (2G) or usable.
 */
class NetworkMonitor private constructor() {
    enum class Status {
        NoNet, WeakNet, NonWeakNet
    }

    fun status(): Status = when {
        !NetworkUtils.isConnected() -> Status.NoNet
        NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_2G -> Status.WeakNet
        else -> Status.NonWeakNet
    }

    companion object {
        @JvmStatic
        val instance: NetworkMonitor = NetworkMonitor()
    }
}

package unnamed

import android.os.Handler

/** What BaseActivity and BaseFragment offer as hosts of UI work. */
interface HostContract {
    fun helper(): ActivityHelper?
    fun isHostDestroyed(): Boolean
    fun uiHandler(): Handler
}

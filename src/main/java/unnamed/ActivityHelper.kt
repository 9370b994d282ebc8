package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** Holds its activity weakly, so work posted through it never keeps a finished activity alive. */
class ActivityHelper(activity: Activity) {
    private var ref: WeakReference<Activity>? = WeakReference(activity)

    /** Null once released, collected, finishing or destroyed. */
    fun activity(): Activity? = ref?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    fun release() {
        ref?.clear()
        ref = null
    }
}

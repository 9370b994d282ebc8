/*
 * Reports whether a context is gone: null and finishing or destroyed activities count as gone,
 * wrappers are unwrapped recursively, and any other context counts as alive.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.core.view.ViewCompat

fun isContextDestroyed(context: Context?): Boolean {
    if (context == null) {
        return true
    }

    if (context is Activity) {
        if (context.isFinishing) {
            return true
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.isDestroyed
        } else {
            // Before API 17 there is no isDestroyed, so a decor view that is not attached to a
            // window is treated as destroyed.
            !ViewCompat.isAttachedToWindow(context.window.decorView)
        }
    } else if (context is ContextWrapper) {
        return context.baseContext?.let { isContextDestroyed(it) } ?: false
    }
    return false
}

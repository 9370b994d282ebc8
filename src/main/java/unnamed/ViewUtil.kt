package unnamed

import android.view.View
import androidx.core.view.doOnLayout

object ViewUtil {
    /** Pops the view in from nothing. */
    fun playEnterAnim(view: View) {
        view.scaleX = 0f
        view.scaleY = 0f
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }

    /** Runs once the view's layout pass is over (posted), so a layout that the action requests is not dropped. */
    fun runAfterLayout(view: View, action: () -> Unit) = view.doOnLayout { it.post(action) }
}

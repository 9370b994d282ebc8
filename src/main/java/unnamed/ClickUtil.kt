package unnamed

import android.view.View
import com.blankj.utilcode.util.ClickUtils

object ClickUtil {
    /** Ignores repeat taps within ClickUtils' debounce window. */
    fun setOnSingleClickListener(view: View, onClick: () -> Unit) = ClickUtils.applySingleDebouncing(view) { onClick() }
}

package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Runs action once, at the first touch on this view, and does not consume that touch.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setFirstClickEvent(action: () -> Unit) {
    setOnTouchListener { v, event ->
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            v.setOnTouchListener(null)
            action()
        }
        false
    }
}

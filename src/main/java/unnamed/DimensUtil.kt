package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.doOnLayout
import com.blankj.utilcode.util.SizeUtils

/** dp to px (SizeUtils), run-after-layout, and the pressed-shrink click used on purchase buttons. */
class DimensUtil private constructor() {

    /** Runs at once when the view is laid out, else after its next layout. */
    fun runWhenLaidOut(view: View, action: () -> Unit) = view.doOnLayout { action() }

    companion object {
        val instance by lazy { DimensUtil() }

        fun dpToPx(dp: Number): Int = SizeUtils.dp2px(dp.toFloat())

        fun dp(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())

        fun dpToPxFloat(dp: Float): Float = SizeUtils.applyDimension(dp, android.util.TypedValue.COMPLEX_UNIT_DIP)

        /** Shrinks the view while pressed, springs it back on release and clicks on release inside it. */
        @SuppressLint("ClickableViewAccessibility")
        fun View.onReboundTouchListener(onClick: () -> Unit) {
            setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
                    MotionEvent.ACTION_UP -> {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                        if (event.x in 0f..v.width.toFloat() && event.y in 0f..v.height.toFloat()) onClick()
                    }
                    MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                }
                true
            }
        }
    }
}

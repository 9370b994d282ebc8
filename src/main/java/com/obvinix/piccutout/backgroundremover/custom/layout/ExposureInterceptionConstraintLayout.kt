/*
 * Runs firstClickEvent once, on the first touch that reaches interception, then returns
 * ConstraintLayout's own interception result.
 */
package com.obvinix.piccutout.backgroundremover.custom.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class ExposureInterceptionConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context,attrs) {
    var firstClickEvent:()->Unit={}
    private var firstClickDone = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!firstClickDone){
            firstClickEvent.invoke()
            // Set after the callback runs, so later touches never fire it again.
            firstClickDone = true
        }
        return super.onInterceptTouchEvent(ev)
    }
}

package unnamed

import android.view.View

/**
 * Called once a guide page's layout (TransitionBuilder.setLayout) has been inflated.
 */
interface Transition {
    fun onLayoutInflated(view: View, controller: GuideController)
}

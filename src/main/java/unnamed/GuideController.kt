/*
 * Shows a guide at most showCounts times per tag, keeping the count in the "GuideBuilder" shared
 * preferences. While shown, a full-screen GuideLayout sits on the activity's content view.
 * showPage rebuilds that layout for one page: the page's own layout first, then a view for each
 * step that has a component, placed beside its highlight after layout. GuideLayout paints the dim
 * colour and erases each step's shape out of it. It also takes touches that reach it, so the
 * activity's views below get none. nextPage advances, or dismisses after the last page. dismiss
 * only detaches the overlay and leaves the stored count as it is.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows a guide (see GuideBuilder) as a dim overlay on the activity's content with the pages'
 * steps cut out. A page's layout ids (TransitionBuilder.setLayout) go to the next page; so does a
 * tap anywhere when the page is enabled. A tap on a highlight runs its HighlightOptions.onClick.
 */
class GuideController(
    private val activity: Activity,
    private val tag: String,
    private val showCounts: Int,
    private val alpha: Int,
    private val pages: List<TransitionBuilder>
) {
    private var overlay: GuideLayout? = null
    private var pageIndex = 0

    fun isShowing(): Boolean = overlay?.parent != null

    fun show() {
        // An empty guide returns before the count is bumped, so it never uses up a show.
        if (isShowing() || pages.isEmpty()) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Another controller of the same tag already shows it.
        if (content.findViewWithTag<View>(TAG_PREFIX + tag) != null) return
        val prefs = activity.getSharedPreferences("GuideBuilder", Context.MODE_PRIVATE)
        val shown = prefs.getInt(tag, 0)
        if (shown >= showCounts) return
        // The show is counted before the overlay appears, so it counts even if dismissed at once.
        // With showCounts 1, a second call reads 1, and 1 >= 1 returns.
        prefs.edit().putInt(tag, shown + 1).apply()
        val layout = GuideLayout(activity)
        // This tag is what the check on another controller of the same tag finds.
        layout.tag = TAG_PREFIX + tag
        overlay = layout
        content.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showPage(0)
    }

    fun dismiss() {
        val layout = overlay ?: return
        (layout.parent as? ViewGroup)?.removeView(layout)
        overlay = null
    }

    private fun nextPage() {
        // With 3 pages at index 2, 3 < 3 is false, so the overlay is removed.
        if (pageIndex + 1 < pages.size) showPage(pageIndex + 1) else dismiss()
    }

    private fun showPage(index: Int) {
        val layout = overlay ?: return
        pageIndex = index
        val page = pages[index]
        // Drops the previous page's layout and component views before this page's are added.
        layout.removeAllViews()
        layout.page = page
        val inflater = LayoutInflater.from(activity)
        if (page.layoutId != 0) {
            val view = inflater.inflate(page.layoutId, layout, false)
            layout.addView(view)
            page.layoutIds?.forEach { id -> view.findViewById<View>(id)?.setOnClickListener { nextPage() } }
            page.transition?.onLayoutInflated(view, this)
        }
        for (step in page.steps) {
            // A step without a component adds no view but is still cut out in onDraw.
            val component = step.getCallback()?.component ?: continue
            val view = inflater.inflate(component.layout, layout, false)
            layout.addView(view)
            // Kept hidden until the posted block has placed it, so it never shows at the wrong
            // spot.
            view.visibility = View.INVISIBLE
            // The highlight's place is known only once the overlay is laid out.
            layout.post {
                // Margins set on FrameLayout params place the view. With gravity BOTTOM, a
                // highlight bottom of 400 and padding 20, the top margin becomes 420.
                val lp = FrameLayout.LayoutParams(view.layoutParams)
                val xy = component.position(layout, view.width, view.height)
                lp.leftMargin = xy[0]
                lp.topMargin = xy[1]
                view.layoutParams = lp
                view.visibility = View.VISIBLE
            }
            component.bindView(view, this)
        }
        layout.invalidate()
    }

    @SuppressLint("ViewConstructor", "ClickableViewAccessibility")
    private inner class GuideLayout(context: Context) : FrameLayout(context) {
        var page: TransitionBuilder? = null
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            setWillNotDraw(false)
            // Drawing into its own software layer lets the CLEAR paint erase the dim fill to
            // transparent, so the content below shows through each cut-out.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            isClickable = true
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(Color.argb(this@GuideController.alpha, 0, 0, 0))
            page?.steps?.forEach { step ->
                val rect = step.getRect(this)
                when (step.getShape()) {
                    // The radius is half the longer side, so a 100 × 60 rect gives a circle of
                    // radius 50.
                    HighlightShape.Type.CIRCLE -> canvas.drawCircle(rect.centerX(), rect.centerY(), maxOf(rect.width(), rect.height()) / 2, clearPaint)
                    HighlightShape.Type.OVAL -> canvas.drawOval(rect, clearPaint)
                    HighlightShape.Type.ROUND_RECTANGLE -> canvas.drawRoundRect(rect, step.getRound().toFloat(), step.getRound().toFloat(), clearPaint)
                    HighlightShape.Type.RECTANGLE -> canvas.drawRect(rect, clearPaint)
                }
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                // When highlights overlap, the first step in the page's list whose rect holds the
                // tap wins.
                val hit = page?.steps?.firstOrNull { it.getRect(this).contains(event.x, event.y) }
                val onClick = hit?.getCallback()?.onClick
                if (onClick != null) {
                    onClick(this)
                } else if (page?.isEnabled == true) {
                    nextPage()
                }
            }
            // Keeping every event, including ACTION_DOWN, makes sure ACTION_UP arrives here.
            return true
        }
    }

    companion object {
        private const val TAG_PREFIX = "guide:"
    }
}

/*
 * Shows a long snackbar styled as a rounded, centred pill. showSnackbar fixes a yellow background
 * and delegates to showColoredSnackbar, which recolours the bar and text, turns the background
 * into a GradientDrawable so its corners can be rounded, sets margins and then shows it.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.obvinix.piccutout.backgroundremover.R

object SnackbarHelper {

    /**
     * Returns a GradientDrawable as is, copies a ColorDrawable's colour into a new
     * GradientDrawable, and gives null for any other type.
     */
    private fun toGradientDrawable(drawable: Drawable?): GradientDrawable? {
        return when (drawable) {
            is GradientDrawable -> drawable
            is ColorDrawable -> {
                val color = drawable.color
                GradientDrawable().apply {
                    setColor(color)
                }
            }

            else -> null
        }
    }

    fun showSnackbar(
        activity: Activity,
        content: String
    ) {
        showColoredSnackbar(activity, content, "#FFCA38")
    }

    private fun showColoredSnackbar(activity: Activity, message: String, color: String) {

        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
        // This step must come before the conversion below: it leaves a ColorDrawable as the
        // background, which toGradientDrawable can turn into a GradientDrawable.
        snackbar.view.setBackgroundColor(Color.parseColor(color))
        snackbar.setActionTextColor(Color.parseColor("#FFFFFF"))
        // snackbar_text is the Material snackbar's message TextView.
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.setTextColor(Color.parseColor("#FFFFFF"))
        tv.alpha = 1.0f
        // Gravity-based alignment lets the CENTER gravity set next take effect.
        tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
        tv.gravity = Gravity.CENTER

        val background = toGradientDrawable(snackbar.view.background)

        // The radius is in pixels; 100 fully rounds the ends of any bar up to 200 px tall.
        background!!.cornerRadius = 100f

        snackbar.view.background = background

        val params: ViewGroup.LayoutParams = snackbar.view.layoutParams
        (params as ViewGroup.MarginLayoutParams).setMargins(30, 0, 30, 70)
        snackbar.view.layoutParams = params
        // Zero elevation removes the drop shadow.
        snackbar.view.elevation = 0.0f
        snackbar.show()
    }

}

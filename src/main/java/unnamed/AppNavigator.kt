/*
 * Starts the app's screens from one stateless object, so its methods can be called in any order.
 * Each method builds an explicit Intent for a target activity, adds the string-keyed extras that
 * screen reads, and starts it from the caller's Activity or Context. The purchase screen can be
 * opened three ways: a plain start, a start as the root of a fresh task, or through an
 * ActivityResultLauncher that returns its result to the caller. The feedback and main-page methods
 * do one extra step before starting their screen.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.obvinix.piccutout.backgroundremover.MainActivity
import com.obvinix.piccutout.backgroundremover.activity.AllTempActivity
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity
import com.obvinix.piccutout.backgroundremover.activity.SaveActivity
import com.obvinix.piccutout.backgroundremover.activity.UserFeedbackActivity
import com.obvinix.piccutout.backgroundremover.activity.WebActivity
import java.util.LinkedHashMap

object AppNavigator {
    fun openAllCategories(activity: Activity, allCategoryJson: String, categoryName: String) {
        val intent = Intent(activity, AllTempActivity::class.java)
        intent.putExtra("CATEGORY_NAME", categoryName)
        intent.putExtra("ALL_CATEGORY_JSON", allCategoryJson)
        activity.startActivity(intent)
    }

    fun openUserFeedback(activity: Activity, because: String) {
        // The reason goes to FeedbackReporter before the feedback screen is started.
        FeedbackReporter.getInstance().reportReason(because)
        activity.startActivity(Intent(activity, UserFeedbackActivity::class.java))
    }

    @JvmOverloads fun openInternalPurchase(
        activity: Activity,
        showAbility: Boolean = false,
        showRetainDialog: Boolean = false,
        showVipCenter: Boolean = false
    ) {
        val intent = Intent(activity, InternalPurchaseActivity::class.java)
        intent.putExtra("showAbility", showAbility)
        intent.putExtra("showRetainDialog", showRetainDialog)
        intent.putExtra("showVipCenter", showVipCenter)
        activity.startActivity(intent)
    }

    /**
     * The purchase page as the app's entry on a new install. shouldClosePrevious opens it on the
     * ability page (not shown before); startMain makes it the root of a fresh task, so closing it
     * opens the main page (see InternalPurchaseActivity.finish).
     */
    fun openSubscribePage(activity: Activity, shouldClosePrevious: Boolean, startMain: Boolean) {
        val intent = Intent(activity, InternalPurchaseActivity::class.java)
        // shouldClosePrevious is stored under the "showAbility" key. The other two flags are
        // always false on this path.
        intent.putExtra("showAbility", shouldClosePrevious)
        intent.putExtra("showRetainDialog", false)
        intent.putExtra("showVipCenter", false)
        // NEW_TASK with CLEAR_TASK finishes every activity in the existing task, leaving the
        // purchase page as its only entry. When startMain is false, the page stacks on the
        // caller's task.
        if (startMain) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    /**
     * The launcher delivers the purchase page's result to the caller's registered callback. The
     * context only resolves the target component.
     */
    fun launchInternalPurchase(
        activityResult: ActivityResultLauncher<Intent>,
        context: Context,
        showAbility: Boolean,
        showRetainDialog: Boolean,
        showVipCenter: Boolean
    ) {
        val intent = Intent(context, InternalPurchaseActivity::class.java)
        intent.putExtra("showAbility", showAbility)
        intent.putExtra("showRetainDialog", showRetainDialog)
        intent.putExtra("showVipCenter", showVipCenter)
        activityResult.launch(intent)
    }

    @JvmOverloads fun openMainPage(context: Context, extra: Map<String, Int> = LinkedHashMap()) {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP finishes the activities above a MainActivity already in the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        for (s in extra.keys) {
            // For example, the map "tab" to 2 adds the extra "tab" = 2. An empty map, the default,
            // adds no extras.
            intent.putExtra(s, extra[s])
        }
        // The analytics event is logged before the screen starts.
        FirebaseEventLogger.logEventWithCategory(context, "Main_Page_show", "1")
        context.startActivity(intent)
    }

    fun openSaveActivity(activity: Activity) {
        activity.startActivity(Intent(activity, SaveActivity::class.java))
    }

    fun openWebPage(activity: Activity, title: String?, link: String?) {
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("TITLE", title)
        intent.putExtra("LINK", link)
        activity.startActivity(intent)
    }

    // inApp shows the link in WebActivity; otherwise it is handed to an external viewer
    @JvmOverloads fun openLink(activity: Activity, title: String, url: String, inApp: Boolean = false) {
        if (inApp) {
            openWebPage(activity, title, url)
        } else {
            // If no app can handle the URI, startActivity throws ActivityNotFoundException. The
            // catch prints it and returns without opening anything.
            try {
                val uri = Uri.parse(url)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

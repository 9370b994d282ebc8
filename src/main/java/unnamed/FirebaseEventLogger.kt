package unnamed

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object FirebaseEventLogger {

    /**
     * Shared by every event and rebuilt only by logAppOpen, so events logged before it carry no
     * source fields. Events are logged on other threads while logAppOpen rebuilds it, hence a
     * concurrent map.
     */
    private val defaultParams = ConcurrentHashMap<String, String>()

    // Functions

    fun logEvent(context: Context?, event: String, values: Bundle) {

        // Each call launches a new coroutine on the default dispatcher; logEvent returns at once
        // and order across calls is not guaranteed.
        CoroutineScope(Dispatchers.Default).launch {

            if (event.isEmpty()) {
                // Event is empty, do not log
                return@launch
            }

            if (context == null) return@launch

            val params = Bundle()

            // Defaults are written after the caller's values, so they overwrite caller keys with
            // the same name.
            params.putAll(values)

            for (item in defaultParams) {
                params.putString(item.key, item.value)
            }

            FirebaseAnalytics.getInstance(context).logEvent(event, params)

        }

    }

    fun logEventWithCategory(context: Context?, event: String, value: String) {
        val params = Bundle().apply {
            putString("item_category", value)
        }
        logEvent(context, event, params)
    }

    fun logAppOpen(context: Context, referrer: ReferrerInfo?) {

        // Cleared first so values from an earlier call never linger.
        defaultParams.clear()

        val source = if (referrer == null || referrer.source.isNullOrEmpty()) {
            "google-play"
        } else {
            referrer.source.toString()
        }

        defaultParams["source"] = source


        val medium = if (referrer == null || referrer.medium.isNullOrEmpty()) {
            "organic"
        } else {
            referrer.medium.toString()
        }

        defaultParams["medium"] = medium

        // Missing referrer fields become empty strings, so these keys are always present.
        defaultParams["term"] = referrer?.term ?: ""
        defaultParams["content"] = referrer?.content ?: ""
        defaultParams["campaign"] = referrer?.campaign ?: ""

        val country = Locale.getDefault().country


        defaultParams["location"] = country

        // Logged only after the defaults are set, so app_open carries them.
        logEvent(context, "app_open", Bundle())
    }

}

/** Install-referrer (UTM) fields that logAppOpen copies into every event. */
data class ReferrerInfo(val source: String?, val medium: String?, val term: String?, val content: String?, val campaign: String?)

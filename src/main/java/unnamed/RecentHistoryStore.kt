package unnamed

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean

/**
 * Templates the user has opened, newest first, kept across runs for the main page's "recently
 * used" row. One entry per template key; at most MAX_SIZE entries.
 */
object RecentHistoryStore {
    private const val MAX_SIZE = 10
    private const val KEY = "history"

    private fun prefs() = Utils.getApp().getSharedPreferences("RecentHistory", Context.MODE_PRIVATE)

    /** null until a template has been used. */
    @JvmStatic
    @Synchronized
    fun getHistory(): List<GetMaterialBean.Data.Effect.Category.Detail>? {
        val json = prefs().getString(KEY, null) ?: return null
        return try {
            Gson().fromJson(json, object : TypeToken<List<GetMaterialBean.Data.Effect.Category.Detail>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /** Puts detail first; a null detail changes nothing. */
    @JvmStatic
    @Synchronized
    fun update(detail: GetMaterialBean.Data.Effect.Category.Detail?) {
        if (detail == null) return
        val list = getHistory().orEmpty().filter { it.title.translate.key != detail.title.translate.key }.toMutableList()
        list.add(0, detail)
        prefs().edit().putString(KEY, Gson().toJson(list.take(MAX_SIZE))).apply()
    }
}

/*
 * Keeps one-time UI flags and an app run counter in a private SharedPreferences file. Getters read
 * stored values with defaults of false or 0, and the mark and increment methods write them
 * asynchronously through apply.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.obvinix.piccutout.backgroundremover.PicCutoutApp

object ScoringPrefs {
    /**
     * Null when PicCutoutApp.application is null, and then every write is skipped.
     */
    private var prefs: SharedPreferences? = PicCutoutApp.application?.getSharedPreferences("ScoringMark",Context.MODE_PRIVATE)
    /**
     * Falls back to 0 both when the key is missing and when prefs is null.
     */
    fun getNumberOfRuns() = prefs?.getInt("NumberOfRuns",0)?:0
    fun isScoringDialogShown() = prefs?.getBoolean("ScoringDialogIsShow",false)!!
    fun isImageSelectHelperShown() = prefs?.getBoolean("ShowImageSelectHelper",false)!!
    fun isPurchaseAbilityPageShown() = prefs?.getBoolean("ShowPurchaseAbilityPage",false)!!
    fun isSaveBtnBubbleHelperShown() = prefs?.getBoolean("ShowSaveBtnBubbleHelper",false)!!
    fun markImageSelectHelperShown() {
        prefs?.edit()?.putBoolean("ShowImageSelectHelper",true)?.apply()
    }
    fun markPurchaseAbilityPageShown() {
        prefs?.edit()?.putBoolean("ShowPurchaseAbilityPage",true)?.apply()
    }
    fun markSaveBtnBubbleHelperShown() {
        prefs?.edit()?.putBoolean("ShowSaveBtnBubbleHelper",true)?.apply()
    }
    fun incrementNumberOfRuns() {
        // Reads the stored count and writes it back plus one, so 0 on a fresh install becomes 1.
        prefs?.edit()?.putInt("NumberOfRuns",getNumberOfRuns()+1)?.apply()
    }
    fun markScoringDialogShown() {
         prefs?.edit()?.putBoolean("ScoringDialogIsShow",true)?.apply()
    }
}

/*
 * Routes a locale to one of four callbacks, comparing only its language and country.
 */
package unnamed

import java.util.Locale

object LocaleDispatcher {
    fun dispatch(locale: Locale, languageCallback: LanguageCallback) {
        // Rebuilding keeps only language and region and drops script, variant and extensions; for
        // example zh-Hant-TW becomes zh-TW and matches TRADITIONAL_CHINESE.
        val newLocale = Locale.Builder()
            .setRegion(locale.country)
            .setLanguage(locale.language)
            .build()

        // Any other pair, including a bare en with no region, goes to onDefault.
        when (newLocale) {
            Locale.SIMPLIFIED_CHINESE -> languageCallback.onSimplifiedChinese()
            Locale.TRADITIONAL_CHINESE -> languageCallback.onTraditionalChinese()
            Locale.US -> languageCallback.onUsEnglish()
            else -> languageCallback.onDefault()
        }
    }

    interface LanguageCallback {
        fun onDefault()
        fun onTraditionalChinese()
        fun onSimplifiedChinese()
        fun onUsEnglish()
    }
}

package unnamed

/** Values sent with edit-page events. */
class AnalyticsParams private constructor() {
    companion object {
        private val shared by lazy { AnalyticsParams() }
        fun getInstance() = shared
    }

    /** How the edit flow was entered ("function" or "template"). */
    fun getCommonParams(): String = AppSettings.instance.name
}

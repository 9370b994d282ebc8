package unnamed

class AppSettings {
    companion object {
        /**
         * One instance is created on the first getInstance call. The default lazy makes that
         * creation thread-safe.
         */
        @get:JvmName("instanceLazy") val instance: AppSettings by lazy {
            AppSettings()
        }
        fun getInstance(): AppSettings {
            return instance
        }
    }
    var name = ""
    var label = ""
    /** Where the purchase page was opened from, for its events; empty when unknown. */
    var lastPopEnter = ""
    fun setPurchaseSource(source: String) {
        lastPopEnter = source
    }

}

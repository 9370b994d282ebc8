package unnamed

class AppSettings {
    companion object {
        /**
         * One instance is created on the first getInstance call. The default lazy makes that
         * creation thread-safe.
         */
        private val instance: AppSettings by lazy {
            AppSettings()
        }
        fun getInstance(): AppSettings {
            return instance
        }
    }
    var name = ""
    var label = ""

}

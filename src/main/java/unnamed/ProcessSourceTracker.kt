package unnamed

/** Records how the edit flow was entered ("function" or "template") in AppSettings.name. */
class ProcessSourceTracker private constructor() {
    companion object {
        private val shared by lazy { ProcessSourceTracker() }
        fun getInstance() = shared
    }

    fun setSource(source: String) {
        AppSettings.instance.name = source
    }
}

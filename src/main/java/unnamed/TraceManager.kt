package unnamed

/** Remembers which paid entry (pro template, pro function, ...) led to the purchase page. */
class TraceManager private constructor() {
    companion object {
        private val instance by lazy { TraceManager() }
        fun instance() = instance
    }

    fun trace(entrance: String) {
        AppSettings.instance.setPurchaseSource(entrance)
    }
}

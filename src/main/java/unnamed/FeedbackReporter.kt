package unnamed

/**
 * report: the entry a paid prompt or flow came from (AppSettings.lastPopEnter, read by the
 * purchase page's events). reportReason: why the feedback page opens (AppSettings.label, logged
 * when it shows).
 */
object FeedbackReporter {
    fun getInstance() = this

    fun report(entrance: String) {
        AppSettings.instance.setPurchaseSource(entrance)
    }

    fun reportReason(reason: String) {
        AppSettings.instance.label = reason
    }
}

package unnamed

internal class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : CancelHandler() {
    /**
     * The cause, possibly null, is passed to the lambda unchanged.
     */
    override fun invoke(cause: Throwable?) = handle(cause)
    override fun handle(cause: Throwable?) {
        handler.invoke(cause)
    }
    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}

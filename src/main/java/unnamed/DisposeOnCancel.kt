package unnamed

internal class DisposeOnCancel(val disposable: Disposable) : CancelHandler() {

    /**
     * The cause is ignored; the disposable is released for any cancellation reason.
     */
    override fun handle(cause: Throwable?) {

        disposable.dispose()

    }

    override fun toString(): String = "DisposeOnCancel[$disposable]"

}

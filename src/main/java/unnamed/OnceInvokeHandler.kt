package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class OnceInvokeHandler(private val handler: (Throwable?) -> Unit) : sj0() {

    @Volatile
    private var _invoked = 0

    companion object {
        /**
         * The updater needs a volatile Int field named exactly "_invoked".
         */
        @JvmField
        val INVOKED_UPDATER: AtomicIntegerFieldUpdater<OnceInvokeHandler> =
            AtomicIntegerFieldUpdater.newUpdater(OnceInvokeHandler::class.java, "_invoked")
    }

    override fun invoke(cause: Throwable?) {
        z(cause)
    }

    // Invokes the handler at most once
    override fun z(cause: Throwable?) {
        // The compare-and-set from 0 to 1 lets only the first call, even when calls race, run the
        // handler. Later calls are ignored.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }
}

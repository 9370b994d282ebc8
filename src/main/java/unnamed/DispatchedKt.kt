package unnamed

import kotlin.coroutines.Continuation

val UNDEFINED: Symbol = Symbol("UNDEFINED")

@JvmField
val REUSABLE_CLAIMED: Symbol = Symbol("REUSABLE_CLAIMED")

// Resumes through the dispatcher when it asks for dispatch, otherwise on the thread's event loop.
fun <T> resumeCancellableWith(
    continuation: Continuation<T>,
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = when (continuation) {
    is DispatchedContinuation<T> -> {
        val state = result.toState(onCancellation)
        // State and mode are stored before dispatch so the dispatched task resumes with this
        // result.
        if (continuation.dispatcher.isDispatchNeeded(continuation.context)) {
            continuation._state = state
            continuation.resumeMode = 1
            continuation.dispatcher.dispatch(continuation.context, continuation)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop
            // A loop already running on this thread gets the continuation queued rather than
            // resumed recursively, keeping stack depth bounded.
            if (eventLoop.isUnconfinedLoopActive) {
                continuation._state = state
                continuation.resumeMode = 1
                eventLoop.dispatchUnconfined(continuation)
            } else {
                // Otherwise this call becomes the loop; nested resumes queue into it.
                eventLoop.incrementUseCount(true)
                try {
                    var handled = false
                    // A job that is no longer active makes the continuation resume with its
                    // cancellation exception instead of the result.
                    continuation.context[Job]?.let { job ->
                        if (!job.isActive) {
                            val cause = job.getCancellationException()
                            continuation.cancelCompletedResult(state, cause)
                            handled = true
                            continuation.resumeWith(Result.failure(cause))
                        }
                    }
                    if (!handled) with(continuation.continuation) {
                        val context = this.context
                        val oldValue = updateThreadContext(context, continuation.countOrElement)
                        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                            updateUndispatchedCompletion(context, oldValue)
                        } else null
                        try {
                            this.resumeWith(result)
                        } finally {
                            // The saved context is restored unless an undispatched completion has
                            // taken it over and not cleared it.
                            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                restoreThreadContext(context, oldValue)
                            }
                        }
                    }
                    // Drains events queued by nested resumes.
                    while (eventLoop.processUnconfinedEvent()) {}
                } catch (e: Throwable) {
                    try {
                        continuation.handleFatalException(e, null)
                    } catch (ex: Throwable) {
                        // The use count stays balanced even when the handler throws.
                        eventLoop.decrementUseCount(true)
                        throw ex
                    }
                }
                eventLoop.decrementUseCount(true)
            }
        }
    }

    else -> continuation.resumeWith(result)
}

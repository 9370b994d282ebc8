package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * Channel that stores only the last sent element and does not suspend senders,
 * so that the only reachable element is the last sent one, if any.
 **/
internal open class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * Never full, so senders never suspend; a new element replaces the pending one.
     */
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false
    /**
     * Not always empty: it can hold one conflated value.
     */
    protected final override val isBufferAlwaysEmpty get() = false

    private val lock = ReentrantLock()

    // state is protected by lock
    private var value: Any? = EMPTY

    /**
     * Enqueued under the lock so a receiver cannot register while offerInternal is choosing
     * between storing and delivering.
     */
    override fun enqueueReceiveInternal(receive: Receive<E>): Boolean = lock.withLock { super.enqueueReceiveInternal(receive) }

    final override val isBufferEmpty: Boolean get() = lock.withLock { value === EMPTY }

    /**
     * Drops the held value as undelivered; any exception from that is thrown only after super has
     * run.
     */
    override fun onCancelIdempotent(wasClosed: Boolean) {
        lock.withLock {
            replaceValue(EMPTY)
        }.also {
            // must be performed outside of the lock
            super.onCancelIdempotent(wasClosed)
        }?.let { throw it }
    }

    /**
     * Takes and clears the value; when empty, a closed channel yields its close token, otherwise
     * POLL_FAILED.
     */
    override fun pollInternal(): Any? {
        var result: Any?
        lock.withLock {
            result = value
            if (result === EMPTY) {
                // value is absent -- check if closed
                return closedForSend ?: POLL_FAILED
            }
            value = EMPTY
        }
        return result
    }

    /**
     * Caller holds the lock. The old element goes to onUndeliveredElement, and a failure is
     * returned rather than thrown so the caller chooses when to throw.
     */
    private fun replaceValue(new: Any?): UndeliveredElementException? {
        val old = value
        @Suppress("UNCHECKED_CAST")
        val undelivered = if (old === EMPTY) null else onUndeliveredElement?.callUndeliveredElementCatchingException(old as E)
        value = new
        return undelivered
    }

    override val bufferDebugString: String
        get() {
            lock.withLock {
                return "(value=$value)"
            }
        }

    /**
     * Returns OFFER_SUCCESS when stored, the receiver's offerResult when handed off, or the Closed
     * token.
     */
    override fun offerInternal(element: E): Any {
        var receive: ReceiveOrClosed<E>? = null
        lock.withLock {
            closedForSend?.let { return it }
            // Direct delivery is tried only with no pending value; otherwise the new element
            // replaces the old one.
            if (value === EMPTY) {
                // If no value pending try to deliver to a waiting receiver
                while (true) {
                    receive = takeFirstReceiveOrPeekClosed() ?: break
                    if (receive is Closed<*>) return receive!!
                    // A null token means that receiver can no longer take the element; the loop
                    // tries the next one.
                    val token = receive!!.tryResumeReceive(element, null)
                    if (token != null) {
                        if (ASSERTIONS_ENABLED && token !== RESUME_TOKEN) throw AssertionError()
                        return@withLock
                    }
                    // otherwise offer failed, retry
                }
            }
            replaceValue(element)?.let { throw it }
            return OFFER_SUCCESS
        }
        // a receiver was resumed, complete it outside of the lock
        receive!!.completeResumeReceive(element)
        return receive!!.offerResult
    }


}

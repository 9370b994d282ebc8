/*
 * Sends each element received from a channel to a flow collector, then cancels the channel whether
 * the loop ended by close or by failure. When the channel was closed with a cause, that cause is
 * rethrown.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

public suspend fun <T> FlowCollector<T>.emitAllAndClose(channel: ReceiveChannel<T>) = emitAllImpl(channel, true)

private suspend fun <T> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<T>, needsClosing: Boolean) {
    currentCoroutineContext().ensureActive()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            if (result.isClosed) {
                result.exceptionOrNull()?.let { throw it }
                break
            }
            emit(result.getOrThrow())
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // A failure that is not already a CancellationException is wrapped in one before being
        // passed to cancel.
        if (needsClosing) channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
    }
}

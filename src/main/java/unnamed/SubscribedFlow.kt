package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

private class SubscribedFlow<T>(
    private val upstream: FlowCollector<T>,
    private val action: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> by upstream {
    /**
     * The action runs first, then a nested SubscribedFlow upstream runs its own.
     * releaseIntercepted runs even if the action throws.
     */
    public suspend fun onSubscription() {
        val safeCollector = SafeCollector(upstream, coroutineContext)
        try {
            safeCollector.action()
        } finally {
            safeCollector.releaseIntercepted()
        }
        (upstream as? SubscribedFlow<*>)?.onSubscription()
    }
}

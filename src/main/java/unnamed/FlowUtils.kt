/*
 * Rethrows a ThrowingCollector's stored failure; any other collector returns normally.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public fun throwIfFailed(collector: FlowCollector<*>) {
    (collector as? ThrowingCollector)?.let {
        throw it.failure
    }
}

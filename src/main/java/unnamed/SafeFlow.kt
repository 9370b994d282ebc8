/*
 * Builds a Flow whose collection runs the given block with the collector as its receiver.
 */
package unnamed

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

class SafeFlow<T>(val block: (suspend FlowCollector<T>.() -> Unit)) : AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        block.invoke(collector)
    }
}

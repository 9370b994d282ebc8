/*
 * A Flow whose collect never returns normally, as its Nothing type shows.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public sealed interface SharedFlowStage<out T> : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing
}

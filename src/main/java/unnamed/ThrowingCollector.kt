package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Collector that rethrows the stored failure for any emitted value
internal class ThrowingCollector(@JvmField var failure: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rethrows the same stored instance on every call, so emit never succeeds.
        throw failure
    }
}

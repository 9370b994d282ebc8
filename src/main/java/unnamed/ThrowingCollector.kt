package unnamed

// Collector that rethrows the stored failure for any emitted value
internal class ThrowingCollector(@JvmField var failure: Throwable) : Collector<Any?> {
    override suspend fun emit(value: Any?) {
        // Rethrows the same stored instance on every call, so emit never succeeds.
        throw failure
    }
}

package unnamed

typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher

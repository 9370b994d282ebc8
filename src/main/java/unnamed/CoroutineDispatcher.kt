package unnamed

import java.io.Closeable

abstract class CoroutineDispatcher : DispatcherBase(), Closeable {
    /**
     * Context lookups by DispatcherBase.Key yield this type, or null when the cast fails.
     */
    companion object Key :
        ElementKey<DispatcherBase, CoroutineDispatcher>(DispatcherBase.Key, { it as? CoroutineDispatcher })

}

/*
 * Defines a coroutine context element keyed by its companion, carrying a mutable active flag.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class FlaggedContextElement : ContextElement(Key) {
    public companion object Key : CoroutineContext.Key<FlaggedContextElement>

    @JvmField
    public var active: Boolean = false
}

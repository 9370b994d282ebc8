/*
 * Base coroutine context element whose key each subclass passes through the constructor.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public abstract class ContextElement(public override val key: CoroutineContext.Key<*>) : CoroutineContext.Element

package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A context element that serves as its own key.
 */
public object SelfKeyedContextElement : CoroutineContext.Element, CoroutineContext.Key<SelfKeyedContextElement> {
    override val key: CoroutineContext.Key<*>
        get() = this
}

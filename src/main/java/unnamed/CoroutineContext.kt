package unnamed

public sealed interface CoroutineContext {
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R
    public operator fun <E : Element> get(key: Key<E>): E?
    public fun minusKey(key: Key<*>): CoroutineContext

    /**
     * Elements on the right replace same-key elements on the left, and an interceptor is always
     * moved to the outermost position.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold(this) { acc, element ->
            val remaining = acc.minusKey(element.key)
            // When only the new element is left, it becomes the whole context without a
            // CombinedContext wrapper.
            if (remaining === EmptyCoroutineContext) {
                element
            } else {
                // keep the continuation interceptor as the last element
                val interceptor = remaining[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(remaining, element)
                } else {
                    // The interceptor is taken out and added again last, so it stays outermost
                    // after every plus.
                    val left = remaining.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }

    /**
     * An element is a context holding only itself: get matches only its own key, and minusKey of
     * that key leaves EmptyCoroutineContext.
     */
    public interface Element : CoroutineContext {

        public val key: Key<*>

        @Suppress("UNCHECKED_CAST")
        public override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        public override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }

    public interface Key<E : Element>
}

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Continuation that ignores any result it is resumed with
internal object EmptyContinuation : Continuation<Any?> {
    /**
     * Carries no elements, so no dispatcher or job applies here.
     */
    override val context: CoroutineContext = EmptyCoroutineContext

    /**
     * Values and failures alike are dropped; an exception resumed here is lost.
     */
    override fun resumeWith(result: Result<Any?>) {
        /* do nothing */
    }
}

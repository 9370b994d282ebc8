/*
 * Starts a suspending lambda with a receiver at once: it creates the coroutine, applies the
 * completion's interceptor, then resumes with Unit so the outcome reaches completion.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

public fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R, completion: Continuation<T>
): Unit = createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

public abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : zj0(active), Continuation<T>, dl {

    init {
        // The parent is linked only when initParentJob is true.
        if (initParentJob) e0(parentContext[rj0.e])
    }

    /**
     * Adding this to the parent context makes this coroutine the job seen by code running inside
     * it.
     */
    public final override val context: CoroutineContext = parentContext + this

    public override val coroutineContext: CoroutineContext
        get() = context

    override fun F(): String =
        "${cp.a(this)} was cancelled"

    /**
     * Called with the completion state once this coroutine has been resumed.
     */
    public open fun afterResume(state: Any?) {
        w(state)
    }

    /**
     * Starts this coroutine with the given [block] and [receiver] using the [start] strategy.
     */
    public fun <R> start(start: hl, receiver: R, block: suspend R.() -> T) {
        start.e(block, receiver, this)
    }

    override fun a(): Boolean = super.a()

    final override fun a0(exception: Throwable) {
        zk.a(context, exception)
    }

    override fun p0(): String {
        val coroutineName = vk.b(context) ?: return super.p0()
        // Example: a context named loader gives "loader": followed by the base text. With no name,
        // the base text is returned.
        return "\"$coroutineName\":${super.p0()}"
    }

    final override fun resumeWith(result: Result<T>) {
        val state = n0(ei.d(result, null, 1, null))
        // afterResume runs only for states other than the ak0.b marker.
        if (state === ak0.b) return
        afterResume(state)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun u0(state: Any?) {
        // A bi state goes to onCancelled with its cause and flag. Any other state is cast to T as
        // the result.
        if (state is bi)
            onCancelled(state.a, state.a())
        else
            onCompleted(state as T)
    }

    /**
     * Invoked when this coroutine has completed exceptionally with [cause].
     */
    public open fun onCancelled(cause: Throwable, handled: Boolean) {}

    /**
     * Invoked with the [value] of a successful completion.
     */
    public open fun onCompleted(value: T) {}
}

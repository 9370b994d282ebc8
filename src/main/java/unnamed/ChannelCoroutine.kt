package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.JobCancellationException

open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    val delegate: je<E>,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, initParentJob, active = active), je<E> {

    // ChannelCoroutine always cancels the channel on cancellation, even in the case when it was normally "completed"
    override fun C(cause: Throwable) {
        // The channel is cancelled before the coroutine itself, so channel users see the same
        // exception.
        val exception = zj0.D0(this, cause, null, 1, null)
        delegate.d(exception)
        A(exception)
    }

    final override fun d(cause: CancellationException?) {
        // Does nothing when g0() is true.
        if (g0()) return
        // A null cause becomes a JobCancellationException whose message ends in "was cancelled".
        C(cause ?: JobCancellationException(F(), null, this))
    }

    /**
     * The remaining channel operations forward unchanged to delegate.
     */
    override fun b(handler: (Throwable?) -> Unit) = delegate.b(handler)
    override suspend fun e(): pe<E> = delegate.e()
    override suspend fun g(element: E) = delegate.g(element)
    override fun iterator(): ne<E> = delegate.iterator()
    override fun l(cause: Throwable?): Boolean = delegate.l(cause)
    override fun o(element: E) = delegate.o(element)
    override fun p(): Boolean = delegate.p()
}

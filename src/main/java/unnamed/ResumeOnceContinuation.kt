package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

public class ResumeOnceContinuation(
    continuation: Continuation<*>,
    cause: Throwable?,
    cancel: Boolean
) : CompletedWithException(
    cause ?: CancellationException("Continuation ${continuation} was cancelled normally"), cancel) {

    companion object {
        @JvmField
        val RESUMED_UPDATER: AtomicIntegerFieldUpdater<ResumeOnceContinuation> = AtomicIntegerFieldUpdater.newUpdater(
            ResumeOnceContinuation::class.java, "_resumed")
    }

    @Volatile
    private var _resumed: Int = 0

    public fun tryResume(): Boolean = RESUMED_UPDATER.compareAndSet(this, 0, 1)
}

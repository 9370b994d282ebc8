package unnamed

import kotlin.coroutines.CoroutineContext

open class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : u10() {

    /**
     * Built once from the constructor arguments when the dispatcher is created.
     */
    private var scheduler = createScheduler()

    /**
     * dispatch and dispatchYield differ only in the fourth argument, which is true when yielding.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) =
        cl.x(scheduler, block, null, false, 6, null)

    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        cl.x(scheduler, block, null, true, 2, null)

    fun createScheduler() =
        cl(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    fun dispatchWithContext(block: Runnable, context: dq1, tailDispatch: Boolean) {
        scheduler.s(block, context, tailDispatch)
    }
}

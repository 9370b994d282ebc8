package unnamed

/**
 * Returns reference to the event loop associated with the current thread.
 */
public object ThreadLocalEventLoop {
    private val eventLoopHolder = ThreadLocal<EventLoop?>()

    /**
     * Created lazily on first access per thread and kept until reset or replaced.
     */
    public val eventLoop: EventLoop
        get() = eventLoopHolder.get()
            ?: createEventLoop().also { eventLoopHolder.set(it) }

    public fun resetEventLoop() {
        eventLoopHolder.set(null)
    }

    public fun setEventLoop(eventLoop: EventLoop?) {
        eventLoopHolder.set(eventLoop)
    }
}

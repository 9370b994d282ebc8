package unnamed

object ImageOptions {

    /**
     * placeholder is the default scheduler and fallback the IO scheduler; both are fixed.
     */
    val placeholder: CoroutineDispatcher
        get() = PLACEHOLDER

    val fallback: CoroutineDispatcher
        get() = FALLBACK

    fun getTransition(): MainCoroutineDispatcher = MainDispatcherLoader.dispatcher

    private val PLACEHOLDER: CoroutineDispatcher = DefaultScheduler
    private val ERROR: CoroutineDispatcher = Unconfined
    private val FALLBACK: CoroutineDispatcher = DefaultIoScheduler
}

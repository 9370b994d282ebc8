package unnamed

/**
 * Returns a supervisor job; the optional Job is passed straight to SupervisorJobImpl.
 */
fun createFlow(onCancel: Job? = null): CompletableJob = SupervisorJobImpl(onCancel)

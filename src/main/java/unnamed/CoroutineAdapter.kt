package unnamed

class CoroutineAdapter<T>(
    context: CoroutineContext,
    block: Function2<in CoroutineScope, in Continuation<in T>, Any?>
) : DeferredBase<T>(context, false) {

    /**
     * Built unintercepted with this as completion; it runs only when onStart launches it
     * cancellably.
     */
    private val completion = CoroutineCreation.createUnintercepted(block, this, this)

    override fun onStart() {
        CancellableLaunch.startCancellable(completion, this)
    }

}

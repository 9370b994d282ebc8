package unnamed

class RemoveOnCancelHandler(private val node: LockFreeLinkedListNode) : CancelHandler() {
    /**
     * The cause is ignored; the node is unlinked on any cancellation.
     */
    override fun invoke(cause: Throwable?) {
        node.remove()
    }

    override fun toString() = "RemoveOnCancel[$node]"
}

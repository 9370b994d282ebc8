package unnamed

public abstract class AbstractSendChannel<E> : LockFreeLinkedListNode(), ReceiveOrClosed<E> {
    /**
     * Every offer reports success unless overridden.
     */
    public override fun getOfferResult(): Symbol = OFFER_SUCCESS

    /**
     * Null means no callback for elements that are not delivered.
     */
    public open fun getOnUndeliveredElement(element: E): ((Throwable) -> Unit)? = null

    public abstract fun onClosedSend(closed: Closed<*>)
}

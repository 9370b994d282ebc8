package unnamed

/**
 * Subclasses must implement both handle and the invoke inherited from the function type.
 */
public abstract class ThrowableHandler : (Throwable?) -> Unit {
    /**
     * Handles the given throwable.
     */
    public abstract fun handle(th: Throwable?)
}

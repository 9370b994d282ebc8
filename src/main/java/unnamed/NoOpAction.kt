/*
 * A private zero-argument function object whose invocation does nothing.
 */
package unnamed

private object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // Do nothing
    }
}

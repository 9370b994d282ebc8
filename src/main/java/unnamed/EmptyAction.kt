/*
 * A shared no-op callback for wherever a () -> Unit is expected.
 */
package unnamed

internal object EmptyAction : Function0<Unit> {
    override operator fun invoke() {}
}

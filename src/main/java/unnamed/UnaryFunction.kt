/*
 * Declares a one-argument functional interface that also extends Kotlin's Function type.
 */
package unnamed

public fun interface UnaryFunction<P1, R> : Function<R> {
    public fun invoke(p: P1): R
}

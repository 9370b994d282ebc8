/*
 * Pairs a result with a cancellation callback. Equality and hashing cover both fields, and a null
 * result hashes as 0.
 */
package unnamed

class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: UnaryFunction<Throwable, Unit>
) {
    override fun equals(other: Any?): Boolean =
        this === other || other is CompletedWithCancellation
                && result == other.result
                && onCancellation == other.onCancellation

    override fun hashCode(): Int = (result?.hashCode() ?: 0) * 31 + onCancellation.hashCode()

    override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}

package unnamed

/**
 * Compares two values of type nullable `T` with possible `null` value assuming that `null` is "negative infinity".
 */
public fun <T: Comparable<*>> compareNullable(a: T?, b: T?): Int {
    // Identity check first, so two nulls compare equal before the null ordering below applies.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Returns the [Comparator][Comparator] that compares [Comparable] objects in their natural order.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrderComparator(): Comparator<T> = naturalOrder<T>()

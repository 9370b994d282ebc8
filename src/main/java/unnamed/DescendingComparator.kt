/*
 * Orders comparables from largest to smallest by swapping the arguments; reversing it gives
 * natural ascending order.
 */
package unnamed

import java.util.Comparator

internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = naturalOrder<Comparable<Any>>()
}

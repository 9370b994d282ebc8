/*
 * Turns an array into Array<Any?>, reusing a vararg array whose runtime class is exactly Object[]
 * and copying any other, and wraps one element in an immutable list.
 */
package unnamed

import java.util.Arrays
import java.util.Collections

internal fun <T> Array<out T>.copyToArrayOfAny(isVararg: Boolean): Array<Any?> =
        if (isVararg && this.javaClass == Array<Any?>::class.java) {
            this as Array<Any?>
        } else {
            Arrays.copyOf(this, this.size, Array<Any?>::class.java)
        }

internal fun <E> singletonListOf(element: E): List<E> = Collections.singletonList(element)

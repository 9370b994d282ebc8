/*
 * Wraps one element in an immutable single-element Set.
 */
package unnamed

import java.util.Collections

object SetUtils {

    @JvmStatic
    fun <T> singleton2(o: T): Set<T> = Collections.singleton(o)
}

/*
 * Closes a resource at the end of a try block without hiding the primary exception.
 */
package unnamed

import java.io.Closeable

public object IoUtils {

    @JvmStatic
    public fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
        closeable == null -> {}
        cause == null -> closeable.close()
        else ->
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                // A close failure is attached to cause instead of being thrown.
                cause.addSuppressed(closeException)
            }
    }
}

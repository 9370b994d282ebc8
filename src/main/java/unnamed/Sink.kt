/*
 * Declares a closeable, flushable byte destination that takes a byte count from an okio Buffer and
 * exposes a Timeout.
 */
package unnamed

import java.io.Closeable
import okio.Buffer
import okio.Timeout
import java.io.Flushable
import java.io.IOException

interface Sink : Closeable, Flushable {
    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): Timeout
}

package unnamed

import java.io.IOException
import java.io.InputStream

open class InputStreamSource(
  val input: InputStream,
  private val timeout: bu1
) : ql1 {

  override fun read(sink: vb, byteCount: Long): Long {
    // A zero count returns before validation and before any timeout check.
    if (byteCount == 0L) return 0L
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    try {
      timeout.throwIfReached()
      val tail = sink.w0(1)
      // Fills at most the free room in the tail segment: with tail.c at 8000, at most 192 bytes.
      val maxToCopy = minOf(byteCount, (8192 - tail.c).toLong())
      val bytesRead = input.read(tail.a, tail.c, maxToCopy.toInt())
      if (bytesRead == -1) {
        // At end of stream an empty tail segment is removed from the sink.
        if (tail.b == tail.c) {
          sink.n = tail.b()
          lh1.b(tail)
        }
        return -1L
      }
      tail.c += bytesRead
      sink.s0(sink.t0() + bytesRead)
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      // Assertion errors that k01.e accepts are rethrown as IOException. Others propagate
      // unchanged.
      if (k01.e(e)) throw IOException(e)
      throw e
    }
  }

  override fun close() = input.close()

  override fun timeout() = timeout

  override fun toString() = "source($input)"
}

/*
 * Keeps a fixed ring of preload request holders built up front. takeNext moves the head to the
 * tail and clears it, so the least recently used holder is reused.
 */
package unnamed

import com.airbnb.epoxy.preload.PreloadRequestHolder
import java.util.ArrayDeque

class RequestHolderPool<P : PreloadRequestHolder>(size: Int, requestHolderFactory: () -> P) {

    val requestHolders = ArrayDeque((0 until size).map { requestHolderFactory() })

    fun clearAll() {
        requestHolders.forEach { it.clear() }
    }

    fun takeNext(): P = requestHolders.poll().also {
        requestHolders.offer(it)
        it.clear()
    }

}

package unnamed

import kotlin.random.Random

/**
 * Seeded random sources: the same seed gives the same sequence.
 */
object RandomFactory {
    fun create(seed: Long): Random = Random(seed)
}

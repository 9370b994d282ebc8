/*
 * Singleton read-only map with no entries that can stand in for a map of any key type.
 */
package unnamed

import java.io.Serializable

internal object EmptyMap : Map<Any?, Nothing>, Serializable {
    private const val serialVersionUID: Long = 8246714829545688274L

    /**
     * Equal to every empty Map of any implementation, so hashCode must be 0 to match the Map
     * contract's sum of entry hashes.
     */
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()

    override fun hashCode(): Int = 0

    override fun toString(): String = "{}"

    override val size: Int get() = 0

    override fun isEmpty(): Boolean = true

    override fun containsKey(key: Any?): Boolean = false

    override fun containsValue(value: Nothing): Boolean = false

    override fun get(key: Any?): Nothing? = null

    override val keys: Set<Any?> get() = emptySet()

    override val values: Collection<Nothing> get() = emptyList()

    @Suppress("DEPRECATION_ERROR")
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = emptySet()

    /**
     * Deserialization returns the existing singleton instead of a second instance, so identity
     * checks against EmptyMap still hold.
     */
    private fun readResolve(): Any = EmptyMap
}

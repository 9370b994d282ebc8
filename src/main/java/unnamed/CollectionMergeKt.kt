/*
 * Turns an Iterable into a Collection, reusing the receiver when it is a Set or a Collection, and
 * copying into a list for other iterables or, when the property is on, for ArrayLists over two
 * elements.
 */
package unnamed

// stdlib reads this switch from the kotlin.collections.convert_arg_to_set_in_removeAll property
private val useFastCopy: Boolean = System.getProperty("kotlin.collections.convert_arg_to_set_in_removeAll").toBoolean()

public fun <T> Iterable<T>.merge(source: Iterable<T>): Collection<T> {
    return when {
        this is Set<T> -> this
        // Source is only checked for size; with fewer than two elements the receiver is returned
        // uncopied.
        this is Collection<T> && source is Collection<*> && source.size < 2 -> this
        this is Collection<T> -> if (shouldCopyList(this)) this.toMutableList() else this
        else -> if (useFastCopy) this.toMutableList() else this.toList()
    }
}

public fun <T> shouldCopyList(collection: Collection<T>): Boolean {
    return useFastCopy &&
            collection.size > 2 &&
            collection is ArrayList
}

package unnamed

object CollectionUtil {
    /** A list copy of [items], e.g. the file paths handed to ZipUtils.zipFiles. */
    fun <T> toList(items: Collection<T>): List<T> = ArrayList(items)
}

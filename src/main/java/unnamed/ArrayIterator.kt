/*
 * Walks an array front to back; reading past the end rolls the index back and throws
 * NoSuchElementException.
 */
package unnamed

public class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {

    private var index = 0

    public override fun hasNext(): Boolean = index < array.size

    public override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}

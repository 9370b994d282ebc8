/*
 * Declares a single size() query for implementers to report a count.
 */
package unnamed

public interface SizeProvider {
    public fun size(): Int
}

package unnamed

/**
 *  [getErrorCAA] returns -99 when [hasError] is true, else -100.
 */
interface ErrorCodeSource : SizeProvider {
    /**
     * The only input to getErrorCAA; implementers decide what counts as an error.
     */
    fun hasError(): Boolean
    fun getErrorCAA(): Int = if (hasError()) { -99 } else { -100 }
}

/*
 * Listener for paged OrderInfo loads covering start, initial pages, updates, errors and
 * cancellation.
 */
package unnamed

interface PageListCallback {
    fun onPagesLoaded(pages: List<OrderInfo>)
    fun onPagesUpdated(pages: List<OrderInfo>)
    fun onStart()
    fun onError(errorMessage: String)

    fun onCancel()
}

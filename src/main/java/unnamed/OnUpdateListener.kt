package unnamed

/**
 * Told by AppUpdateHelper.checkForUpdate when the store has a newer version; updateUrgency is the
 * store's update priority.
 */
interface OnUpdateListener {
    fun onUpdate(updateUrgency: Int)
}

package unnamed

/**
 * Undo / redo of the template editor. The undo stack's top is the current state, so undo needs at
 * least two records; every change reports (undo count, redo count) to the callback.
 */
class RevokeManager private constructor() {
    companion object {
        val instance: RevokeManager by lazy { RevokeManager() }
    }

    private val undoStack = ArrayList<RevokeData>()
    private val redoStack = ArrayList<RevokeData>()
    private var revokeCallback: ((Int, Int) -> Unit)? = null

    fun setRevokeCallback(callback: (Int, Int) -> Unit) {
        revokeCallback = callback
        notifyChanged()
    }

    fun commit(data: RevokeData) {
        undoStack.add(data)
        redoStack.clear()
        notifyChanged()
    }

    /** Steps back and returns the state to show, or null when there is nothing to undo. */
    fun revoke(): RevokeData? {
        if (undoStack.size < 2) return null
        redoStack.add(undoStack.removeAt(undoStack.size - 1))
        notifyChanged()
        return undoStack.last()
    }

    /** Steps forward and returns the state to show, or null when there is nothing to redo. */
    fun antiRevoke(): RevokeData? {
        if (redoStack.isEmpty()) return null
        val data = redoStack.removeAt(redoStack.size - 1)
        undoStack.add(data)
        notifyChanged()
        return data
    }

    fun clear() {
        undoStack.clear()
        redoStack.clear()
        notifyChanged()
    }

    private fun notifyChanged() {
        revokeCallback?.invoke(undoStack.size, redoStack.size)
    }
}

package unnamed

/** What an edit session leaves behind; cleared when the editor closes. */
object EditCache {
    fun clear() {
        BitmapHolder.getInstance().bitmap = null
    }
}

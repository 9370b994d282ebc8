/*
 * Exposes fixed coroutine dispatchers under these names: placeholder is Default, fallback is IO
 * and getTransition returns Main.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object ImageOptions {

    val placeholder: CoroutineDispatcher
        get() = PLACEHOLDER

    val fallback: CoroutineDispatcher
        get() = FALLBACK

    fun getTransition(): MainCoroutineDispatcher = Dispatchers.Main

    /**
     * Declared after the getters, which only read these when called, after the object is
     * initialized.
     */
    private val PLACEHOLDER: CoroutineDispatcher = Dispatchers.Default
    private val ERROR: CoroutineDispatcher = Dispatchers.Unconfined
    private val FALLBACK: CoroutineDispatcher = Dispatchers.IO
}

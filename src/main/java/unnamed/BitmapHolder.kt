/*
 * Process-wide singleton, created lazily on first getInstance call, holding one nullable Bitmap.
 */
package unnamed

import android.graphics.Bitmap

class BitmapHolder {

    var bitmap: Bitmap? = null

    companion object {

        private val instanceLazy = lazy { BitmapHolder() }

        fun getInstance(): BitmapHolder = instanceLazy.value
    }
}

/*
 * Immutable value pairing two Bitmaps, src and cutout, with data-class equality and copy.
 */
package unnamed

import android.graphics.Bitmap

data class CutoutData(
    val src: Bitmap,
    val cutout: Bitmap
)

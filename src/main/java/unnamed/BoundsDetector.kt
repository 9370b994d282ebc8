package unnamed

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Finds the bounds of a cutout's visible pixels (alpha above 0). A fully transparent bitmap gives
 * its whole area, so the caller always gets a non-empty rect.
 */
class BoundsDetector private constructor() {
    companion object {
        private val detector by lazy { BoundsDetector() }

        @JvmStatic
        fun getInstance(): BoundsDetector = detector
    }

    fun detect(bitmap: Bitmap, callback: (Rect) -> Unit) {
        val w = bitmap.width
        val h = bitmap.height
        val row = IntArray(w)
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        for (y in 0 until h) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1)
            for (x in 0 until w) {
                if (row[x] ushr 24 != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    bottom = y
                }
            }
        }
        callback(if (right < 0) Rect(0, 0, w, h) else Rect(left, top, right + 1, bottom + 1))
    }
}

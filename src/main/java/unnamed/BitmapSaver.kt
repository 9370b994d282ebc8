/*
 * Compresses a bitmap into a file named with the current time, either under the app's cache or as
 * a new MediaStore image. Both paths need PicCutoutApp.application. When it is absent, or when
 * writing throws, they give null or false.
 */
package unnamed

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.obvinix.piccutout.backgroundremover.PicCutoutApp
import java.io.File
import java.io.FileOutputStream

/** Writes rendered pictures: to the app's cache (for the preview and sharing) or to the album. */
object BitmapSaver {
    private const val ALBUM = "PicCutout"

    /**
     * Only PNG gets its own suffix; every other format, WEBP included, is named jpg.
     */
    private fun suffix(format: Bitmap.CompressFormat) = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"

    /** Encodes into a new file under the cache's save folder (within the FileProvider paths). */
    fun saveToFile(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): File? {
        val context = PicCutoutApp.application ?: return null
        // Falls back to the internal cache when the external cache directory is unavailable.
        val dir = File(context.externalCacheDir ?: context.cacheDir, "save")
        dir.mkdirs()
        val file = File(dir, "${ALBUM}_${System.currentTimeMillis()}.${suffix(format)}")
        return try {
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Adds the picture to the device's album (Pictures/PicCutout) through MediaStore. */
    fun saveToAlbum(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): Boolean {
        val resolver = PicCutoutApp.application?.contentResolver ?: return false
        val name = "${ALBUM}_${System.currentTimeMillis()}.${suffix(format)}"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, if (format == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg")
            // From Android 10 on, the album folder is given as RELATIVE_PATH. Earlier versions
            // need the folder created first and the absolute file path stored in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM)
            } else {
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM)
                dir.mkdirs()
                put(MediaStore.Images.Media.DATA, File(dir, name).absolutePath)
            }
        }
        return try {
            // insert gives null when no row could be created, and that returns false.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            // The result is compress's own success flag, and a null stream gives false.
            resolver.openOutputStream(uri)?.use { bitmap.compress(format, quality, it) } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}

package unnamed

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import java.io.File

/** Rounds the corners (radius cornerSize) and draws a border of borderWidth in borderColor. */
fun Bitmap.roundCorners(cornerSize: Float, borderColor: Int, borderWidth: Float): Bitmap =
    ImageUtils.toRoundCorner(this, cornerSize, borderWidth, borderColor)

/**
 * The app's bitmap helpers; the pixel work is done by utilcodex ImageUtils.
 */
object BitmapUtil {

    /** Image formats known by their file header; the name is what the image selector checks. */
    enum class ImageType(private val formatName: String) {
        JPG("JPG"), PNG("PNG"), GIF("GIF"), TIF("TIF"), BMP("BMP"), WEBP("WEBP"), ICO("ICO"), HEIF("HEIF");

        fun getFormatName(): String = formatName
    }

    fun scale(src: Bitmap, newWidth: Int, newHeight: Int): Bitmap = ImageUtils.scale(src, newWidth, newHeight)

    fun scale(src: Bitmap, scaleWidth: Float, scaleHeight: Float): Bitmap =
        ImageUtils.scale(src, Math.round(src.width * scaleWidth), Math.round(src.height * scaleHeight))

    fun scaleBitmap(src: Bitmap, scaleWidth: Float, scaleHeight: Float, filter: Boolean = true): Bitmap {
        val matrix = android.graphics.Matrix().apply { setScale(scaleWidth, scaleHeight) }
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, filter)
    }

    fun resize(src: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? =
        src?.let { ImageUtils.scale(it, newWidth, newHeight) }

    fun createScaledBitmap(src: Bitmap?, newWidth: Int, newHeight: Int, filter: Boolean): Bitmap? =
        src?.let { Bitmap.createScaledBitmap(it, newWidth, newHeight, filter) }

    fun clip(src: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap = ImageUtils.clip(src, x, y, width, height)

    fun crop(src: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap = clip(src, x, y, width, height)

    fun cropBitmap(src: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap = clip(src, x, y, width, height)

    fun addImageWatermark(src: Bitmap, watermark: Bitmap, x: Int, y: Int, alpha: Int): Bitmap =
        ImageUtils.addImageWatermark(src, watermark, x, y, alpha)

    fun toRoundCorner(src: Bitmap, radii: FloatArray, borderSize: Float, borderColor: Int, recycle: Boolean): Bitmap =
        ImageUtils.toRoundCorner(src, radii, borderSize, borderColor, recycle)

    /** Encodes as JPEG, lowering the quality until the bytes fit into maxByteSize. */
    fun compressBytes(src: Bitmap, maxByteSize: Long, recycle: Boolean): ByteArray =
        ImageUtils.compressByQuality(src, maxByteSize, recycle)

    fun saveBitmap(src: Bitmap, filePath: String, format: Bitmap.CompressFormat, recycle: Boolean): Boolean =
        ImageUtils.save(src, filePath, format, recycle)

    /** Returns [width, height] read from the file's header, without decoding the pixels. */
    fun getImageSize(filePath: String): IntArray = ImageUtils.getSize(filePath)

    /** Reads the file header; null when the file is missing or not a known image. */
    fun getImageType(filePath: String): ImageType? {
        val head = ByteArray(12)
        val n = try {
            File(filePath).inputStream().use { it.read(head) }
        } catch (e: Exception) {
            return null
        }
        if (n < 4) return null
        fun b(i: Int) = head[i].toInt() and 0xFF
        fun ascii(from: Int, s: String) = n >= from + s.length && s.indices.all { b(from + it) == s[it].code }
        return when {
            b(0) == 0xFF && b(1) == 0xD8 && b(2) == 0xFF -> ImageType.JPG
            b(0) == 0x89 && ascii(1, "PNG") -> ImageType.PNG
            ascii(0, "GIF8") -> ImageType.GIF
            ascii(0, "II*\u0000") || ascii(0, "MM\u0000*") -> ImageType.TIF
            ascii(0, "BM") -> ImageType.BMP
            ascii(0, "RIFF") && ascii(8, "WEBP") -> ImageType.WEBP
            b(0) == 0 && b(1) == 0 && b(2) == 1 && b(3) == 0 -> ImageType.ICO
            ascii(4, "ftyp") && (ascii(8, "heic") || ascii(8, "heix") || ascii(8, "mif1") || ascii(8, "msf1") || ascii(8, "hevc")) -> ImageType.HEIF
            else -> null
        }
    }
}

package unnamed

import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * File helpers on top of utilcodex FileUtils.
 */
object FileSizeUtil {
    /** Creates [dirPath] (and parents) when it does not exist yet. */
    fun ensureDir(dirPath: String): Boolean = FileUtils.createOrExistsDir(dirPath)

    fun createDir(dirPath: String): Boolean = FileUtils.createOrExistsDir(dirPath)

    /** Deletes everything inside [dirPath], keeping the directory. */
    fun clearDir(dirPath: String): Boolean = FileUtils.deleteAllInDir(dirPath)

    fun deleteFile(filePath: String): Boolean = FileUtils.delete(filePath)

    /** Extension without the dot, "" when there is none. */
    fun extension(filePath: String): String = FileUtils.getFileExtension(filePath)

    fun getFileExtension(filePath: String): String = FileUtils.getFileExtension(filePath)

    fun getFileExtension(file: File): String = FileUtils.getFileExtension(file)

    fun getFileName(filePath: String): String = FileUtils.getFileName(filePath)

    fun getFileByPath(filePath: String): File? = FileUtils.getFileByPath(filePath)

    /** Length in bytes of the file at [filePath], -1 when it is missing. */
    fun getFileLength(filePath: String): Long = FileUtils.getFileLength(filePath)

    fun listFilesInDirWithFilter(dir: File?, filter: (File) -> Boolean): List<File> =
        FileUtils.listFilesInDirWithFilter(dir, filter)
}

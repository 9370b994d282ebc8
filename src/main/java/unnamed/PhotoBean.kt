/*
 * Describes one media photo by path, folder, display name, date, media id, MIME type and size,
 * with value equality over all seven fields. The strings are stored as given, and most are
 * nullable.
 */
package unnamed

class PhotoBean(
    val path: String, var folderName: String = "", val displayName: String?,
    val dateAdded: String?, val mediaId: String?, val mimeType: String?, val size: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoBean) return false

        if (path != other.path) return false
        if (folderName != other.folderName) return false
        if (displayName != other.displayName) return false
        if (dateAdded != other.dateAdded) return false
        if (mediaId != other.mediaId) return false
        if (mimeType != other.mimeType) return false
        if (size != other.size) return false

        return true
    }

    /**
     * Nullable fields contribute 0, which keeps the hash consistent with equals. folderName is
     * mutable, so changing it while the bean sits in a hash set or map breaks lookups.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + folderName.hashCode()
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (dateAdded?.hashCode() ?: 0)
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "EzPhotoBean(path=$path, folderName=$folderName, displayName=$displayName, dateAdded=$dateAdded, id=$mediaId, mimeType=$mimeType, size=$size)"
    }


}

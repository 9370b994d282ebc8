package unnamed

/**
 * Callback of an OSS upload (OssManager.upload): the presigned URL on success, an error code on
 * failure (-101 missing file, -102 repeated retries, -103 no upload token), and the bytes sent so
 * far.
 */
interface UploadCallback {
    fun onSuccess(url: String?, path: String)

    fun onFailure(code: Int, message: String?)

    fun onProgress(uploadedBytes: Long, totalBytes: Long)
}

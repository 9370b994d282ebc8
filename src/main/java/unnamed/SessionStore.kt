package unnamed

/**
 * The temporary session's authorization from /api/v2/tmp-sessions, fetched once per process and
 * sent as the Authorization header of the upload and matting requests.
 */
object SessionStore {
    @Volatile
    var authorization: String? = null
}

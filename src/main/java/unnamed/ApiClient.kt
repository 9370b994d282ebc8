package unnamed

import android.graphics.Bitmap
import com.dalnonia.network.gson.ResultData

/**
 * The app's HTTP client: one shared HttpEngineImpl pointed at a base URL by configure. Paths are
 * resolved against that URL. The shared client is reconfigured before each request, since callers
 * talk to different hosts.
 */
class ApiClient private constructor() {
    private val engine = HttpEngineImpl.getInstance()

    /**
     * Rebuilds the client for baseUrl with the headers now in HeaderHolder. timeout is in seconds
     * (0: none). A trusting certificate manager is not offered: the app asks for none.
     */
    @Synchronized
    fun configure(baseUrl: String, useTrustingManager: Boolean = false, timeout: Int = 30) {
        engine.init(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/", false, timeout.toLong())
    }

    /** GET with params as query; the whole envelope is converted into clazz. */
    suspend fun <T> get(url: String, params: Map<String, Any>, clazz: Class<T>): ResultData<T>? {
        try {
            return engine.parseResponse(engine.api?.get(url, params), true, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /** JSON POST; the envelope's data is converted into clazz. */
    suspend fun <T> post(url: String, params: Map<String, Any>, clazz: Class<T>): ResultData<T>? =
        engine.postJsonSimple(url, params, clazz)

    /** JSON POST; wholeData converts the whole envelope instead of its data. */
    suspend fun <T> post(wholeData: Boolean, url: String, params: Map<String, Any>, clazz: Class<T>): ResultData<T>? =
        engine.postJson(wholeData, url, params, clazz)

    /** POST of an already encoded text body (the encrypted matting request). */
    suspend fun <T> postCrypt(url: String, text: String, clazz: Class<T>): ResultData<T>? =
        engine.postText(url, text, clazz)

    /** Multipart upload of the file at path with params as form fields. */
    suspend fun upload(url: String, path: String, params: Map<String, Any>): ResultData<Any>? =
        engine.uploadFile(url, path, params)

    suspend fun fetchBitmap(url: String): Bitmap? = engine.getImage(url)

    /** Saves the file at url to path; gives path, or null when it failed. */
    suspend fun downloadZip(url: String, path: String): String? = engine.downloadFile(url, path)

    companion object {
        private val instance = ApiClient()

        @JvmStatic
        fun getInstance(): ApiClient = instance
    }
}

package unnamed

import android.graphics.Bitmap
import com.dalnonia.network.gson.ResultData

/**
 * The HTTP work ApiClient hands on: HttpEngineImpl does it with Retrofit and OkHttp. Paths are
 * resolved against the domain given to init; wholeData converts the whole envelope instead of its
 * data field.
 */
interface HttpEngine {
    fun init(domain: String, printLog: Boolean, timeout: Long)

    suspend fun <T> postJson(wholeData: Boolean, url: String, map: Map<String, Any>, clazz: Class<T>): ResultData<T>?

    suspend fun <T> postJsonSimple(url: String, map: Map<String, Any>, clazz: Class<T>): ResultData<T>?

    suspend fun <T> postText(url: String, text: String, clazz: Class<T>): ResultData<T>?

    suspend fun <T> postForm(url: String, map: Map<String, String>, clazz: Class<T>): ResultData<T>?

    suspend fun downloadFile(url: String, path: String): String?

    suspend fun uploadFile(url: String, path: String, params: Map<String, Any>): ResultData<Any>?

    suspend fun getImage(url: String): Bitmap?
}

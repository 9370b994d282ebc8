/*
 * Wraps a Retrofit service to send JSON, text, form and multipart requests, download files and
 * fetch images. init builds the OkHttp client and the service once, and every request method then
 * calls through the shared api field. Each request method except uploadFile catches exceptions and
 * returns null. JSON and multipart bodies merge CommonParams entries with the caller's values, and
 * an interceptor adds the HeaderHolder headers to each request. Responses go through parseResponse
 * or its inline copy in postForm, which turn them into ResultData with data filled only on
 * success.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.gson.Gson
import com.dalnonia.network.gson.ResponseData
import com.dalnonia.network.gson.ResultData

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpEngineImpl : HttpEngine {
    /**
     * Null until init or createService runs, and each request's api call short-circuits to null
     * while it stays null.
     */
    var api: ApiService? = null

    //<editor-fold defaultstate="collapsed" desc="实例化">
    override fun init(domain: String, printLog: Boolean, timeout: Long) {
        // Always passes async false, so if printLog is set the logger runs at BODY level and no
        // callback executor is set.
        createService(domain, printLog, false, timeout)
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="核心内容">
    override suspend fun <T> postJson(wholeData: Boolean, url: String, map: Map<String, Any>, clazz: Class<T>): ResultData<T>? {
        try {
            // When wholeData is true, the whole envelope is mapped into clazz rather than only its
            // data field.
            return parseResponse(api?.postBody(url, buildJsonBody(map)), wholeData, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun <T> postJsonSimple(url: String, map: Map<String, Any>, clazz: Class<T>): ResultData<T>? {
        return postJson(false, url, map, clazz)
    }

    override suspend fun <T> postText(url: String, text: String, clazz: Class<T>): ResultData<T>? {
        try {
            return parseResponse(api?.postBody(url, buildTextBody(text)), false, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun <T> postForm(url: String, map: Map<String, String>, clazz: Class<T>): ResultData<T>? {
        try {
            val response = api?.postForm(map, url)
            return if (response != null) {
                val gson = Gson()
                // Retrofit leaves body null for non-2xx replies, so the error body is parsed as
                // the same envelope to keep code and errorMsg.
                val bean: ResponseData? = if (response.body() == null) {
                    gson.fromJson(response.errorBody()?.string(), ResponseData::class.java)
                } else {
                    response.body()
                }
                var data: T? = null
                if (bean != null && bean.isSuccess()) {
                    // Unlike parseResponse, the whole envelope is always converted to clazz here,
                    // not bean.data.
                    data = gson.fromJson(gson.toJson(bean), clazz)
                }
                ResultData(bean?.code, bean?.errorMsg, data)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun downloadFile(url: String, path: String): String? {
        try {
            val response = api?.getFile(url)
            // Requires exactly 200, so a successful reply with any other code, such as 204 or 206,
            // returns null without writing a file.
            if (response?.isSuccessful == true && response.code() == 200) {
                saveToFile(response, path);
                return path
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun uploadFile(url: String, path: String, params: Map<String, Any>): ResultData<Any>? {
        val file = File(path)
        val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val allMap = CommonParams.get().params
        // putAll runs after the common entries are loaded, so a caller key equal to a common key
        // replaces the common value.
        allMap.putAll(params)
        val builder = MultipartBody.Builder().apply {
            for ((key, value) in allMap) {
                addFormDataPart(key, value.toString())
            }
            // The file part is added after the text fields under the field name "file", with the
            // file's own name.
            addFormDataPart("file", file.name, body)
        }
        // This call sits outside the try, so an exception it throws reaches the caller instead of
        // producing null.
        val response = api?.uploadMultipart(url, builder.build().parts)
        try {
            return parseResponse(response, false, Any::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun getImage(url: String): Bitmap? {
        try {
            val response = api?.getFile(url)
            if (response?.isSuccessful == true && response.code() == 200) {
                // use closes the response body after decoding, and decodeStream may still return
                // null for bytes it cannot decode.
                return response.body()?.use { BitmapFactory.decodeStream(it.byteStream()) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="工具区">
    fun buildTextBody(text: String): RequestBody {
        return text.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    fun buildJsonBody(map: Map<String, Any>): RequestBody {
        val json = JSONObject()
        // Common parameters go in first, so a key also present in map is overwritten by the
        // caller's value, as with JSONObject.put.
        for ((key, value) in CommonParams.get().params) {
            json.put(key, value)
        }
        for ((key, value) in map) {
            json.put(key, value)
        }
        return json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    fun buildClient(printLog: Boolean, async: Boolean, timeout: Long): OkHttpClient {
        // Messages handed to this logger are discarded
        val logging = HttpLoggingInterceptor { message -> }
        // Only reached through init with async false, so BODY is the level used there, while
        // HEADERS applies only when createService is called directly with async true.
        logging.level = if (async) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.BODY
        // This map is read inside the interceptor on each request, so entries present in it at
        // request time are the ones sent.
        val headerMap: Map<String, Any> = HeaderHolder.getInstance().headers
        val headerInterceptor = Interceptor { chain -> applyHeaders(headerMap, chain) }
        val builder = OkHttpClient.Builder()
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
        if (printLog) {
            builder.addInterceptor(logging)
        }
        return builder.build()
    }

    fun createService(domain: String, printLog: Boolean, async: Boolean, timeout: Long) {
        val builder = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonProvider().builder().create()))
            .baseUrl(domain)
            .client(buildClient(printLog, async, timeout))
        if (async) {
            // A single-thread executor delivers callbacks one at a time in order on one background
            // thread.
            builder.callbackExecutor(Executors.newSingleThreadExecutor())
        }
        // Replaces any earlier service, so calling init again switches later requests to the new
        // domain and client.
        api = builder.build().create(ApiService::class.java)
    }

    fun <T> parseResponse(response: retrofit2.Response<ResponseData?>?, wholeData: Boolean, clazz: Class<T>): ResultData<T>? {
        var resultData: ResultData<T>? = null
        if (response != null) {
            val gson = Gson()
            // The error-body fallback lets failed replies still return code and errorMsg with null
            // data.
            val bean: ResponseData? = if (response.body() == null) {
                gson.fromJson(response.errorBody()?.string(), ResponseData::class.java)
            } else {
                response.body()
            }
            var data: T? = null
            if (bean != null && bean.isSuccess()) {
                // For example, with wholeData false and data {"id":1}, only {"id":1} is serialized
                // and then parsed into clazz.
                data = gson.fromJson(if (wholeData) gson.toJson(bean) else gson.toJson(bean.data), clazz)
            }
            resultData = ResultData(bean?.code, bean?.errorMsg, data)
        }
        return resultData
    }

    fun saveToFile(response: retrofit2.Response<ResponseBody>, path: String) {
        // Callers check success first, so body is expected to be non-null here.
        val body = response.body()!!
        val file = File(path)
        val bytes = ByteArray(1024 * 4)
        var len: Int
        val inputStream = body.byteStream()
        val outputStream = FileOutputStream(file)
        try {
            // Copies in 4 KB chunks until read returns -1 and overwrites any existing file at
            // path.
            while (inputStream.read(bytes).also { len = it } != -1) {
                outputStream.write(bytes, 0, len)
            }
            outputStream.flush()
        } finally {
            // Both streams are closed in finally even if a read or write fails midway, leaving any
            // partly written file in place.
            inputStream.close()
            outputStream.close()
        }
    }
    //</editor-fold>

    companion object {
        /**
         * 单例
         */
        private var engineImpl: HttpEngineImpl? = null
        fun createIfNeeded(): HttpEngineImpl? {
            if (engineImpl == null) {
                engineImpl = HttpEngineImpl()
            }
            return engineImpl
        }
        /**
         * Synchronized on the companion, so concurrent getInstance calls create at most one
         * engine.
         */
        @Synchronized
        fun getInstance(): HttpEngineImpl {
            return createIfNeeded()!!
        }

        //<editor-fold defaultstate="collapsed" desc="工具区">
        private fun applyHeaders(headerMap: Map<String, Any>, chain: Interceptor.Chain): Response {
            val original = chain.request()
            val builder = original.newBuilder()
            // The URL, method and body are copied unchanged, and only the headers differ from the
            // original request.
            builder.url(original.url.newBuilder().build())
                .method(original.method, original.body)
            for ((key, value) in headerMap) {
                // addHeader appends, so a header already on the request is kept and the new value
                // is added beside it.
                builder.addHeader(key, value.toString())
            }
            val request = builder.build()
            return chain.proceed(request)
        }
        //</editor-fold>
    }
}

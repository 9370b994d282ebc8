/*
 * Declares the HTTP calls as suspending Retrofit methods. Each method returns the whole Response,
 * so the status and the error body reach the caller, which parses them. JSON answers arrive as
 * ResponseData envelopes, while a file download streams the raw body.
 */
package unnamed

import com.dalnonia.network.gson.ResponseData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.SkipCallbackExecutor
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit service of HttpEngineImpl. Every call takes its full path (or URL); results are handed
 * straight to the suspended caller, not through the main-thread callback executor.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * The body is sent as it is, and its media type comes from the RequestBody.
     */
    @SkipCallbackExecutor
    @POST
    suspend fun postBody(@Url url: String, @Body body: RequestBody): Response<ResponseData?>

    @SkipCallbackExecutor
    @FormUrlEncoded
    @POST
    suspend fun postForm(@FieldMap map: Map<String, String>, @Url url: String): Response<ResponseData?>

    @SkipCallbackExecutor
    @GET
    suspend fun get(@Url url: String, @QueryMap params: Map<String, Any>): Response<ResponseData?>

    /**
     * Streaming means the body is not read into memory here, so the caller must read it and close
     * it.
     */
    @SkipCallbackExecutor
    @Streaming
    @GET
    suspend fun getFile(@Url url: String): Response<ResponseBody>

    @SkipCallbackExecutor
    @Multipart
    @POST
    suspend fun uploadMultipart(@Url url: String, @Part parts: List<MultipartBody.Part>): Response<ResponseData?>
}

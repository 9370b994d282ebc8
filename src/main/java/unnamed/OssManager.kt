/*
 * Uploads a local file to Alibaba Cloud OSS with temporary STS credentials fetched from the
 * backend. upload checks the file, replaces the shared request headers, requests a token and
 * builds the client through initClient. It then calls uploadSync, which puts the object and
 * returns a presigned URL. The client lives in a lazily created singleton, so initClient must
 * succeed before uploadSync is called directly. Failures go to UploadCallback.onFailure with -101
 * for a missing file, -102 from the retry counter and -103 for no token or file key.
 */
package unnamed

import android.content.Context

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.Gson
import com.obvinix.oss.StsTokenModel
import kotlin.jvm.internal.Ref

import java.io.File
import java.util.LinkedHashMap

class OssManager {

    private var ossClient: OSS? = null
    companion object {
        /** OSS endpoint: setting piccutout.oss.endpoint. */
        private val endpoint = System.getProperty("piccutout.oss.endpoint", "https://oss-accelerate.aliyuncs.com")

        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OssManager() }

        fun getInstance() = instanceHolder.value

        /**
         * Forwards the upload progress to the callback
         */
        private fun onProgress(callback: UploadCallback, request: PutObjectRequest, currentSize: Long, totalSize: Long) {
            callback.onProgress(currentSize, totalSize)
        }

        /**
         * Retry callback: on every second retry the count is reset and error -102 is reported
         */
        private fun onRetryCallback(retry: Ref.IntRef, callback: UploadCallback) {
            // The counter belongs to one request: retries 2, 4 and 6 each report -102, while
            // retries 1, 3 and 5 report nothing.
            retry.element += 1
            if (retry.element == 2) {
                retry.element = 0
                callback.onFailure(-102, "")
            }
        }
    }

    fun initClient(context: Context, tokenModel: StsTokenModel?, isReFresh: Boolean): Boolean {
        tokenModel ?: return false
        val credentialProvider =
            OSSStsTokenCredentialProvider(OSSFederationToken(tokenModel.accessKeyId, tokenModel.accessKeySecret, tokenModel.securityToken, 3600))
        // 客户端配置
        val conf: ClientConfiguration = ClientConfiguration().apply {
            setConnectionTimeout(30 * 1000) // 连接超时
            setSocketTimeout(30 * 1000) // socket超时
            setMaxConcurrentRequest(5) // 最大并发请求数
            setMaxErrorRetry(2) // 失败后最大重试次数
        }

        // Each call replaces the previous client, so later uploads use the newest token.
        ossClient = OSSClient(  // 创建OSS服务类。
            context,
            endpoint,
            credentialProvider,
            conf
        )
        if (isReFresh) {
            // Scales the expiry by 1000 before saving, so 1800 becomes 1800000; a null expired
            // throws here.
            tokenModel.expired = tokenModel.expired!! * 1000
        }
        saveToken(context, tokenModel)
        return true
    }

    suspend fun createOssSts(): StsTokenModel? {
        ApiClient.getInstance().configure(ApiConfig.ApiEndpoints.baseUrl, false)
        val map = LinkedHashMap<String, Any>()
        return ApiClient.getInstance().post("/app/security-token", map, StsTokenModel::class.java)?.obj
    }

    fun saveToken(context: Context?, tokenModel: StsTokenModel?) {
        val json = Gson().toJson(tokenModel)
        // With a null context nothing is stored; the whole model is kept as JSON under sts_token.
        val editor = context?.getSharedPreferences("SP_STS_TOKEN", Context.MODE_PRIVATE)?.edit()
        editor?.putString("sts_token", json)
        editor?.apply()
    }

    fun uploadSync(filePath: String, fileName: String, callback: UploadCallback): String? {

        // 构造上传请求。
        val put = PutObjectRequest(ApiConfig.Environment.getEnvironment(), fileName, filePath)
        // 可以设置上传回调。
        put.setProgressCallback { request, currentSize, totalSize ->
            onProgress(
                callback,
                request,
                currentSize,
                totalSize
            )
        }

        // Asks the SDK to verify the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES)

        // 设置重试回调
        val retry = Ref.IntRef()
        put.setRetryCallback {
            onRetryCallback(
                retry,
                callback
            )
        }

        // 上传文件
        ossClient!!.putObject(put)
        // 生成公共读链接，链接有效期为30分钟。
        val accessUrl = ossClient?.run {
            // Runs only after putObject returns, so no URL is signed when the put throws;
            // exceptions from putObject are not caught in this method.
            presignConstrainedObjectURL(
                ApiConfig.Environment.getEnvironment(), put.objectKey, 60 * 30L
            )
        }
        // 返回结果
        return if (accessUrl == null) {
            null
        } else {
            // onSuccess fires only when a URL was produced and receives it along with the local
            // path.
            callback.onSuccess(accessUrl, filePath)
            accessUrl
        }
    }

    /**
     * 上传接口
     */
    suspend fun upload(
        context: Context,
        filePath: String,
        map: Map<String, String>,
        callback: UploadCallback
    ): String? {
        if (!File(filePath).exists()) {
            callback.onFailure(-101, "")
            return null
        }
        // Save header
        HeaderHolder.getInstance().clear()
        // Clearing first ensures only this call's entries remain in the holder.
        HeaderHolder.getInstance().putAll(map)
        // 获取Sts
        val model = createOssSts()

        // initClient
        // Without a token or its fileKey there is no client to upload with: -103.
        val fileKey = model?.fileKey
        // initClient runs first, and when it returns false the fileKey is not checked; either
        // failure reports -103.
        if (!initClient(context, model, true) || fileKey == null) {
            callback.onFailure(-103, "")
            return null
        }
        return uploadSync(filePath, fileKey, callback)
    }


}

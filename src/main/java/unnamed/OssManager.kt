package unnamed

import android.content.Context

import com.google.gson.Gson
import com.obvinix.oss.StsTokenModel

import java.io.File
import java.util.LinkedHashMap

class OssManager {

    private var ossClient: yy0? = null
    companion object {

        /**
         * A single shared instance, created under a lock on the first getInstance call.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OssManager() }

        fun getInstance() = instanceHolder.value

        /**
         * Forwards the upload progress to the callback
         */
        private fun onProgress(callback: UploadCallback, request: z71, currentSize: Long, totalSize: Long) {
            callback.onProgress(currentSize, totalSize)
        }

        /**
         * Retry callback: on every second retry the count is reset and error -102 is reported
         */
        private fun onRetryCallback(retry: na1, callback: UploadCallback) {
            // The counter belongs to one uploadSync call. Retries 2, 4, 6 and so on each report
            // -102 and restart the count.
            retry.n += 1
            if (retry.n == 2) {
                retry.n = 0
                callback.onFailure(-102, "")
            }
        }
    }

    fun initClient(context: Context, tokenModel: StsTokenModel?, isReFresh: Boolean): Boolean {
        // A null token keeps the current client and returns false.
        tokenModel ?: return false
        val credentialProvider =
            sz0(gz0(tokenModel.accessKeyId, tokenModel.accessKeySecret, tokenModel.securityToken, 3600))
        // 客户端配置
        val conf: ag = ag().apply {
            p(30 * 1000) // 连接超时
            s(30 * 1000) // socket超时
            q(5) // 最大并发请求数
            r(2) // 失败后最大重试次数
        }

        ossClient = az0(  // 创建OSS服务类。
            context,
            "https://oss-accelerate.aliyuncs.com",
            credentialProvider,
            conf
        )
        if (isReFresh) {
            // expired must be non-null. On refresh it is multiplied by 1000 before saving, so 3600
            // becomes 3600000, and each refresh call multiplies again.
            tokenModel.expired = tokenModel.expired!! * 1000
        }
        saveToken(context, tokenModel)
        return true
    }

    suspend fun createOssSts(): StsTokenModel? {
        // The client is re-initialised before every token request.
        NetworkClient.instance.init(AppConfig.Server.url, false)
        val map = LinkedHashMap<String, Any>()
        return NetworkClient.instance.request("/app/security-token", map, StsTokenModel::class.java)?.obj
    }

    fun saveToken(context: Context?, tokenModel: StsTokenModel?) {
        val json = Gson().s(tokenModel)
        // With a null context nothing is saved.
        val editor = context?.getSharedPreferences("SP_STS_TOKEN", Context.MODE_PRIVATE)?.edit()
        editor?.putString("sts_token", json)
        editor?.apply()
    }

    /**
     * Runs the upload on the calling thread. initClient must have set ossClient first, or the
     * upload throws.
     */
    fun uploadSync(filePath: String, fileName: String, callback: UploadCallback): String? {

        // 构造上传请求。
        val put = z71(AppConfig.Environment.environment, fileName, filePath)
        // 可以设置上传回调。
        put.q { request, currentSize, totalSize ->
            onProgress(
                callback,
                request,
                currentSize,
                totalSize
            )
        }

        put.c(mz0.a.YES)

        // 设置重试回调
        val retry = na1()
        put.r {
            onRetryCallback(
                retry,
                callback
            )
        }

        // 上传文件
        ossClient!!.b(put)
        // 生成公共读链接，链接有效期为30分钟。
        val accessUrl = ossClient?.run {
            a(
                AppConfig.Environment.environment, put.h(), 60 * 30L
            )
        }
        // 返回结果
        return if (accessUrl == null) {
            null
        } else {
            // onSuccess fires only for a non-null URL. A null result reaches the callback by no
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
        // A missing file reports -101 and returns before any token is requested.
        if (!File(filePath).exists()) {
            callback.onFailure(-101, "")
            return null
        }
        // Save header
        HeaderHolder.instance.clear()
        HeaderHolder.instance.addHeaders(map)
        // 获取Sts
        val model = createOssSts()

        // initClient
        initClient(context, model, true)

        // The token and its fileKey must be non-null, or this throws NullPointerException.
        return uploadSync(filePath, model?.fileKey!!, callback)
    }


}

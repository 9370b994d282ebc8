/*
 * Runs the one-tap background cutout for a local picture and downloads PAG animation bundles,
 * reporting every outcome to the UI through LiveData. A cutout run starts in doCutoutBackground,
 * which requests a temporary session only if none is stored. It then calls createRotatedCacheFile,
 * which turns the picture upright and shrinks it. Last comes unifiedMatting, which uploads the
 * picture, requests matting and fetches the result bitmap, raising progress from 0 to 100. The PAG
 * path downloads a zip, unpacks it and posts either the found file path or "ERROR" on pagStatus.
 * Each job has an interrupt flag that only tags or suppresses error reports and is reset once that
 * job finishes.
 */
package com.obvinix.piccutout.backgroundremover.viewModel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.obvinix.piccutout.backgroundremover.PicCutoutApp
import com.obvinix.piccutout.backgroundremover.bean.TepSessionBean
import com.obvinix.piccutout.backgroundremover.bean.UnifiedMattingBean
import com.dalnonia.linkzoom.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.ApiConfig
import unnamed.CutoutData
import unnamed.FirebaseEventLogger
import unnamed.FileSizeUtil
import unnamed.HeaderHolder
import unnamed.OssManager
import unnamed.UploadCallback
import unnamed.RectScaler
import unnamed.SessionStore
import unnamed.SizeConfigs
import unnamed.SubscriptionStore

class TempEditViewModel : ViewModel() {
    //一键扣图错误Int代表errocode
    val errorCode = MutableLiveData<Int>()
    /**
     * Receives the cached upright, scaled original paired with the downloaded cutout bitmap,
     * posted only when unifiedMatting succeeds.
     */
    val resultLiveData = MutableLiveData<CutoutData>()

    //进度
    val progress = MutableLiveData<Int>(0)
    val pagPath = MutableLiveData<String>()
    /**
     * Holds "LOADING" while a download runs, then either the path of the found .pag file or
     * "ERROR"; after an interrupt no "ERROR" is posted, so it stays "LOADING".
     */
    val pagStatus = MutableLiveData<String>()

    //是否用户中断
    private var cutoutInterrupted = false
    /**
     * Replaced on each doCutoutBackground call, so interruptCutoutBackgroundJob only sees the
     * latest run.
     */
    private var cutoutJob: Job? = null

    /**
     * While true, download failures post nothing to pagStatus; interruptPagDownload sets it and
     * clears it once the job ends.
     */
    private var pagDownloadInterrupted = false
    private var pagDownloadJob: Job? = null

    /**
     * Longest allowed side in pixels for the uploaded picture, read once when the ViewModel is
     * created; larger pictures are shrunk by scaleBitmap.
     */
    private val maxSize = SizeConfigs.getInstance().smallSize

    //一键扣图错误详情
    val cutoutError = MutableLiveData<CutoutErrorWhy>()

    //一键抠图
    fun doCutoutBackground(uri: String) {
        //事件
        FirebaseEventLogger.logEventWithCategory(
            PicCutoutApp.application!!.baseContext,
            "Initiate_cutout_processing",
            "1"
        )

        // Reset so observers see the run restart; later stages post 10, 40, 70 and 100.
        progress.postValue(0)

        // The network and file work runs on the IO dispatcher in viewModelScope, so it is
        // cancelled when the ViewModel is cleared.
        cutoutJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiClient = ApiClient.getInstance()
                apiClient.configure(ApiConfig.ApiEndpoints.baseUrl, timeout = 0)

                // A session counts as valid only with a non-null body, code 200 and a non-empty
                // authorization; once stored, later runs reuse it without asking again.
                if (SessionStore.authorization == null) {
                    val sessionTep = apiClient.post<TepSessionBean>(
                        true,
                        "/api/v2/tmp-sessions",
                        mutableMapOf(),
                        TepSessionBean::class.java
                    )
                    val obj = sessionTep?.obj
                    if (obj != null && obj.code == 200 && obj.data.authorization.isNotEmpty()) {
                        SessionStore.authorization = obj.data.authorization
                    } else {
                        cutoutError.postValue(
                            CutoutErrorWhy(
                                cutoutInterrupted, "获得用户Session失败"
                            )
                        )
                        return@launch
                    }
                }

                // Decoding, rotating, scaling and writing happen here; any exception they throw
                // lands in the catch below as NetError.
                val rotatedFile = createRotatedCacheFile(uri)


                progress.postValue(10)
                unifiedMatting(rotatedFile)
            } catch (e: Exception) {
                // Every exception from the session, file or matting steps is reported as NetError,
                // tagged with whether the user had interrupted.
                cutoutError.postValue(CutoutErrorWhy(cutoutInterrupted, "NetError"))
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes a copy of the picture at path s into a cache folder under a random UUID name with the
     * same extension, upright per its EXIF orientation and no larger than maxSize, and returns
     * that file.
     */
    private fun createRotatedCacheFile(s: String): File {
        val cacheDir =
            PicCutoutApp.application!!.baseContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path + "/imageCache/tempRenameRotation/"
        FileSizeUtil.ensureDir(cacheDir)
        FileSizeUtil.createDir(cacheDir)
        val absolutePath =
            cacheDir + UUID.randomUUID() + "." + FileSizeUtil.extension(
                s
            )
        val cacheFile = File(absolutePath)
        try {
            val attribute = ExifInterface(s)
            val orientation = attribute.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            // Only the three plain rotations are turned; any other tag value, including undefined,
            // decodes the picture as stored.
            val rotatedBitmap = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 ->
                    rotateBitmap(BitmapFactory.decodeFile(s), 90f)

                ExifInterface.ORIENTATION_ROTATE_180 ->
                    rotateBitmap(BitmapFactory.decodeFile(s), 180f)

                ExifInterface.ORIENTATION_ROTATE_270 ->
                    rotateBitmap(BitmapFactory.decodeFile(s), 270f)

                else -> BitmapFactory.decodeFile(s)
            }
            val scaleBitmap = scaleBitmap(rotatedBitmap)
            val out = FileOutputStream(cacheFile)
            // The output format follows the source extension case-insensitively; others, such as
            // JPG, fall back to JPEG. Quality 100 is the least lossy setting for JPEG and WEBP and
            // is ignored for PNG.
            scaleBitmap.compress(
                when (FileSizeUtil.extension(s).uppercase(Locale.ROOT)) {
                    "PNG" -> {
                        Bitmap.CompressFormat.PNG
                    }

                    "JPEG" -> {
                        Bitmap.CompressFormat.JPEG
                    }

                    "WEBP" -> {
                        Bitmap.CompressFormat.WEBP
                    }

                    else -> {
                        Bitmap.CompressFormat.JPEG
                    }
                },
                100,
                out
            )
            out.close()
            scaleBitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
            // An unreadable picture is no file to upload: doCutoutBackground reports the error.
            throw e
        }
        return cacheFile
    }

    /**
     * Downloads a zip from fileUrl to pag/<uuid>.zip in the app's Downloads folder, unpacks it
     * into pag/<uuid>, and posts the path of a .pag file found inside on pagStatus.
     */
    fun downLoadPagZip(fileUrl: String, context: Context) {
        pagStatus.postValue("LOADING")
        val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val uuid = UUID.randomUUID()
        val destPath = externalFilesDir?.path + "/pag/" + "$uuid.zip"
        val absolutePath = externalFilesDir.toString() + "/pag/" + "$uuid"
        val pagDir = externalFilesDir.toString() + "/pag"
        // Both the pag folder and the unpack target must exist before the download and unzip write
        // into them.
        FileSizeUtil.createDir(externalFilesDir.toString() + "/pag/")
        File(pagDir).mkdirs()
        File(absolutePath).mkdirs()


        pagDownloadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                    val client = ApiClient.getInstance()
                    client.configure(ApiConfig.ApiEndpoints.baseUrl, timeout = 0)
                    // Headers left from earlier requests are dropped so the zip request goes out
                    // without them.
                    HeaderHolder.getInstance().clear()
                    val file = client.downloadZip(fileUrl, destPath)
                    if (!file.isNullOrEmpty()) {
                        ZipUtils.unzipFile(destPath, absolutePath)
                        var path: String? = null
                        // Looks only at files one level inside each root entry, that is inside
                        // folders at the zip's root; when several match, the last one visited
                        // wins.
                        val destFiles = File(absolutePath).listFiles()
                        destFiles?.forEach {
                            val levelOneFileList = it.listFiles()
                            levelOneFileList?.forEach { node ->
                                if (node.isFile) {
                                    // 正则匹配：结尾是 .pag 或 .PAG
                                    val regex = Regex(".*(.pag|.PAG)$")
                                    if (regex.matches(node.name)) {
                                        path = node.path
                                    }
                                }
                            }
                        }
                        if (path.isNullOrEmpty()) {
                            if (!pagDownloadInterrupted) {
                                pagStatus.postValue("ERROR")
                                return@launch
                            }
                        } else {
                            pagStatus.postValue(path)
                            return@launch
                        }
                    } else {
                        if (!pagDownloadInterrupted) {
                            pagStatus.postValue("ERROR")
                            return@launch
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                if (!pagDownloadInterrupted) {
                    pagStatus.postValue("ERROR")
                    return@launch
                }
            }
        }
    }

    //中断
    fun interruptCutoutBackgroundJob() {
        cutoutJob?.apply {
            if (isActive) {
                //事件--用户中断抠图
                FirebaseEventLogger.logEventWithCategory(
                    PicCutoutApp.application!!.baseContext,
                    "User_interrupt_cutout",
                    "1"
                )

                // Only flags the run; the job is not cancelled and keeps going, and any error it
                // posts before finishing carries isUserCancel = true. The flag is reset after the
                // job ends.
                cutoutInterrupted = true
                viewModelScope.launch(Dispatchers.IO) {
                    cutoutJob?.join()
                    cutoutInterrupted = false
                }
            }
        }
    }

    /**
     * Unlike the cutout interrupt, this sets the flag even when no download is running; the reset
     * waits for the current job, or runs at once if there is none.
     */
    fun interruptPagDownload() {
        pagDownloadInterrupted = true
        viewModelScope.launch(Dispatchers.IO) {
            pagDownloadJob?.join()
            pagDownloadInterrupted = false
        }
    }

    /**
     * Returns the bitmap unchanged when both sides fit within maxSize; otherwise both sides are
     * multiplied by the factor RectScaler.computeFitScale gives for a maxSize square and
     * truncated, so a factor of 0.5 turns 4000x3000 into 2000x1500.
     */
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        return if (width > maxSize || height > maxSize) {
            (RectScaler.computeFitScale(
                Rect(
                    0, 0, width, height
                ), maxSize, maxSize
            ))
                .let {
                    Bitmap.createScaledBitmap(
                        bitmap, (width * it).toInt(), (height * it).toInt(), true
                    )
                }
        } else {
            bitmap
        }
    }

    /**
     * createBitmap moves the rotated result back to start at 0,0, so a 90 degree turn of 400x300
     * yields 300x400.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply {
            postRotate(degrees)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Uploads the prepared file, asks the server to matte it and downloads the result. Returns
     * false only after posting to resultLiveData; every other exit returns true, and exits on a
     * missing authorization or result body post nothing.
     */
    private suspend fun unifiedMatting(cutoutFile: File): Boolean {
        //事件--开始抠图
        val currentStartTimestamp = System.currentTimeMillis()
        // Both stamps are taken together: this one times the upload, the first times the whole
        // run. Event values are whole seconds, so 2500 ms reports "2".
        val currentTimestamp = System.currentTimeMillis()
        // The returned URL decides everything after this; the listener passed here ignores its
        // callbacks.
        val ossUrl = OssManager.getInstance().upload(
            PicCutoutApp.application!!,
            cutoutFile.absolutePath,
            mapOf(
                "Authorization" to (SessionStore.authorization
                    ?: return true),
                "Content-Type" to "application/x-www-form-urlencoded"
            ),
            OssUploadListener()
        )
        //获取OSS地址并进行抠图
        val code: Int?
        if (ossUrl?.isNotEmpty() == true) {
            //事件--计算上传耗时
            FirebaseEventLogger.logEventWithCategory(
                PicCutoutApp.application!!.baseContext,
                "BG_Upload_time",
                ((System.currentTimeMillis() - currentTimestamp) / 1000).toString()
            )

            //事件--计算处理耗时
            val processStart = System.currentTimeMillis()

            progress.postValue(40)

            // Authorization and From-Site are set only for the matting request and cleared again
            // before the result download.
            HeaderHolder.getInstance().clear()
            HeaderHolder.getInstance().put("From-Site", "android")
            HeaderHolder.getInstance().put(
                "Authorization", SessionStore.authorization ?: return true
            )

            // The payload carries the URL with its accelerate host segment swapped for the
            // regional one, plus the unchanged URL as a backup. If that segment is absent, split
            // yields one part, list[1] throws, and doCutoutBackground reports NetError.
            val list = ossUrl.split("oss-accelerate.aliyuncs.com")
            val url = list[0] + "oss-cn-shanghai.aliyuncs.com" + list[1]
            val map = mutableMapOf(
                "file_url" to url,
                "from_site" to "android",
                "file_url_bak" to ossUrl,
                "salt" to "YOUR_SALT_HERE"
            )
            // With stored orders, the first one's goods id and token are added, null fields
            // becoming empty strings.
            SubscriptionStore.orders?.apply {
                if (isNotEmpty()) {
                    map["product_id"] = this[0].goodsId ?: ""
                    map["receipt"] = this[0].token ?: ""
                }
            }
            "unifiedMatting: 请求参数为${map}"
            // The map becomes JSON, then UTF-8 bytes, then the string from
            // AppUtils.encodeToBase64, which is the body posted to the crypt endpoint.
            val jsonStr = AppUtils.getLazyInstance().encodeToBase64(
                Gson().toJson(map).toByteArray(Charsets.UTF_8)
            )
            val client = ApiClient.getInstance()
            client.configure(ApiConfig.ApiEndpoints.baseUrl, timeout = 0)
            val cutoutResult = client.postCrypt(
                "/api/v3/app-matting-crypt",
                jsonStr,
                UnifiedMattingBean::class.java
            )
            code = cutoutResult?.code

            // A null result posts a null errorCode; any other non-200 code is posted as it is.
            if (cutoutResult == null || code == null || code != 200) {
                errorCode.postValue(code)
                return true
            }
            val obj = cutoutResult.obj ?: return true

            val elapsed = System.currentTimeMillis() - processStart
            FirebaseEventLogger.logEventWithCategory(
                PicCutoutApp.application!!.baseContext,
                "BG_Process_time",
                (elapsed / 1000).toString()
            )

            //事件--计算下载耗时
            val downloadStart = System.currentTimeMillis()

            progress.postValue(70)


            HeaderHolder.getInstance().clear()
            ApiClient.getInstance().configure(
                ApiConfig.ApiEndpoints.baseUrl,
                timeout = 0
            )
            // A null bitmap here is reported on cutoutError as a download failure.
            val cutoutBitmap = ApiClient.getInstance().fetchBitmap(obj.image_url)
            if (cutoutBitmap != null) {
                val downloadElapsed = System.currentTimeMillis() - downloadStart
                //事件--下载耗时
                FirebaseEventLogger.logEventWithCategory(
                    PicCutoutApp.application!!.baseContext,
                    "BG_Download_time",
                    (downloadElapsed / 1000).toString()
                )

                progress.postValue(100)
                // The original is decoded again from the cached file, so it matches the upright,
                // scaled picture that was uploaded.
                val originBitmap = BitmapFactory.decodeFile(cutoutFile.path)
                resultLiveData.postValue(
                    CutoutData(
                        originBitmap, cutoutBitmap
                    )
                )

                //事件--抠图耗时
                FirebaseEventLogger.logEventWithCategory(
                    PicCutoutApp.application!!.baseContext,
                    "Time_consuming_cutout_success",
                    ((System.currentTimeMillis() - currentStartTimestamp) / 1000).toString()
                )
                return false
            } else {
                cutoutError.postValue(CutoutErrorWhy(cutoutInterrupted, "综合抠图,图片下载失败"))
                return true
            }
        } else {
            // An empty or null upload URL is reported as an upload failure.
            cutoutError.postValue(CutoutErrorWhy(cutoutInterrupted, "上传阿里云OSS失败"))
            return true
        }
    }

    /**
     * isUserCancel copies cutoutInterrupted at the time of posting, letting the UI tell a
     * user-interrupted run from other failures.
     */
    data class CutoutErrorWhy(
        /** 是否用户中断 */
        val isUserCancel: Boolean = false, val errorCause: String = ""
    )

    /**
     * All three callbacks do nothing, so the progress observers see during upload comes only from
     * the fixed values posted around it.
     */
    internal class OssUploadListener : UploadCallback {
        override fun onSuccess(url: String?, path: String) {
        }

        override fun onFailure(code: Int, message: String?) {
        }

        override fun onProgress(uploadedBytes: Long, totalBytes: Long) {

        }
    }
}

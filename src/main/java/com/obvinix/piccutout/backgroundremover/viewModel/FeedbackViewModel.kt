package com.obvinix.piccutout.backgroundremover.viewModel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.obvinix.piccutout.backgroundremover.PicCutoutApp
import com.dalnonia.network.gson.ResultData
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.BitmapUtil
import unnamed.CollectionUtil
import unnamed.FileSizeUtil
import unnamed.HeaderHolder
import com.blankj.utilcode.util.ZipUtils

class FeedbackViewModel: ViewModel() {
    val submitResult = MutableLiveData<Boolean>()

    fun doSubmitAndUploadFeedbackFile(
        imagePathList: MutableList<String>,
        email: String,
        input: String,
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val myParams = LinkedHashMap<String, Any>()
            myParams["product_id"] = "YOUR_PRODUCT_ID"
            myParams["subject"] = "Brand-Image-App"
            myParams["useremail"] = email
            myParams["content"] = input
            myParams["version"] = "1.1.4"
            myParams["system"] = "Android"

            // The base URL is set before each request. The feedback post goes to this host, and
            // the upload goes to the host set later.
            ApiClient.getInstance().configure(
                System.getProperty("piccutout.feedback.url", "https://support.vendor.example/"),
                useTrustingManager = false,
                timeout = 10
            )

            var noticeResultData: ResultData<String>? = null

            try {
                noticeResultData =
                    ApiClient.getInstance().post(
                        "api/v1/ticket/feedback",
                        myParams,
                        String::class.java) as ResultData<String>
            } catch (e: Exception) {
                e.printStackTrace()

                // If the feedback post throws, the result is false and nothing is zipped or
                // uploaded.
                submitResult.postValue(false)
                return@launch
            }

            // 先将所有的图片压缩后压缩为ZIP包，然后已经读取到的日志文件也放到ZIP包里
            // 计算出缓存文件夹
            val logFileList = mutableListOf<String>()

            val zipCacheDir =
                "${PicCutoutApp.application!!.baseContext.externalCacheDir?.path}/logZipCache/"

            FileSizeUtil.ensureDir(zipCacheDir)
            // The directory is emptied on every submission so files from earlier runs don't
            // accumulate.
            FileSizeUtil.clearDir(zipCacheDir)

            imagePathList.forEach { image ->
                val bm = BitmapUtil.compressBytes(
                    BitmapFactory.decodeFile(image),
                    500 * 2500L,
                    true
                )

                val bitmap =
                    BitmapFactory.decodeByteArray(bm, 0, bm.size)
                val fileExtension = FileSizeUtil.getFileExtension(image)
                val pathImage =
                    "$zipCacheDir${FileSizeUtil.getFileName(image)}"
                // Matching is case-insensitive. "JPG" and unknown extensions fall through to JPEG.
                val format = when (fileExtension.uppercase()) {
                    "PNG" -> Bitmap.CompressFormat.PNG
                    "JPEG" -> Bitmap.CompressFormat.JPEG
                    "WEBP" -> Bitmap.CompressFormat.WEBP
                    else -> Bitmap.CompressFormat.JPEG
                }
                BitmapUtil.saveBitmap(
                    bitmap,
                    pathImage,
                    format,
                    true
                )

                logFileList.add(pathImage)
            }
            LogUtils.getLogFiles().forEach {
                logFileList.add(it.path)
            }

            // A random name keeps the zip from colliding with a copied image's name in the same
            // directory.
            val zipFilePath =
                zipCacheDir + "${UUID.randomUUID()}.zip"

            FileSizeUtil.deleteFile(zipFilePath)
            ZipUtils.zipFiles(CollectionUtil.toList(logFileList), zipFilePath)

            // HeaderHolder is shared, so earlier headers are dropped before the form header is
            // set.
            HeaderHolder.getInstance().clear()
            HeaderHolder.getInstance().put(
                "Content-Type",
                "application/x-www-form-urlencoded"
            )

            ApiClient.getInstance().configure(
                System.getProperty("piccutout.upload.url", "https://integrated.vendor.example/"),
                useTrustingManager = false,
                timeout = 10
            )

            // 开始提交这个压缩包
            val allParams = LinkedHashMap<String, Any>()
            allParams["product_id"] = "YOUR_PRODUCT_ID"
            allParams["version"] = "1.1.4"
            allParams["useremail"] = email

            // An upload failure is only logged and does not change submitResult.
            try {
                ApiClient.getInstance().upload(
                    "api/v1/ticket/upload",
                    zipFilePath,
                    allParams
                )
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e(e)
            }

            // Success depends only on the feedback post returning code 200. A null result counts
            // as failure.
            if(noticeResultData?.code == 200) {
                submitResult.postValue(true)
            } else {
                submitResult.postValue(false)
            }

            return@launch
        }
    }
}

/*
 * Maps a Gson response envelope in which a numeric code and a message wrap a Data payload. That
 * payload holds three lists of file strings, a single Result and a list of sized ThumbFile
 * entries. Each SerializedName fixes the JSON key, so renaming a Kotlin property leaves parsing
 * unchanged.
 */
package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName

data class MattingBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("proxy_file")
        val proxyFile: List<String>,
        @SerializedName("request_file")
        val requestFile: List<String>,
        @SerializedName("response_file")
        val responseFile: List<String>,
        @SerializedName("result")
        val result: Result,
        @SerializedName("thumb_file")
        val thumbFile: List<ThumbFile>
    ) {
        data class Result(
            @SerializedName("number")
            val number: String
        )

        /**
         * Width and height are Doubles, so fractional JSON numbers parse without truncation.
         */
        data class ThumbFile(
            @SerializedName("height")
            val height: Double,
            @SerializedName("url")
            val url: String,
            @SerializedName("width")
            val width: Double
        )
    }
}

package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName as bi1

/**
 * Same code, data and message envelope as PreSignUrlBean and ShareMattingBean.
 */
data class MattingBean(
    @bi1("code")
    val code: Int,
    @bi1("data")
    val `data`: Data,
    @bi1("message")
    val message: String
) {
    data class Data(
        @bi1("proxy_file")
        val proxyFile: List<String>,
        @bi1("request_file")
        val requestFile: List<String>,
        @bi1("response_file")
        val responseFile: List<String>,
        @bi1("result")
        val result: Result,
        @bi1("thumb_file")
        val thumbFile: List<ThumbFile>
    ) {
        data class Result(
            @bi1("number")
            val number: String
        )

        /**
         * Width and height are Double, not Int, and each thumbnail has its own url.
         */
        data class ThumbFile(
            @bi1("height")
            val height: Double,
            @bi1("url")
            val url: String,
            @bi1("width")
            val width: Double
        )
    }
}

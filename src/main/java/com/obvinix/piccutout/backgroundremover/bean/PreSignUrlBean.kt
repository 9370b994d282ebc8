/*
 * Maps a Gson response envelope of code, message and a Data payload whose Result number is a
 * String. Unlike MattingBean.Data, it has no thumbnail list.
 */
package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName

data class PreSignUrlBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("proxy_file")
        val proxyFile: Any,
        @SerializedName("request_file")
        val requestFile: Any,
        @SerializedName("response_file")
        val responseFile: List<String>,
        @SerializedName("result")
        val result: Result
    ) {
        data class Result(
            @SerializedName("number")
            val number: String
        )
    }
}

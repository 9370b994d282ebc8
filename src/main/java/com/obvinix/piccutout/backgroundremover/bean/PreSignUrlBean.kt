package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName as bi1

data class PreSignUrlBean(
    @bi1("code")
    val code: Int,
    @bi1("data")
    val `data`: Data,
    @bi1("message")
    val message: String
) {
    /**
     * proxyFile and requestFile are typed Any here, not List<String> as in MattingBean, so callers
     * must check their type before use.
     */
    data class Data(
        @bi1("proxy_file")
        val proxyFile: Any,
        @bi1("request_file")
        val requestFile: Any,
        @bi1("response_file")
        val responseFile: List<String>,
        @bi1("result")
        val result: Result
    ) {
        data class Result(
            @bi1("number")
            val number: String
        )
    }
}

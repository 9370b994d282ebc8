package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName as bi1

data class ShareMattingBean(
    @bi1("code")
    val code: Int,
    @bi1("data")
    val `data`: Data,
    @bi1("message")
    val message: String
) {
    data class Data(
        @bi1("app_matting_limit")
        val appMattingLimit: AppMattingLimit
    ) {
        /**
         * Both counts are Int and sit under data.app_matting_limit.
         */
        data class AppMattingLimit(
            @bi1("used")
            val used: Int,
            @bi1("valid")
            val valid: Int
        )
    }
}

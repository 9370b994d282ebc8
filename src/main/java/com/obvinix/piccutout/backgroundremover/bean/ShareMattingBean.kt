/*
 * Maps a Gson response envelope whose Data carries only an app_matting_limit with used and valid
 * counts.
 */
package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName

data class ShareMattingBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("app_matting_limit")
        val appMattingLimit: AppMattingLimit
    ) {
        /**
         * used and valid are plain Ints, and nothing here checks how they relate.
         */
        data class AppMattingLimit(
            @SerializedName("used")
            val used: Int,
            @SerializedName("valid")
            val valid: Int
        )
    }
}

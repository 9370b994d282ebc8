/*
 * Gson maps a session JSON response into this class: a code, a message, and Data holding the
 * authorization string, user id, anonymous flag and is_first integer.
 */
package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName

data class TepSessionBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("anonymous")
        val anonymous: Boolean,
        @SerializedName("authorization")
        val authorization: String,
        @SerializedName("is_first")
        val isFirst: Int,
        @SerializedName("user_id")
        val userId: String
    )
}

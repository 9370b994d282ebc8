package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName as bi1

/**
 * isFirst is an Int flag, whereas anonymous is a Boolean.
 */
data class TepSessionBean(
    @bi1("code")
    val code: Int,
    @bi1("data")
    val `data`: Data,
    @bi1("message")
    val message: String
) {
    data class Data(
        @bi1("anonymous")
        val anonymous: Boolean,
        @bi1("authorization")
        val authorization: String,
        @bi1("is_first")
        val isFirst: Int,
        @bi1("user_id")
        val userId: String
    )
}

/*
 * Holds an STS credential response that Gson fills from the snake_case JSON keys; every field
 * except the expiration has a private setter, and the expiration starts at 0 rather than null.
 */
package com.obvinix.oss

import com.google.gson.annotations.SerializedName

class StsTokenModel {
    @SerializedName("access_key_id")
    var accessKeyId: String? = null
        private set

    @SerializedName("access_key_secret")
    var accessKeySecret: String? = null
        private set

    @SerializedName("expiration")
    // 证书过期时间
    var expired: Long? = 0L

    @SerializedName("security_token")
    var securityToken: String? = null
        private set

    @SerializedName("file_key")
    var fileKey: String? = null
        private set
}
